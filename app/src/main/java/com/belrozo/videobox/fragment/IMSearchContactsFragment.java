/*
 * Runs a contact search screen. When the user presses the keyboard's search action, the trimmed
 * search-bar text becomes searchFilter, and startContactSearch hands it to an IMSearchView list.
 * While resumed, the fragment registers listeners with ZoomMessengerUI and IMCallbackUI, forwards
 * buddy, presence, message and search-result callbacks to that list, and removes the listeners in
 * onPause. Whether the list, the empty panel or a tips view is shown depends on the current
 * filter, whether the list's result is empty, and a showTips flag. That flag arrives as a
 * SearchSwitchEvent over EventBus, which is registered from onCreateView to onDestroyView. Every
 * forwarding method except handleLocalSearchResponse uses searchResultView without a null check,
 * so these methods must only run once the view exists.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.events.SearchSwitchEvent;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class IMSearchContactsFragment extends ZMDialogFragment
        implements View.OnClickListener, SimpleActivity.BackKeyListener {

    private static final String TAG = "IMSearchContactsFragmentIMSearchView";
    public static final String JUMP_CHATS_KEY = "jumpChats";
    private RelativeLayout titleBarPanel;
    private ZMSearchBar searchBar;
    private IMSearchView searchResultView;
    private TextView emptyView;

    private View emptyPanel;

    private View emptyText;

    /**
     * Defaults to false. With that value, updateTitleBarVisibility hides the title bar and
     * updateEmptyViewVisibility tests searchFilter instead of the search bar text.
     */
    private boolean titleBarVisible;
    private boolean hasPendingQuery;

    @Nullable
    private String searchFilter;

    private TextView tipsCenterView;
    /**
     * Set only by a SearchSwitchEvent of type 5. While true, the tips view takes the empty panel's
     * place, and updateEmptyViewVisibility leaves the panel alone.
     */
    private boolean showTips = false;
    private GestureScrollSearchView gestureSearchView;
    /**
     * Kept in step with the list's own search type by setSearchType. A value of 4 makes
     * startContactSearch pass true as the third startSearch argument.
     */
    private int searchType = 5;

    /**
     * Opens the screen with jumpChats false.
     */
    public static void show(Fragment fragment, int requestCode) {
        showWithJumpChats(fragment, false, requestCode);
    }

    /**
     * The flag travels in the arguments and is applied to the list in onActivityCreated.
     */
    public static void showWithJumpChats(Fragment fragment, boolean jumpChats,
            int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(JUMP_CHATS_KEY, jumpChats);
        SimpleActivity.show(fragment, IMSearchContactsFragment.class.getName(),
                bundle, requestCode, 2);
    }

    /**
     * Created lazily on the first resume and then reused, so onPause removes the same instance
     * that onResume added.
     */
    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener;

    @NonNull
    private Handler handler = new Handler();

    /**
     * Reached from IMCallbackUI while resumed. The null check covers a callback that arrives
     * before the view exists.
     */
    private void handleLocalSearchResponse(String jid, List<String> localResponseIds) {
        ZMLog.d(TAG, "Indicate_LocalSearchContactResponse: ");
        if (searchResultView != null) {
            searchResultView.onLocalSearchResponse(jid, localResponseIds);
        }
    }

    private void exit() {
        dismiss();
    }


    private boolean hasResults() {
        if (searchResultView == null) {
            return true;
        }
        return searchResultView.isResultEmpty();
    }

    private void updateTitleBarVisibility() {
        if (titleBarVisible) {
            titleBarPanel.setVisibility(View.VISIBLE);
        } else {
            titleBarPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the filter is null or empty, or before the view exists.
     */
    private void startContactSearch() {
        ZMLog.d(TAG, "startContactSearch: " + searchFilter);
        if (TextUtils.isEmpty(searchFilter)) {
            return;
        }
        if (searchResultView == null) {
            return;
        }

        // A new filter clears the previous results and shows the list before searching. Repeating
        // the current filter keeps the results and chooses what to show from whether they are
        // empty. For example, searching "ann" after "an" resets the list; searching "an" again
        // with zero results hides the list and shows the tips view or the empty panel, depending
        // on showTips.
        if (!TextUtils.equals(searchFilter, searchResultView.getFilter())) {
            emptyPanel.setVisibility(View.GONE);
            searchResultView.reset();
            ((ListView) searchResultView).setVisibility(View.VISIBLE);
        } else {
            if (!searchResultView.isResultEmpty()) {
                ((ListView) searchResultView).setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
            }else {
                ((ListView) searchResultView).setVisibility(View.GONE);
                if (showTips) {
                    tipsCenterView.setVisibility(View.VISIBLE);
                    emptyPanel.setVisibility(View.GONE);
                } else {
                    tipsCenterView.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs in every branch, so submitting the same filter again still repeats the search.
        searchResultView.startSearch(searchFilter, true,
                searchType == 4);
    }

    /**
     * hasResult starts as isResultEmpty, so the panel shows only when the result is empty and a
     * query is present. For example, with the title bar hidden, filter "bob" with no matches gives
     * VISIBLE, while a null filter gives GONE whatever the result.
     */
    private void updateEmptyViewVisibility() {
        // In tips mode the tips view occupies that space, so the panel keeps whatever state it
        // had.
        if (showTips) {
            return;
        }
        boolean hasResult = searchResultView.isResultEmpty();
        if (titleBarVisible) {
            hasResult &= searchBar.getText().trim().length() != 0;
        } else {
            hasResult &= !TextUtils.isEmpty(searchFilter);
        }
        emptyPanel.setVisibility(hasResult ? View.VISIBLE : View.GONE);
    }

    private void showDisconnectedToast() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMToast.show(activity, R.string.zm_msg_disconnected_try_again,
                Toast.LENGTH_SHORT);
    }

    private void hideKeyboard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(context, searchBar.getEditText());
    }

    public void clearSearchResults() {
        searchResultView.onBuddyListUpdated();
    }

    public void onBuddyInfoUpdated(String jid) {
        searchResultView.onBuddyInfoChanged(jid);
    }

    public void onBuddyPicDownloaded(String jid) {
        searchResultView.onBuddyInfoChanged(jid);
    }

    public void onBuddyRemoved(String jid, int reason) {
        searchResultView.onRemoveBuddy(jid, reason);
    }

    public void onMessageSent(String sessionId, String messageId, int serverResponse) {
        searchResultView.onMessageSent(sessionId, messageId, serverResponse);
    }

    /**
     * Always returns false, and onIndicateMessageReceived passes that value back to
     * ZoomMessengerUI unchanged.
     */
    public boolean onMessageReceived(String sessionId, String messageId, String senderId) {
        searchResultView.onMessageReceived(sessionId, messageId, senderId);
        return false;
    }

    public void onChatSessionListUpdated() {
        searchResultView.onChatSessionListUpdate();
    }

    /**
     * After the list absorbs each search response, the empty panel is re-evaluated, since the
     * result count may have changed.
     */
    public void onBuddySearchResult(String searchKey, int leftResult) {
        searchResultView.onSearchBuddyByKey(searchKey, leftResult);

        updateEmptyViewVisibility();

    }

    /**
     * A null list is ignored. More than 10 IDs trigger one full refresh instead of per-contact
     * updates: 11 IDs give refreshAll(false), while 10 give ten onBuddyInfoChanged calls.
     */
    public void onOnlineBuddiesIndicated(@Nullable List<String> onlineBuddies) {
        if (onlineBuddies == null) {
            return;
        }
        if (onlineBuddies.size() > 10) {
            searchResultView.refreshAll(false);
        } else {
            for (String jid : onlineBuddies) {
                searchResultView.onBuddyInfoChanged(jid);
            }
        }

    }

    /**
     * Both lists are merged, with null lists skipped, and the threshold of 10 applies to the
     * total. For example, 6 available plus 5 unavailable makes 11, so the whole list refreshes.
     */
    public void onContactsPresence(@Nullable List<String> available,
            @Nullable List<String> unavailable) {
        List<String> contacts = new ArrayList<>();
        if (available != null) {
            contacts.addAll(available);
        }
        if (unavailable != null) {
            contacts.addAll(unavailable);
        }
        if (contacts.size() > 10) {
            searchResultView.refreshAll(false);
        } else {
            for (String jid : contacts) {
                searchResultView.onBuddyInfoChanged(jid);
            }
        }
    }

    public void onBuddiesBlocked(List<String> listBlockedBuddy) {
        searchResultView.onBuddiesBlocked(listBlockedBuddy);
    }

    /**
     * Sets the window to resize for the keyboard and to keep the keyboard shown. getActivity() is
     * dereferenced without a check, so the fragment must be attached here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getActivity().getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onActivityCreated(savedInstanceState);

        ZmStatusBarUtils.renderStatueBar(getActivity(), !AppConfig.isDarkModeEnabled(),
                us.zoom.androidlib.R.color.zm_white);

        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean jumpChats = arguments.getBoolean(JUMP_CHATS_KEY);
            if (searchResultView != null) {
                searchResultView.setJumpChats(jumpChats);
            }
        }
        // Footer type 0 replaces the 1 set in onCreateView, so that earlier value holds only until
        // the activity is created.
        if (searchResultView != null) {
            searchResultView.setFooterType(0);
        }
        updateTitleBarVisibility();
    }

    /**
     * Forwards local search results. It is added in onResume and removed in onPause, alongside the
     * messenger listener.
     */
    @NonNull
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {

        @Override
        public void Indicate_LocalSearchContactResponse(String searchKey, List<String> localResponseIds) {
            handleLocalSearchResponse(searchKey, localResponseIds);
        }
    };

    /**
     * Gives the list its footer type, empty view and search type 5 before any search can start.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_im_search_contact, container,
                false);
        titleBarPanel = view.findViewById(R.id.panelTitleBar);
        searchBar = view.findViewById(R.id.panelSearchBar);
        tipsCenterView = view.findViewById(R.id.txtIBTipsCenter);
        searchResultView = view.findViewById(R.id.searchResultListView);
        searchResultView.setFooterType(1);
        emptyView = view.findViewById(R.id.txtEmptyView);
        searchResultView.setEmptyView(emptyView);
        searchResultView.setSearchType(5);

        emptyPanel = view.findViewById(R.id.panelEmptyView);
        emptyText = view.findViewById(R.id.txtEmpty);

        view.findViewById(R.id.btnBack).setOnClickListener(this);

        searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(@NonNull Editable s) {
            }

            @Override
            public void onClearSearch() {
            }


            // Only the keyboard's search action starts a search; typing and clearing do nothing.
            // Returning false leaves the event unconsumed.
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchFilter = searchBar.getText().trim();
                    startContactSearch();
                }
                return false;
            }
        });

        // Lets the list ask the fragment to re-evaluate the empty panel when its contents change.
        searchResultView
                .setUpdateEmptyViewListener(new EmptyViewUpdateListener() {

                    @Override
                    public void onUpdateEmptyView(boolean isKeyByEnterSearch) {
                        updateEmptyViewVisibility();
                    }
                });
        // The guard avoids a second registration when the view is recreated, which EventBus
        // rejects with an exception. onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (zoomMessengerListener == null) {
            zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

                @Override
                public void onSearchBuddyByKey(String requestId,
                        int leftResult) {
                    IMSearchContactsFragment.this.onBuddySearchResult(requestId,
                            leftResult);
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    IMSearchContactsFragment.this.clearSearchResults();

                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    IMSearchContactsFragment.this.onBuddyInfoUpdated(jid);
                }

                @Override
                public void onSearchBuddyPicDownloaded(String jid) {
                    IMSearchContactsFragment.this.onBuddyPicDownloaded(jid);
                }

                @Override
                public void onRemoveBuddy(String jid, int result) {
                    IMSearchContactsFragment.this.onBuddyRemoved(jid, result);
                }

                @Override
                public void onConfirm_MessageSent(String sessionId,
                        String messageId, int serverResponse) {
                    IMSearchContactsFragment.this.onMessageSent(sessionId, messageId,
                            serverResponse);
                }

                @Override
                public boolean onIndicateMessageReceived(String sessionId,
                        String messageId, String senderId) {
                    return IMSearchContactsFragment.this.onMessageReceived(sessionId,
                            messageId, senderId);
                }

                @Override
                public void onNotify_ChatSessionListUpdate() {
                    IMSearchContactsFragment.this.onChatSessionListUpdated();
                }

                @Override
                public void Indicate_OnlineBuddies(List<String> buddies) {
                    onOnlineBuddiesIndicated(buddies);
                }

                @Override
                public void Indicate_GetContactsPresence(List<String> available,
                        List<String> unavailable) {
                    onContactsPresence(available, unavailable);
                }

                @Override
                public void Indicate_BuddyPresenceChanged(String buddyId) {
                    onBuddyInfoUpdated(buddyId);
                }

                @Override
                public void indicate_BuddyBlockedByIB(List<String> listBlockedBuddy) {
                    onBuddiesBlocked(listBlockedBuddy);
                }
            };
        }
        // Both listeners are added on every resume and removed in onPause, so callbacks arrive
        // only while the fragment is resumed.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (zoomMessengerListener != null) {
            ZoomMessengerUI.getInstance().removeListener(zoomMessengerListener);
        }

        IMCallbackUI.getInstance().removeListener(imCallbackListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }


    /**
     * The BackKeyListener hooks all decline: back is neither intercepted nor consumed, and
     * keyboard open and close events are ignored.
     */
    @Override
    public boolean shouldInterceptBack() {
        return false;
    }


    @Override
    public void onKeyboardOpen() {
    }


    @Override
    public void onKeyboardClosed() {
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            exit();
        }
    }

    /**
     * Closes the soft keyboard on the fragment's view before finishing the fragment.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }

        finishFragment(0);
    }

    /**
     * Entry point for setting the query from outside. A null or empty filter is stored but starts
     * no search.
     */
    public void setSearchFilter(@Nullable String filter) {
        this.searchFilter = filter;
        startContactSearch();
    }

    /**
     * Ignored entirely before the view exists, so searchType is not updated then either.
     */
    public void setSearchType(int type) {
        if (searchResultView == null) {
            return;
        }
        this.searchType = type;
        searchResultView.setSearchType(type);
    }

    /**
     * Delivered on the main thread. Events that arrive while the fragment is not added are
     * dropped. Only type 5 is handled, and its value shows or hides the tips view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchSwitchEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.type == 5) {
            showTips = event.value;
            tipsCenterView.setVisibility(showTips ? View.VISIBLE : View.GONE);
        }
    }
}
