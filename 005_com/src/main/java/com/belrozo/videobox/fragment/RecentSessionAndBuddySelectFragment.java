/*
 * Lets the user pick individual contacts, email-only contacts and whole or partial groups from a
 * session and buddy list, then returns the picks to the calling activity as intent extras. Picks
 * arrive from list callbacks in onItemSelectionChanged, from the sub-picker result in
 * onActivityResult with request code 100, or from addGroupMembers. Each pick updates three sets
 * and a map from group key to member jids, and adds or removes a span token in the edit text.
 * Typing goes through SearchTextWatcher, whose tasks on the shared handler reorder tokens and
 * filter the list after a 300 ms pause. updateOkButton gates the OK button on minCount, and
 * confirmSelection checks maxCount and a 500 limit before finishWithSelections sets RESULT_OK and
 * finishes the activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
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

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ContactSpanUtils;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.SelectContactsListItemHolder;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMEditText;
import us.zoom.videomeetings.R;

/**
 * Acts as the click handler for the close and OK buttons, the address-book cache listener, the
 * back-key listener and the list's selection listener.
 */
public class RecentSessionAndBuddySelectFragment extends ZMFragment implements View.OnClickListener,
        ABContactsCache.IABContactsCacheListener,
        SimpleActivity.BackKeyListener,
        MMSelectRecentSessionAndBuddyListView.SelectionListener {
    /**
     * Used only as the log tag in searchMoreRunnable.
     */
    private final String TAG = "MMSelectRecentSessionAndBuddyFragment";

    private View titleBar;
    private FrameLayout listContainer;

    private View searchDivider;
    /**
     * Upper bound on distinct contact ids, counting direct picks plus all group members, checked
     * in confirmSelection. It is read from KEY_MAX and is 0 when the argument is absent.
     */
    private int maxCount;
    /**
     * Threshold for enabling OK in updateOkButton, read from KEY_MIN. With the default of 0 the
     * button is always enabled, because every sum is at least 0.
     */
    private int minCount;

    protected MMSelectRecentSessionAndBuddyListView sessionListView;
    protected TextView titleView;
    protected Button okButton;
    protected View closeButton;
    protected View emptyLinear;
    protected TextView tipsCenterView;
    protected TextView hintView;
    protected TextView emptyView;
    protected ZMEditText editText;

    private boolean pendingFlag;

    @Nullable
    private WaitingDialog waitingDialog;

    private boolean keyboardOpen = false;

    /**
     * Built in onCreateView from a color resource. searchRunnable lays it over listContainer to
     * dim the list while a search shows nothing useful.
     */
    @Nullable
    private Drawable dimmedForeground = null;

    @Nullable
    private Dialog alertDialog;

    @NonNull
    Handler handler = new Handler();

    /**
     * Individual contact ids, keyed by list item id, which are returned as KEY_SELECTED_CONTACTS.
     */
    private Set<String> selectedContactIds = new HashSet<>();
    /**
     * Ids of groups picked whole, which are returned as groups rather than expanded into members.
     */
    private Set<String> selectedGroupIds = new HashSet<>();
    /**
     * Account emails of extended email contacts, which are kept apart from contact ids.
     */
    private Set<String> selectedEmails = new HashSet<>();
    /**
     * Keys are either a real group id (the whole group was picked) or "fake_id_" plus a group id
     * (a partial pick of at least SMALL_SELECTION_LIMIT members shown as one token). Values are
     * member jids.
     */
    private Map<String, List<String>> groupMembersMap = new HashMap<>();
    public static final String KEY_SELECTED_EMAILS = "selectedEmails";

    private String query = "";
    private String draft = "";

    public final static String KEY_SELECTED_ITEMS = "selectedItems";
    public final static String KEY_SELECTED_CONTACTS = "selectedContacts";
    public final static String KEY_SELECTED_GROUPS = "selectedGroups";
    public final static String KEY_CONTAIN_E2E = "containE2E";
    public final static String KEY_CONTAIN_BLOCK = "containBlock";
    public final static String KEY_CONTAIN_MY_NOTES = "containMyNotes";
    public final static String KEY_ONLY_SAME_ORG="onlysameorg";
    public final static String KEY_ADD_CHANNEL="addChannel";
    public final static String KEY_EXTERNAL_USERS_CAN_ADD="mIsExternalUsersCanAddExternalUsers";
    public final static String KEY_EXTERNAL_USER_CAN_BE_ADDED="externalUserCanBeAdded";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_PRE_SELECTED = "preSelected";
    public static final String KEY_PRE_SELECTED_DISABLE = "preSelectedDisable";
    public static final String KEY_HINT = "hint";
    public static final String KEY_EDIT_HINT = "editHint";
    public static final String KEY_MAX = "max";
    public static final String KEY_MIN = "min";
    public static final String KEY_SELECTED_ITEM = "selectedItem";
    public static final String KEY_RESULT_DATA = "resultData";
    public static final String KEY_IS_GROUP = "isgroup";

    /**
     * Partial group picks with fewer members than this become separate contact tokens. Picks of
     * this size or larger collapse into one clickable token.
     */
    public final static int SMALL_SELECTION_LIMIT = 5;


    @NonNull
    final String getSearchText() {
        String searchText = "";
        Editable query = editText.getText();
        SelectContactsListItemHolder[] spans = query.getSpans(0, query.length(),
                SelectContactsListItemHolder.class);
        if (spans.length > 0) {
            int pos = query.getSpanEnd(spans[spans.length - 1]);
            if (pos < query.length()) {
                searchText = query.subSequence(pos,
                        query.length()).toString();
            }
        } else {
            searchText = query.toString();
        }
        return searchText;
    }

    /**
     * Moves any loose text that sits before or between the sorted token spans to the end, so
     * tokens stay together at the front and typed search text stays at the tail, where
     * getSearchText reads it. For example, with A at 0–3, "xy" at 3–5 and B at 5–8, the loop cuts
     * "xy", which shifts B to 3–6, then inserts "xy" at 6, giving A, B, "xy".
     */
    final void reorderSpans() {
        Editable query = editText.getEditableText();
        SelectContactsListItemHolder[] spans = (SelectContactsListItemHolder[]) ZmStringUtils.getSortedSpans(query,
                SelectContactsListItemHolder.class);
        // With no spans there is nothing to keep together, so the text is left untouched.
        if (spans == null || spans.length <= 0) {
            return;
        }
        boolean needsReorder = false;
        SpannableStringBuilder newQuery = new SpannableStringBuilder(query);
        for (int i = 0; i < spans.length; ++i) {
            int nSpanStartPos = newQuery.getSpanStart(spans[i]);
            int priviousPos = 0;
            if (i != 0) {
                priviousPos = newQuery.getSpanEnd(spans[i - 1]);
            }
            if (nSpanStartPos != priviousPos) {
                CharSequence oldStr = newQuery.subSequence(priviousPos,
                        nSpanStartPos);
                // Removing the text shifts the later spans left, so the insert position is read
                // from the last span only after the removal.
                newQuery.replace(priviousPos, nSpanStartPos, "");
                int insert = newQuery
                        .getSpanEnd(spans[spans.length - 1]);
                newQuery.replace(insert, insert, oldStr);
                needsReorder = true;
            }
        }
        // setText fires the text watcher again, which posts another SearchUpdateTask. It is done
        // only when something moved, and the repeat pass then finds nothing to move, so the cycle
        // stops.
        if (needsReorder) {
            editText.setText(newQuery);
            editText.setSelection(newQuery.length());
        }
    }

    private void updateConnectionTitle() {
        // Statuses -1, 0 and 1 show the invite-member title, 2 shows the connecting title, and any
        // other value leaves the current text.
        switch (ZoomMessengerUI.getInstance().getConnectionStatus()) {
            case -1:
            case 0:
            case 1:
                if (titleView != null) {
                    titleView.setText(R.string.zm_mm_title_invite_member_146753);
                }
                break;
            case 2:
                if (titleView != null) {
                    titleView.setText(R.string.zm_mm_title_chats_connecting);
                }
                break;
            default:
                break;
        }
        if (titleView != null) {
            // Requests a layout on the title's parent so the title bar re-measures for the new
            // text.
            titleView.getParent().requestLayout();
        }
    }

    private void updateOkButton() {
        // Fast path that counts direct contacts plus emails. Group members are merged only when
        // this falls short of minCount.
        int sum = selectedContactIds.size() + selectedEmails.size();
        if (sum >= minCount) {
            okButton.setEnabled(true);
            return;
        }
        // A set is used so that a member shared by several groups, or also picked directly, counts
        // once. For example, with minCount 3, direct {a}, group {a, b} and no emails, the count is
        // 2 and the button is disabled. Adding one email makes it 3 and enables it. The loop stops
        // at the first group that reaches the minimum.
        Set<String> idss = new HashSet<>(selectedContactIds);
        for (Map.Entry<String, List<String>> idList : groupMembersMap.entrySet()) {
            idss.addAll(idList.getValue());
            sum = idss.size() + selectedEmails.size();
            if (sum >= minCount) {
                okButton.setEnabled(true);
                return;
            }
        }
        okButton.setEnabled(false);
    }

    private void showWaitingDialog() {
        // Does nothing without a fragment manager. It creates and shows at most one dialog while
        // the field is null, under the tag that dismissWaitingDialog looks up.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
            waitingDialog.setCancelable(true);
            waitingDialog.show(fragmentManager, "WaitingDialog");
        }
    }

    private void dismissWaitingDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Prefers the dialog registered under the tag and falls back to the held reference.
        // Exceptions from that fallback dismissal are ignored. The field is cleared in both cases,
        // but stays set if there is no fragment manager.
        ZMDialogFragment fragment = (ZMDialogFragment)fragmentManager.findFragmentByTag("WaitingDialog");

        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        } else if (waitingDialog != null) {
            try {
                waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }
        waitingDialog = null;
    }

    @NonNull
    private String buildGroupTitle(@NonNull ArrayList<IMAddrBookItem> selectedBuddies) {
        return selectedBuddies.get(0).getScreenName()
                + "," + selectedBuddies.get(1).getScreenName()
                + " & others";
    }

    /**
     * Returns an empty string when the messenger or the group cannot be found, so a token still
     * gets a title.
     */
    private String getGroupName(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return "";
        }
        return group.getGroupName();
    }

    private void confirmSelection() {
        // The maxCount check uses the union of direct contacts and every group's members, with
        // emails left out. When the check fails it shows an alert and keeps the screen open.
        Set<String> members = new HashSet<>(selectedContactIds);
        for (Map.Entry<String, List<String>> idList : groupMembersMap.entrySet()) {
            members.addAll(idList.getValue());
        }
        int selectSize = members.size();
        boolean mMaxCount = selectSize > maxCount;
        if (mMaxCount) {
            String title = getString(R.string.zm_alert_select_count_reach_max_59554);
            alertDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, title);
        } else {
            // hide the keyboard
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(),
                    getView());

            // Each whole group counts as 1, while partial picks under "fake_id_" keys, which never
            // appear in selectedGroupIds, add all their members. Direct contacts are not part of
            // this total. For example, whole group g1 with 300 members plus 250 members under
            // fake_id_g2 gives 1 + 250 = 251, which is under the limit.
            int total = selectedGroupIds.size();
            for (Map.Entry<String, List<String>> idList : groupMembersMap.entrySet()) {
                if (!selectedGroupIds.contains(idList.getKey())) {
                    total = total + idList.getValue().size();
                }
            }

            // limit the add number to 500
            boolean isAddMemberExceed500 = total >= 500;
            if (isAddMemberExceed500) {
                boolean isAddGroupChannel = false;
                // A non-empty KEY_GROUP_ID means members are being added to an existing channel,
                // so the "add" message is shown. Otherwise the "create" message is shown.
                if (getArguments() != null) {
                    isAddGroupChannel = !ZmStringUtils.isEmptyOrNull(getArguments().getString(
                            KEY_GROUP_ID, ""));
                }
                if (isAddGroupChannel) {
                    alertDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                            getString(R.string.zm_msg_announcements_add_exceed_500_178459));

                } else {
                    alertDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                            getString(R.string.zm_msg_announcements_create_exceed_500_178459));
                }
                return;
            }

            // Partial-group members are merged into the direct contacts, while whole groups are
            // returned only by id. This changes the set before finishWithSelections runs.
            for (Map.Entry<String, List<String>> idList : groupMembersMap.entrySet()) {
                if (!selectedGroupIds.contains(idList.getKey())) {
                    selectedContactIds.addAll(idList.getValue());
                }
            }
            finishWithSelections(new ArrayList<>(selectedContactIds), new ArrayList<>(selectedGroupIds),
                    new ArrayList<>(selectedEmails));
        }
    }

    /**
     * Closes without setting a result, so the caller receives the activity's default result.
     */
    private void cancelSelection() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), editText);
        closeFragment();
    }

    /**
     * Updates the title only when a data network exists and the fragment is resumed.
     */
    private void onBeginConnect() {
        if (!ZmNetworkUtils.hasDataNetwork(getActivity())) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        updateConnectionTitle();
    }

    /**
     * The return code is not used. The title and list are refreshed only while resumed and a
     * messenger exists.
     */
    private void onConnectReturn(int ret) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        updateConnectionTitle();

        if (sessionListView != null) {
            sessionListView.refreshList();
        }
    }

    private void refreshBuddy(String jid) {
        if (sessionListView != null) {
            sessionListView.onBuddyInfoUpdate(jid);
        }
    }

    /**
     * Drops callbacks that have no action info and forwards the rest to the list.
     */
    private void onGroupAction(final int groupAction, @Nullable final GroupAction actionInfo, final String groupId) {
        if (actionInfo == null) {
            return;
        }
        sessionListView.onGroupAction(groupAction, actionInfo, groupId);
    }

    private void onNotify_ChatSessionListUpdate() {
        if (sessionListView != null && isResumed()) {
            sessionListView.reloadAllItems();
            sessionListView.refreshList();
        }
    }

    private void onIndicateBuddyListUpdated() {
        if (sessionListView != null && isResumed()) {
            sessionListView.reloadAllItems();
            sessionListView.refreshList();
        }
    }

    private void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        if (sessionListView != null) {
            sessionListView.onGroupInfoUpdated(groupId);
        }
    }

    private void onSearchBuddyByKey(String keyword, int result) {
        String searchKey = getSearchText();
        if (sessionListView != null) {
            sessionListView.onSearchBuddyByKey(keyword, result);
        }
    }

    /**
     * Removes the dim layer once the local search has produced at least one row.
     */
    private void Indicate_LocalSearchContactResponse(String requestId, List<String> localGroupResult) {
        if (sessionListView != null) {
            sessionListView.onLocalSearchContactResponse(requestId, localGroupResult);
            if (sessionListView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    }

    /**
     * Builds a placeholder item flagged as fake, so onItemSelectionChanged treats its token as a
     * group token rather than a contact. Every caller here passes the same value as jid and item
     * id.
     */
    private MMSelectContactsListItem createContactItem(String jid, String accountId, String name) {
        MMSelectContactsListItem groupItem = new MMSelectContactsListItem();
        groupItem.setBuddyJid(jid);
        groupItem.setItemId(accountId);
        groupItem.setScreenName(name);
        groupItem.setFakeContactsListItem(true);
        return groupItem;
    }

    /**
     * Returns the live set, so callers see and can change this fragment's picks.
     */
    public Set<String> getSelectedContactIds() {
        return selectedContactIds;
    }

    public Set<String> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and binds the views, wires the list and buttons, and registers the
        // messenger and IM listeners, which onDestroy removes. It then applies the arguments.
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);
        titleView = view.findViewById(R.id.txtTitle);
        sessionListView = view.findViewById(R.id.sessionsListView);
        searchDivider = view.findViewById(R.id.searchBarDivideLine);
        titleBar = view.findViewById(R.id.panelTitleBar);
        listContainer = view.findViewById(R.id.listContainer);
        closeButton = view.findViewById(R.id.btnClose);
        okButton = view.findViewById(R.id.btnOK);
        emptyLinear = view.findViewById(R.id.emptyLinear);
        editText = view.findViewById(R.id.edtSelected);
        tipsCenterView = view.findViewById(R.id.txtIBTipsCenter);
        emptyView = view.findViewById(R.id.txtEmptyView);
        hintView = view.findViewById(R.id.select_contact_hint_tv);

        sessionListView.setParentFragment(this);
        sessionListView.setListener(this);
        sessionListView.setEmptyView(emptyLinear);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The information-barriers tip and the plain empty text share the same spot, and only one
        // of them is shown at a time.
        sessionListView.setOnInformationBarriesListener(new MMSelectRecentSessionAndBuddyListView.OnInformationBarriesListener() {
            @Override
            public void onShowInformationBarriesTip(boolean showInformationBarriesText) {
                if (showInformationBarriesText) {
                    emptyView.setVisibility(View.GONE);
                    tipsCenterView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    tipsCenterView.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnClickListener(this);
        editText.setSelected(true);

        editText.addTextChangedListener(new SearchTextWatcher(this));
        // Starts with no dim layer and a re-layout of the list.
        onKeyboardClosed();
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        IMCallbackUI.getInstance().addListener(mIIMCallbackUIListener);
        Resources res = getResources();
        dimmedForeground = new ColorDrawable(res.getColor(R.color.zm_dimmed_forground));
        // Without a messenger there is nothing to search, so the search box and its divider are
        // hidden.
        if (!PTApp.getInstance().hasZoomMessenger()) {
            editText.setVisibility(View.GONE);
            searchDivider.setVisibility(View.GONE);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The defaults apply only when a key is absent: preSelectedDisable, onlySameOrg and
            // external-users-can-add default to true, and addChannel defaults to false.
            // Bundle.getString(key, "") also yields "" when the key maps to null, as a null
            // groupId from SelectorBuilder does.
            sessionListView.setContainsE2E(arguments.getBoolean(KEY_CONTAIN_E2E));
            sessionListView.setContainsBlock(arguments.getBoolean(KEY_CONTAIN_BLOCK));
            sessionListView.setmPreselected(arguments.getStringArrayList(KEY_PRE_SELECTED));
            sessionListView.setmPreselectedDisable(arguments.getBoolean(KEY_PRE_SELECTED_DISABLE, true));
            sessionListView.setOnlySameOrg(arguments.getBoolean(KEY_ONLY_SAME_ORG, true));
            sessionListView.setmIsExternalUsersCanAddExternalUsers(arguments.getBoolean(KEY_EXTERNAL_USERS_CAN_ADD, true));
            sessionListView.setGroupId(arguments.getString(KEY_GROUP_ID, ""));
            sessionListView.setmAddChannel(arguments.getBoolean(KEY_ADD_CHANNEL, false));
            sessionListView.setmContainMyNotes(arguments.getBoolean(KEY_CONTAIN_MY_NOTES));
            maxCount = arguments.getInt(KEY_MAX);
            minCount = arguments.getInt(KEY_MIN);

            String hintString = arguments.getString(KEY_HINT, "");
            // A null or empty hint hides the hint view instead of showing blank text.
            if (!ZmStringUtils.isEmptyOrNull(hintString)) {
                hintView.setText(hintString);
            } else {
                hintView.setVisibility(View.GONE);
            }
            String editHint = arguments.getString(KEY_EDIT_HINT, "");
            editText.setHint(editHint);
            // A non-empty pre-selected list relabels the OK button as an "add" button.
            if (!ZmCollectionsUtils.isListEmpty(arguments.getStringArrayList(KEY_PRE_SELECTED))) {
                okButton.setText(R.string.zm_btn_add_33300);
            }
        }

        return view;
    }

    @Override
    public void onKeyboardOpen() {
        if (getView() == null) {
            return;
        }
        if (keyboardOpen) {
            return;
        }
        keyboardOpen = true;
    }

    @Override
    public void onKeyboardClosed() {

        // Clears the dim layer. The list re-layout is posted to the handler so it runs after the
        // current callback returns.
        listContainer.setForeground(null);
        handler.post(new Runnable() {

            @Override
            public void run() {
                sessionListView.requestLayout();
            }
        });
    }

    @Override
    public boolean handleExtraEvent() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (sessionListView != null) {
            sessionListView.onParentFragmentResume();
        }

        updateConnectionTitle();
        updateOkButton();
        // The cache listener is added here and removed in onPause, so cache updates reach the list
        // only while the fragment is resumed. A full reload is requested only when the cache
        // reports it needs one.
        ABContactsCache.getInstance().addListener(this);
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sessionListView != null) {
            sessionListView.onParentFragmentStart();
        }
    }

    @Override
    public void onContactsCacheUpdated() {
        if (sessionListView != null) {
            sessionListView.reloadAllItems();
            sessionListView.refreshList();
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
        // Dismisses an open alert from confirmSelection, then unregisters the listeners added in
        // onCreateView.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        IMCallbackUI.getInstance().removeListener(mIIMCallbackUIListener);
    }

    /**
     * Finishes the host activity and drops every pending task on the handler, so search and span
     * tasks do not run after closing.
     */
    public void closeFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onSearchRequested() {
        editText.requestFocus();

        ZmKeyboardUtils.openSoftKeyboard(getActivity(), editText);
        return true;
    }

    /**
     * Single-pick result that carries the item id and a group flag. Any bundle under
     * KEY_RESULT_DATA is copied into the result extras.
     */
    public void finishWithItem(String buddyId, boolean isGroup) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_ITEM, buddyId);
        intent.putExtra(KEY_IS_GROUP, isGroup);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle bundles = arguments.getBundle(KEY_RESULT_DATA);
            if (bundles != null) {
                intent.putExtras(bundles);
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        closeFragment();
    }

    /**
     * Debounces the server search by 300 ms. A new call cancels the pending one.
     */
    public void scheduleSearchMore() {
        handler.removeCallbacks(searchMoreRunnable);
        handler.postDelayed(searchMoreRunnable, 300);
    }

    @NonNull
    final Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            String searchText = getSearchText();
            sessionListView.filter(searchText);
            if ((searchText.length() > 0 && sessionListView.getCount() > 0) || titleBar.getVisibility() == View.VISIBLE) {
                listContainer.setForeground(null);
            } else {
                listContainer.setForeground(dimmedForeground);
            }
        }
    };

    @NonNull
    private final Runnable searchMoreRunnable = new Runnable() {

        @Override
        public void run() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                ZMLog.e(TAG, "doSearchMore, cannot get messenger", new Object[0]);
                return;
            }
            String query = getSearchText();
            boolean ret = zoomMessenger.searchBuddyByKey(query);
            if (ret) {
                sessionListView.setIsWebSearchMode(true);
            }
        }
    };

    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

        @Override
        public void onConnectReturn(int ret) {
            RecentSessionAndBuddySelectFragment.this.onConnectReturn(ret);
        }

        @Override
        public void onGroupAction(int groupAction, GroupAction actionInfo, String groupId) {
            RecentSessionAndBuddySelectFragment.this.onGroupAction(groupAction, actionInfo, groupId);
        }

        @Override
        public void onNotify_ChatSessionListUpdate() {
        }

        @Override
        public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
            RecentSessionAndBuddySelectFragment.this.onNotify_MUCGroupInfoUpdatedImpl(groupId);
        }

        @Override
        public void onIndicateBuddyListUpdated() {
            RecentSessionAndBuddySelectFragment.this.onIndicateBuddyListUpdated();
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jid) {
            refreshBuddy(jid);
        }

        @Override
        public void onBeginConnect() {
            RecentSessionAndBuddySelectFragment.this.onBeginConnect();
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jid) {
            refreshBuddy(jid);
        }

        @Override
        public void onSearchBuddyByKey(String searchKey, int requestID) {
            RecentSessionAndBuddySelectFragment.this.onSearchBuddyByKey(searchKey, requestID);
        }
    };

    @NonNull
    private IMCallbackUI.IIMCallbackUIListener mIIMCallbackUIListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String keyword, List<String> localBuddyResult) {
            RecentSessionAndBuddySelectFragment.this.Indicate_LocalSearchContactResponse(keyword, localBuddyResult);
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks on other views, such as the edit text, fall through with no action.
        if (v == closeButton) {
            cancelSelection();
        } else if (v == okButton) {
            confirmSelection();
        }
    }

    /**
     * Does nothing without an activity. Each ArrayList is stored through the Serializable overload
     * of putExtra, under three keys.
     */
    public void finishWithSelections(ArrayList<String> contacts, ArrayList<String> groups, ArrayList<String> emails) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_CONTACTS, contacts);
        intent.putExtra(KEY_SELECTED_GROUPS, groups);
        intent.putExtra(KEY_SELECTED_EMAILS, emails);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
        closeFragment();
    }

    @Override
    public void onSelectionChanged() {
        updateOkButton();
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public void onItemSelectionChanged(boolean isAdd, @NonNull MMBuddyItem buddy) {
        if (buddy instanceof MMSelectContactsListItem
                && !((MMSelectContactsListItem)buddy).isFakeContactsListItem()) {
            MMSelectContactsListItem contact = (MMSelectContactsListItem) buddy;

            ContactSpanUtils.updateContactSpan(getActivity(), editText, isAdd, contact);

            IMAddrBookItem addrBookItem = contact.getAddrBookItem();
            // Extended email contacts are keyed by account email rather than item id, so they are
            // returned separately.
            if (addrBookItem != null && addrBookItem.ismIsExtendEmailContact()) {
                if (isAdd) {
                    selectedEmails.add(addrBookItem.getAccountEmail());
                } else {
                    selectedEmails.remove(addrBookItem.getAccountEmail());
                }
            } else {
                if (isAdd) {
                    selectedContactIds.add(buddy.getItemId());
                } else {
                    selectedContactIds.remove(buddy.getItemId());
                }
            }
        } else { // group item
            if (!isAdd) {
                // Removes the token built from the item's jid, plus the group id and its member
                // entry, so that neither the button check nor the result counts that group.
                ContactSpanUtils.updateContactSpan(getActivity(), editText, isAdd, createContactItem(buddy.getBuddyJid(), buddy.getBuddyJid(), buddy.getScreenName()));
                selectedGroupIds.remove(buddy.getItemId());
                groupMembersMap.remove(buddy.getItemId());
            }
        }
        updateOkButton();
    }

    /**
     * Collects options and has start() write them into the argument bundle. Defaults are
     * containE2E true, flags 3 and everything else false, 0 or null.
     */
    public static class SelectorBuilder {
        private Fragment fragment;

        private boolean containE2E = true;
        private boolean containBlock = false;
        private boolean onlySameOrg = false;
        private boolean externalUsersCanAddExternalUsers = false;
        private String groupId;
        private int requestCode;
        private String hint;
        private String editHint;
        private int maxCount;
        private int minCount;
        private ArrayList<String> preSelected;
        private boolean preSelectedDisable;
        private boolean addChannel;
        private boolean containMyNotes;
        private int flags = 3;
        private boolean externalUserCanBeAdded;

        public SelectorBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public SelectorBuilder setContainE2E(boolean containE2E) {
            this.containE2E = containE2E;
            return this;
        }

        public SelectorBuilder setContainBlock(boolean containBlock) {
            this.containBlock = containBlock;
            return this;
        }

        public SelectorBuilder setMinCount(int minCount) {
            this.minCount = minCount;
            return this;
        }

        public SelectorBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public SelectorBuilder setExternalUserCanBeAdded(boolean externalUserCanBeAdded) {
            this.externalUserCanBeAdded = externalUserCanBeAdded;
            return this;
        }

        public SelectorBuilder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public SelectorBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public SelectorBuilder setPreSelectedDisable(boolean preSelectedDisable) {
            this.preSelectedDisable = preSelectedDisable;
            return this;
        }

        public SelectorBuilder setAddChannel(boolean addChannel) {
            this.addChannel = addChannel;
            return this;
        }

        public SelectorBuilder setPreSelected(ArrayList<String> preSelected) {
            this.preSelected = preSelected;
            return this;
        }

        public SelectorBuilder setContainMyNotes(boolean containMyNotes) {
            this.containMyNotes = containMyNotes;
            return this;
        }

        public SelectorBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public SelectorBuilder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public SelectorBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public SelectorBuilder setOnlySameOrg(boolean onlySameOrg) {
            this.onlySameOrg = onlySameOrg;
            return this;
        }

        public ArrayList<String> getPreSelected() {
            return preSelected;
        }

        public SelectorBuilder setExternalUsersCanAddExternalUsers(boolean externalUsersCanAddExternalUsers) {
            this.externalUsersCanAddExternalUsers = externalUsersCanAddExternalUsers;
            return this;
        }

        public boolean isPreSelectedDisable() {
            return preSelectedDisable;
        }

        /**
         * The pre-selected list and its disable flag are written only when the list is non-null.
         * Otherwise onCreateView applies its default of true for the disable flag. A null hint is
         * read back as "" and hides the hint view.
         */
        public void start() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_CONTAIN_E2E, containE2E);
            bundle.putBoolean(KEY_CONTAIN_BLOCK, containBlock);
            bundle.putBoolean(KEY_CONTAIN_MY_NOTES, containMyNotes);
            bundle.putBoolean(KEY_ONLY_SAME_ORG, onlySameOrg);
            bundle.putBoolean(KEY_EXTERNAL_USERS_CAN_ADD, externalUsersCanAddExternalUsers);
            bundle.putString(KEY_GROUP_ID, groupId);
            bundle.putString(KEY_HINT, hint);
            bundle.putBoolean(KEY_EXTERNAL_USER_CAN_BE_ADDED, externalUserCanBeAdded);
            bundle.putString(KEY_EDIT_HINT, editHint);
            bundle.putBoolean(KEY_ADD_CHANNEL, addChannel);
            bundle.putInt(KEY_MAX, maxCount);
            if (preSelected != null) {
                bundle.putStringArrayList(KEY_PRE_SELECTED, preSelected);
                bundle.putBoolean(KEY_PRE_SELECTED_DISABLE, preSelectedDisable);
            }
            bundle.putInt(KEY_MIN, minCount);
            SimpleActivity.showFragment(fragment, RecentSessionAndBuddySelectFragment.class.getName(), bundle, requestCode, flags, false, 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sub-picker result, request 100 with RESULT_OK, changes the picks. Member jids
        // come from the static resultBuddyJids, which is cleared so a later result cannot reuse
        // it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> groupMembersIds = null;
            ArrayList<IMAddrBookItem> buddyItems = new ArrayList<>();
            ArrayList<String> idss = new ArrayList<>();
            groupMembersIds = MMSelectContactsActivity.resultBuddyJids;
            if (groupMembersIds != null) {
                idss.addAll(groupMembersIds);
                MMSelectContactsActivity.resultBuddyJids = null;
            }

            String selectGroupId = data.getStringExtra("groupId");
            boolean allSelected = data.getBooleanExtra("isallchecked", false);
            for (String jid : idss) {
                IMAddrBookItem buddyItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                buddyItems.add(buddyItem);
            }
            // Key for a partial pick of this group.
            String groupFakeId = "fake_id_" + selectGroupId;
            // If every member was picked, the group becomes a whole-group token. Any earlier
            // partial token for the same group is removed, after the new token is added.
            if (allSelected) {
                selectedGroupIds.add(selectGroupId);
                ContactSpanUtils.updateContactSpan(getActivity(), editText, true, createContactItem(selectGroupId, selectGroupId, getGroupName(selectGroupId)));
                groupMembersMap.put(selectGroupId, idss);
                ContactSpanUtils.updateContactSpan(getActivity(), editText, false, createContactItem(groupFakeId, groupFakeId, ""));
                groupMembersMap.remove(groupFakeId);
            } else {
                // Small partial picks replace the group token with one contact token per member.
                // For example, 3 members give 3 tokens and 3 ids in selectedContactIds.
                if (buddyItems.size() < SMALL_SELECTION_LIMIT) {
                    ContactSpanUtils.updateContactSpan(getActivity(), editText, false, createContactItem(groupFakeId, groupFakeId, ""));
                    groupMembersMap.remove(groupFakeId);
                    selectedContactIds.addAll(idss);
                    for (IMAddrBookItem contact : buddyItems) {
                        ContactSpanUtils.updateContactSpan(getActivity(), editText, true, new MMSelectContactsListItem(contact));
                    }
                } else {
                    // Large partial picks become one clickable token. For example, 7 members of g
                    // are stored under "fake_id_g" with a title such as "Ann,Bob & others".
                    groupMembersMap.put(groupFakeId, idss);
                    ContactSpanUtils.updateClickableContactSpan(getActivity(), editText, true, createContactItem(groupFakeId, groupFakeId, buildGroupTitle(buddyItems)), new ClickableSpan() {
                        // Keeps the group id and resolves its name once, when the span is created,
                        // for the title of the reopened picker.
                        String spanGroupId = selectGroupId;
                        String spanTitle = getGroupName(spanGroupId);

                        @Override
                        public void onClick(@NonNull View widget) {
                            boolean onlySameOrg = false;
                            boolean externalUserCanBeAdded = false;
                            Bundle args = getArguments();
                            ArrayList<String> preselected = new ArrayList<>();
                            if (args != null) {
                                onlySameOrg = args.getBoolean(RecentSessionAndBuddySelectFragment.KEY_ONLY_SAME_ORG, true);
                                externalUserCanBeAdded = args.getBoolean(RecentSessionAndBuddySelectFragment.KEY_EXTERNAL_USER_CAN_BE_ADDED, true);
                                preselected = args.getStringArrayList(RecentSessionAndBuddySelectFragment.KEY_PRE_SELECTED);
                            }
                            MMSelectContactsActivity.SelectContactsParamter param = new MMSelectContactsActivity.SelectContactsParamter();
                            param.title = spanTitle;
                            param.btnOkText = getString(R.string.zm_btn_done_43757);
                            param.mFilterZoomRooms = true;
                            param.includeRobot = false;
                            param.mableToDeselectPreSelected = true;
                            param.mIsExternalUsersCanAddExternalUsers = externalUserCanBeAdded;
                            param.isContainsAllInGroup = false;
                            param.preSelectedItems = preselected;
                            param.preSelectedSpanItems = groupMembersMap.get(groupFakeId);
                            param.groupId = spanGroupId;
                            param.inviteChannel = true;
                            param.isOnlySameOrganization = onlySameOrg;
                            MMSelectContactsActivity.startForResult(RecentSessionAndBuddySelectFragment.this, param, 100, null);
                        }
                    });
                }
            }
            updateOkButton();
        }
        // Refreshes the list for every request code, not only for the handled result.
        sessionListView.refreshList();
    }

    /**
     * Selects the whole group and records all of its members.
     */
    public void addGroupMembers(String groupId) {
        // Does nothing when the messenger or the group is missing.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup zoomGroup = zoomMessenger.getGroupById(groupId);
        if (zoomGroup == null) {
            return;
        }
        List<String> memberList = new ArrayList<>();

        int c = zoomGroup.getBuddyCount();

        // Skips members that getBuddyAt returns as null, so the list can be shorter than the buddy
        // count.
        for (int i = 0; i < c; i++) {
            ZoomBuddy zoomBuddy = zoomGroup.getBuddyAt(i);
            if (zoomBuddy != null) {
                memberList.add(zoomBuddy.getJid());
            }
        }

        // Matches the all-selected branch of onActivityResult: it adds the whole-group token and
        // member entry, then drops any partial token for this group.
        String groupFakeId = "fake_id_" + groupId;
        selectedGroupIds.add(groupId);
        ContactSpanUtils.updateContactSpan(getActivity(), editText, true, createContactItem(groupId, groupId, getGroupName(groupId)));
        groupMembersMap.put(groupId, memberList);
        ContactSpanUtils.updateContactSpan(getActivity(), editText, false, createContactItem(groupFakeId, groupFakeId, ""));
        groupMembersMap.remove(groupFakeId);
        sessionListView.refreshList();
    }
}
