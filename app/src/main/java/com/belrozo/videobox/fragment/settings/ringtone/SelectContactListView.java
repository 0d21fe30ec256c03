/*
 * Shows a vertical layout with a restricted-item tip above a quick-search list of contacts, and
 * fills that list's adapter from the messenger each time a search runs. performSearch stores the
 * key and splits it into lowercase keywords. It then collects matching buddy jids from the local
 * cache and, only when the key is empty, adds starred jids. Those jids become address book items
 * with self, excluded and account-status 1 or 2 entries removed, and the items are sorted by match
 * score when a key is set. Scrolling to idle, or scrolling while the top row is visible with rows
 * showing, asks the messenger to refresh vCards for the jids the adapter has loaded.
 */
package com.belrozo.videobox.fragment.settings.ringtone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.WebSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.videomeetings.R;

public class SelectContactListView extends LinearLayout {
    private static final String TAG = "ContactSearchListView";
    /**
     * Limit passed only to the strict local search; the digit-number search path has no count
     * limit here.
     */
    private static final int MAX_SEARCH_COUNT = 200;
    private QuickSearchListView listView;
    private TextView restrictedTipView;
    @Nullable
    private SelectContactAdapter adapter;
    @Nullable
    private String searchKey;
    /**
     * Replaced only when the new key holds non-space text, so an empty or blank key keeps the
     * previous keywords.
     */
    @Nullable
    private List<String> searchKeywords = new ArrayList<>();
    /**
     * Stays null until setExcludeBuddyJids gets a non-empty list; matching jids are skipped when
     * items are built.
     */
    @Nullable
    private HashSet<String> excludeBuddyJids = null;
    private View emptyView;
    /**
     * Server search items keyed by jid; buildResultItems looks here before the sync cache, so a
     * match here wins.
     */
    private WebSearchResult webSearchResult = new WebSearchResult();
    /**
     * Orders by ascending match score, then newest timestamp first: scores 2 and 5 give the
     * score-2 item first; equal scores with timestamps 100 and 200 put the 200 item first.
     */
    Comparator<IMAddrBookItem> matchComparator = new Comparator<IMAddrBookItem>() {
        @Override
        public int compare(IMAddrBookItem item1, IMAddrBookItem item2) {
            if (item1.getLastMatchScore() != item2.getLastMatchScore())
                //Put the item with the lower match score first.
                return item1.getLastMatchScore() - item2.getLastMatchScore();
            if (item1.getTimeStamp() != item2.getTimeStamp())
                //Put the latest item in the same last match score on top.
                return item2.getTimeStamp() > item1.getTimeStamp() ? 1 : -1;
            return 0;
        }
    };

    public SelectContactListView(Context context) {
        super(context);
        // Every constructor builds the children here, so the list, tip and adapter exist before
        // any public method is called.
        initViews();
    }

    public SelectContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectContactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * search buddies from local cache
     */
    private void collectSearchBuddies(ZoomMessenger zoomMessenger, Set<String> result) {
        List<String> buddyJids = new ArrayList<>();
        // A key of three or more digits is treated as a phone number and fuzzy-matched; any other
        // key goes through the strict name search below.
        if (isNumberSearch()) {
            PTAppProtos.NumberMatchedBuddyItemList buddyItemList = zoomMessenger.fuzzyGetBuddyWithNumber(searchKey, true);
            if (buddyItemList != null) {
                int size = buddyItemList.getItemListCount();
                for (int i = 0; i < size; i++) {
                    PTAppProtos.NumberMatchedBuddyItem buddyItem = buddyItemList.getItemList(i);
                    if (buddyItem != null) {
                        buddyJids.add(buddyItem.getJid());
                    }
                }
            }
        } else {
            // The result may be null; both later checks guard against that.
            buddyJids = zoomMessenger.localStrictSearchBuddiesAdvance(this.searchKey, null, MAX_SEARCH_COUNT);
        }
        if (buddyJids != null && buddyJids.size() > 0) {
            // Presence is fetched only when the messenger reports a large buddy group and at least
            // one jid was found.
            if (zoomMessenger.isAnyBuddyGroupLarge()) {
                zoomMessenger.getBuddiesPresence(buddyJids, true);
            }
        }
        if (buddyJids != null) {
            result.addAll(buddyJids);
        }
    }

