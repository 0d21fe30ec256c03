/*
 * Shows a channel search screen with a search bar and a result list. A keyword comes from the
 * bar's IME search action or from setSearchKeyword, and both paths go through performSearch into
 * the IMSearchView. Results and other messenger events arrive through three listener registrations
 * made in onResume; these forward to methods here, which pass them to the result view and
 * recompute whether the error panel shows. Picking a result either joins a public room directly or
 * opens a preview sheet, whose fragment result comes back to the listener set in onCreate and also
 * ends in joinPublicRoom. A join shows a waiting dialog that onJoinRoom or onForbidJoinRoom
 * removes, and onJoinRoom then closes the screen whatever the error.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.InfoDialogHelper;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.im.ZmIMUtils;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.ChannelPreviewSheetFragment;
import com.belrozo.videobox.view.mm.MMZoomXMPPRoom;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.BooleanChangeListener;
import us.zoom.proguard.StringChangeListener;
import us.zoom.videomeetings.R;

/**
 * Handles clicks for the back and search-again buttons, listens for the host activity, and listens
 * for public-room search results, so this same instance is what onResume registers with
 * ZoomPublicRoomSearchUI.
 */
public class SearchChannelFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.ActivityListener, ZoomPublicRoomSearchUI.IZoomPublicRoomSearchUIListener {
    /**
     * Argument key read in onActivityCreated; its value sets both showTitleBar and the result
     * view's jump-chats flag.
     */
    private static final String JUMP_CHATS_KEY = "jumpChats";
    private ZMSearchBar searchBar;
    private IMSearchView searchView;
    private RelativeLayout titleBarPanel;
    private View emptyPanel;
    private TextView emptyTextView;
    /**
     * Shown by updateEmptyViewState only when a non-blank search has produced no results.
     */
    @Nullable
    private View searchErrorPanel;
    /**
     * Copied from the jumpChats argument. Besides controlling the title bar's visibility, it picks
     * which text updateEmptyViewState treats as the current input.
     */
    private boolean showTitleBar;

    /**
     * Created lazily on the first onResume and reused afterwards, so the instance removed in
     * onPause is the same one that was added.
     */
    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener messengerUiListener;

    @Nullable
    private TextView searchInputKeyView;
    /**
     * Last keyword handed to performSearch, either from the search bar's IME action (trimmed) or
     * from setSearchKeyword (as given); it is also quoted into searchInputKeyView.
     */
    @Nullable
    private String searchKeyword;

    /**
     * Opens the screen without jump-chats, so the title bar stays hidden.
     */
    public static void openForResult(@NonNull Fragment fragment, int requestCode) {
        openWithJumpChats(fragment, false, requestCode);
    }

