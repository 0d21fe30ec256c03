/*
 * Shows a selectable list of chats and contacts, either recent sessions or search matches, and
 * reports checks to a SelectionListener. With an empty filter, reloadRecentItems turns the
 * messenger's sessions into recentItems. With a filter, startLocalSearch sends an asynchronous
 * SearchMgr query, and onLocalSearchResult sorts the returned ids into buddy and group lists that
 * the build methods turn into rows. updateItems merges whichever set applies, drops rows hidden by
 * an information barrier and fills the adapter; callers then redraw it. setParentFragment must be
 * called before rows are built, because contact rows and web search scheduling read the fragment
 * without a null check.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZMSortUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.WebSearchResult;

import java.text.Collator;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmPinyinUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class MMSelectRecentSessionAndBuddyListView extends ListView implements AdapterView.OnItemClickListener {

    private static final String        TAG                                 = "MMSelectRecentContactsListAdapter";
    /**
     * Caps how many buddy rows a search shows outside web search mode: with 12 sorted matches, at
     * most 5 contact rows are added.
     */
    private static final int           MAX_DISPLAY_BUDDIES                 = 5;
    /**
     * Created once in initViews; each refresh path clears and refills this same adapter.
     */
    private MMSelectRecentContactsListAdapter adapter;
    /**
     * Supplies the selected buddy and group ids, the resumed state and web search scheduling.
     */
    private MMSelectRecentSessionAndBuddyFragment parentFragment;

    /**
     * Set only through setIsWebSearchMode or restored state; setFilter resets it to false. When
     * true, buddy results are not capped and the cached web search matches are merged in.
     */
    private boolean                             isWebSearchMode           = false;


    /**
     * Delays the debounced refresh posted by scheduleRefresh.
     */
    @NonNull
    private Handler                             handler                   = new Handler();
    /**
     * Created lazily and then reused, so removeCallbacks can cancel a refresh that is still
     * pending.
     */
    @Nullable
    private Runnable                            refreshTask               = null;

    /**
     * Stored in lower case when non-empty; null or empty selects recent mode instead of search
     * mode.
     */
    @Nullable
    private String                              filter;

    /**
     * Read once at init; a filter must be at least this long before a web search is scheduled.
     */
    private int minSearchLength = 0;

    /**
     * The latest web search key and its items; reused while the filter stays equal to its key and
     * kept across instance state saves.
     */
    @Nullable
    private WebSearchResult                     webSearchResult;

    /**
     * Contact rows for the current search; null when there is no messenger or no filter.
     */
    @Nullable
    private List<MMBuddyItem>                   buddyItems;

    /**
     * Group rows for the current search, built from localSearchGroupJids.
     */
    @Nullable
    private List<MMBuddyItem>                   groupItems;


    private boolean                             containsE2E               = false;
    private boolean                             containsBlock             = false;
    private boolean                             preselectedDisabled       = false;
    /**
     * Ids that start checked; such contacts can't be toggled by tapping, and are disabled when
     * preselectedDisabled is set.
     */
    @Nullable
    private ArrayList<String>                   preselectedIds;

    /**
     * When true, the user's own entry is listed first in recent mode and may appear in search
     * results.
     */
    private boolean                             containsMyNotes           = false;
    private boolean                             onlySameOrg               = false;
    private boolean                             externalUsersCanAddExternalUsers = true;
    /**
     * Empty means there is no existing group context. Must stay non-null because updateItems calls
     * equals on it.
     */
    private String                              groupId                  = "";

    private boolean addChannel = false;

    /**
     * Jids from the last local search that are known buddies; cleared when each new search starts.
     */
    @NonNull
    private List<String> localSearchBuddyJids = new ArrayList<>();

    /**
     * Session ids from the last local search that are not known buddies, treated as group
     * sessions.
     */
    @NonNull
    private List<String> localSearchGroupJids = new ArrayList<>();

    /**
     * Id of the pending local search; results under any other id are ignored, and it is cleared
     * once a result is accepted.
     */
    @Nullable
    private String localSearchId;

    @Nullable
    private SelectionListener selectionListener;

    /**
     * Rows built by reloadRecentItems for the empty filter case, already filtered and sorted.
     */
    @Nullable
    private List<MMBuddyItem> recentItems;

    /**
     * Told after each updateItems whether every match was hidden by an information barrier.
     */
    InformationBarrierListener   informationBarrierListener;



    public MMSelectRecentSessionAndBuddyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMSelectRecentSessionAndBuddyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MMSelectRecentSessionAndBuddyListView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Shared by all three constructors; wires the adapter, click handling and scroll-driven vCard
     * refreshes.
     */
    private void initViews() {
        adapter = new MMSelectRecentContactsListAdapter(getContext());
        setAdapter(adapter);
        setOnItemClickListener(this);
        setOnScrollListener(new OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // When scrolling stops, requests vCards for the contacts the adapter has loaded,
                // then clears that list so the next idle pass only asks for newly bound rows.
                if (state == SCROLL_STATE_IDLE) {
                    refreshOnScroll();
                    if (adapter != null) {
                        adapter.clearmLoadedContactJids();
                    }
                }
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This fires on every scroll callback while the first row is visible, so the
                // refresh can be requested many times near the top.
                if (firstVisibleItem == 0 && visibleItemCount > 0) {
                    refreshOnScroll();
                }
            }
        });
        minSearchLength = IMUtils.getWebSearchMinLength();
    }

    private void refreshOnScroll() {
        if (adapter == null) {
            return;
        }
        refreshBuddyVCards(adapter.getmLoadedContactJids());
    }

    /**
     * Does nothing for an empty or null list or when the messenger is unavailable.
     */
    private void refreshBuddyVCards(List<String> jids) {
        if (ZmCollectionsUtils.isListEmpty(jids)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        zoomMessenger.refreshBuddyVCards(jids);
    }
    
    /**
     * A buddy qualifies only if it exists and can chat, is not blocked unless containsBlock is
     * set, is not a robot, a room device or a Zoom Room, and its E2E ability is not 2 unless
     * containsE2E is set.
     */
    private boolean isBuddySelectable(@NonNull List<String> blockedBuddies, @Nullable ZoomBuddy buddy,
                                      int myE2EAbility) {
        return buddy != null && buddy.isContactCanChat()
                && (containsBlock || !blockedBuddies.contains(buddy.getJid())) && !buddy.isRobot()
                && (containsE2E || buddy.getE2EAbility(myE2EAbility) != 2) && !buddy.getIsRoomDevice() && !buddy.isZoomRoom();
    }

    /**
     * Rebuilds the adapter contents from the current state but doesn't redraw; each caller follows
     * it with notifyDataSetChanged.
     */
    private void updateItems() {

        adapter.clear();

        List<MMBuddyItem> list = new ArrayList<>();

        // Recent mode lists the own entry first (when enabled), then the prebuilt recent rows.
        if (ZmStringUtils.isEmptyOrNull(filter)) {


            if (containsMyNotes) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    ZoomBuddy myselfBuddy = zoomMessenger.getMyself();
                    if (myselfBuddy != null) {
                        IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(myselfBuddy);
                        if (item != null) {
                            list.add(new MMSelectContactsListItem(item));
                        }
                    }
                }
            }

            if (recentItems != null && recentItems.size() > 0) {
                list.addAll(recentItems);
            }
        } else {
            // Search mode lists contacts before groups.
            if (buddyItems != null && buddyItems.size() > 0) {
                list.addAll(buddyItems);
            }

            // Schedules a web search only while not already in web mode: with a minimum length of
            // 3, "ab" schedules nothing and "abc" does.
            if (!isWebSearchMode && filter != null && filter.length() >= minSearchLength) {
                this.parentFragment.scheduleWebSearch();
            }

            if (groupItems != null && groupItems.size() > 0) {
                list.addAll(groupItems);
            }

            // When a web search found no buddies and the filter is an email address, a pending
            // email row goes to the adapter directly, so it bypasses the barrier filtering below.
            if (isWebSearchMode && buddyItems != null && buddyItems.isEmpty()
                    && ZmStringUtils.isValidEmailAddress(filter)) {
                MMSelectContactsListItem pendingEmailItem = createPendingEmailItem(filter);
                if (pendingEmailItem != null) {
                    adapter.updateItem(pendingEmailItem);
                }
            }
        }


        // Contacts blocked by an information barrier are dropped and mark the list as filtered.
        // Other contacts count as normal even when a nonzero account status drops them. The group
        // equal to groupId is skipped. Any other row type is kept as is.
        List<MMBuddyItem> filteredList = new ArrayList<>();
        boolean filtered = false;
        boolean hasNormalBuddy = false;
        for (MMBuddyItem i : list) {
            if (i instanceof MMSelectContactsListItem) {
                MMSelectContactsListItem item = (MMSelectContactsListItem) i;
                if (item.getAddrBookItem() != null && item.getAddrBookItem().isIMBlockedByIB()) {
                    filtered = true;
                } else {
                    hasNormalBuddy = true;
                    if (item.getAccountStatus() != 0) {
                        continue;
                    }
                    filteredList.add(i);
                }
            } else if (i instanceof MMSelectGroupsListItem) {
                if (groupId.equals(i.getItemId())) {
                    continue;
                }
                hasNormalBuddy = true;
                filteredList.add(i);
            } else {
                filteredList.add(i);
            }
        }
        // True only when something was hidden and no normal row remained: two barrier-blocked
        // contacts and nothing else give true and an empty list.
        if (this.informationBarrierListener != null) {
            this.informationBarrierListener.onBarrierStateChanged(filtered && !hasNormalBuddy);
        }
        // With no normal contact or group row, nothing is shown, even if filteredList holds other
        // row types.
        adapter.addItems(hasNormalBuddy ? filteredList : new ArrayList<>());
    }

    /**
     * Returns null for an empty email, no messenger, pending adds not allowed or contact adding
     * disabled, same-org-only mode, or the user's own email address.
     */
    @Nullable
    private MMSelectContactsListItem createPendingEmailItem(@Nullable String email) {
        if (ZmStringUtils.isEmptyOrNull(email)) {
            return null;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }

        if (!zoomMessenger.isAllowAddPendingContactToRoom() || zoomMessenger.isAddContactDisable()) {
            return null;
        }

        if (onlySameOrg) {
            return null;
        }

        IMAddrBookItem pendingItem = new IMAddrBookItem();
        pendingItem.setAccoutEmail(email);
        pendingItem.setScreenName(email);
        pendingItem.setmIsExtendEmailContact(true);
        // The jid is derived from the email so the row has an id like any other contact.
        String jid = pendingItem.generateExtendEmailJid(email);
        pendingItem.setJid(jid);

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            // Stops the user from offering their own address as a pending contact.
            if (ZmStringUtils.isSameStringForNotAllowNull(userProfile.getEmail(), email)) {
                return null;
            }
        }

        MMSelectContactsListItem item = new MMSelectContactsListItem(pendingItem);
        item.setNote(getContext().getString(R.string.zm_mm_lbl_pending_email_note_218927));
        item.setShowNotes(true);

        return item;
    }

    /**
     * Rebuilds both search lists from the stored local search ids, then refills and redraws the
     * adapter.
     */
    private void refreshWithMessenger(@NonNull ZoomMessenger zoomMessenger) {
        buddyItems = buildBuddyItems(zoomMessenger);
        groupItems = buildGroupItems(zoomMessenger);
        updateItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts an asynchronous local search. Results arrive in onLocalSearchResult, which matches
     * them by the returned id.
     */
    private void startLocalSearch() {
        if (TextUtils.isEmpty(filter)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr == null) {
            return;
        }

        // Old results are cleared first so an earlier search's ids can't mix with the new one.
        localSearchBuddyJids.clear();
        localSearchGroupJids.clear();

        IMProtos.LocalSearchContactFilter.Builder searchContactFilterBuilder = IMProtos.LocalSearchContactFilter.newBuilder();
        searchContactFilterBuilder.setKeyWord(filter);
        searchContactFilterBuilder.setMaxCount(SEARCH_MAX_COUNT);
        searchContactFilterBuilder.setNeedSearchBuddy(true);
        searchContactFilterBuilder.setNeedSearchChannel(true);
        localSearchId = searchMgr.localSearchContact(searchContactFilterBuilder.build());

        // An empty id means no search is pending, so the lists are rebuilt at once from the
        // cleared ids. That removes stale rows, while web mode can still supply cached web
        // matches.
        if (ZmStringUtils.isEmptyOrNull(localSearchId)) {
            refreshWithMessenger(zoomMessenger);
        }
    }

    /**
     * Collects candidate jids in a HashSet so a jid found by both local and web search appears
     * once. They are sorted against the filter, then converted to rows until maxRows selectable
     * buddies are found.
     */
    @Nullable
    private List<MMBuddyItem> buildBuddyItems(@Nullable ZoomMessenger zoomMessenger) {

        if (zoomMessenger == null || TextUtils.isEmpty(filter)) {
            return null;
        }

        AbstractCollection<String> candidateJids = new HashSet<>();
        if (localSearchBuddyJids != null) {
            candidateJids.addAll(localSearchBuddyJids);
        }

        // Fresh web search data is used only when its key equals the current filter; it then
        // replaces webSearchResult, and presence is requested for those jids. Otherwise the cached
        // result is reused if its key still matches.
        if (isWebSearchMode) {
            ZoomBuddySearchData searchData = zoomMessenger.getBuddySearchData();
            if (searchData != null) {
                ZoomBuddySearchData.SearchKey key = searchData.getSearchKey();

                List<String> webSearchJids = new ArrayList<>();

                ZoomBuddySearchData.SearchKey fliterKey = searchData.getSearchKey();
                if (key != null && fliterKey != null && TextUtils.equals(searchData.getSearchKey().getKey(), filter)) {
                    webSearchResult = new WebSearchResult();
                    webSearchResult.setKey(filter);
                    for (int i = 0; i < searchData.getBuddyCount(); i++) {
                        ZoomBuddy b = searchData.getBuddyAt(i);
                        if (b != null) {
                            String jid = b.getJid();
                            webSearchJids.add(jid);

                            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(b);
                            if (item != null) {
                                webSearchResult.putItem(jid, item);
                            }
                        }
                    }

                    zoomMessenger.getBuddiesPresence(webSearchJids, false);

                } else if (this.webSearchResult != null && ZmStringUtils.isSameString(filter, this.webSearchResult.getKey())) {
                    for (String jid : webSearchResult.getJids()) {
                        webSearchJids.add(jid);
                    }
                }

                candidateJids.addAll(webSearchJids);
            }
        }

        @Nullable
        List<String> sorted = ZMSortUtil.sortBuddies(new ArrayList<>(candidateJids), 0, filter);
        List<MMBuddyItem> list = new ArrayList<>();

        if (sorted != null && sorted.size() > 0) {

            // Web mode shows every sorted match; otherwise at most MAX_DISPLAY_BUDDIES.
            int maxRows = sorted.size();
            if (!isWebSearchMode) {
                maxRows = Math.min(sorted.size(), MAX_DISPLAY_BUDDIES);
            }

            ZoomBuddy myself = zoomMessenger.getMyself();
            if (myself != null) {
                List<String> blockedBuddies = zoomMessenger.blockUserGetAll();
                if (blockedBuddies == null) {
                    blockedBuddies = new ArrayList<>();
                }

                int myE2EAbility = zoomMessenger.e2eGetMyOption();

                int index = 0;
                // Skipped buddies don't count toward the limit: if 2 of the first 5 sorted jids
                // are unselectable, the 5 rows come from the first 7 jids.
                while (list.size() < maxRows && index < sorted.size()) {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sorted.get(index));
                    if (!isBuddySelectable(blockedBuddies, buddy, myE2EAbility)) {
                        index++;
                        continue;
                    }

                    IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
                    if (item == null) {
                        index++;
                        continue;
                    }

                    // The user's own jid is left out unless containsMyNotes is set, but it still
                    // advances the index.
                    if (containsMyNotes || !TextUtils.equals(item.getJid(), myself.getJid())) {
                        list.add(toContactItem(item));
                    }
                    index++;
                }
            }
        }
        return list;
    }

    /**
     * Checks the row if the fragment already selected it or it is preselected, and disables it
     * when it is preselected and preselectedDisabled is set. The external-user rules below may
     * also disable it.
     */
    private MMSelectContactsListItem toContactItem(IMAddrBookItem barrierItem) {
        MMSelectContactsListItem contactItem = new MMSelectContactsListItem(barrierItem);
        boolean isPreselected = preselectedIds != null && preselectedIds.contains(contactItem.getItemId());
        if (this.parentFragment.getSelectedBuddyJids().contains(contactItem.getItemId()) || isPreselected) {
            contactItem.setIsChecked(true);
        }

        if (isPreselected && preselectedDisabled) {
            contactItem.setIsDisabled(true);
        }
        boolean isIncludeExternal = true;


        // Without a group, only external users are disabled, and only in same-org-only mode. With
        // a group, same-org-only mode disables anyone isBuddyInGroup rejects. Otherwise a row is
        // disabled only when external users can't add external users, the user is not admin or
        // owner, and isBuddyInGroup rejects it.
        if  (ZmStringUtils.isEmptyOrNull(groupId)) {
            if (barrierItem.isExternalUser()) {
                if (onlySameOrg) {
                    isIncludeExternal = false;
                }
            }
        } else {
            if (onlySameOrg) {
                if (!isBuddyInGroup(barrierItem.getJid())) {
                    isIncludeExternal = false;
                }
            } else if (!externalUsersCanAddExternalUsers && !isGroupSearchAllowed() &&
                    !isBuddyInGroup(barrierItem.getJid())) {
                isIncludeExternal = false;
            }
        }

        // onItemClick reads includeExternal to show an error toast instead of toggling the row.
        if (!isIncludeExternal) {
            contactItem.setIncludeExternal(isIncludeExternal);
            contactItem.setIsDisabled(true);
        }
        return contactItem;
    }

    /**
     * Delegates to IMUtils with the current groupId.
     */
    private boolean isGroupSearchAllowed() {
        return IMUtils.isSelfGroupAdminOrOwner(groupId);
    }

    /**
     * Delegates to IMUtils with the given jid and the current groupId.
     */
    private boolean isBuddyInGroup(String jid) {
        return IMUtils.isGroupAdminOrOwnerInSameOrg(jid,groupId);
    }

    /**
     * A group row starts checked when the fragment already holds its id among selected groups.
     */
    private MMSelectGroupsListItem toGroupItem(MMZoomGroup group) {
        MMSelectGroupsListItem item = new MMSelectGroupsListItem(group);
        if (this.parentFragment.getSelectedGroupIds().contains(item.getItemId())) {
            item.setIsChecked(true);
        }
        return item;
    }

    /**
     * Keeps local search ids that resolve to group sessions with a group, dropping broadcast
     * groups and, unless containsE2E is set, E2E groups. Returns an empty list rather than null
     * when the messenger exists.
     */
    @Nullable
    private List<MMBuddyItem> buildGroupItems(@Nullable ZoomMessenger zoomMessenger) {
        if (zoomMessenger == null) {
            return null;
        }

        List<MMBuddyItem> list = new ArrayList<>();

        if (localSearchGroupJids != null) {
            for (String sessionId : localSearchGroupJids) {
                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);

                if (session == null || !session.isGroup()) {
                    continue;
                }

                ZoomGroup zoomGroup = session.getSessionGroup();
                if (zoomGroup == null) {
                    continue;
                }

                MMZoomGroup group = MMZoomGroup.initWithZoomGroup(zoomGroup);
                if (IMUtils.isBroadcastGroup(group.getGroupId())) {
                    continue;
                }

                if (containsE2E || !group.isE2E()) {
                    list.add(toGroupItem(group));
                }
            }
        }

        return list;
    }

    /**
     * Debounces refreshes: each call cancels the pending run and posts a new one 1000 ms out, so
     * three updates 300 ms apart give one refresh about a second after the last. The run is
     * skipped if the fragment is not resumed.
     */
    private void scheduleRefresh() {
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    if (!parentFragment.isResumed()) {
                        return;
                    }

                    updateItems();

                    adapter.notifyDataSetChanged();
                }
            };
        }

        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 1000);
    }


    private void notifyUnselected(@NonNull MMBuddyItem item) {
        if (selectionListener != null) {
            selectionListener.onItemChecked(false, item);
        }
    }

    /**
     * Returns 0 when there is no messenger, the id is empty or the group is unknown.
     */
    private int getGroupBuddyCount(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return 0;
        }

        if (!ZmStringUtils.isEmptyOrNull(groupId)) {
            ZoomGroup group = zoomMessenger.getGroupById(groupId);
            if (group == null) {
                return 0;
            }
            return group.getBuddyCount();
        }

        return 0;
    }

    private void refreshGroupInfo(String groupId) {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        zoomMessenger.refreshGroupInfo(groupId);
    }


    /**
     * Locates the search result session for this group. A group the messenger no longer knows is
     * removed from the search ids; otherwise it is synced. The view is then refilled if the
     * fragment is resumed.
     */
    private void refreshGroupByJid(String groupJid) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(groupJid)) {
            ZMLog.e(TAG, "updateZoomGroupByJid, sessionId is empty");
            return;
        }
        boolean isDeletedGroup = zoomMessenger.getGroupById(groupJid) == null;
        if (localSearchGroupJids != null) {
            for (String sessionId : localSearchGroupJids) {
                ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
                if (session == null || !session.isGroup()) {
                    continue;
                }
                ZoomGroup zoomGroup = session.getSessionGroup();
                if (zoomGroup == null || !ZmStringUtils.isSameString(zoomGroup.getGroupID(), groupJid)) {
                    continue;
                }
                if (isDeletedGroup) {
                    // The break right after this removal matters: continuing a for-each over a
                    // list just modified would throw ConcurrentModificationException.
                    localSearchGroupJids.remove(sessionId);
                } else {
                    MMZoomGroup group = MMZoomGroup.initWithZoomGroup(zoomGroup);
                    group.syncGroupWithSDK(zoomMessenger);
                }
                break;
            }
        }
        if (isFragmentResumed()) {
            updateItems();
            adapter.notifyDataSetChanged();
        }
    }

    //listener

    public InformationBarrierListener getOnInformationBarriesListener() {
        return informationBarrierListener;
    }

    public void setOnInformationBarriesListener(InformationBarrierListener informationBarriesListener) {
        this.informationBarrierListener = informationBarriesListener;
    }

    public void setParentFragment(MMSelectRecentSessionAndBuddyFragment fragment) {
        parentFragment = fragment;
    }

    /**
     * False when no fragment is attached.
     */
    public boolean isFragmentResumed(){
        if (parentFragment == null){
            return false;
        }
        return parentFragment.isResumed();
    }
    
    public void refreshAll() {
        reloadRecentItems();
        adapter.notifyDataSetChanged();
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Recent mode rebuilds recentItems from all sessions and refills the adapter. Search mode
     * starts a local search whose result later refills it.
     */
    public void reloadRecentItems() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        
        List<String> blockedBuddies = zoomMessenger.blockUserGetAll();
        if (blockedBuddies == null) {
            blockedBuddies = new ArrayList<>();
        }

        if (ZmStringUtils.isEmptyOrNull(filter)) {
            // all recent sessions
            int count = zoomMessenger.getChatSessionCount();
            int myE2EAbility = zoomMessenger.e2eGetMyOption();

            List<SessionGroupItem> sessionItems = new ArrayList<>();
            recentItems = new ArrayList<>();

            String jid = null;
            ZoomBuddy myBuddy = zoomMessenger.getMyself();
            if (myBuddy != null) {
                jid = myBuddy.getJid();
            }

            // Skips the user's own session and any session with no last message, no unread or
            // marked-unread count, no search-and-open time and no draft.
            for (int i = 0; i < count; i++) {
                ZoomChatSession session = zoomMessenger.getSessionAt(i);
                if (session == null) {
                    continue;
                }
                if (TextUtils.equals(jid, session.getSessionId())) {
                    continue;
                }
                if (session.getLastMessage() == null && session.getUnreadMessageCount() == 0
                        && session.getMarkUnreadMessageCount() == 0 && session.getLastSearchAndOpenSessionTime() == 0
                        && session.getMessageDraftTime() == 0) {
                    continue;
                }
                SessionGroupItem sessionItem = SessionGroupItem.fromSession(session, zoomMessenger, getContext());
                if (sessionItem != null) {
                    sessionItems.add(sessionItem);
                }
            }

            // Sorted before filtering so recentItems keeps the session order.
            sessionItems = ZMSortUtil.sortSessions(sessionItems);
            for (SessionGroupItem sessionItem : sessionItems) {
                // Group sessions need a known group and are skipped if broadcast, or E2E without
                // containsE2E; one-to-one sessions go through isBuddySelectable.
                if (sessionItem.isGroup()) {
                    ZoomGroup group = zoomMessenger.getGroupById(sessionItem.getSessionId());
                    if (group == null) {
                        continue;
                    }
                    
                    MMZoomGroup mmGroup = MMZoomGroup.initWithZoomGroup(group);
                    if (!containsE2E && mmGroup.isE2E()) {
                        continue;
                    }

                    if (IMUtils.isBroadcastGroup(mmGroup.getGroupId())) {
                        continue;
                    }
                    recentItems.add(toGroupItem(mmGroup));
                } else {
                    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionItem.getSessionId());
                    if (isBuddySelectable(blockedBuddies, buddy, myE2EAbility)) {
                        IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                        recentItems.add(toContactItem(addrBookItem));
                    }
                }
            }

            updateItems();
            adapter.notifyDataSetChanged();
        } else {
            startLocalSearch();
        }
    }

    /**
     * Wraps the super state in a Bundle with the web mode, cached web result and filter; the keys
     * must match the ones read in onRestoreInstanceState.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean("mIsWebSearchMode",isWebSearchMode);
        bundle.putSerializable("mWebSearchResult",webSearchResult);
        bundle.putString("mFilter",filter);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable parcelable) {
        // Restores the fields, reloads with the restored filter, then hands the nested super state
        // to super. A non-Bundle state is passed through unchanged.
        if (parcelable != null && (parcelable instanceof Bundle)) {
            Bundle bundle = (Bundle) parcelable;
            isWebSearchMode = bundle.getBoolean("mIsWebSearchMode");
            parcelable = bundle.getParcelable("superState");
            filter = bundle.getString("mFilter");
            webSearchResult = (WebSearchResult)bundle.getSerializable("mWebSearchResult");
            reloadRecentItems();
        }
        super.onRestoreInstanceState(parcelable);
    }

    /**
     * Ignores results with an empty or non-matching id or a null list, so a result from an earlier
     * search is dropped.
     */
    public void onLocalSearchResult(@Nullable String searchId, @Nullable List<String> jids) {
        if (ZmStringUtils.isEmptyOrNull(searchId) || !ZmStringUtils.isSameString(searchId, localSearchId) || jids == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // Cleared so a repeated callback for the same search is ignored.
        localSearchId = null;

        if (jids.size() > 0) {
            for (String jid : jids) {
                // A jid known to the buddy sync instance counts as a buddy; anything else is
                // treated as a group session id.
                if (ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid) != null) {
                    localSearchBuddyJids.add(jid);
                } else {
                    localSearchGroupJids.add(jid);
                }
            }
        }
        ZMLog.d(TAG, "Indicate_LocalSearchContactResponse,[keyword:%s] [group:%d] [buddies:%d]",
                filter, localSearchGroupJids.size(), localSearchBuddyJids.size());
        refreshWithMessenger(zoomMessenger);
    }

    public void notifyItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only in search mode with buddy rows present. It replaces the first row whose jid
     * matches with a fresh contact row, rechecking its selection, then schedules the debounced
     * refresh. If the messenger has no such buddy, the loop keeps scanning and nothing is
     * refreshed.
     */
    public void onBuddyInfoUpdated(String jid) {
        if (!parentFragment.isResumed()) {
            return;
        }
        if (buddyItems == null || buddyItems.size() == 0) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        boolean contains = false;
        for (int i = 0; i < buddyItems.size(); i++) {
            MMBuddyItem item = buddyItems.get(i);
            if (item == null || !ZmStringUtils.isSameString(item.getBuddyJid(), jid)) {
                continue;
            }
            ZMLog.i(TAG, "onIndicateBuddyInfoUpdatedWithJID, update contact item, jid=%s", jid);
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
            if (buddy != null) {
                IMAddrBookItem item1 = IMAddrBookItem.fromZoomBuddy(buddy);
                if (item1 != null) {
                    buddyItems.set(i, toContactItem(item1));
                }
                contains = true;
                break;
            }
        }

        // update UI
        if (contains && parentFragment.isResumed()) {
            scheduleRefresh();
        }
    }

    /**
     * Orders groups by a sort key from ZmPinyinUtils using the default locale, compared by a
     * collator at PRIMARY strength, so differences in case and accents are ignored.
     */
    static class GroupNameComparator implements Comparator {
        private Collator collator;

        public GroupNameComparator(Locale locale) {
            collator = Collator.getInstance(locale);
            collator.setStrength(Collator.PRIMARY);
        }

        private String getSortKey(MMZoomGroup zGroup) {
            String name = zGroup.getGroupName();
            return ZmPinyinUtils.getSortKey(name, ZmLocaleUtils.getLocalDefault());
        }

        public int compareGroups(@NonNull MMZoomGroup group1, @NonNull MMZoomGroup group2) {
            if (group1 == group2) {
                return 0;
            }

            String key1 = getSortKey(group1);
            String key2 = getSortKey(group2);

            return collator.compare(key1, key2);
        }

        /**
         * Raw Comparator: anything other than MMZoomGroup causes a ClassCastException.
         */
        @Override
        public int compare(@NonNull Object o1, @NonNull Object o2) {
            return compareGroups((MMZoomGroup) o1, (MMZoomGroup) o2);
        }
    }

    /**
     * Upper bound on results requested from each local search.
     */
    public static final int SEARCH_MAX_COUNT = 500;

    public void setContainsE2E(boolean value) {
        containsE2E = value;
    }

    public void setmContainMyNotes(boolean value) {
        containsMyNotes = value;
    }

    public void setOnlySameOrg(boolean onlySameOrg) { this.onlySameOrg = onlySameOrg; }

    public boolean isExternalUsersCanAddExternalUsers(){
        return this.externalUsersCanAddExternalUsers;
    }

    public void setmIsExternalUsersCanAddExternalUsers(boolean externalUsersCanAddExternal){this.externalUsersCanAddExternalUsers = externalUsersCanAddExternal;}

    public String getGroupId() {
        return groupId;
    }

    /**
     * Pass an empty string, not null, for no group; updateItems calls equals on this value.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setmAddChannel(boolean addChannel) {
        this.addChannel = addChannel;
    }

    public void setContainsBlock(boolean value) {
        containsBlock = value;
    }

    public void setmPreselected(@Nullable ArrayList<String> value) {
        preselectedIds = value;
    }

    public void setmPreselectedDisable(boolean disabled) {
        preselectedDisabled = disabled;
    }

    /**
     * Doesn't reload; setFilter resets the mode to false.
     */
    public void setIsWebSearchMode(boolean newIsWebSearchMode){
        isWebSearchMode = newIsWebSearchMode;
    }
    /**
     * Notifies the listener that the item was checked.
     */

    public void onItemSelected(@NonNull MMBuddyItem item) {
        if (selectionListener != null) {
            selectionListener.onItemChecked(true, item);
        }
    }

    /**
     * Compares before lowercasing, so changing "ann" to "Ann" still resets web mode and reloads,
     * even though the stored filter stays "ann".
     */
    public void setFilter(@NonNull String newFilter) {
        if (TextUtils.equals(filter, newFilter)) {
            return;
        }
        if (!TextUtils.isEmpty(newFilter)) {
            String lowerCaseString = newFilter.toLowerCase(ZmLocaleUtils.getLocalDefault());
            filter = lowerCaseString;
        } else {
            filter = newFilter;
        }

        isWebSearchMode = false;
        webSearchResult = null;
        reloadRecentItems();
    }

    /**
     * In multi-select mode, tapping toggles the row and tells the listener. Preselected contacts
     * and contacts disabled for external-user rules are refused first, the latter with a toast.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MMBuddyItem item = (MMBuddyItem) getItemAtPosition(i);
        // A single pick (a share) answers with the tapped chat or contact at once; the checks
        // below are for adding members.
        if (parentFragment != null && parentFragment.isMultiSelectDisabled()) {
            parentFragment.finishWithSelection(item.getItemId(), item instanceof MMSelectGroupsListItem);
            return;
        }
        if (item instanceof MMSelectContactsListItem) {
            String itemId = item.getItemId();
            // Preselected contacts can't be toggled here.
            if (!ZmCollectionsUtils.isListEmpty(preselectedIds) && preselectedIds.contains(itemId)) {
                return;
            }

            MMSelectContactsListItem contactItem = (MMSelectContactsListItem) item;
            boolean isIncludeExternal = contactItem.isIncludeExternal();
            if (!isIncludeExternal){
                String errorMsg = getResources().getString(R.string.zm_lbl_external_users_cannot_added_160938);
                ZMToast.show(getContext(), errorMsg, Toast.LENGTH_SHORT);
                return;
            }
        }

        // The check state flips before the listener is told, so the listener sees the new state.
        item.setIsChecked(!item.isChecked());

        if (item.isChecked()) {
            onItemSelected(item);
        } else {
            notifyUnselected(item);
        }

        if (item instanceof MMSelectContactsListItem) {
            MMSelectContactsListItem contactItem = (MMSelectContactsListItem) item;
            IMAddrBookItem addrBookItem = contactItem.getAddrBookItem();
            if (addrBookItem != null) {
                // A contact with a nonzero account status returns here, before the redraw at the
                // end.
                if (addrBookItem.getAccountStatus() != 0) {
                    return;
                }
            }
        } else if (item.isChecked()) {
            MMSelectGroupsListItem selectGroupsListItem = (MMSelectGroupsListItem) item;
            refreshGroupInfo(selectGroupsListItem.itemId);
            
            // Open contact selection for the chosen group
            MMSelectContactsActivity.SelectContactsParamter parameter = new MMSelectContactsActivity.SelectContactsParamter();
            parameter.title = selectGroupsListItem.getmGroupName();
            parameter.btnOkText = getContext().getString(R.string.zm_btn_done_43757);
            parameter.mFilterZoomRooms = true;
            parameter.includeRobot = false;
            parameter.mableToDeselectPreSelected = true;
            parameter.inviteChannel = true;
            parameter.addChannel = addChannel;
            parameter.isContainsAllInGroup = false;
            parameter.preSelectedItems = preselectedIds;
            parameter.groupId = selectGroupsListItem.itemId;
            parameter.isOnlySameOrganization = onlySameOrg;
            MMSelectContactsActivity.show(parentFragment, parameter, 100, null);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks the adapter's row with the same id, which can be a different object than the one
     * passed in, then tells the listener and redraws.
     */
    public void onItemDeselected(@Nullable MMSelectContactsListItem item) {
        if (null != item) {
            MMBuddyItem buddyItem = adapter.getItemById(item.itemId);
            if (null != buddyItem) {
                buddyItem.setIsChecked(false);
            }
            notifyUnselected(item);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Of these callbacks, this view itself calls only onItemChecked.
     */
    public interface SelectionListener {
        void onSearchCleared();

        void onListChanged();

        void onItemChecked(boolean isChecked, MMBuddyItem item);
    }
    public void setListener(@Nullable SelectionListener listener) {
        selectionListener = listener;
    }


    /**
     * Receives true when every match was hidden by an information barrier.
     */
    public interface InformationBarrierListener {
        void onBarrierStateChanged(boolean active);
    }

    /**
     * Only groupAction's group id is used; the action and groupId arguments are not read.
     */
    public void onGroupAction(int action, @Nullable GroupAction groupAction, String groupId) {
        if (groupAction == null) {
            return;
        }
        refreshGroupByJid(groupAction.getGroupId());
    }

    public void refreshGroup(String groupID) {
        refreshGroupByJid(groupID);
    }

    /**
     * Refreshes only when the updated session id equals the current filter.
     */
    public void onSessionUpdated(String sessionId, int what) {
        if (!ZmStringUtils.isSameString(sessionId, filter)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        refreshWithMessenger(zoomMessenger);
    }
}