    /**
     * True only for a key of at least three characters that are all digits: "12" and "12a4" give
     * false, "123" gives true; Character.isDigit also accepts non-ASCII digits.
     */
    private boolean isNumberSearch() {
        if (ZmStringUtils.isEmptyOrNull(searchKey) || searchKey.length() < 3) {
            return false;
        }
        int len = this.searchKey.length();
        for (int i = 0; i < len; i++) {
            char c = this.searchKey.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * search address book from server side
     */
    private void collectWebSearchBuddies(ZoomMessenger zoomMessenger, Set<String> beforeResult) {
        // Uses the server data only when its key equals the current key, rebuilding
        // webSearchResult from it; otherwise it falls back to the cached result's jids if that
        // result was made for the same key.
        ZoomBuddySearchData buddySearchData = zoomMessenger.getBuddySearchData();
        if (buddySearchData != null && this.searchKey != null
                && buddySearchData.getSearchKey() != null
                && ZmStringUtils.isSameString(buddySearchData.getSearchKey().getKey(), this.searchKey)) {
            this.webSearchResult = new WebSearchResult();
            List<String> jids = new ArrayList<>();
            this.webSearchResult.setKey(this.searchKey);
            for (int i = 0; i < buddySearchData.getBuddyCount(); ++i) {
                ZoomBuddy buddy = buddySearchData.getBuddyAt(i);
                if (buddy == null)
                    continue;
                String jid = buddy.getJid();
                int buddyType = buddy.getBuddyType();
                jids.add(jid);
                IMAddrBookItem phoneContact = null;
                // Buddies of types 4 to 8 are turned into items directly, while other types are
                // looked up in the sync cache by jid; the jid is added to the list either way.
                if (buddyType == 6
                        || buddyType == 4
                        || buddyType == 5
                        || buddyType == 8
                        || buddyType == 7) {
                    //these buddy types are built straight from the search result
                    phoneContact = IMAddrBookItem.fromZoomBuddy(buddy);
                } else if (jid != null) {
                    phoneContact = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                }

                if (phoneContact != null) {
                    this.webSearchResult.putItem(jid, phoneContact);
                }
            }
            beforeResult.addAll(jids);

            zoomMessenger.getBuddiesPresence(jids, false);
        } else if (this.webSearchResult != null
                && ZmStringUtils.isSameString(this.searchKey, this.webSearchResult.getKey())) {
            beforeResult.addAll(this.webSearchResult.getJids());
        }
    }

    /**
     * build the result items from the found jids and the starred jids
     */
    private void buildResultItems(ZoomMessenger zoomMessenger, List<String> jids,
                                  @Nullable List<String> starJids, List<IMAddrBookItem> resultItems,
                                  boolean keepState) {
        // Returning here leaves resultItems empty and does not touch the restricted tip.
        if (ZmCollectionsUtils.isListEmpty(jids) || adapter == null) {
            return;
        }
        HashSet<String> starJidsSet = new HashSet<>();
        if (!ZmCollectionsUtils.isCollectionEmpty(starJids)) {
            // Starred jids are appended to the caller's list itself, and the set records which of
            // them still need the starred path.
            jids.addAll(starJids);
            starJidsSet.addAll(starJids);
        }

        ZoomBuddy myselfBuddy = zoomMessenger.getMyself();
        if (myselfBuddy != null) {
            // Quick-search indexing is on only when no key is set; the adapter's search mode is
            // the opposite.
            listView.setQuickSearchEnabled(TextUtils.isEmpty(searchKey));
            adapter.setSearchMode(!TextUtils.isEmpty(searchKey));
            boolean showDivideStart = false;
            String myselfJid = myselfBuddy.getJid();
            for (int i = 0; i < jids.size(); i++) {
                String buddyJid = jids.get(i);
                if (TextUtils.equals(buddyJid, myselfJid)) {
                    continue;
                }
                if (excludeBuddyJids != null  && excludeBuddyJids.contains(buddyJid)) {
                    continue;
                }
                IMAddrBookItem item = null;
                if (starJidsSet.contains(buddyJid)) {//The jid is stared
                    // Removing the jid means a later duplicate of it in the list is built through
                    // the non-starred branch instead.
                    starJidsSet.remove(buddyJid);
                    item = IMAddrBookItem.fromZoomBuddy(zoomMessenger.getBuddyWithJID(buddyJid));
                    if (item == null) {
                        continue;
                    }
                    //Change the sort key to make it on top.
                    item.setSortKey('!' + item.getSortKey());
                    showDivideStart = true;
                } else {
                    // The web result is tried first and its items are flagged as web results;
                    // otherwise the sync cache is used, and a jid found in neither is dropped.
                    item = webSearchResult.findByJid(buddyJid);
                    if (item == null) {
                        item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(buddyJid);
                        if (item == null) {
                            continue;
                        }
                    } else {
                        //mark it as web result
                        item.setPbxPhoneBookWebSearch(true);
                    }
                }

                // Items with account status 1 or 2 are left out of the list.
                if (item.getAccountStatus() == 1
                        || item.getAccountStatus() == 2) {
                    continue;
                }
                if (!ZmStringUtils.isEmptyOrNull(this.searchKey)) {
                    ZoomBuddy bud = zoomMessenger.getBuddyWithJID(buddyJid);
                    if (bud != null) {
                        // Scores the buddy against the split keywords; if the buddy is not found,
                        // the item keeps whatever score it already had.
                        bud.strictMatch(this.searchKeywords, false, false);
                        item.setLastMatchScore(bud.getLastMatchScore());
                    }
                }
                resultItems.add(item);
            }
            // The star divider is shown only if at least one starred item was built in this pass.
            listView.setEnableStar(showDivideStart);
        }
        restrictedTipView.setVisibility(View.GONE);
    }

    private void splitSearchKeywords() {
        if (ZmStringUtils.isEmptyOrNull(this.searchKey) || ZmStringUtils.isEmptyOrNull(this.searchKey.trim())) {
            return;
        }
        // Example: "Ann  Lee" gives ["ann", "lee"]; the list from Arrays.asList has a fixed size.
        this.searchKeywords = Arrays.<String>asList(searchKey.toLowerCase().split("[\\s]+"));
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        restrictedTipView = new TextView(getContext());
        restrictedTipView.setText(R.string.pbx_has_restricted_item_332627);
        restrictedTipView.setTextColor(getContext().getResources().getColor(R.color.zm_v2_txt_secondary));
        restrictedTipView.setTextSize(13);
        LayoutParams tipParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins of 18dp left and right and 10dp top and bottom, converted to pixels.
        tipParams.setMargins(ZmUIUtils.dip2px(getContext(), 18), ZmUIUtils.dip2px(getContext(), 10),
                ZmUIUtils.dip2px(getContext(), 18), ZmUIUtils.dip2px(getContext(), 10));
        addView(restrictedTipView, tipParams);
        listView = new QuickSearchListView(getContext());
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new SelectContactAdapter(getContext());
        listView.setmOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // On idle, vCards are refreshed for the loaded jids before that set is cleared, so
                // the next scroll starts a new batch.
                if (i == SCROLL_STATE_IDLE) {
                    refreshBuddyVCards();
                    if (adapter != null) {
                        adapter.clearLoadedJids();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int start, int iCont, int allCount) {
                if (start == 0 && iCont > 0) {
                    refreshBuddyVCards();
                }
            }
        });
        listView.setAdapter(adapter);
        // searchKey starts as null and keepState is false, so this call returns at the equality
        // check and the list stays empty until a different key is searched or refreshSearch runs.
        resetSearch();
        listView.setCategoryTitle('!', "");//leave it empty
    }

    private void resetSearch() {
        search(null);
    }

    /**
     * Returns starred jids only when there is no search key, and null when a key is set or there
     * is no messenger.
     */
    @Nullable
    private List<String> getStarredJids() {
        if (!ZmStringUtils.isEmptyOrNull(searchKey)) {
            return null;//no stared result for search
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null)
            return null;
        return messenger.starSessionGetAll();
    }

    private void refreshBuddyVCards() {
        if (adapter == null) {
            return;
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null)
            return;
        messenger.refreshBuddyVCards(adapter.getmLoadedJids());
    }

    /**
     * Both arguments are ignored; the call only asks the adapter to redraw.
     */
    public void notifyAdapterChanged(List<String> selectedJids, List<String> newJids) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    public SelectContactAdapter getmAdapter() {
        return adapter;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * An empty or null list leaves the current exclusions unchanged; new exclusions apply from the
     * next search.
     */
    public void setExcludeBuddyJids(List<String> jids) {
        if (!ZmCollectionsUtils.isCollectionEmpty(jids))
            excludeBuddyJids = new HashSet<>(jids);
    }

    /**
     * Passing true skips the same-key check, so the current key is searched again.
     */
    public void refreshSearch() {
        performSearch(searchKey, true);
    }

    public void search(String key) {
        performSearch(key, false);
    }

    public void performSearch(String key, boolean keepState) {
        // Without keepState, repeating the current key does nothing.
        if (!keepState && TextUtils.equals(key, this.searchKey))
            return;
        if (adapter == null) {
            return;
        }
        restrictedTipView.setVisibility(GONE);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // The key is stored only after the adapter and messenger checks pass, so an attempt that
        // stops early does not block a later retry with the same key.
        this.searchKey = key;
        splitSearchKeywords();
        Set<String> merge = new HashSet<>();
        // The HashSet drops duplicate jids but keeps no order, which is why results are sorted
        // below only when a key is set.
        collectSearchBuddies(zoomMessenger, merge);

        List<String> sorted = new ArrayList<>(merge);
        List<IMAddrBookItem> resultItems = new ArrayList<>();
        buildResultItems(zoomMessenger, sorted, getStarredJids(), resultItems, keepState);
        if (!ZmStringUtils.isEmptyOrNull(this.searchKey)){
            Collections.sort(resultItems, matchComparator);
        }
        adapter.updateData(resultItems, this.searchKey);
        if (emptyView != null) {
            // The empty view appears only when there are no items and the tip is hidden; both
            // paths above leave the tip hidden.
            if (ZmCollectionsUtils.isListEmpty(resultItems) && restrictedTipView.getVisibility() == GONE)
                emptyView.setVisibility(VISIBLE);
            else
                emptyView.setVisibility(GONE);
        }
    }

    /**
     * Counts a visible restricted tip as a result even when the adapter has no rows.
     */
    public boolean hasResults() {
        return restrictedTipView.getVisibility() == VISIBLE
                || (adapter != null && adapter.getCount() > 0);
    }

    public int getDataItemCount() {
        // The count comes from the list view, not from the adapter.
        return listView.getDataItemCount();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void onResume() {
        listView.onResume();
    }

    public Object getItem(int i) {
        return listView.getItemAtPosition(i);
    }

}