    /**
     * Packs the flag into the arguments bundle and starts this fragment inside SimpleActivity with
     * the caller's request code.
     */
    public static void openWithJumpChats(@NonNull Fragment fragment, boolean jumpChats, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_KEY, jumpChats);
        SimpleActivity.show(fragment, SearchChannelFragment.class.getName(), args, requestCode, 2);
    }

    /**
     * Receives local contact search results from imCallbackListener; the null check skips them
     * when no result view exists.
     */
    private void Indicate_LocalSearchContactResponse(String keyword, List<String> sessionIds) {
        if (searchView != null) {
            searchView.onLocalSearchContactResponse(keyword, sessionIds);
        }
    }

    /**
     * Starts joining the room with the given id, and ends silently on an empty id or missing
     * messenger or search data. When joinRoom accepts the request, a waiting dialog stays up until
     * onJoinRoom or onForbidJoinRoom runs. When it refuses, the error toast is shown with code 1
     * and no group action.
     */
    private void joinPublicRoom(@Nullable String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomPublicRoomSearchData searchData = zoomMessenger.getPublicRoomSearchData();
        if (searchData == null) {
            return;
        }
        if (searchData.joinRoom(id)) {
            showWaitingDialog();
        } else {
            showGroupActionError(1, null);
        }
    }

    private void dismissSelf() {
        dismiss();
    }

    /**
     * Has an effect only when this fragment sits inside an IMSearchTabFragment; otherwise the
     * search-again button does nothing.
     */
    private void onSearchAgain() {
        Fragment p = getParentFragment();
        if (p instanceof IMSearchTabFragment) {
            IMSearchTabFragment imSearchTabFragment = (IMSearchTabFragment) p;
            imSearchTabFragment.clearSearchText();
        }
    }

    private void updateTitleBarVisibility() {
        if (showTitleBar) {
            titleBarPanel.setVisibility(View.VISIBLE);
        } else {
            titleBarPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null or empty keyword or before the result view exists. A new keyword
     * clears the old results and shows the list, while repeating the current filter keeps the
     * existing results and hides the list only if they are empty. Example: filter "ab" with
     * keyword "abc" clears and shows; filter "abc" with keyword "abc" and no results hides it. The
     * search is then started in every remaining case.
     */
    private void performSearch() {
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        if (searchView == null) {
            return;
        }
        if (!TextUtils.equals(searchKeyword, searchView.getFilter())) {
            searchView.clearResults();
            ((ListView) searchView).setVisibility(View.VISIBLE);
        } else if (searchView.isResultEmpty()) {
            ((ListView) searchView).setVisibility(View.GONE);
        } else {
            ((ListView) searchView).setVisibility(View.VISIBLE);
        }
        searchView.startSearch(searchKeyword, false, true, false);
    }

    private void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the error panel only when the results are empty and the input is non-blank. With a
     * title bar, the input is the search bar's trimmed text, so "  " counts as blank; without one,
     * the input is searchKeyword. searchView is used without a check here, so this needs the view
     * to be created.
     */
    private void updateEmptyViewState() {
        boolean visible = searchView.isResultEmpty();
        boolean trimInputText = true;
        if (showTitleBar) {
            trimInputText = searchBar.getText().trim().length() != 0;
        } else {
            if (TextUtils.isEmpty(searchKeyword)) {
                trimInputText = false;
            }
        }
        // Both operands are plain booleans already computed, so the non-short-circuit & gives the
        // same result as &&.
        visible = visible & trimInputText;
        setViewVisible(searchErrorPanel, visible);
        // The quoted text is searchKeyword even when the title bar is shown, so it can differ from
        // what the bar holds now until the next IME search.
        if (visible && searchInputKeyView != null) {
            searchInputKeyView.setText("\"" + searchKeyword + "\"");
        }
    }

    /**
     * Picks the toast text from the error code. Code 8 has a fixed message; code 40 with a group
     * action reporting a positive limit shows that limit; every other case shows the generic
     * message with the code filled in. Example: code 40 with getMaxAllowed() returning 0 falls
     * back to the generic message. Nothing is shown when the fragment is detached.
     */
    private void showGroupActionError(int errorCode, @Nullable final GroupAction groupAction) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (errorCode == 8) {
            ZMToast.show(context, R.string.zm_mm_msg_make_group_failed_too_many_buddies_59554, Toast.LENGTH_LONG);
        } else {
            String errorMsg = context.getString(R.string.zm_mm_msg_make_group_failed_59554, errorCode);
            if (errorCode == 40 && groupAction != null) {
                int maxAllowed = groupAction.getMaxAllowed();
                if (maxAllowed > 0) {
                    errorMsg = context.getString(R.string.zm_mm_msg_max_allowed_buddies_50731, maxAllowed);
                }
            }
            ZMToast.show(context, errorMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * These messenger callbacks forward straight to the result view without a null check. They
     * arrive through a listener that is registered only between onResume and onPause, after
     * onCreateView has set searchView.
     */
    public void onGroupAction(int actionType, @NonNull GroupAction groupAction, String sessionId) {
        searchView.onGroupAction(actionType, groupAction, sessionId);
    }

    public void onConfirm_MessageSent(String groupId, String messageId, int serverResult) {
        searchView.onConfirmMessageSent(groupId, messageId, serverResult);
    }

    /**
     * Always reports false after forwarding.
     */
    public boolean onIndicateMessageReceived(String sessionId, String messageId, String requestId) {
        searchView.onIndicateMessageReceived(sessionId, messageId, requestId);
        return false;
    }

    public void onNotify_MUCGroupInfoUpdatedImpl(String sessionId) {
        searchView.onGroupInfoUpdated(sessionId);
    }

    /**
     * After the result view takes the buddy search result, the error panel is recomputed.
     */
    public void onSearchBuddyByKey(String keyword, int requestId) {
        searchView.onSearchBuddyByKey(keyword, requestId);
        updateEmptyViewState();
    }

    /**
     * On non-tablet devices only, sets the soft input mode before calling super, so the keyboard
     * opens and the window resizes. This runs after onCreateView, so the footer type 0 set here
     * replaces the 1 set there, and the jump-chats argument reaches the already inflated result
     * view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!ZmDeviceUtils.isTabletNew(getActivity())) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        super.onActivityCreated(savedInstanceState);

        ZmStatusBarUtils.renderStatueBar(getActivity(), !DebugLogger.isDarkMode(), us.zoom.androidlib.R.color.zm_white);

        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean jumpChats = arguments.getBoolean(JUMP_CHATS_KEY);
            showTitleBar = jumpChats;
            if (searchView != null) {
                searchView.setJumpChats(jumpChats);
            }
        }
        if (searchView != null) {
            searchView.setFooterType(0);
        }
        updateTitleBarVisibility();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the child fragment manager under "req_key", the same key passed to
        // ChannelPreviewSheetFragment.show, so a room posted back in the result's "room" entry is
        // joined by its jid. Passing this as lifecycle owner ties the listener to this fragment's
        // lifecycle.
        getChildFragmentManager().setFragmentResultListener("req_key", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                if ("req_key".equals(requestKey)) {
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoomMessenger == null) {
                        return;
                    }
                    MMZoomXMPPRoom slashGroup = (MMZoomXMPPRoom) result.getSerializable("room");
                    if (slashGroup == null) {
                        return;
                    }
                    joinPublicRoom(slashGroup.getJid());
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the views and hooks up three paths: the search bar's IME search action runs a
        // search, the result view asks for the empty state to be recomputed, and a chosen channel
        // is either joined or opened.
        View view = inflater.inflate(R.layout.zm_im_search_channel, container, false);
        titleBarPanel = view.findViewById(R.id.panelTitleBar);
        searchBar = view.findViewById(R.id.panelSearchBar);
        searchView = view.findViewById(R.id.searchResultListView);
        searchView.setFooterType(1);
        emptyTextView = view.findViewById(R.id.txtEmptyView);
        searchView.setEmptyView(emptyTextView);
        searchView.setSearchType(6);
        emptyPanel = view.findViewById(R.id.panelEmptyView);
        searchErrorPanel = view.findViewById(R.id.channelSearchError);
        searchInputKeyView = view.findViewById(R.id.txtSearchInputKey);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.searchAgain).setOnClickListener(this);
        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onClearSearch() {
            }

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action reads the bar, so typing alone never searches; every
                // action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // search
                    searchKeyword = searchBar.getText().trim();
                    performSearch();
                }
                return false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
            }
        });
        searchView.setUpdateEmptyViewListener(new BooleanChangeListener() {
            @Override
            public void onValueChanged(boolean visible) {
                updateEmptyViewState();
            }
        });
        // joinDirectly decides between joining now and showing a preview sheet, whose result
        // returns to the listener registered in onCreate.
        searchView.setJoinPublicChannel(new StringChangeListener() {
            @Override
            public void onTextChanged(@NonNull String id, boolean joinDirectly) {
                if (joinDirectly) {
                    joinPublicRoom(id);
                } else {
                    ChannelPreviewSheetFragment.show(getChildFragmentManager(), id, "req_key", 29);
                }
            }

            // Opens the selected channel's chat: on tablets through the fragment-manager route, on
            // phones as a new MMChatActivity.
            @Override
            public void onTextSelected(@NonNull String id) {
                ZMActivity activity = (ZMActivity) getActivity();
                if (activity == null) {
                    ZMLog.e("ZMDialogFragment", "startChat, activity is null");
                    return;
                }
                if (ZmDeviceUtils.isTabletNew(activity)) {
                    ZmIMUtils.showGroupChatRoute(getFragmentManagerByType(1), id);
                } else {
                    MMChatActivity.showAsGroupChat(activity, id);
                }
            }
        });
        return view;
    }

    /**
     * Registers the three listeners each time the fragment resumes. The messenger and IM callback
     * listeners are removed in onPause, while this fragment's public-room search registration is
     * removed only in onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (messengerUiListener == null) {
            messengerUiListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onSearchBuddyByKeyV2(String searchId, String keyword, String sessionId, int eventType) {
                    // Forwards searchId as the keyword and eventType as the request id.
                    SearchChannelFragment.this.onSearchBuddyByKey(searchId, eventType);
                }

                @Override
                public void onGroupAction(int actionType, @NonNull GroupAction groupAction, String errorMsg) {
                    SearchChannelFragment.this.onGroupAction(actionType, groupAction, errorMsg);
                }

                @Override
                public void onConfirm_MessageSent(String groupId, String messageId, int serverResult) {
                    SearchChannelFragment.this.onConfirm_MessageSent(groupId, messageId, serverResult);
                }

                @Override
                public boolean onIndicateMessageReceived(String sessionId, String messageId, String requestId) {
                    return SearchChannelFragment.this.onIndicateMessageReceived(sessionId, messageId, requestId);
                }

                @Override
                public void onNotify_MUCGroupInfoUpdatedImpl(String sessionId) {
                    SearchChannelFragment.this.onNotify_MUCGroupInfoUpdatedImpl(sessionId);
                }
            };
        }
        ZoomMessengerUI.getInstance().addListener(messengerUiListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);
        ZoomPublicRoomSearchUI.getInstance().addListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (messengerUiListener != null) {
            ZoomMessengerUI.getInstance().removeListener(messengerUiListener);
        }
        IMCallbackUI.getInstance().removeListener(imCallbackListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomPublicRoomSearchUI.getInstance().removeListener(this);
    }

    /**
     * Cancels any public-room search still running before the fragment goes away; the step is
     * skipped when the messenger or its search data is unavailable.
     */
    @Override
    public void onDestroy() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            ZoomPublicRoomSearchData searchData = zoomMessenger.getPublicRoomSearchData();
            if (searchData != null) {
                searchData.cancelSearch();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean handleTipLayerTouched() {
        return false;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {

    }

    @Override
    public void onKeyboardClosed() {

    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismissSelf();
        } else if (id == R.id.searchAgain) {
            onSearchAgain();
        }
    }

    /**
     * Closes the keyboard while the fragment is still attached, then finishes through
     * finishFragment with 0. The back button also ends up here via dismissSelf.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }
        finishFragment(0);
    }

    /**
     * Created along with the instance, so it is non-null whenever onResume adds it and onPause
     * removes it.
     */
    @NonNull
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String keyword, List<String> sessionIds) {
            SearchChannelFragment.this.Indicate_LocalSearchContactResponse(keyword, sessionIds);
        }
    };

    /**
     * Entry point for a keyword supplied from outside the search bar. A null or empty value leaves
     * the results unchanged, because performSearch returns early.
     */
    public void setSearchKeyword(@Nullable String keyword) {
        this.searchKeyword = keyword;
        performSearch();
    }

    @Override
    public void onSearchResponse(int searchId, int totalCount, int startIndex) {
        searchView.onSearchResponse(searchId, totalCount, startIndex);
        updateEmptyViewState();
    }

    /**
     * Removes the waiting dialog, shows a toast with the error code when the code is non-zero, and
     * then closes the screen regardless. A detached fragment with a non-zero error returns before
     * both the toast and the dismissal.
     */
    @Override
    public void onJoinRoom(String jid, int error) {
        dismissWaitingDialog();
        if (error != 0) {
            Context activity = getActivity();
            if (activity == null) {
                return;
            }
            ZMToast.show(activity, activity.getString(R.string.zm_mm_msg_join_group_failed_59554, error), Toast.LENGTH_LONG);
        }
        dismiss();
    }

    @Override
    public void onForbidJoinRoom(String jid, int error) {
        dismissWaitingDialog();
        if (error == 1) {
            InfoDialogHelper.show(getActivity(), R.string.zm_mm_information_barries_dialog_join_channel_115072, false);
        }
    }


    /**
     * Uses the tag "WaitingDialog", which dismissWaitingDialog looks up; nothing happens when
     * there is no fragment manager.
     */
    public void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String str = "WaitingDialog";
        ZMDialogFragment waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        waitingDialog.setCancelable(true);
        waitingDialog.show(fm, str);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even if the join callback arrives after the
     * state was saved.
     */
    public void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment fragment = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
