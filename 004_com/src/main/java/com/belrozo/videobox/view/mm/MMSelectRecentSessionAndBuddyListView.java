/*
 * A selectable ListView of contacts and group chats for a contact-picking screen. With no filter,
 * loadItems builds recentItems from the messenger's chat sessions. With a filter, it starts an
 * asynchronous local search, and onLocalSearchContactResponse or onSearchKeyResult later rebuild
 * the buddy and group result lists through updateSearchResults. rebuildItems merges whichever list
 * applies into the adapter and applies information-barrier, account-status and target-group
 * filtering. Clicks toggle the checked state and report it through SelectionListener, and
 * messenger callbacks patch cached items and trigger a rebuild. setParentFragment has to be called
 * before items are built, because toContactItem, toGroupItem and rebuildItems dereference
 * parentFragment without a null check.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.fragment.SelectContactsFragment;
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
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.WebSearchResult;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmPinyinUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class MMSelectRecentSessionAndBuddyListView extends ListView implements AdapterView.OnItemClickListener {
  /**
   * Caps buddy search results at 5 when not in web search mode; web search mode shows every match.
   */
  private static final int MAX_DISPLAY_COUNT = 5;
  /**
   * Sent as the maximum result count of each local search request.
   */
  public static final int MAX_LOCAL_SEARCH_COUNT = 500;

  @NonNull
  private Handler handler = new Handler();
  /**
   * Created lazily and then reused, so removeCallbacks can cancel a pending refresh before a new
   * one is posted.
   */
  @Nullable
  private Runnable refreshRunnable = null;
  /**
   * Lowercased search text. Null or empty selects recent-session mode; anything else selects
   * search mode.
   */
  @Nullable
  private String filter;
  @Nullable
  private List<MMBuddyItem> buddySearchItems;
  @Nullable
  private List<MMBuddyItem> groupSearchItems;
  @Nullable
  private List<MMBuddyItem> recentItems;
  /**
   * When true, buddy search also merges server search results, lifts the display cap and may offer
   * a pending email item. setFilter resets it to false on every filter change.
   */
  private boolean webSearchMode;
  @Nullable
  private WebSearchResult webSearchResult;
  private boolean containsE2E;
  private boolean containsBlock;
  /**
   * Contacts whose ids are in this list are shown checked, and clicks on them are ignored.
   */
  @Nullable
  private ArrayList<String> preselectedJids;
  private boolean preselectedDisabled;
  private boolean containMyNotes;
  private boolean includeExternal;
  private boolean externalUsersCanAddExternal = true;
  private static final String LOG_TAG = "MMSelectRecentContactsListAdapter";
  /**
   * Target group id. Empty means no group. Otherwise it drives the external and membership rules
   * in toContactItem and hides that group from the results.
   */
  private String groupId = "";
  private boolean addChannel;
  /**
   * Buddy and group ids from the latest local search response; startLocalSearch clears both before
   * each new request.
   */
  @NonNull
  private List<String> localSearchJids = new ArrayList<>();
  @NonNull
  private List<String> localSearchGroupJids = new ArrayList<>();
  /**
   * Id of the outstanding local search. Responses carrying any other id are dropped, and the field
   * is cleared once a matching response is handled.
   */
  @Nullable
  private String localSearchRequestId;
  MMSelectRecentContactsListAdapter adapter;
  SelectContactsFragment parentFragment;
  @Nullable
  private SelectionListener listener;
  /**
   * Minimum filter length at which rebuildItems notifies the fragment that the filter is ready for
   * search.
   */
  private int minSearchLength;
  InformationBarriesListener informationBarriesListener;

  public InformationBarriesListener getOnInformationBarriesListener() {
    return informationBarriesListener;
  }

  public void setOnInformationBarriesListener(InformationBarriesListener listener) {
    this.informationBarriesListener = listener;
  }

  public MMSelectRecentSessionAndBuddyListView(Context context, @Nullable AttributeSet attrs,
                                               int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public MMSelectRecentSessionAndBuddyListView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public MMSelectRecentSessionAndBuddyListView(Context context) {
    super(context);
    initView();
  }

  public void setParentFragment( SelectContactsFragment fragment) {
    this.parentFragment = fragment;
  }

  /**
   * Returns false when no parent fragment has been set.
   */
  private boolean isFragmentResumed() {
    if (parentFragment == null) {
      return false;
    }
    return parentFragment.isResumed();
  }

  /**
   * Rebuilds the data before notifying. In search mode loadItems only starts a new search, so this
   * notify shows the current items until the response arrives.
   */
  public final void reload() {
    loadItems();
    adapter.notifyDataSetChanged();
  }

  public final void refreshList() {
    adapter.notifyDataSetChanged();
  }

  private void initView() {
    adapter = new MMSelectRecentContactsListAdapter(getContext());
    setAdapter(adapter);
    setOnItemClickListener(this);
    setOnScrollListener(new AbsListView.OnScrollListener() {
      public final void onScrollStateChanged(AbsListView absListView, int i) {
        // State 0 is SCROLL_STATE_IDLE. When scrolling stops, vCards of contacts bound since the
        // last stop are refreshed and that list is cleared, so the next batch starts empty.
        if (i == 0) {
          refreshLoadedVCards();
          if (adapter == null) {
            return;
          }
          adapter.clearmLoadedContactJids();
        }
      }

      public final void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Also refreshes when the top row is visible with at least one item on screen, for example
        // right after the first layout.
        if (i == 0 && i1 > 0) {
          refreshLoadedVCards();
        }
      }
    });
    // Read once at construction; later changes to the ability are not picked up.
    minSearchLength = ChatAbilityHelper.getMinSearchKeyLength();
  }

  private void refreshLoadedVCards() {
    if (adapter == null) {
      return;
    }
    List<String> mLoadedContactJids = adapter.getmLoadedContactJids();
    if (ZmCollectionsUtils.isListEmpty(mLoadedContactJids)) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    zoomMessenger.refreshBuddyVCards(mLoadedContactJids);
  }

  private static void refreshVCards(List<String> jids) {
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
   * Recent mode walks every chat session, keeps the ones with activity, sorts them and converts
   * them to contact or group items. Search mode delegates to startLocalSearch, whose results
   * arrive later.
   */
  public final void loadItems() {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    // A null block list becomes empty so that canShowBuddy can call contains on it.
    List<String> blockedJids = zoomMessenger.blockUserGetAll();
    if (blockedJids == null) {
      blockedJids = new ArrayList<>();
    }

    if (ZmStringUtils.isEmptyOrNull(filter)) {
      int sessionCount = zoomMessenger.getChatSessionCount();
      int e2eOption = zoomMessenger.e2eGetMyOption();

      List<RecentSessionItem> sessionItems = new ArrayList<>();
      recentItems = new ArrayList<>();
      ZoomBuddy myself = zoomMessenger.getMyself();
      String myJid = null;
      if (myself != null) {
        myJid = myself.getJid();
      }
      for (int i = 0; i < sessionCount; ++i) {
        ZoomChatSession chatSession = zoomMessenger.getSessionAt(i);
        // The user's own session is skipped here; the self entry is added separately in
        // rebuildItems when containMyNotes is set.
        if (chatSession == null || TextUtils.equals(myJid, chatSession.getSessionId())) {
          continue;
        }

        // A session is listed only if it shows some activity: a last message, unread or
        // marked-unread counts, a recent search-and-open, or a draft. A session where all of these
        // are absent or zero is skipped.
        boolean isShowSession = chatSession.getLastMessage() != null
            || chatSession.getUnreadMessageCount() != 0
            || chatSession.getMarkUnreadMessageCount() != 0
            || chatSession.getLastSearchAndOpenSessionTime() != 0
            || chatSession.getMessageDraftTime() != 0;
        if (!isShowSession) {
          continue;
        }

        RecentSessionItem sessionItem =
            RecentSessionItem.fromSession(chatSession, zoomMessenger, getContext());
        if (sessionItem != null) {
          sessionItems.add(sessionItem);
        }
      }

      // Items keep the order returned by ZMSortUtil.sortSessions.
      List<RecentSessionItem> sortedSessions = ZMSortUtil.sortSessions(sessionItems);
      for (RecentSessionItem sessionItem : sortedSessions) {
        if (!sessionItem.isGroup()) {
          ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionItem.getSessionId());

          if (canShowBuddy(blockedJids, buddy, e2eOption)) {
            IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
            recentItems.add(toContactItem(addrBookItem));
          }
        } else {
          ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionItem.getSessionId());
          if (zoomGroup != null) {
            MMZoomGroup mmZoomGroup = MMZoomGroup.initWithZoomGroup(zoomGroup);
            // Groups are skipped when they are E2E and containsE2E is off, or when
            // ChatAbilityHelper excludes them.
            if ((!containsE2E && mmZoomGroup.isE2E())
                || ChatAbilityHelper.shouldExcludeGroup(mmZoomGroup.getGroupId())) {
              continue;
            }
            recentItems.add(toGroupItem(mmZoomGroup));
          }
        }
      }
      // recentItems has to be filled before rebuildItems, which reads it while the filter is
      // empty.
      rebuildItems();
      adapter.notifyDataSetChanged();
    } else {
      startLocalSearch();
    }
  }

  /**
   * A buddy is shown only if it exists and can chat, is not blocked (unless containsBlock), is not
   * a robot, room device or Zoom Room, and, unless containsE2E, its E2E ability for the current
   * option is not 2.
   */
  private boolean canShowBuddy(@NonNull List<String> blockedJids, @Nullable ZoomBuddy buddy, int e2eOption) {
    return buddy != null
        && buddy.isContactCanChat()
        && (containsBlock || !blockedJids.contains(buddy.getJid()))
        && !buddy.isRobot()
        && (containsE2E || buddy.getE2EAbility(e2eOption) != 2)
        && !buddy.getIsRoomDevice()
        && !buddy.isZoomRoom();
  }

  /**
   * The super state is wrapped in a Bundle together with the search fields; the keys must match
   * the ones read in onRestoreInstanceState.
   */
  @Override
  public Parcelable onSaveInstanceState() {
    Bundle state = new Bundle();
    state.putParcelable("superState", super.onSaveInstanceState());
    state.putBoolean("mIsWebSearchMode", webSearchMode);
    state.putSerializable("mWebSearchResult", webSearchResult);
    state.putString("mFilter", filter);
    return state;
  }

  @Override
  public void onRestoreInstanceState(@Nullable Parcelable state) {
    // Only the unwrapped superState reaches super.onRestoreInstanceState, because ListView expects
    // its own saved-state type and would fail on the Bundle.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      webSearchMode = bundle.getBoolean("mIsWebSearchMode");
      state = bundle.getParcelable("superState");
      filter = bundle.getString("mFilter");
      webSearchResult = (WebSearchResult) bundle.getSerializable("mWebSearchResult");
      // With a restored non-empty filter this starts a new local search. Otherwise it rebuilds the
      // recent list.
      loadItems();
    }
    super.onRestoreInstanceState(state);
  }

  /**
   * Clears the adapter, collects either the self entry plus recentItems (no filter) or the search
   * results (filter), then filters them before adding. Information-barrier status is reported to
   * the listener on every rebuild.
   */
  final void rebuildItems() {
    adapter.clear();
    List<MMBuddyItem> items = new ArrayList<>();
    boolean shouldRemoveBlockedContact = false;
    boolean hasNonBlockedContactsItems = false;

    if (ZmStringUtils.isEmptyOrNull(filter)) {
      // The self ("My Notes") entry goes first, ahead of the recent sessions.
      if (containMyNotes) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
          ZoomBuddy buddy = zoomMessenger.getMyself();
          if (buddy != null) {

            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
            if (item != null) {
              items.add(new MMSelectContactsListItem(item));
            }
          }
        }
      }
      if (recentItems != null && recentItems.size() > 0) {
        items.addAll(recentItems);
      }
    } else {
      if (buddySearchItems != null && buddySearchItems.size() > 0) {
        items.addAll(buddySearchItems);
      }
      // Runs on every rebuild that qualifies. For example, with minSearchLength 2 and the filter
      // "ab" outside web mode, onSearchFilterReady is called again each time.
      if (!webSearchMode && filter != null && filter.length() >= minSearchLength) {
        parentFragment.onSearchFilterReady();
      }
      if (groupSearchItems != null && groupSearchItems.size() > 0) {
        items.addAll(groupSearchItems);
      }
      if (webSearchMode) {
        if (buddySearchItems != null && buddySearchItems.isEmpty()
            && ZmStringUtils.isValidEmailAddress(filter)) {
          // if not find mail contact, handle it as pending email
          MMSelectContactsListItem pendingEmailItem =
              createPendingEmailItem(filter);
          if (pendingEmailItem != null) {
            adapter.updateItem(pendingEmailItem);
          }
        }
      }
    }
    // Contacts blocked by an information barrier are dropped and flagged. Other contacts are kept
    // only when their account status is 0. Groups are kept unless their id equals groupId. Items
    // of any other type are kept as they are.
    List<MMBuddyItem> filtered = new ArrayList<>();
    for (MMBuddyItem item : items) {
      if (item instanceof MMSelectContactsListItem) {
        MMSelectContactsListItem mmItem = (MMSelectContactsListItem) item;
        if (mmItem.getAddrBookItem() != null && mmItem.getAddrBookItem().isIMBlockedByIB()) {
          shouldRemoveBlockedContact = true;
        } else {
          hasNonBlockedContactsItems = true;
          if (mmItem.getAccountStatus() == 0) {
            filtered.add(item);
          }
        }
      } else if (item instanceof MMSelectGroupsListItem) {
        if (!groupId.equals(item.getItemId())) {
          hasNonBlockedContactsItems = true;
          filtered.add(item);
        }
      } else {
        filtered.add(item);
      }

    }
    // The flag is true only when at least one barrier-blocked contact was seen and no non-blocked
    // contact or group remained.
    if (informationBarriesListener != null) {
      informationBarriesListener.onInformationBarriesChanged(shouldRemoveBlockedContact && !hasNonBlockedContactsItems);
    }
    // With no non-blocked contacts or groups, an empty list is added, so even items of other types
    // are not shown. For example, a result set of two barrier-blocked contacts leaves the list
    // empty.
    adapter.addItems(hasNonBlockedContactsItems ? filtered : new ArrayList<>());
  }

  /**
   * Returns null unless the filter is non-empty, the messenger allows pending contacts in rooms,
   * adding contacts is enabled, includeExternal is set and the filter is not the current user's
   * own email. The jid is generated from the email address.
   */
  @Nullable
  private MMSelectContactsListItem createPendingEmailItem(@Nullable String filter) {
    if (!ZmStringUtils.isEmptyOrNull(filter)) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
        return null;
      }
      if (!zoomMessenger.isAllowAddPendingContactToRoom() || zoomMessenger.isAddContactDisable()) {
        return null;
      }

      if (includeExternal) {
        IMAddrBookItem imAddrBookItem = new IMAddrBookItem();
        imAddrBookItem.setAccoutEmail(filter);
        imAddrBookItem.setScreenName(filter);
        imAddrBookItem.setmIsExtendEmailContact(true);
        imAddrBookItem.setJid(imAddrBookItem.generateExtendEmailJid(filter));

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null && ZmStringUtils.isSameStringForNotAllowNull(userProfile.getEmail(), filter)) {
          return null;
        } else {
          MMSelectContactsListItem pendingEmailItem = new MMSelectContactsListItem(imAddrBookItem);
          pendingEmailItem.setNote(getContext().getString(R.string.zm_mm_lbl_pending_email_note_218927));
          pendingEmailItem.setShowNotes(true);
          return pendingEmailItem;
        }
      }
    }
    return null;
  }

  /**
   * Both lists are rebuilt from the current local search ids (and web results in web mode) before
   * rebuildItems reads them.
   */
  private void updateSearchResults(@NonNull ZoomMessenger zoomMessenger) {
    buddySearchItems = buildBuddySearchItems(zoomMessenger);
    groupSearchItems = buildGroupSearchItems(zoomMessenger);
    rebuildItems();
    adapter.notifyDataSetChanged();
  }

  /**
   * Handles the result of a local contact search.
   */
  public final void onLocalSearchContactResponse(@Nullable String requestId,
                                                 @Nullable List<String> sessionIds) {
    // Responses for older requests are dropped. A null id list is also dropped, and in that case
    // the request id stays pending.
    if (ZmStringUtils.isEmptyOrNull(requestId)
        || !ZmStringUtils.isSameString(requestId, localSearchRequestId)
        || sessionIds == null) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    // Cleared first, so a second delivery of the same response is ignored.
    localSearchRequestId = null;
    if (sessionIds.size() > 0) {
      for (String sessionId : sessionIds) {
        // Ids known as buddies go to the buddy list and all others to the group list;
        // buildGroupSearchItems later skips ids that are not group sessions.
        ZoomBuddy buddy = ZMBuddySyncInstance.getInsatance().getBuddyByJid(sessionId);
        if (buddy == null) {
          localSearchGroupJids.add(sessionId);
        } else {
          localSearchJids.add(sessionId);
        }
      }
    }
    ZMLog.d(LOG_TAG, "Indicate_LocalSearchContactResponse,[keyword:%s] [group:%d] [buddies:%d]",
        filter, localSearchGroupJids.size(), localSearchJids.size());
    updateSearchResults(zoomMessenger);
  }

  /**
   * Both id lists are cleared before the request, so results from the previous filter never mix
   * with the new ones.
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
    localSearchJids.clear();
    localSearchGroupJids.clear();
    IMProtos.LocalSearchContactFilter.Builder builder = IMProtos.LocalSearchContactFilter.newBuilder();
    builder.setKeyWord(filter);
    builder.setMaxCount(MAX_LOCAL_SEARCH_COUNT);
    builder.setNeedSearchBuddy(true);
    builder.setNeedSearchChannel(true);
    localSearchRequestId = searchMgr.localSearchContact(builder.build());
    // An empty request id means no response will come, so results are rebuilt immediately from the
    // cleared local lists plus any web results.
    if (ZmStringUtils.isEmptyOrNull(localSearchRequestId)) {
      updateSearchResults(zoomMessenger);
    }
  }

  /**
   * Returns null when there is no messenger or filter, an empty list when nothing matches or the
   * user's own buddy is unknown, and otherwise contact items in the order given by
   * ZMSortUtil.sortBuddies.
   */
  @Nullable
  private List<MMBuddyItem> buildBuddySearchItems(@Nullable ZoomMessenger zoomMessenger) {
    if (zoomMessenger == null || TextUtils.isEmpty(filter)) {
      return null;
    }

    Set<String> jidSet = new HashSet<>();
    if (localSearchJids != null) {
      jidSet.addAll(localSearchJids);
    }
    // The messenger's search data counts as current only when its key equals the filter. In that
    // case it replaces webSearchResult and buddy presence is requested. Otherwise the cached
    // webSearchResult is reused when its key matches, for example after a state restore.
    if (webSearchMode) {
      ZoomBuddySearchData searchData = zoomMessenger.getBuddySearchData();
      if (searchData != null) {
        ZoomBuddySearchData.SearchKey lastSearchKey = searchData.getSearchKey();
        List<String> jids = new ArrayList<>();
        ZoomBuddySearchData.SearchKey currentSearchKey = searchData.getSearchKey();
        if (lastSearchKey != null && currentSearchKey != null &&
            TextUtils.equals(searchData.getSearchKey().getKey(), filter)) {
          webSearchResult = new WebSearchResult();
          webSearchResult.setKey(filter);
          for (int i = 0; i < searchData.getBuddyCount(); i++) {
            ZoomBuddy buddy = searchData.getBuddyAt(i);
            if (buddy == null) {
              continue;
            }
            String jid = buddy.getJid();
            jids.add(jid);
            IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
            if (addrBookItem != null) {
              webSearchResult.putItem(jid, addrBookItem);
            }
          }
          zoomMessenger.getBuddiesPresence(jids, false);
        } else if (webSearchResult != null && ZmStringUtils.isSameString(filter, webSearchResult.getKey())) {
          for (String jid : webSearchResult.getJids()) {
            jids.add(jid);
          }
        }
        jidSet.addAll(jids);
      }
    }
    // The set removes jids found by both the local and the web search before sorting.
    List<String> jids = new ArrayList<>(jidSet);
    List<String> buddies = ZMSortUtil.sortBuddies(jids, 0, filter);
    List<MMBuddyItem> items = new ArrayList<>();

    if (buddies == null || buddies.size() <= 0) {
      return items;
    }

    // Example: with 12 sorted matches outside web mode, the loop collects the first 5 that pass
    // the checks and skips rejected ones until it has 5 items or runs out of matches.
    int limitation = buddies.size();
    if (!webSearchMode) {
      limitation = Math.min(buddies.size(), MAX_DISPLAY_COUNT);
    }
    ZoomBuddy myselfBuddy = zoomMessenger.getMyself();

    if (myselfBuddy != null) {
      List<String> blockedJids = zoomMessenger.blockUserGetAll();
      if (blockedJids == null) {
        blockedJids = new ArrayList<>();
      }

      int e2eOption = zoomMessenger.e2eGetMyOption();
      for (int i = 0; items.size() < limitation && i < buddies.size(); i++) {
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddies.get(i));
        if (canShowBuddy(blockedJids, buddy, e2eOption)) {
          IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
          if (addrBookItem != null &&
              (containMyNotes || !TextUtils.equals(addrBookItem.getJid(), myselfBuddy.getJid()))) {
            items.add(toContactItem(addrBookItem));
          }
        }
      }
    }
    return items;
  }

  /**
   * An item is checked if the fragment already selected it or it is preselected, and disabled if
   * it is preselected while preselectedDisabled is set. Any item disabled by the external rules
   * also gets includeExternal set to false, which onItemClick turns into a toast.
   */
  private MMSelectContactsListItem toContactItem(IMAddrBookItem item) {
    boolean isPreselected = false;
    MMSelectContactsListItem listItem = new MMSelectContactsListItem(item);
    if (preselectedJids != null && preselectedJids.contains(listItem.getItemId())) {
      isPreselected = true;
    }

    if (parentFragment.getSelectedBuddyIds().contains(listItem.getItemId()) || isPreselected) {
      listItem.setIsChecked(true);
    }
    if (isPreselected && preselectedDisabled) {
      listItem.setIsDisabled(true);
    }

    boolean disableExternalColleague = false;
    // Without a group, only external users are blocked, and only when includeExternal is off. With
    // a group and includeExternal, non-members are blocked only if external users may not add
    // external users and the group is not external. With a group and no includeExternal, every
    // non-member is blocked.
    if (ZmStringUtils.isEmptyOrNull(groupId)) {
      if (item.isExternalUser() && !includeExternal) {
        disableExternalColleague = true;
      }
    } else if (includeExternal) {
      if (!externalUsersCanAddExternal && !isCurrentGroupExternal() && !isJidInGroup(item.getJid())) {
        disableExternalColleague = true;
      }
    } else if (!isJidInGroup(item.getJid())) {
      disableExternalColleague = true;
    }

    if (disableExternalColleague) {
      listItem.setIncludeExternal(false);
      listItem.setIsDisabled(true);
    }

    return listItem;
  }

  private boolean isCurrentGroupExternal() {
    return ChatAbilityHelper.isExternalGroup(groupId);
  }

  private boolean isJidInGroup(String jid) {
    return ChatAbilityHelper.isBuddyInGroup(jid, groupId);
  }

  /**
   * Checked when the fragment already holds this group id as selected.
   */
  private MMSelectGroupsListItem toGroupItem(MMZoomGroup zoomGroup) {
    MMSelectGroupsListItem groupItem = new MMSelectGroupsListItem(zoomGroup);

    if (parentFragment.getSelectedGroupIds().contains(groupItem.getItemId())) {
      groupItem.setIsChecked(true);
    }
    return groupItem;
  }

  /**
   * Returns an empty list when no local group ids are held; ids that are not group sessions, have
   * no group, or are excluded are skipped.
   */
  @Nullable
  private List<MMBuddyItem> buildGroupSearchItems(@Nullable ZoomMessenger zoomMessenger) {
    if (zoomMessenger == null) {
      return null;
    }

    List<MMBuddyItem> groups = new ArrayList<>();
    if (localSearchGroupJids != null) {
      for (String jid : localSearchGroupJids) {
        ZoomChatSession chatSession = zoomMessenger.getSessionById(jid);
        // E2E groups are added only when containsE2E is set.
        if (chatSession == null || !chatSession.isGroup()) {
          continue;
        }
        ZoomGroup zoomGroup = chatSession.getSessionGroup();
        if (zoomGroup == null) {
          continue;
        }
        MMZoomGroup mmZoomGroup = MMZoomGroup.initWithZoomGroup(zoomGroup);
        if (ChatAbilityHelper.shouldExcludeGroup(mmZoomGroup.getGroupId())) {
          continue;
        }
        if (containsE2E || !mmZoomGroup.isE2E()) {
          groups.add(toGroupItem(mmZoomGroup));
        }
      }
    }
    return groups;
  }

  /**
   * Returns 0 when the messenger is missing, the id is empty or the group is unknown.
   */
  private static int getGroupBuddyCount(String sessionId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return 0;
    }
    int buddyCount = 0;
    if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
      ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
      if (zoomGroup == null)
        return buddyCount;
      buddyCount = zoomGroup.getBuddyCount();
    }
    return buddyCount;
  }

  private static void refreshGroupInfo(String sessionId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    zoomMessenger.refreshGroupInfo(sessionId);
  }

  /**
   * Only buddySearchItems is patched, not recentItems. The first item whose jid matches is
   * replaced by a freshly built item that keeps the fragment's selection. If the buddy lookup
   * returns null, the scan moves on to later items.
   */
  public final void onBuddyInfoUpdated(String buddyJid) {
    if (!parentFragment.isResumed()) {
      return;
    }
    if (buddySearchItems == null || buddySearchItems.size() == 0) {
      return;
    }

    boolean needRefresh = false;
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }

    for (int i = 0; i < buddySearchItems.size(); i++) {
      MMBuddyItem item = buddySearchItems.get(i);
      if (item == null) {
        continue;
      }
      if (ZmStringUtils.isSameString(item.getBuddyJid(), buddyJid)) {
        ZMLog.i(LOG_TAG,
            "onIndicateBuddyInfoUpdatedWithJID, update contact item, jid=%s", buddyJid);
        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyJid);
        if (buddy != null) {
          IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
          if (addrBookItem != null) {
            MMSelectContactsListItem pbxContactItem =
                toContactItem(addrBookItem);
            buddySearchItems.set(i, pbxContactItem);
          }
          // A refresh is still scheduled when the address book item could not be built, even
          // though the old item stays in place.
          needRefresh = true;
          break;
        }
      }
    }

    if (needRefresh && parentFragment.isResumed()) {
      scheduleRefresh();
    }
  }

  /**
   * Debounces refreshes. For example, three buddy updates 200 ms apart cancel the earlier posts
   * and cause one rebuild 1000 ms after the last update.
   */
  private void scheduleRefresh() {
    if (refreshRunnable == null) {
      refreshRunnable = new Runnable() {
        @Override
        public void run() {
          rebuildItems();
          adapter.notifyDataSetChanged();
        }
      };
    }
    handler.removeCallbacks(refreshRunnable);
    handler.postDelayed(refreshRunnable, 1000);
  }

  public void setContainsE2E(boolean containsE2E) {
    this.containsE2E = containsE2E;
  }

  public void setmContainMyNotes(boolean containMyNotes) {
    this.containMyNotes = containMyNotes;
  }

  public void setmIncludeExternal(boolean includeExternal) {
    this.includeExternal = includeExternal;
  }

  private boolean isExternalAddAllowed() {
    return externalUsersCanAddExternal;
  }

  public void setmIsExternalUsersCanAddExternalUsers(boolean isAllow) {
    this.externalUsersCanAddExternal = isAllow;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setmAddChannel(boolean addChannel) {
    this.addChannel = addChannel;
  }

  public void setContainsBlock(boolean containsBlock) {
    this.containsBlock = containsBlock;
  }

  public void setmPreselected(@Nullable ArrayList<String> preselected) {
    this.preselectedJids = preselected;
  }

  public void setmPreselectedDisable(boolean preselectedDisable) {
    this.preselectedDisabled = preselectedDisable;
  }

  public void setIsWebSearchMode(boolean webSearchMode) {
    this.webSearchMode = webSearchMode;
  }

  private void notifyItemDeselected(@NonNull MMBuddyItem item) {
    if (listener != null) {
      listener.onItemSelectionChanged(false, item);
    }
  }

  private void notifyItemSelected(@NonNull MMBuddyItem item) {
    if (listener != null) {
      listener.onItemSelectionChanged(true, item);
    }
  }

  /**
   * The comparison with the current filter happens before lowercasing, so "AB" after "ab" still
   * reloads. A changed filter drops web mode and any cached web result, because both belong to the
   * previous text.
   */
  public final void setFilter(@NonNull String filter) {
    if (TextUtils.equals(this.filter, filter)) {
      return;
    }
    if (!TextUtils.isEmpty(filter)) {
      this.filter = filter.toLowerCase(ZmLocaleUtils.getLocalDefault());
    } else {
      this.filter = filter;
    }
    webSearchMode = false;
    webSearchResult = null;
    loadItems();
  }

  /**
   * Preselected contacts ignore clicks entirely. Contacts whose includeExternal is false show a
   * toast and stay unchanged. Otherwise the checked state flips and the listener is told the new
   * state.
   */
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    MMBuddyItem item = (MMBuddyItem) getItemAtPosition(position);
    if (item instanceof MMSelectContactsListItem) {
      MMSelectContactsListItem contactsListItem = (MMSelectContactsListItem) item;
      String key = contactsListItem.getItemId();
      if (!ZmCollectionsUtils.isListEmpty(preselectedJids) && preselectedJids.contains(key)) {
        return;
      }
      if (!contactsListItem.isIncludeExternal()) {
        ZMToast.show(getContext(), getResources().getString(R.string.zm_lbl_external_users_cannot_added_160938), 0);
        return;
      }
    }
    item.setIsChecked(!item.isChecked());
    if (item.isChecked()) {
      notifyItemSelected(item);
    } else {
      notifyItemDeselected(item);
    }
    if (item instanceof MMSelectContactsListItem) {
      MMSelectContactsListItem pbxItem = (MMSelectContactsListItem) item;
      IMAddrBookItem addrBookItem = pbxItem.getAddrBookItem();
      // A contact with a non-zero account status returns here, before the adapter is notified.
      if (addrBookItem != null && addrBookItem.getAccountStatus() != 0) {
        return;
      }
    } else {
      // Checking a group refreshes its info and opens a member picker for that group, with request
      // code 100, through the parent fragment. Unchecking a group only redraws the list.
      if (item.isChecked()) {
        MMSelectGroupsListItem groupItem = (MMSelectGroupsListItem) item;
        refreshGroupInfo(groupItem.getItemId());
        MMSelectContactsActivity.SelectContactsParamter paramter =
            new MMSelectContactsActivity.SelectContactsParamter();
        paramter.title = groupItem.getmGroupName();
        paramter.btnOkText = getContext().getString(R.string.zm_btn_done_43757);
        paramter.mFilterZoomRooms = true;
        paramter.includeRobot = false;
        paramter.mableToDeselectPreSelected = true;
        paramter.inviteChannel = true;
        paramter.addChannel = addChannel;
        paramter.isContainsAllInGroup = false;
        paramter.preSelectedItems = this.preselectedJids;
        paramter.groupId = groupItem.getItemId();
        paramter.isOnlySameOrganization = !includeExternal;
        MMSelectContactsActivity.show(parentFragment, paramter, 100, null);
      }
    }
    adapter.notifyDataSetChanged();
  }

  public final void refreshAdapter() {
    adapter.notifyDataSetChanged();
  }

  /**
   * The adapter's own item is looked up by id, because the instance passed in may differ. The
   * listener is notified even when no such item is in the adapter.
   */
  public final void deselectItem(@Nullable MMSelectContactsListItem listItem) {
    if (listItem == null) {
      return;
    }
    MMBuddyItem buddyItem = adapter.getItemById(listItem.itemId);
    if (buddyItem != null) {
      buddyItem.setIsChecked(false);
    }
    notifyItemDeselected(listItem);
    adapter.notifyDataSetChanged();
  }

  public void setListener(@Nullable SelectionListener listener) {
    this.listener = listener;
  }

  public final void onGroupAction(@Nullable GroupAction groupAction) {
    if (groupAction == null) {
      return;
    }
    updateZoomGroup(groupAction.getGroupId());
  }

  /**
   * If the group no longer exists, its id is removed from the local search group ids; otherwise
   * the matching group is synced with the SDK. groupSearchItems itself is not rebuilt here, so
   * rebuildItems shows the existing list until the next updateSearchResults.
   */
  private void updateZoomGroup(String sessionId) {
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    if (ZmStringUtils.isEmptyOrNull(sessionId)) {
      ZMLog.e(LOG_TAG, "updateZoomGroupByJid, sessionId is empty");
      return;
    }

    ZoomGroup zoomGroup = zoomMessenger.getGroupById(sessionId);
    boolean shouldRemoveGroup = zoomGroup == null;

    if (localSearchGroupJids != null) {
      for (String jid : localSearchGroupJids) {
        ZoomChatSession chatSession = zoomMessenger.getSessionById(jid);
        if (chatSession == null || !chatSession.isGroup()) {
          continue;
        }
        ZoomGroup group = chatSession.getSessionGroup();
        if (group == null) {
          continue;
        }
        if (ZmStringUtils.isSameString(group.getGroupID(), sessionId)) {
          if (shouldRemoveGroup) {
            // The break that follows is what keeps the for-each loop from advancing its iterator
            // after the list has been changed.
            localSearchGroupJids.remove(jid);
          } else {
            MMZoomGroup mmZoomGroup = MMZoomGroup.initWithZoomGroup(group);
            mmZoomGroup.syncGroupWithSDK(zoomMessenger);
          }
          break;
        }
      }
    }

    // Rebuilds only while the fragment is resumed; a false result leaves the adapter unchanged.
    if (isFragmentResumed()) {
      rebuildItems();
      adapter.notifyDataSetChanged();
    }
  }

  public final void onGroupInfoUpdated(String groupId) {
    updateZoomGroup(groupId);
  }

  /**
   * Results are used only when the key equals the current lowercased filter. updateSearchResults
   * then reads the messenger's search data through buildBuddySearchItems.
   */
  public final void onSearchKeyResult( String keyResult) {
    if (!ZmStringUtils.isSameString(keyResult,filter)) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger ==null) {
      return;
    }
    updateSearchResults(zoomMessenger);
  }

  /**
   * Of its three methods, this class calls only onItemSelectionChanged.
   */
  public interface SelectionListener {
    void onItemSelectionChanged(boolean selected, @NonNull MMBuddyItem item);

    void onDataRefreshed();

    void onSelectionCleared();
  }

  /**
   * Strength 0 is Collator.PRIMARY, so names differing only in case or accents compare as equal.
   * Names are compared through ZmPinyinUtils sort keys for the default locale. This is a raw
   * Comparator, so arguments that are not MMZoomGroup fail the cast in compare.
   */
  static final class GroupNameComparator implements Comparator {
    private Collator collator;

    private GroupNameComparator(Locale locale) {
      this.collator = Collator.getInstance(locale);
      this.collator.setStrength(0);
    }

    private int compareGroups(@NonNull MMZoomGroup leftItem, @NonNull MMZoomGroup rightItem) {
      if (leftItem == rightItem) {
        return 0;
      }

      String keyLeft = sortKeyOf(leftItem);
      String keyRight = sortKeyOf(rightItem);
      return this.collator.compare(keyLeft, keyRight);
    }

    private static String sortKeyOf(MMZoomGroup item) {
      return ZmPinyinUtils.getSortKey(item.getGroupName(), ZmLocaleUtils.getLocalDefault());
    }

    @Override
    public final int compare(@NonNull Object left, @NonNull Object right) {
      return compareGroups((MMZoomGroup) left, (MMZoomGroup) right);
    }
  }

  /**
   * Receives true when every contact in a rebuild was blocked by an information barrier and no
   * other contact or group was left.
   */
  public interface InformationBarriesListener {
    void onInformationBarriesChanged(boolean shouldRemoveBlockedContact);
  }
}
