/*
 * Contact picker: buddies, email contacts and groups checked in the list view show up as contact
 * spans in the search field, and text typed after the spans filters the list. Picks live in
 * selectedBuddyJids, selectedEmails, selectedGroupIds and groupMembers, which SearchTextWatcher
 * and the handler keep in step with the spans. On OK the selection is returned as an activity
 * result or, when the parameter asks for it, used at once to add buddies to a group, make a group
 * or make a channel. Those requests finish later: their request id is kept until a matching group
 * action opens the chat or shows an error.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ZmIMUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.OnFragmentResultListener;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMEditText;
import us.zoom.proguard.ContactSpan;
import us.zoom.proguard.ContactSpanUtils;
import us.zoom.proguard.MMSelectContactsDialogFragment;
import us.zoom.videomeetings.R;

public class MMSelectRecentSessionAndBuddyFragment extends ZMDialogFragment implements View.OnClickListener,
        ABContactsCache.IABContactsCacheListener, SimpleActivity.ActivityListener,
        MMSelectRecentSessionAndBuddyListView.SelectionListener, OnFragmentResultListener {

    /**
     * Used as the log tag and as the tag of the sub-picker dialog shown from a summary span on
     * tablets.
     */
    public static final String TAG = "MMSelectRecentSessionAndBuddyFragment";
    /**
     * EXTRA_SELECTED_ITEM and EXTRA_IS_GROUP carry the single-pick answer built by
     * finishWithSelection.
     */
    public static final String EXTRA_SELECTED_ITEM = "selectedItem";
    public static final String EXTRA_IS_GROUP = "isgroup";
    public static final String EXTRA_CONTAIN_E2E = "containE2E";
    public static final String EXTRA_RESULT_DATA = "resultData";
    public static final String EXTRA_CONTAIN_BLOCK = "containBlock";
    public static final String EXTRA_CONTAIN_MY_NOTES = "containMyNotes";
    public static final String EXTRA_ONLY_SAME_ORG = "onlysameorg";

    /**
     * Read by onCreateView for the list view; EXTRA_EXTERNAL_USER_CAN_BE_ADDED below is a separate
     * key read only when a summary span reopens the picker.
     */
    public static final String EXTRA_EXTERNAL_USERS_CAN_ADD = "mIsExternalUsersCanAddExternalUsers";
    public static final String EXTRA_RECENT_SESSION_PARAMETER = "recent_session_parameter";
    /**
     * These ids go to the list view, and a non-empty list also changes the OK button text to the
     * add label.
     */
    public static final String EXTRA_PRE_SELECTED = "preSelected";
    public static final String EXTRA_EDIT_HINT = "editHint";

    public static final String EXTRA_EXTERNAL_USER_CAN_BE_ADDED = "externalUserCanBeAdded";
    public static final String EXTRA_PRE_SELECTED_DISABLE = "preSelectedDisable";
    /**
     * Bounds checked by onOkClicked (max) and updateOkButton (min); Bundle.getInt gives 0 when a
     * key is missing.
     */
    public static final String EXTRA_MAX = "max";
    public static final String EXTRA_MIN = "min";


    public static final String EXTRA_HINT = "hint";
    /**
     * Below this many picks from a reopened picker, each pick gets its own span; at this size or
     * more they collapse into one summary span. E.g. 4 picks give 4 spans, 5 picks give one span.
     */
    public static final int SMALL_SELECTION_LIMIT = 5;
    /**
     * Result keys for the multi-pick answer built by returnSelection.
     */
    public static final String EXTRA_SELECTED_CONTACTS = "selectedContacts";
    public static final String EXTRA_SELECTED_GROUPS = "selectedGroups";
    public static final String EXTRA_SELECTED_EMAILS = "selectedEmails";

    /**
     * Set to true in the result after a group made here succeeds, in handleMakeGroupAction.
     */
    public static final String EXTRA_MAKE_GROUP_SUCCESS = "makeGroupSuccess";


    /**
     * Package-private so ItemSpanRemover can deselect items in it.
     */
    MMSelectRecentSessionAndBuddyListView listView;

    private TextView titleView;

    private View searchDivider;

    private View titleBar;
    private FrameLayout listContainer;

    private View closeButton;
    private Button okButton = null;

    private TextView emptyView;

    private TextView centerTipsView;


    private View emptyLinear;

    private TextView hintView;


    /**
     * Set by the first onKeyboardOpen; nothing in this class clears it.
     */
    private boolean keyboardShown = false;


    /**
     * Dim overlay that searchRunnable puts on listContainer while the search has nothing to show;
     * built in onCreateView.
     */
    @Nullable
    private Drawable foregroundDrawable = null;
    /**
     * Last simple message dialog shown by onOkClicked; onDestroy dismisses it if it is still
     * showing.
     */
    @Nullable
    private Dialog dialog;

    /**
     * Runs the debounced search, the web search and the tasks posted by SearchTextWatcher; dismiss
     * drops everything still pending on it.
     */
    @NonNull
    Handler handler = new Handler();

    /**
     * Item ids of individually selected buddies. onOkClicked returns them together with the
     * members of summary spans.
     */
    private Set<String> selectedBuddyJids = new HashSet<>();
    /**
     * Ids of groups picked as a whole; they are returned as group ids and not expanded into
     * members.
     */
    private Set<String> selectedGroupIds = new HashSet<>();
    private Set<String> selectedEmails = new HashSet<>();
    /**
     * Members per span: keyed by the group id for whole-group spans and by "fake_id_" plus the
     * group id for summary spans. Used to count picks and, for summaries, expanded into buddy ids
     * on OK.
     */
    private Map<String, List<String>> groupMembers = new HashMap<>();

    /**
     * Read from EXTRA_RECENT_SESSION_PARAMETER; when null, returnSelection always hands the
     * selection back to the caller.
     */
    @Nullable
    private SelectRecentSessionParameter parameter;
    /**
     * Package-private because SearchTextWatcher reads its spans.
     */
    ZMEditText searchEdit;

    private int maxCount;
    private int minCount;

    /**
     * Taken from the "actionSendIntent" argument and passed on to MMChatActivity when a group chat
     * is opened on a phone.
     */
    @Nullable
    private Intent actionIntent;

    /**
     * Same value the list view gets; makeChannelGroup turns it into an option bit.
     */
    private boolean onlySameOrg;
    @Nullable
    private String pendingText;
    /**
     * Id of a pending makeGroup request; handleMakeGroupAction only reacts to an action with this
     * id and then sets it to empty.
     */
    @Nullable
    private String makeGroupReqId;
    /**
     * Id of a pending addBuddyToGroup request, matched and cleared the same way by
     * handleAddBuddiesAction.
     */
    @Nullable
    private String addBuddiesReqId;
    /**
     * Key returned by the last web search; onSearchBuddyByKeyV2 ignores responses whose page token
     * differs from it.
     */
    @Nullable
    private String webSearchKey = "";

    // Text typed after the last contact span is the search key.
    @NonNull
    final String getSearchText() {
        // The end of the last span in the array marks where the key starts. E.g. "Ann Bob jo" with
        // spans over "Ann " (0 to 4) and "Bob " (4 to 8) and length 10 gives "jo"; text that ends
        // exactly at the span end gives an empty key.
        Editable editable = searchEdit.getText();
        ContactSpan[] spans = editable.getSpans(0, editable.length(), ContactSpan.class);
        if (spans.length <= 0) {
            return editable.toString();
        } else {
            int end = editable.getSpanEnd(spans[spans.length - 1]);
            int len = editable.length();
            String searchText = "";
            if (end < len) {
                searchText = editable.subSequence(end, len).toString();
            }
            return searchText;
        }
    }

    // Moves any plain text found between contact spans behind the last span.
    final void moveSpansToEnd() {
        // Works on a copy: each gap between the previous span's end (0 for the first span) and the
        // next span's start is cut out and inserted after the last span. E.g. "xAnnBob" with spans
        // at 1 to 4 and 4 to 7: the first pass cuts "x" and the text becomes "AnnBobx". Span
        // positions are read again after each cut, so earlier shifts are taken into account.
        Editable editable = searchEdit.getEditableText();
        ContactSpan[] spans = (ContactSpan[]) ZmStringUtils.getSortedSpans(editable, ContactSpan.class);
        if (spans != null && spans.length > 0) {
            boolean changed = false;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
            for (int i = 0; i < spans.length; ++i) {
                int start = spannableStringBuilder.getSpanStart(spans[i]);
                int end = i == 0 ? 0 : spannableStringBuilder.getSpanEnd(spans[i - 1]);
                if (start != end) {
                    changed = true;
                    CharSequence textBetweenSpans = spannableStringBuilder.subSequence(end, start);
                    spannableStringBuilder.replace(end, start, "");
                    int textEnd = spannableStringBuilder.getSpanEnd(spans[spans.length - 1]);
                    spannableStringBuilder.replace(textEnd, textEnd, textBetweenSpans);
                }
            }
            // setText fires the watcher again, which posts another SearchRefreshTask; that pass
            // finds no gaps, so the changed flag ends the cycle. The cursor goes to the end, after
            // the moved text.
            if (changed) {
                searchEdit.setText(spannableStringBuilder);
                searchEdit.setSelection(spannableStringBuilder.length());
            }
        }
    }

    @NonNull
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // Applies the key to the list, then removes the dim overlay when the key has results
            // or the title bar is visible; otherwise, an empty key included, the list is dimmed.
            String searchKey = getSearchText();
            listView.setFilter(searchKey);
            if ((searchKey.length() > 0 && listView.getCount() > 0) || titleBar.getVisibility() == View.VISIBLE) {
                listContainer.setForeground(null);
            } else {
                listContainer.setForeground(foregroundDrawable);
            }
        }
    };

    /**
     * Status -1, 0 or 1 shows the invite title (the share title for a single pick) and 2 shows the
     * connecting title. Any other value keeps the current text.
     */
    private void updateTitle() {
        switch (ZoomMessengerUI.getInstance().getConnectionStatus()) {
            case -1:
            case 0:
            case 1:
                if (titleView != null) {
                    titleView.setText(isMultiSelectDisabled() ? R.string.zm_mm_title_share_to
                            : R.string.zm_mm_title_invite_member_146753);
                }
                break;
            case 2:
                if (titleView != null) {
                    titleView.setText(R.string.zm_mm_title_chats_connecting);
                }
                break;
        }
        // Asks the title's parent for a new layout, since the new text can change its width.
        if (this.titleView != null) {
            View view = (View) this.titleView.getParent();
            view.requestLayout();
        }
    }

    private void updateOkButton() {
        // Individual buddies plus emails reaching minCount enable the button without looking at
        // groups.
        if (selectedBuddyJids.size() + selectedEmails.size() >= minCount) {
            okButton.setEnabled(true);
        } else {
            // Otherwise group members are merged into a set one group at a time, so a buddy picked
            // twice counts once, and the button is enabled as soon as the total reaches minCount.
            // E.g. minCount 3, buddy b picked, group [b, c] gives {b, c} = 2, and a second group
            // [d] brings it to 3.
            Set<String> jidSet = new HashSet<>(selectedBuddyJids);
            for (Map.Entry<String, List<String>> element : groupMembers.entrySet()) {
                List<String> members = element.getValue();
                jidSet.addAll(members);

                if (jidSet.size() + selectedEmails.size() >= minCount) {
                    okButton.setEnabled(true);
                    return;
                }
            }
            // No group brought the count up to minCount, which includes the case of no groups at
            // all.
            okButton.setEnabled(false);
        }
    }

    /**
     * Needs at least two items; its only caller passes SMALL_SELECTION_LIMIT or more. E.g.
     * "Ann,Bob & others".
     */
    private String buildNamesSummary(ArrayList<IMAddrBookItem> items) {
        return items.get(0).getScreenName() + "," + items.get(1).getScreenName()
                + " & others";
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set<String> getSelectedBuddyJids() {
        return selectedBuddyJids;
    }

    public Set<String> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up first because the tablet styling, listeners and argument handling
        // below all use them.
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);

        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
        this.listView = (MMSelectRecentSessionAndBuddyListView) view.findViewById(R.id.sessionsListView);
        this.searchDivider = view.findViewById(R.id.searchBarDivideLine);
        this.titleBar = view.findViewById(R.id.panelTitleBar);
        this.listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
        this.closeButton = view.findViewById(R.id.btnClose);
        this.okButton = (Button) view.findViewById(R.id.btnOK);
        this.emptyLinear = view.findViewById(R.id.emptyLinear);
        this.searchEdit = (ZMEditText) view.findViewById(R.id.edtSelected);
        this.centerTipsView = view.findViewById(R.id.txtIBTipsCenter);
        this.emptyView = view.findViewById(R.id.txtEmptyView);
        this.hintView = view.findViewById(R.id.select_contact_hint_tv);

        // On tablets the title bar is restyled and the text close button replaces the icon one;
        // onClick handles both.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            view.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            ((TextView) view.findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            okButton.setTextColor(getResources().getColorStateList(R.color.zm_v2_btn_black_text_color));
            view.findViewById(R.id.txtBtnClose).setVisibility(View.VISIBLE);
            view.findViewById(R.id.txtBtnClose).setOnClickListener(this);
            closeButton.setVisibility(View.GONE);
        }


        this.listView.setParentFragment(this);
        this.listView.setListener(this);
        this.listView.setEmptyView(emptyLinear);
        this.closeButton.setOnClickListener(this);
        this.okButton.setOnClickListener(this);

        // Swaps the empty-list text for the centered tips while the list reports an information
        // barrier.
        this.listView.setOnInformationBarriesListener(new MMSelectRecentSessionAndBuddyListView.InformationBarrierListener() {
            @Override
            public void onBarrierStateChanged(boolean isInformationBarriers) {
                if (isInformationBarriers) {
                    emptyView.setVisibility(View.GONE);
                    centerTipsView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    centerTipsView.setVisibility(View.GONE);
                }
            }
        });

        this.searchEdit.setOnClickListener(this);
        searchEdit.setSelected(true);
        // The watcher keeps spans and list checks in step; onKeyboardClosed then clears any
        // overlay and relays out the list.
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        onKeyboardClosed();
        // Both listeners are registered here and removed in onDestroy.
        ZoomMessengerUI.getInstance().addListener(this.zoomMessengerListener);
        IMCallbackUI.getInstance().addListener(this.imCallbackListener);
        Resources resources = getResources();
        foregroundDrawable = new ColorDrawable(resources.getColor(R.color.zm_dimmed_forground));

        // The search field and its divider are hidden when no messenger is available.
        if (!PTApp.getInstance().hasZoomMessenger()) {
            searchEdit.setVisibility(View.GONE);
            searchDivider.setVisibility(View.GONE);
        }

        Bundle args = this.getArguments();
        if (args != null) {
            // Defaults differ per key: the pre-selected disable, same-org and external-users flags
            // default to true when absent, the other booleans to false, and max and min to 0.
            actionIntent = args.getParcelable("actionSendIntent");
            this.parameter = (SelectRecentSessionParameter) args.getSerializable(EXTRA_RECENT_SESSION_PARAMETER);
            this.listView.setContainsE2E(args.getBoolean(EXTRA_CONTAIN_E2E));
            this.listView.setContainsBlock(args.getBoolean(EXTRA_CONTAIN_BLOCK));
            this.listView.setmPreselected(args.getStringArrayList(EXTRA_PRE_SELECTED));
            this.listView.setmPreselectedDisable(args.getBoolean(EXTRA_PRE_SELECTED_DISABLE, true));
            this.listView.setOnlySameOrg(args.getBoolean(EXTRA_ONLY_SAME_ORG, true));
            this.listView.setmIsExternalUsersCanAddExternalUsers(
                    args.getBoolean(EXTRA_EXTERNAL_USERS_CAN_ADD, true));
            // With no parameter the list gets an empty group id.
            this.listView.setGroupId(parameter != null ? parameter.groupId : "");
            this.listView.setmContainMyNotes(args.getBoolean(EXTRA_CONTAIN_MY_NOTES));
            this.maxCount = args.getInt(EXTRA_MAX);
            this.minCount = args.getInt(EXTRA_MIN);
            // The hint line shows only for a non-empty EXTRA_HINT; otherwise it is removed from
            // the layout.
            String initialQuery = args.getString(EXTRA_HINT, "");
            if (!ZmStringUtils.isEmptyOrNull(initialQuery)) {
                hintView.setText(initialQuery);
            } else hintView.setVisibility(View.GONE);

           String  editHint = args.getString(EXTRA_EDIT_HINT, "");
            searchEdit.setHint(editHint);


            if (!ZmCollectionsUtils.isListEmpty(args.getStringArrayList(EXTRA_PRE_SELECTED))) {
                this.okButton.setText(R.string.zm_btn_add_33300);
            }

            this.onlySameOrg = args.getBoolean(EXTRA_ONLY_SAME_ORG, true);
        }

        return view;
    }

    @Override
    public void onKeyboardOpen() {
        View view = getView();
        if (view == null) {
            return;
        }
        if (keyboardShown) {
            return;
        }
        keyboardShown = true;
    }

    @Override
    public void onKeyboardClosed() {

        // Clears the dim overlay and posts the relayout, so it runs on a later handler turn and
        // not inside this callback.
        listContainer.setForeground(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.requestLayout();
            }
        });
    }

    /** A caller that hands its data for the answer (EXTRA_RESULT_DATA) asks for one pick. */
    public boolean isMultiSelectDisabled() {
        Bundle args = getArguments();
        return args != null && args.getBundle(EXTRA_RESULT_DATA) != null;
    }

    public boolean isAddressBookOnly() {
        return false;
    }

    @Override
    public void onResume() {
        // Refreshes list, title and OK state each time the screen comes back. The cache listener
        // added here is removed in onPause, and it is added before reloadAllContacts is called, so
        // an update reported by the reload can reach onContactsCacheUpdated.
        super.onResume();
        if (listView != null) {
            listView.refreshAll();
        }
        updateTitle();
        updateOkButton();
        ABContactsCache.getInstance().addListener(this);
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listView != null) {
            listView.notifyAdapterChanged();
        }
    }

    @Override
    public void onContactsCacheUpdated() {
        // Recent items are reloaded before the adapter is notified, so the redraw uses the new
        // contacts.
        if (listView != null) {
            listView.reloadRecentItems();
            listView.notifyAdapterChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ABContactsCache.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the message dialog from onOkClicked so it does not outlive the fragment, then
        // unregisters the listeners added in onCreateView.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ZoomMessengerUI.getInstance().removeListener(this.zoomMessengerListener);
        IMCallbackUI.getInstance().removeListener(this.imCallbackListener);
    }

    @Override
    public void dismiss() {
        // Finishes the host activity and does not call the parent dismissal, then drops every
        // pending handler task so no search or span task runs on a closing screen.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onSearchRequested() {
        // Consumes the search key by focusing the field and opening the keyboard.
        searchEdit.requestFocus();
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchEdit);

        return true;
    }

    /**
     * Single-pick result: the chosen id and whether it is a group, plus everything in the caller's
     * EXTRA_RESULT_DATA bundle.
     */
    public void finishWithSelection(String buddyItemId, boolean isGroup) {
        Intent result = new Intent();
        result.putExtra(EXTRA_SELECTED_ITEM, buddyItemId);
        result.putExtra(EXTRA_IS_GROUP, isGroup);
        Bundle args = this.getArguments();
        if (args != null) {
            Bundle resultData = args.getBundle(EXTRA_RESULT_DATA);
            // The caller's extras are added last, so a key with the same name there replaces the
            // selected item or the group flag.
            if (resultData != null) {
                result.putExtras(resultData);
            }
        }

        Activity activity = this.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, result);
        }

        this.dismiss();
    }

    public void scheduleWebSearch() {
        // Restarts the 300 ms wait, so only the last call within it searches.
        handler.removeCallbacks(webSearchRunnable);
        handler.postDelayed(webSearchRunnable, 300L);
    }

    @NonNull
    private Runnable webSearchRunnable = new Runnable() {
        @Override
        public void run() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                ZMLog.e(TAG, "doSearchMore, cannot get messenger");
                return;
            }
            // The returned key is kept so onSearchBuddyByKeyV2 can match responses; an empty or
            // null key does not turn on web search mode.
            webSearchKey = zoomMessenger.searchBuddyByKeyV2(getSearchText(), false);
            if (!ZmStringUtils.isEmptyOrNull(webSearchKey)) {
                listView.setIsWebSearchMode(true);
            }
        }
    };

    /**
     * Each callback is forwarded to a private method of the fragment; chat session list updates
     * are ignored.
     */
    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onBeginConnect() {
            MMSelectRecentSessionAndBuddyFragment.this.onBeginConnect();
        }

        @Override
        public void onConnectReturn(int ret) {
            MMSelectRecentSessionAndBuddyFragment.this.onConnectReturn(ret);
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String buddyJid) {
            MMSelectRecentSessionAndBuddyFragment.this.refreshBuddy(buddyJid);
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String buddyJid) {
            MMSelectRecentSessionAndBuddyFragment.this.refreshBuddy(buddyJid);
        }

        @Override
        public void onGroupAction(int action, GroupAction groupAction, String callBackID) {
            MMSelectRecentSessionAndBuddyFragment.this.onGroupAction(action, groupAction, callBackID);
        }

        @Override
        public void onNotify_ChatSessionListUpdate() {
        }

        @Override
        public void onIndicateBuddyListUpdated() {
            MMSelectRecentSessionAndBuddyFragment.this.onIndicateBuddyListUpdated();
        }

        @Override
        public void onNotify_MUCGroupInfoUpdatedImpl(String gId) {
            MMSelectRecentSessionAndBuddyFragment.this.onNotify_MUCGroupInfoUpdatedImpl(gId);
        }

        @Override
        public void onSearchBuddyByKeyV2(String requestId, String keyWords, String pageToken, int totalSize) {
            MMSelectRecentSessionAndBuddyFragment.this.onSearchBuddyByKeyV2(requestId, keyWords, pageToken, totalSize);
        }
    };

    /**
     * Forwards local contact search results to the fragment, which passes them to the list view.
     */
    @NonNull
    private IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String requestId, List<String> jids) {
            MMSelectRecentSessionAndBuddyFragment.this.Indicate_LocalSearchContactResponse(requestId, jids);
        }
    };

    private void onBeginConnect() {
        // Only refreshes the title when a data network exists and the fragment is resumed.
        if (ZmNetworkUtils.hasDataNetwork(getActivity())
                && isResumed()) {
            updateTitle();
        }
    }

    private void onConnectReturn(int ret) {
        // Ignored while not resumed or without a messenger; otherwise title and list are
        // refreshed.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null && isResumed()) {
            updateTitle();
            if (listView != null) {
                listView.notifyAdapterChanged();
            }
        }
    }

    private void refreshBuddy(String buddyId) {
        if (listView != null) {
            listView.onBuddyInfoUpdated(buddyId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Request code 100 is the one used when the picker is reopened from a summary span's link.
        if (requestCode == 100) {
            // The picked jids come from the static MMSelectContactsActivity.resultBuddyJids, which
            // is taken and set to null so a later result does not reuse them; the intent itself
            // only carries groupId and isallchecked.
            if (responseCode == Activity.RESULT_OK) {
                ArrayList<IMAddrBookItem> items = new ArrayList<>();
                ArrayList<String> memberIds = new ArrayList<>();
                ArrayList<String> tempContacts = MMSelectContactsActivity.resultBuddyJids;
                if (tempContacts != null) {
                    memberIds.addAll(tempContacts);
                    MMSelectContactsActivity.resultBuddyJids = null;
                }
                String groupId = data.getStringExtra("groupId");
                boolean isAllChecked = data.getBooleanExtra("isallchecked", false);
                for (String buddyId : memberIds) {
                    IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddyId);
                    items.add(item);
                }
                // Summary spans and their groupMembers entry use "fake_id_" plus the group id, so
                // a group's summary can be found and replaced from its group id.
                String fakeId = "fake_id_" + groupId;
                // All members checked: the group becomes one whole-group span, its members are
                // stored under the group id, and the summary span for it is toggled off.
                if (isAllChecked) {
                    selectedGroupIds.add(groupId);
                    ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, true, createFakeItem(groupId, groupId, getGroupName(groupId)));
                    groupMembers.put(groupId, memberIds);
                    ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
                    groupMembers.remove(fakeId);
                } else {
                    // Fewer than 5 picks: the summary is dropped and each buddy gets its own span
                    // and joins selectedBuddyJids. E.g. 3 picks give 3 spans.
                    if (items.size() < SMALL_SELECTION_LIMIT) {
                        ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
                        groupMembers.remove(fakeId);
                        selectedBuddyJids.addAll(memberIds);
                        for (IMAddrBookItem item : items) {
                            ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, true, new MMSelectContactsListItem(item));
                        }

                    } else {
                        // 5 or more picks: members are stored under fakeId and one span shows two
                        // names and "& others"; clicking it opens the picker again with request
                        // code 100 and the stored members pre-checked, so the result comes back to
                        // this method.
                        groupMembers.put(fakeId, memberIds);
                        ContactSpanUtils.toggleContactSpanWithLink(getActivity(), searchEdit, true, createFakeItem(fakeId, fakeId, buildNamesSummary(items)), new ClickableSpan() {

                            String spanGroupId = groupId;
                            String groupName = getGroupName(groupId);

                            @Override
                            public void onClick(@NonNull View widget) {
                                // Used when there are no arguments; with arguments, the same-org
                                // and external-user flags default to true.
                                boolean onlySameOrg = false;
                                boolean externalUserCanBeAdded = false;

                                ArrayList<String> preSelected = new ArrayList<>();

                                Bundle args = getArguments();
                                if (args != null) {
                                    onlySameOrg = args.getBoolean(EXTRA_ONLY_SAME_ORG, true);
                                    externalUserCanBeAdded = args.getBoolean(MMSelectRecentSessionAndBuddyFragment.EXTRA_EXTERNAL_USER_CAN_BE_ADDED, true);
                                    preSelected = args.getStringArrayList(MMSelectRecentSessionAndBuddyFragment.EXTRA_PRE_SELECTED);
                                }
                                MMSelectContactsActivity.SelectContactsParamter selectContactsParamter = new MMSelectContactsActivity.SelectContactsParamter();
                                selectContactsParamter.title = groupName;
                                selectContactsParamter.btnOkText = getString(R.string.zm_btn_done_43757);
                                selectContactsParamter.mFilterZoomRooms = true;
                                selectContactsParamter.includeRobot = false;
                                selectContactsParamter.mableToDeselectPreSelected = true;
                                selectContactsParamter.mIsExternalUsersCanAddExternalUsers = externalUserCanBeAdded;
                                selectContactsParamter.isContainsAllInGroup = false;
                                selectContactsParamter.preSelectedItems = preSelected;
                                // Read at click time, so a summary changed by an earlier round is
                                // shown as it is now.
                                selectContactsParamter.preSelectedSpanItems = groupMembers.get(fakeId);
                                selectContactsParamter.groupId = spanGroupId;
                                selectContactsParamter.inviteChannel = true;
                                selectContactsParamter.isOnlySameOrganization = onlySameOrg;

                                // Tablets show the picker as a dialog fragment under the parent
                                // fragment manager; phones start the activity with this fragment
                                // as the one receiving the result.
                                if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                                    MMSelectContactsDialogFragment.showSelectContacts(getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT),
                                            selectContactsParamter, null, TAG, 100);
                                } else {
                                    MMSelectContactsActivity.show(MMSelectRecentSessionAndBuddyFragment.this, selectContactsParamter, 100, null);
                                }
                            }
                        });

                    }
                }
                // The OK state depends on groupMembers and selectedBuddyJids, both changed above.
                updateOkButton();
            }
        }
        // Runs for every request code and result, so the list redraws after any of them.
        listView.notifyAdapterChanged();
    }

    /**
     * Adds a whole group the same way as an all-checked result in onActivityResult: null members
     * are skipped, the group span and member list are added, and the group's summary span is
     * toggled off. Returns quietly when the messenger or the group is missing.
     */
    public void addGroupMembers(String groupId) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null)
            return;

        ZoomGroup zoomGroup = zoomMessenger.getGroupById(groupId);
        if (zoomGroup == null)
            return;

        ArrayList<String> memberIds = new ArrayList<>();
        int count = zoomGroup.getBuddyCount();
        for (int i = 0; i < count; i++) {
            ZoomBuddy buddy = zoomGroup.getBuddyAt(i);
            if (buddy == null)
                continue;
            memberIds.add(buddy.getJid());
        }
        String fakeId = "fake_id_" + groupId;
        selectedGroupIds.add(groupId);
        ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, true, createFakeItem(groupId, groupId, getGroupName(groupId)));
        groupMembers.put(groupId, memberIds);
        ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
        groupMembers.remove(fakeId);

        listView.notifyAdapterChanged();

    }

    /**
     * Builds an item that stands for a group or summary span instead of a contact; the fake flag
     * makes onItemChecked handle it on uncheck only. Jid and item id are given the same value, so
     * state can be removed by either.
     */
    private MMSelectContactsListItem createFakeItem(String buddyJid, String itemId, String screenName) {
        MMSelectContactsListItem item = new MMSelectContactsListItem();
        item.setBuddyJid(buddyJid);
        item.setItemId(itemId);
        item.setScreenName(screenName);
        item.setFakeContactsListItem(true);
        return item;
    }


    /**
     * Returns an empty name when the messenger or the group is missing.
     */
    private String getGroupName(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null)
            return "";
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null)
            return "";
        return group.getGroupName();
    }

    @Override
    public void onClick(View v) {
        // txtBtnClose is the tablet close button set up in onCreateView.
        if ((v == closeButton) || (v.getId() == R.id.txtBtnClose)) {
            closeKeyboardAndDismiss();
        } else if (v == okButton) {
            onOkClicked();
        }
    }

    private void closeKeyboardAndDismiss() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchEdit);
        dismiss();
    }

    private void onOkClicked() {

        {
            // The max check counts every distinct jid, members of whole groups included. E.g.
            // maxCount 10 with 4 buddies and a group of 8 sharing 2 of them gives 10, which
            // passes; 11 would show the limit dialog.
            Set<String> jidSet = new HashSet<>(selectedBuddyJids);
            for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                List<String> members = entry.getValue();
                jidSet.addAll(members);
            }
            if (jidSet.size() > maxCount) {
                String message = getString(R.string.zm_alert_select_count_reach_max_59554);
                dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, message);
                return;
            }

            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
            {

                // The 500 check counts differently: each whole group counts as one, and summary
                // members are added without removing duplicates. E.g. 2 groups and a summary of 6
                // give 8.
                int memberCount = selectedGroupIds.size();
                for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                    if (selectedGroupIds.contains(entry.getKey()))
                        continue;
                    List<String> members = entry.getValue();
                    memberCount = memberCount + members.size();
                }

                if (memberCount >= 500) {
                    // With a target group id the add-to-group message is shown, otherwise the
                    // create message.
                    if (parameter != null && !ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
                        dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                                getString(R.string.zm_msg_announcements_add_exceed_500_178459));
                    } else {
                        dialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                                getString(R.string.zm_msg_announcements_create_exceed_500_178459));
                    }
                    return;
                }

                // Summary members are expanded into a copy of selectedBuddyJids, while whole
                // groups are sent only as group ids.
                Set<String> buddyJids = new HashSet<>(selectedBuddyJids);
                for (Map.Entry<String, List<String>> entry : groupMembers.entrySet()) {
                    if (selectedGroupIds.contains(entry.getKey()))
                        continue;
                    List<String> members = entry.getValue();
                    buddyJids.addAll(members);
                }

                returnSelection(new ArrayList<String>(buddyJids), new ArrayList<String>(selectedGroupIds), new ArrayList<String>(selectedEmails));
            }
        }
    }

    public void returnSelection(@Nullable ArrayList<String> selectedContactItemIds,
                                @Nullable ArrayList<String> selectedGroupIds,
                                @Nullable ArrayList<String> selectedEmails) {
        // Returns quietly when the fragment is detached or has no activity.
        if (!this.isAdded()) {
            return;
        }
        if (this.getActivity() == null) {
            return;
        }
        // Act-now mode: isGroup wins over isCreateChannelGroup. The screen stays open here and
        // closes later on success, when the group action arrives or the chat opens.
        if (this.parameter != null && this.parameter.isNotReturnSelectedData) {
            if (this.parameter.isGroup) {
                this.addBuddiesToGroup(selectedContactItemIds, selectedGroupIds, selectedEmails);
            } else if (this.parameter.isCreateChannelGroup) {
                this.makeChannelGroup(selectedContactItemIds, selectedGroupIds, selectedEmails);
            } else {
                this.makeGroupWithNewBuddies(selectedContactItemIds, selectedGroupIds, selectedEmails);
            }

        } else {
            // Return mode: the lists go back as the activity result, and on tablets also through
            // onFragmentResult with a copy of the arguments, before dismiss finishes the activity.
            Intent result = new Intent();
            result.putExtra(EXTRA_SELECTED_CONTACTS, selectedContactItemIds);
            result.putExtra(EXTRA_SELECTED_GROUPS, selectedGroupIds);
            result.putExtra(EXTRA_SELECTED_EMAILS, selectedEmails);
            if (this.getActivity() != null) {
                this.getActivity().setResult(Activity.RESULT_OK, result);
            }

            if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                Bundle resultData = new Bundle(getArguments());
                resultData.putSerializable(EXTRA_SELECTED_CONTACTS, selectedContactItemIds);
                resultData.putSerializable(EXTRA_SELECTED_GROUPS, selectedGroupIds);
                resultData.putSerializable(EXTRA_SELECTED_EMAILS, selectedEmails);
                onFragmentResult(resultData);
            }
            this.dismiss();
        }
    }

    private void addBuddiesToGroup(@Nullable ArrayList<String> selectedBuddyIds,
                                   @Nullable ArrayList<String> selectedGroupIds,
                                   @Nullable ArrayList<String> selectedEmails) {
        // Works only with a target group id the messenger knows; otherwise nothing happens.
        if (this.parameter != null && !ZmStringUtils.isEmptyOrNull(this.parameter.groupId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }

            ZoomGroup group = zoomMessenger.getGroupById(this.parameter.groupId);
            if (group == null) {
                return;
            }

            ArrayList<String> buddyJids = new ArrayList<>();
            ArrayList<String> emailList = new ArrayList<>();
            if (!ZmCollectionsUtils.isListEmpty(selectedEmails)) {
                emailList.addAll(selectedEmails);
            }
            // Empty or null ids are dropped; emails are copied as they are.
            if (selectedBuddyIds != null) {
                for (String buddyId : selectedBuddyIds) {
                    if (ZmStringUtils.isEmptyOrNull(buddyId)) {
                        continue;
                    }

                    buddyJids.add(buddyId);
                }
            }

            // When offline, the disconnected message is shown and nothing is sent.
            if (!zoomMessenger.isConnectionGood()) {
                showDisconnectedError();
            } else {
                boolean isPublic = group.isPublicRoom();
                int maxSize = zoomMessenger.getGroupLimitCount(isPublic);
                // Room left is the group limit minus current members, and only buddy ids count
                // against it, not groups or emails. E.g. limit 500 and 499 members leave 1, so 2
                // buddies give the too-many error, code 40.
                int leftCount = maxSize - group.getBuddyCount();
                if (buddyJids.size() > leftCount) {
                    showAddBuddiesError(40, 0);
                } else {
                    IMProtos.AddBuudyToGroupResult result = zoomMessenger.addBuddyToGroup(this.parameter.groupId,
                            buddyJids, selectedGroupIds, emailList);
                    // A null result maps to code 1; otherwise the error code goes through
                    // ZmIMUtils.getFileTypeCode before a message is picked.
                    if (result == null || !result.getResult()) {
                        int errorCode = result != null ? ZmIMUtils.getFileTypeCode(result.getErrorCode()) : 1;
                        this.showAddBuddiesError(errorCode, zoomMessenger.getGroupInviteLimit());
                    } else {
                        // The request id is kept for handleAddBuddiesAction, and the waiting
                        // dialog stays until a group action arrives.
                        this.addBuddiesReqId = result.getReqID();
                        this.showWaitingDialog();
                    }

                }
            }
        }
    }

    private void makeGroupWithNewBuddies(@Nullable ArrayList<String> selectedBuddyIds,
                                         @Nullable ArrayList<String> selectedGroupIds,
                                         @Nullable ArrayList<String> selectedEmails) {
        // parameter.buddyId and the user's own jid are added to the picks, the own jid only when
        // not already there. Returns quietly without a parameter, messenger, self or own jid.
        if (this.parameter == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ArrayList<String> buddyJids = new ArrayList<>();
        ArrayList<String> emailList = new ArrayList<>();
        if (!ZmCollectionsUtils.isListEmpty(selectedEmails)) {
            emailList.addAll(selectedEmails);
        }
        if (selectedBuddyIds != null) {
            for (String buddyId : selectedBuddyIds) {
                if (!ZmStringUtils.isEmptyOrNull(buddyId)) {
                    buddyJids.add(buddyId);
                }
            }
        }

        if (!ZmStringUtils.isEmptyOrNull(this.parameter.buddyId)) {
            buddyJids.add(this.parameter.buddyId);
        }

        ZoomBuddy me = zoomMessenger.getMyself();
        if (me == null) {
            return;
        }

        String myJid = me.getJid();
        if (ZmStringUtils.isEmptyOrNull(myJid)) {
            return;
        }

        if (!buddyJids.contains(myJid)) {
            buddyJids.add(myJid);
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedError();
        } else {
            // Checked against the non-public limit, and the count includes the user. E.g. limit 3
            // with 2 picks plus self passes; 3 picks plus self fails with code 40.
            boolean isPublic = false;
            int maxSize = zoomMessenger.getGroupLimitCount(isPublic);
            if (buddyJids.size() > maxSize) {
                showMakeGroupError(40, 0);
            } else {
                // An empty name and option 80L are passed; whole groups and emails go as separate
                // lists.
                PTAppProtos.MakeGroupResult result = zoomMessenger.makeGroup(buddyJids,
                        "",
                        80L,
                        null,
                        selectedGroupIds,
                        emailList);
                if (result == null || !result.getResult()) {
                    int errorCode = result != null ? ZmIMUtils.getChatFileTypeCode(result.getError()) : 1;
                    showMakeGroupError(errorCode, zoomMessenger.getGroupInviteLimit());
                } else {
                    // An invalid result means the group is still being made, so the request id is
                    // kept and the code waits for the group action. A valid result carries a
                    // reusable group id that is opened right away.
                    if (!result.getValid()) {
                        this.makeGroupReqId = result.getReqID();
                        this.showWaitingDialog();
                    } else {
                        String groupId = result.getReusableGroupId();
                        if (getActivity() == null) {
                            return;
                        }
                        // A host that is not a ZMActivity is reported through ZmExceptionDumpUtils
                        // and nothing opens.
                        if (!(getActivity() instanceof ZMActivity)) {
                            ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException(
                                    TAG + "-> makeGroupWithNewBuddies: " + getActivity()));
                            return;
                        }
                        ZMActivity theApp = (ZMActivity) getActivity();
                        if (theApp == null) {
                            return;
                        }
                        if (ZmStringUtils.isEmptyOrNull(groupId)) {
                            return;
                        }
                        openGroupChat(theApp, groupId);
                    }
                }

            }
        }

    }

    private void makeChannelGroup(@Nullable ArrayList<String> selectedBuddyIds,
                                  @Nullable ArrayList<String> selectedGroupIds,
                                  @Nullable ArrayList<String> selectedEmails) {
        // Needs a parameter, a channel name, a messenger and a good connection; only a bad
        // connection shows an error.
        if (parameter == null) {
            return;
        }

        ArrayList<String> emailList = new ArrayList<>();
        if (!ZmCollectionsUtils.isListEmpty(selectedEmails)) {
            emailList.addAll(selectedEmails);
        }

        ArrayList<String> safeGroupIds = copyNonEmpty(selectedGroupIds);
        ArrayList<String> buddyJids = copyNonEmpty(selectedBuddyIds);

        boolean isPrivate = parameter.isPrivateGroup;
        String groupName = parameter.createChannelName;
        if (ZmStringUtils.isEmptyOrNull(groupName)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedError();
            return;
        }

        // Group option bit flags passed to makeGroup.
        int option = isPrivate ? 8 : 10;
        // E.g. a private channel with disableExternalAdd and onlySameOrg gives 8 | 0x400 | 4 =
        // 0x40C; a public one with isAccessHistory gives 10 | 0x20 = 0x2A.
        if (parameter.disableExternalAdd) {
            option |= 0x400;
        }
        if (onlySameOrg) {
            option |= 0x00000004;
        }
        if (parameter.isAccessHistory) {
            option |= 0x20;
        }

        ArrayList<String> buddies = new ArrayList<>(buddyJids);
        ZMLog.e(TAG, "buddies size:" + buddies.size());
        ZMLog.e(TAG, "groupids:" + safeGroupIds.size());
        // The limit lookup takes true for public, hence !isPrivate; only buddy ids are counted.
        int maxSize = zoomMessenger.getGroupLimitCount(!isPrivate);
        if (buddies.size() > maxSize) {
            showMakeGroupError(40, 0);
            return;
        }

        PTAppProtos.MakeGroupResult result = zoomMessenger.makeGroup(buddies, groupName, option, null, safeGroupIds, emailList, parameter.classificationId);


        // Success only means the request was sent: the id waits for handleMakeGroupAction.
        if (result == null || !result.getResult()) {
            ZMLog.e(TAG, "makeGroup, selected item has no jid. groupName=%s", parameter.createChannelName);
            int errorCode = result != null ? ZmIMUtils.getChatFileTypeCode(result.getError()) : 1;
            showMakeGroupError(errorCode, zoomMessenger.getGroupInviteLimit());
        } else {
            makeGroupReqId = result.getReqID();
            showWaitingDialog();
        }

    }

    /**
     * Null input gives an empty list; null or empty entries are dropped and the order is kept.
     */
    @NonNull
    private ArrayList<String> copyNonEmpty(@Nullable List<String> items) {
        ArrayList<String> safeCopy = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (ZmStringUtils.isEmptyOrNull(item)) {
                    continue;
                }

                safeCopy.add(item);

            }
        }

        return safeCopy;
    }

    @Override
    public void onListChanged() {

        updateOkButton();
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    public void onItemChecked(boolean checked, MMBuddyItem buddyItem) {

        // Real contacts toggle their span and are stored by account email in selectedEmails when
        // they are extended email contacts, otherwise by item id in selectedBuddyJids.
        if (buddyItem instanceof MMSelectContactsListItem
                && !((MMSelectContactsListItem) buddyItem).isFakeContactsListItem()) {
            MMSelectContactsListItem item = (MMSelectContactsListItem) buddyItem;
            ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, checked, item);

            IMAddrBookItem addrBookItem = item.getAddrBookItem();
            if (addrBookItem != null && addrBookItem.ismIsExtendEmailContact()) {

                if (checked) {
                    selectedEmails.add(addrBookItem.getAccountEmail());
                } else {
                    selectedEmails.remove(addrBookItem.getAccountEmail());
                }
            } else {
                if (checked) {
                    selectedBuddyJids.add(buddyItem.getItemId());
                } else {
                    selectedBuddyJids.remove(buddyItem.getItemId());
                }
            }

        } else {
            // Group and summary items are handled on uncheck only: their span, group id and
            // members are dropped. Checking one here changes nothing.
            if (!checked) {
                ContactSpanUtils.toggleContactSpan(getActivity(), searchEdit, checked, createFakeItem(buddyItem.getBuddyJid(), buddyItem.getBuddyJid(), buddyItem.getScreenName()));
                selectedGroupIds.remove(buddyItem.getItemId());
                groupMembers.remove(buddyItem.getItemId());
            }


        }
        updateOkButton();
    }


    /**
     * Takes the dim overlay off once the local results fill the list.
     */
    private void Indicate_LocalSearchContactResponse(String keyWord, List<String> list) {
        if (listView != null) {
            listView.onLocalSearchResult(keyWord, list);
            if (listView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    }

    private void onIndicateBuddyListUpdated() {
        // Skipped while not resumed; onResume refreshes the list anyway.
        if (listView != null && isResumed()) {
            listView.reloadRecentItems();
            listView.notifyAdapterChanged();
        }
    }

    private void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        if (this.listView != null) {
            this.listView.refreshGroup(groupId);
        }
    }

    private void onSearchBuddyByKeyV2(String requestId, String keyWord, String pageToken,
                                      int result) {
        // Responses are matched by page token against webSearchKey; the rest are stale and
        // ignored.
        if (!ZmStringUtils.isSameString(pageToken, webSearchKey)) {
            return;
        }
        if (listView != null) {
            listView.reloadRecentItems();
        }
    }

    private void handleMakeGroupAction(int actionType, @Nullable GroupAction groupAction) {
        // The waiting dialog closes first, even when the action belongs to another request.
        dismissWaitingDialog();
        if (groupAction == null) {
            return;
        }
        // Only the pending request is handled; clearing the id afterwards makes repeats of the
        // same action stop here.
        if (!ZmStringUtils.isSameStringForNotAllowNull(makeGroupReqId, groupAction.getReqId())) {
            return;
        }
        this.makeGroupReqId = "";
        String groupId = groupAction.getGroupId();
        // actionType is the outcome: 0 is success, 54 shows the classification message, and any
        // other value goes to showMakeGroupError.
        if (actionType == 0) {
            if (getActivity() == null) {
                return;
            }
            if (!(getActivity() instanceof ZMActivity)) {
                ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException(
                        TAG + "-> handleGroupActionMakeGroup: " + getActivity()));
                return;
            }
            ZMActivity theApp = (ZMActivity) getActivity();
            if (theApp == null) {
                return;
            }
            if (ZmStringUtils.isEmptyOrNull(groupId)) {
                return;
            }

            // Success is reported through onFragmentResult on tablets and as the activity result
            // on phones, before the chat opens.
            if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                Bundle resultData = new Bundle(getArguments());
                resultData.putBoolean(EXTRA_MAKE_GROUP_SUCCESS, true);
                onFragmentResult(resultData);
            } else {
                Intent i = new Intent();
                i.putExtra(EXTRA_MAKE_GROUP_SUCCESS, true);
                theApp.setResult(Activity.RESULT_OK, i);
            }
            openGroupChat(theApp, groupId);
        } else if (actionType == 54) {
            FragmentManager fm = ZmIMUtils.getDialogFragmentManager(this);
            if (fm == null) {
                return;
            }
            ChatErrorDialog.newInstance(getString(R.string.zm_lbl_create_group_fail_due_to_classification_deleted_285659)).show(fm, ChatErrorDialog.class.getName());
        } else {
            ZMLog.e(TAG, "handleGroupActionMakeGroup, make group failed. groupId=%s", groupId);
            showMakeGroupError(actionType, groupAction.getMaxAllowed());
        }

    }

    private void onGroupAction(int actionType, @Nullable GroupAction groupAction, String groupId) {
        // While editing a known group, actions for other groups are ignored entirely, the list
        // update included.
        if (groupAction == null) {
            return;
        }

        if (parameter != null) {
            if (parameter.isGroup) {
                if (!ZmStringUtils.isSameString(groupAction.getGroupId(), parameter.groupId)) {
                    return;
                }
            }
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        // Dispatch uses the action's own type (0 make group, 3 add buddies) and only actions the
        // user started; the callback's actionType is passed on as the outcome. A different owner
        // returns early and also skips the list update below.
        if (groupAction.getActionType() == 0) {
            if (!ZmStringUtils.isSameString(myself.getJid(), groupAction.getActionOwnerId())) {
                return;
            }
            // Handling is pushed to the event task manager as an EventAction that calls back with
            // a UI element; only an instance of this fragment runs the handler.
            getNonNullEventTaskManagerOrThrowException().push(new EventAction("GroupAction.ACTION_MAKE_GROUP") {
                @Override
                public void run(@NonNull IUIElement iuiElement) {
                    if (iuiElement instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) iuiElement).handleMakeGroupAction(actionType, groupAction);
                    }

                }
            });
        } else if (groupAction.getActionType() == 3) {
            if (!ZmStringUtils.isSameString(myself.getJid(), groupAction.getActionOwnerId())) {
                return;
            }
            getNonNullEventTaskManagerOrThrowException().push(new EventAction("GroupAction.ACTION_ADD_BUDDIES") {
                @Override
                public void run(@NonNull IUIElement iuiElement) {
                    if (iuiElement instanceof MMSelectRecentSessionAndBuddyFragment) {
                        ((MMSelectRecentSessionAndBuddyFragment) iuiElement).handleAddBuddiesAction(actionType, groupAction);
                    }

                }
            });

        }

        // Reached for the other action types as well as the handled ones.
        this.listView.onGroupAction(actionType, groupAction, groupId);
    }

    private void handleAddBuddiesAction(int actionType, @NonNull GroupAction groupAction) {
        // Same pattern as handleMakeGroupAction: the dialog closes first, then only the pending
        // request id is handled and cleared. Outcome 0 closes the screen; anything else shows the
        // add error.
        this.dismissWaitingDialog();
        if (this.parameter == null || ZmStringUtils.isEmptyOrNull(this.parameter.groupId)) {
            return;
        }

        if (!ZmStringUtils.isSameStringForNotAllowNull(this.addBuddiesReqId, groupAction.getReqId())) {
            return;
        }

        this.addBuddiesReqId = "";
        if (actionType != 0) {
            ZMLog.e(TAG, "handleGroupActionAddBuddies, add buddies to group failed. groupId=%s", parameter.groupId);
            showAddBuddiesError(actionType, groupAction.getMaxAllowed());
        } else {
            this.dismiss();
        }
    }



    private void openGroupChat(ZMActivity theApp, String groupId) {
        // dismiss finishes this activity and clears handler tasks before the chat starts; tablets
        // open it through IntegrationActivity with the application context, phones through
        // MMChatActivity with the saved actionIntent.
        this.dismiss();
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            IntegrationActivity.showGroupChat(VideoBoxApplication.getNonNullInstance(), groupId);
        } else {
            MMChatActivity.showAsGroupChat(theApp, groupId, actionIntent);
        }
    }

    private void showDisconnectedError() {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        showErrorDialog(context.getString(R.string.zm_msg_disconnected_try_again_302262));
    }

    private void showAddBuddiesError(int actionType, int maxAllowed) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // 10 reuses the disconnected message, and 40 the too-many message that addBuddiesToGroup
        // also raises itself.
        if (actionType == 10) {
            showDisconnectedError();
        } else if (actionType == 40) {
            showErrorDialog(context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262));
        } else if (actionType == 50) {
            // 50 refreshes the group's admin data and picks a channel or group-chat message by
            // isRoom; nothing is shown without a target group.
            if (parameter == null || ZmStringUtils.isEmptyOrNull(parameter.groupId)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                return;
            }
            ZoomGroup zoomGroup = zoomMessenger.getGroupById(parameter.groupId);
            if (zoomGroup == null) {
                return;
            }
            zoomGroup.refreshAdminVcard();
            String msg;
            if (zoomGroup.isRoom()) {
                msg = context.getString(R.string.zm_mm_lbl_cannot_add_member_to_channel_167728);
            } else {
                msg = context.getString(R.string.zm_mm_lbl_cannot_add_member_to_muc_167728);
            }
            showErrorDialog(msg);
        } else {
            String msg = context.getString(R.string.zm_mm_msg_add_buddies_to_group_failed_302262);
            // 46 with a positive maxAllowed puts that number in the message; other codes get the
            // generic text.
            if (actionType == 46 && maxAllowed > 0) {
                msg = context.getString(R.string.zm_mm_msg_add_max_allowed_buddies_302262, maxAllowed);
            }
            showErrorDialog(msg);
        }

    }

    private void showMakeGroupError(int actionType, int maxAllowed) {
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // Same codes as showAddBuddiesError except 50, with create-group messages.
        if (actionType == 10) {
            showDisconnectedError();
        } else if (actionType == 40) {
            showErrorDialog(context.getString(R.string.zm_mm_msg_make_group_failed_too_many_buddies_302262));
        } else {
            String msg = context.getString(R.string.zm_mm_msg_make_group_failed_302262);
            if (actionType == 46 && maxAllowed > 0) {
                msg = context.getString(R.string.zm_mm_msg_max_allowed_buddies_302262, maxAllowed);
            }

            showErrorDialog(msg);
        }

    }

    private void showErrorDialog(@Nullable String errorMsg) {
        // Skips empty messages and hosts without a dialog fragment manager.
        if (ZmStringUtils.isEmptyOrNull(errorMsg)) {
            return;
        }

        FragmentManager fm = ZmIMUtils.getDialogFragmentManager(this);
        if (fm == null) {
            return;
        }

        ChatErrorDialog.newInstance(errorMsg).show(fm, ChatErrorDialog.class.getName());
    }

    private void showWaitingDialog() {
        FragmentManager fm = ZmIMUtils.getDialogFragmentManager(this);
        if (fm == null) {
            return;
        }

        // Cancelable, so the user can close it while the request id stays set and the later action
        // is still handled. The tag links it to dismissWaitingDialog.
        ZMDialogFragment waitingDlg = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        waitingDlg.setCancelable(true);
        waitingDlg.show(fm, "WaitingAddGroupDialog");
    }

    private boolean dismissWaitingDialog() {
        FragmentManager fm = ZmIMUtils.getDialogFragmentManager(this);
        if (fm == null) {
            return false;
        }

        // dismissAllowingStateLoss lets this work after the state is saved; the return value tells
        // whether a dialog was found.
        Fragment fragment = fm.findFragmentByTag("WaitingAddGroupDialog");
        if (fragment instanceof ZMDialogFragment) {
            ((ZMDialogFragment) fragment).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }

    /**
     * Collects options and starts this fragment in a SimpleActivity through show.
     */
    public static class SelectRecentSessionBuilder {

        /**
         * Fields hold the options until show; requestFlags starts at 3 and containE2E at true, the
         * rest at Java defaults.
         */
        private Fragment fragment;
        private int requestFlags = 3;
        private boolean containE2E = true;

        private boolean containBlock = false;
        private int minCount;
        private boolean externalUserCanBeAdded;
        private String editHint;
        private String hint;
        private String subtitle;
        private boolean onlySameOrg;
        private boolean containMyNotes;

        public boolean isRecentOnly() {
            return recentOnly;
        }

        public ArrayList<String> getPreSelected() {
            return preSelected;
        }

        public SelectRecentSessionBuilder setExternalUsersCanAddExternal(boolean externalUsersCanAddExternal) {
            this.externalUsersCanAddExternal = externalUsersCanAddExternal;
            return this;
        }

        public boolean isExternalUsersCanAddExternal() {
            return externalUsersCanAddExternal;
        }

        public boolean isPreSelectedDisable() {
            return preSelectedDisable;
        }

        public SelectRecentSessionBuilder setPreSelectedDisable(boolean preSelectedDisable) {
            this.preSelectedDisable = preSelectedDisable;
            return this;
        }

        public SelectRecentSessionBuilder setPreSelected(ArrayList<String> preSelected) {
            this.preSelected = preSelected;
            return this;
        }

        private boolean preSelectedDisable;

        private int maxCount;
        private boolean externalUsersCanAddExternal;

        private boolean recentOnly;
        private int requestCode;


        private ArrayList<String> preSelected;

        public SelectRecentSessionBuilder setContainMyNotes(boolean containMyNotes) {
            this.containMyNotes = containMyNotes;
            return this;
        }

        public boolean isContainMyNotes() {
            return containMyNotes;
        }

        public SelectRecentSessionBuilder(Fragment fragment) {
            this.fragment = fragment;
        }


        public SelectRecentSessionBuilder setRequestFlags(int requestFlags) {
            this.requestFlags = requestFlags;
            return this;
        }

        public int getRequestFlags() {
            return requestFlags;
        }

        public SelectRecentSessionBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public SelectRecentSessionBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public SelectRecentSessionBuilder setContainE2E(boolean containE2E) {
            this.containE2E = containE2E;
            return this;
        }

        public boolean getContainE2E() {
            return containE2E;
        }

        public SelectRecentSessionBuilder setContainBlock(boolean containBlock) {
            this.containBlock = containBlock;
            return this;
        }

        public boolean isContainBlock() {
            return containBlock;
        }

        public SelectRecentSessionBuilder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public int getMinCount() {
            return minCount;
        }

        public SelectRecentSessionBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        @Nullable
        public String getHint() {
            return hint;
        }

        public SelectRecentSessionBuilder setExternalUserCanBeAdded(boolean externalUserCanBeAdded) {
            this.externalUserCanBeAdded = externalUserCanBeAdded;
            return this;
        }

        public boolean isExternalUserCanBeAdded() {
            return externalUserCanBeAdded;
        }

        public SelectRecentSessionBuilder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        @Nullable
        public String getEditHint() {
            return editHint;
        }

        public SelectRecentSessionBuilder setOnlySameOrg(boolean onlySameOrg) {
            this.onlySameOrg = onlySameOrg;
            return this;
        }

        public boolean isOnlySameOrg() {
            return onlySameOrg;
        }

        public SelectRecentSessionBuilder setSubtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @Nullable
        public String getSubtitle() {
            return subtitle;
        }

        public SelectRecentSessionBuilder setRecentOnly(boolean recentOnly) {
            this.recentOnly = recentOnly;
            return this;
        }

        @Nullable
        private SelectRecentSessionParameter parameter;
        @Nullable
        private Intent actionIntent;

        public SelectRecentSessionBuilder setParameter(@Nullable SelectRecentSessionParameter param) {
            this.parameter = param;
            return this;
        }

        public SelectRecentSessionBuilder setActionIntent(@Nullable Intent actionIntent) {
            this.actionIntent = actionIntent;
            return this;
        }

        @Nullable
        public SelectRecentSessionParameter getParameter() {
            return parameter;
        }

        @Nullable
        public Intent getActionIntent() {
            return actionIntent;
        }

        /**
         * Writes the options into the argument bundle. EXTRA_PRE_SELECTED_DISABLE only goes with a
         * pre-selected list, so without one the fragment uses its default of true;
         * EXTRA_RESULT_DATA is never written, so pickers started here allow multiple picks.
         */
        public void show() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_CONTAIN_E2E, containE2E);
            bundle.putBoolean(EXTRA_CONTAIN_BLOCK, containBlock);
            bundle.putBoolean(EXTRA_CONTAIN_MY_NOTES, containMyNotes);
            bundle.putBoolean(EXTRA_ONLY_SAME_ORG, onlySameOrg);
            bundle.putBoolean(EXTRA_EXTERNAL_USERS_CAN_ADD, externalUsersCanAddExternal);
            bundle.putSerializable(EXTRA_RECENT_SESSION_PARAMETER, parameter);
            if (actionIntent != null) {
                bundle.putParcelable("actionSendIntent", actionIntent);
            }
            bundle.putString(EXTRA_HINT, hint);

            bundle.putBoolean(EXTRA_EXTERNAL_USER_CAN_BE_ADDED, externalUserCanBeAdded);
            bundle.putString(EXTRA_EDIT_HINT, editHint);


            bundle.putInt(EXTRA_MAX, maxCount);
            if (preSelected != null) {
                bundle.putStringArrayList(EXTRA_PRE_SELECTED, preSelected);
                bundle.putBoolean(EXTRA_PRE_SELECTED_DISABLE, preSelectedDisable);
            }


            bundle.putInt(EXTRA_MIN, minCount);
            // SimpleActivity creates the fragment from its class name with this bundle as its
            // arguments.
            SimpleActivity.show(fragment, MMSelectRecentSessionAndBuddyFragment.class.getName(),
                    bundle, requestCode, requestFlags, false, 1);
        }
    }



    /**
     * Serializable so it can travel in the argument bundle. isNotReturnSelectedData switches
     * returnSelection from returning picks to acting on them: isGroup with groupId adds to that
     * group, isCreateChannelGroup with the channel fields makes a channel, and otherwise a group
     * is made with buddyId added.
     */
    public static class SelectRecentSessionParameter implements Serializable {
        public boolean isGroup;

        @Nullable
        public String groupId;
        @Nullable
        public String buddyId;

        public boolean isCreateChannelGroup;
        @Nullable
        public String createChannelName;
        public boolean isPrivateGroup;
        public boolean disableExternalAdd;
        public boolean isAccessHistory;
        public boolean isEnableClassification;
        @Nullable
        public String classificationId;
        public boolean isNotReturnSelectedData;
    }

}
