/*
 * Backs a sectioned, expandable contact directory in a RecyclerView. Contacts, contact requests
 * and an invite row are held as DirectoryItem trees under group headers, and buildDisplayList
 * flattens the expanded ones into mItems, the only list the adapter callbacks read. Callers feed
 * data through methods such as updateGroupMembers, updateGroup, setStarContacts and
 * setContactRequests, which route contacts into fixed groups, room groups or other groups, then
 * rebuild mItems through refreshList, either at once or coalesced after a delay. Header taps
 * splice a group's children into or out of mItems in place, while contact taps, invite taps and
 * long presses are posted as events on the default EventBus. Recently changed rows are tinted
 * until a delayed task on mHandler clears their timestamp.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.events.ContactItemClickEvent;
import com.belrozo.videobox.events.ContactLongClickEvent;
import com.belrozo.videobox.events.GroupLongClickEvent;
import com.belrozo.videobox.events.InviteContactsEvent;
import com.belrozo.videobox.events.SubscribeRequestEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomSubscribeRequest;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.NotificationMgr;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.PinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

/**
 * Implements IPinnedSectionAdapter so a PinnedSectionRecyclerView can keep headers pinned at the
 * top; isPinnedSection decides which rows qualify.
 */
public class IMDirectoryAdapter
        extends RecyclerView.Adapter<IMDirectoryAdapter.BaseViewHolder>
        implements IPinnedSectionAdapter {

    /**
     * Shared by all view holders: each holder forwards its tap to the single mClickListener, which
     * passes the tapped DirectoryItem, IMAddrBookItem or PlaceholderItem on to the adapter's
     * private onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(Object item, BaseViewHolder holder);
    }

    /**
     * View types are stored in DirectoryItem.viewType and returned unchanged by getItemViewType,
     * so each value must map to a holder in onCreateViewHolder; any unknown value falls back to a
     * category header.
     */
    private static final int VIEW_TYPE_CATEGORY = 0;

    private static final int VIEW_TYPE_GROUP = 1;

    private static final int VIEW_TYPE_CONTACT = 2;

    private static final int VIEW_TYPE_INVITE = 3;

    private static final int VIEW_TYPE_REQUEST = 4;

    private static final String LOG_TAG = "IMDirectoryAdapter";

    /**
     * Rows whose updateTime is within this many milliseconds of bind time get a highlight
     * background. The delayed clears in updateGroup and addBuddiesToGroup run after 1500 ms, later
     * than this window, so the rebind they trigger shows the plain background.
     */
    private static final int HIGHLIGHT_DURATION_MS = 1200;

    @NonNull
    private Context mContext;

    /**
     * Read once from the app at construction. Together with mKeepCompanyContacts it decides
     * whether company groups appear one by one, merged into mCompanyContactsGroup, or not at all.
     */
    private boolean mSyncUserGroup;

    private boolean mKeepCompanyContacts;

    /**
     * Groups that are neither room groups nor fixed groups. buildDisplayList splits them by type
     * between the upper section and the All Contacts section.
     */
    @NonNull
    private List<DirectoryItem> mGroups = new ArrayList<>();

    /**
     * Groups of type 3 or 60 collected by updateGroupMembers. They are sorted in place by name on
     * every rebuild and shown under the All Contacts category.
     */
    @NonNull
    private List<DirectoryItem> mRoomGroups = new ArrayList<>();

    /**
     * Flattened rows currently shown: headers followed by the children of expanded groups. Every
     * adapter callback and position lookup reads this list, so any change to it must be followed
     * by a matching notify call.
     */
    @NonNull
    private List<Object> mItems = new ArrayList<>();

    /**
     * Weak references to every holder created, so rebindHoldersByJid can reach live rows without
     * keeping recycled holders alive. Cleared entries are pruned there.
     */
    @NonNull
    private List<WeakReference<BaseViewHolder>> mHolders = new ArrayList<>();

    /**
     * Fixed headers and groups are built once in initGroups and kept across rebuilds, so their
     * expanded flags and children survive refreshList.
     */
    private DirectoryItem mMyContactsGroup;

    private DirectoryItem mAllContactsGroup;

    private DirectoryItem mCompanyContactsGroup;

    private DirectoryItem mTbdGroup;

    private DirectoryItem mAutoAnswerGroup;

    private DirectoryItem mStarContactsGroup;

    private DirectoryItem mPhoneContactsGroup;

    private DirectoryItem mExternalContactsGroup;

    private DirectoryItem mRoomSystemsGroup;

    /**
     * When true, getItemId returns each DirectoryItem's hashCode instead of the default id.
     */
    private final boolean mStableIds;

    /**
     * Created only when the messenger's imChatGetOption returns 2 at construction and null
     * otherwise. Every request-related method returns early on null.
     */
    @Nullable
    private DirectoryItem mContactRequestsGroup;

    /**
     * Created on the thread that builds the adapter. It runs the deferred rebuild and the delayed
     * highlight clears, so those touch mItems on that thread.
     */
    @NonNull
    private Handler mHandler = new Handler();

    /**
     * Non-null while a deferred rebuild is queued. refreshList(false) does nothing more while it
     * is set, and refreshList(true) cancels it.
     */
    @Nullable
    private Runnable mPendingRefresh;

    /**
     * Jids of contacts bound since the last clearing takeLoggedJids call. A jid is appended on
     * each bind, so a contact bound twice appears twice.
     */
    @NonNull
    private List<String> mVisibleJids = new ArrayList<>();

    /**
     * Needed for accessibility announcements, pinned-section updates and finding holders by
     * position. Each of those skips its work while this is null.
     */
    private RecyclerView mRecyclerView;

    // 已展开分组的ID
    private Set<String> mExpandedGroupIds = new HashSet<>();

    /**
     * Delegates to onItemClick, so the static holder classes reach the adapter's state without
     * holding the adapter itself.
     */
    @NonNull
    private OnItemClickListener mClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object item, BaseViewHolder holder) {
            IMDirectoryAdapter.this.onItemClick(item, holder);
        }
    };

    /**
     * Reads both company-group settings from the app once, so a later change only affects a new
     * adapter. mContext must be assigned before initGroups, because initGroups looks up localized
     * strings through it.
     */
    public IMDirectoryAdapter(boolean stableIds, @NonNull Context context) {
        super();
        mSyncUserGroup = PTApp.getInstance().isSyncUserGroupON();
        mKeepCompanyContacts = PTApp.getInstance().isKeepCompanyContacts();
        mStableIds = stableIds;
        mContext = context;
        initGroups();
    }

    /**
     * Builds the fixed headers and groups with localized names. My Contacts and All Contacts are
     * plain categories with a title but no buddyGroup, so onItemClick ignores taps on them. The
     * rest are expandable groups, each with a fresh buddy group object that carries only a name.
     */
    private void initGroups() {
        mMyContactsGroup = new DirectoryItem();
        mMyContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_CATEGORY;
        mMyContactsGroup.title = mContext.getResources().getString(R.string.zm_mm_lbl_my_contacts_149054);

        mAllContactsGroup = new DirectoryItem();
        mAllContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_CATEGORY;
        mAllContactsGroup.title = mContext.getResources().getString(R.string.zm_mm_lbl_all_contacts_149054);

        mCompanyContactsGroup = new DirectoryItem();
        mCompanyContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mCompanyContactsGroup.buddyGroup = new MMZoomBuddyGroup();
        mCompanyContactsGroup.buddyGroup.setName(
                mContext.getResources().getString(R.string.zm_mm_lbl_company_contacts_68451));

        mTbdGroup = new DirectoryItem();
        mTbdGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mTbdGroup.buddyGroup = new MMZoomBuddyGroup();
        mTbdGroup.buddyGroup.setName(mContext.getResources().getString(R.string.zm_mm_lbl_tbd_68451));

        mAutoAnswerGroup = new DirectoryItem();
        mAutoAnswerGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mAutoAnswerGroup.buddyGroup = new MMZoomBuddyGroup();
        mAutoAnswerGroup.buddyGroup.setName(
                mContext.getResources().getString(R.string.zm_mm_lbl_auto_answer_contacts_68451));

        // The star group is a MyNoteGroupItem, so its sort moves the my-note contact to the top.
        mStarContactsGroup = new MyNoteGroupItem();
        mStarContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mStarContactsGroup.buddyGroup = new MMZoomBuddyGroup();
        mStarContactsGroup.buddyGroup.setName(
                mContext.getResources().getString(R.string.zm_mm_lbl_star_contacts_68451));

        mPhoneContactsGroup = new DirectoryItem();
        mPhoneContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mPhoneContactsGroup.buddyGroup = new MMZoomBuddyGroup();
        mPhoneContactsGroup.buddyGroup.setName(mContext.getResources().getString(R.string.zm_mm_lbl_phone_contacts_105180));

        // The external group is an ExternalContactsGroupItem, which always holds an invite
        // placeholder child.
        mExternalContactsGroup = new ExternalContactsGroupItem();
        mExternalContactsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mExternalContactsGroup.buddyGroup = new MMZoomBuddyGroup();
        mExternalContactsGroup.buddyGroup.setName(mContext.getResources().getString(R.string.zm_mm_lbl_external_contacts_68451));

        mRoomSystemsGroup = new DirectoryItem();
        mRoomSystemsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
        mRoomSystemsGroup.buddyGroup = new MMZoomBuddyGroup();
        mRoomSystemsGroup.buddyGroup.setName(mContext.getResources().getString(R.string.zm_mm_lbl_room_systems_82945));

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // The requests group exists only when the messenger is available and its chat option
        // equals 2.
        if (zoomMessenger != null && zoomMessenger.imChatGetOption() == 2) {
            mContactRequestsGroup = new DirectoryItem();
            mContactRequestsGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
            mContactRequestsGroup.buddyGroup = new MMZoomBuddyGroup();
            mContactRequestsGroup.buddyGroup.setName(mContext.getResources().getString(R.string.zm_contact_requests_83123));
        }

        // Without SIP calling, the star and external groups start expanded; with it, every group
        // starts collapsed.
        if (!CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            mStarContactsGroup.expanded = true;
            mExternalContactsGroup.expanded = true;
        }
    }

    /**
     * Speaks the group name and a count after a toggle, but only when spoken feedback is on and a
     * RecyclerView is attached. Two flags pick one of four strings. With unread requests it
     * reports unreadCount, otherwise getCount, each in expanded or collapsed wording. For example,
     * a collapsed group with 3 unread uses the collapsed-unread string with 3.
     */
    private void announceGroupState(@NonNull DirectoryItem groupItem) {
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(mContext)) {
            return;
        }

        MMZoomBuddyGroup groupData = groupItem.buddyGroup;
        if (groupData == null || mRecyclerView == null) {
            return;
        }

        Resources res = mContext.getResources();
        if (groupItem.unreadCount > 0) {
            if (groupItem.expanded) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(
                        mRecyclerView,
                        res.getString(
                                R.string.zm_accessibility_contacts_group_expanded_unread_138733,
                                ZmStringUtils.safeString(groupData.getName()),
                                groupItem.unreadCount));
            } else {
                ZmAccessibilityUtils.announceForAccessibilityCompat(
                        mRecyclerView,
                        res.getString(
                                R.string.zm_accessibility_contacts_group_collapsed_unread_138733,
                                ZmStringUtils.safeString(groupData.getName()),
                                groupItem.unreadCount));
            }
        } else {
            if (groupItem.expanded) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(
                        mRecyclerView,
                        res.getString(
                                R.string.zm_accessibility_contacts_group_expanded_103023,
                                ZmStringUtils.safeString(groupData.getName()),
                                groupItem.getCount()));
            } else {
                ZmAccessibilityUtils.announceForAccessibilityCompat(
                        mRecyclerView,
                        res.getString(
                                R.string.zm_accessibility_contacts_group_collapsed_103023,
                                ZmStringUtils.safeString(groupData.getName()),
                                groupItem.getCount()));
            }
        }
    }

    /**
     * Handles taps on every kind of row. A placeholder posts an invite event and a contact posts a
     * click event. A group header toggles its expanded flag and splices its children into or out
     * of mItems in place, so no full rebuild is needed.
     */
    private void onItemClick(Object item, BaseViewHolder holder) {
        if (item instanceof PlaceholderItem) {
            EventBus.getDefault().post(new InviteContactsEvent());
        } else if (item instanceof DirectoryItem) {
            DirectoryItem parentItem = (DirectoryItem) item;
            // Category headers have no buddyGroup and do not toggle.
            if (parentItem.buddyGroup == null) {
                return;
            }

            // Finds the header by identity. If the tapped item is no longer in mItems, the loop
            // ends at size and the tap is dropped before any state changes.
            int parentIndex = 0;
            while (parentIndex < mItems.size()) {
                if (mItems.get(parentIndex) == parentItem) {
                    break;
                }
                parentIndex++;
            }

            if (parentIndex == mItems.size()) {
                return;
            }

            parentItem.expanded = !parentItem.expanded;

            // Remembers the choice by group id, so updateGroup and updateGroupMembers can restore
            // it when they create or replace the item. Groups with a blank id are not remembered.
            if (!ZmStringUtils.isEmptyOrSpace(parentItem.buddyGroup.getId())) {
                if (parentItem.expanded) {
                    mExpandedGroupIds.add(parentItem.buddyGroup.getId());
                } else {
                    mExpandedGroupIds.remove(parentItem.buddyGroup.getId());
                }
            }

            // Toggling the requests group while it has unread requests marks them all read. The
            // session notification is cancelled only when the messenger accepts the change, but
            // the badge is zeroed either way.
            if (parentItem == mContactRequestsGroup) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null && zoomMessenger.getUnreadReceiveRequestCount() > 0) {
                    if (zoomMessenger.setAllRequestAsReaded()) {
                        zoomMessenger.syncAllSubScribeReqAsReaded();
                        NotificationMgr.cancelSessionNotification(mContext, zoomMessenger.getContactRequestsSessionID());
                    }
                    parentItem.unreadCount = 0;
                }
            }

            // If the tapped header is the one drawn as the pinned section, the pinned copy is
            // redrawn so its icon and count match the new state.
            if (mRecyclerView instanceof PinnedSectionRecyclerView) {
                PinnedSectionRecyclerView psRecyclerView = (PinnedSectionRecyclerView) mRecyclerView;
                int pinnedSectionPosition = psRecyclerView.getCurrentPinnedSection();
                if (pinnedSectionPosition >= 0) {
                    Object pinnedItem = getItemAt(pinnedSectionPosition);
                    if (pinnedItem == item) {
                        psRecyclerView.updatePinnedSection();
                    }
                }
            }

            // A group with no children only needs its header redrawn.
            if (ZmCollectionsUtils.isCollectionEmpty(parentItem.children)) {
                announceGroupState(parentItem);
                notifyItemChanged(parentIndex);
                return;
            }

            // Expanding sorts the children first, then inserts them right after the header.
            // Example: a header at 2 with 4 children inserts rows 3 to 6 and notifies a range of 4
            // starting at 3.
            if (parentItem.expanded) {
                int insertPosition = parentIndex + 1;
                int insertCount = parentItem.children.size();
                parentItem.sortChildren();
                mItems.addAll(insertPosition, parentItem.children);
                notifyItemRangeInserted(insertPosition, insertCount);
                ZMLog.i(LOG_TAG, "onItemClick  Expanded group:%s size: %d",
                        parentItem.buddyGroup.getName(), insertCount);
            } else {
                // Collapsing counts the rows after the header that belong to it: contact rows,
                // request rows or the placeholder. The scan stops at the first other row, which is
                // the next header. Example: a header at 3, children at 4 to 7 and a header at 8
                // give childCount 4, and rows 4 to 7 are removed.
                int childCount = 0;
                int firstChildPosition = parentIndex + 1;
                if (firstChildPosition < mItems.size()) {
                    for (int i = firstChildPosition; i < mItems.size(); i++) {
                        if (!(mItems.get(i) instanceof DirectoryItem)) {
                            break;
                        }
                        DirectoryItem child = (DirectoryItem) mItems.get(i);
                        if (child.addrBookItem == null
                                && !(child instanceof PlaceholderItem)
                                && child.subscribeRequest == null) {
                            break;
                        }
                        childCount++;

                        // 子项过多时不逐项删除，直接刷新列表
                        if (childCount > 5000) {
                            break;
                        }
                    }

                    // Past 5000 rows the scan stops at 5001. The rebuild that replaces the range
                    // removal is deferred by 2000 ms, so until then the children remain in mItems
                    // under a header already redrawn as collapsed. Because expanded is already
                    // false, the rebuilt list omits them.
                    if (childCount > 5000) {
                        refreshList();
                    } else if (childCount > 0) {
                        mItems.subList(firstChildPosition, firstChildPosition + childCount).clear();
                        notifyItemRangeRemoved(firstChildPosition, childCount);
                    }
                }
                ZMLog.i(LOG_TAG, "onItemClick  unExpanded group:%s size: %d",
                        parentItem.buddyGroup.getName(), childCount);
            }
            // Both branches end by announcing the group and redrawing its header, so the icon,
            // count and content description reflect the new state.
            announceGroupState(parentItem);
            notifyItemChanged(parentIndex);
        } else if (item instanceof IMAddrBookItem) {
            EventBus.getDefault().post(new ContactItemClickEvent((IMAddrBookItem) item));
        }
    }

    /**
     * Flattens the groups into display order: My Contacts, the star group, and the phone group
     * when the phone rules allow and it has members. Then type 500 groups sorted by name when
     * personalGroupGetOption is 1, the external group, the requests group, the auto-answer group
     * if non-empty, and an All Contacts section. Each group adds its children only when expanded.
     * Returns an empty list when the messenger is unavailable, so a rebuild then blanks the list.
     */
    @NonNull
    private List<Object> buildDisplayList() {
        List<Object> result = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return result;
        }

        // 我的联系人，始终显示
        int option = zoomMessenger.personalGroupGetOption();
        result.add(mMyContactsGroup);

        List<DirectoryItem> iMGroups = new ArrayList<>();
        List<DirectoryItem> companyGroups = new ArrayList<>();
        // Splits mGroups: type 500 goes to the upper section, type 61 is dropped, and any other
        // type joins the company list only when user groups are synced.
        for (DirectoryItem group : mGroups) {
            if (group.buddyGroup == null) {
                continue;
            }
            if (group.buddyGroup.getType() == 500) {
                if (option == 1) {
                    iMGroups.add(group);
                }

            } else if (group.buddyGroup.getType() != 61) {
                if (mSyncUserGroup) {
                    companyGroups.add(group);
                }
            }
        }
        Collections.sort(iMGroups, new GroupNameComparator());
        Collections.sort(companyGroups, new GroupNameComparator());
        // Unlike the two local lists, mRoomGroups is sorted in place, so its order persists
        // between rebuilds.
        Collections.sort(mRoomGroups, new GroupNameComparator());
        // 星标
        appendGroup(mStarContactsGroup, result);
        // 手机联系人
        if (PTApp.getInstance().isPhoneNumberRegistered()
                || (CmmSIPCallManager.getInstance().isSipCallEnabled()
                && CmmSIPCallManager.getInstance().isPhoneContactsEnabled())) {
            if (!mPhoneContactsGroup.isEmpty()) {
                appendGroup(mPhoneContactsGroup, result);
            }
        }
        // 本地分组
        for (DirectoryItem group : iMGroups) {
            appendGroup(group, result);
        }

        // 外部
        appendGroup(mExternalContactsGroup, result);
        if (mContactRequestsGroup != null) {
            appendGroup(mContactRequestsGroup, result);
        }

        // 自动接听
        if (!mAutoAnswerGroup.isEmpty()) {
            appendGroup(mAutoAnswerGroup, result);
        }

        // 通讯录分组
        List<Object> contactsPage = new ArrayList<>();
        // The All Contacts category is added only when at least one of its groups has members. Its
        // groups then follow in a fixed order.
        if (!mRoomGroups.isEmpty()
                || !mCompanyContactsGroup.isEmpty()
                || !ZmCollectionsUtils.isListEmpty(companyGroups)
                || !mRoomSystemsGroup.isEmpty()
                || !mTbdGroup.isEmpty()) {
            // 所有联系人
            contactsPage.add(mAllContactsGroup);
            if (!mRoomGroups.isEmpty()) {
                // ROOM
                for (DirectoryItem group : mRoomGroups) {
                    appendGroup(group, contactsPage);
                }
            }

            if (!mRoomSystemsGroup.isEmpty()) {
                appendGroup(mRoomSystemsGroup, contactsPage);
            }

            // When groups are synced, or the merged company group is empty, the merged group is
            // shown only if mKeepCompanyContacts is set, followed by each separate company group.
            // Otherwise only the merged group is shown. When not synced, companyGroups is always
            // empty, so the loop adds nothing.
            if (mSyncUserGroup || mCompanyContactsGroup.isEmpty()) {
                if (mKeepCompanyContacts) {
                    // 已同步但是勾选保留公司分组
                    appendGroup(mCompanyContactsGroup, contactsPage);
                }
                for (DirectoryItem group : companyGroups) {
                    appendGroup(group, contactsPage);
                }
            } else {
                appendGroup(mCompanyContactsGroup, contactsPage);
            }

            //tbd
            if (!mTbdGroup.isEmpty()) {
                appendGroup(mTbdGroup, contactsPage);
            }
        }

        if (contactsPage.size() > 0) {
            result.addAll(contactsPage);
        }
        return result;
    }

    /**
     * Adds the header and, when expanded, its sorted children. This uses the same sort as
     * onItemClick, so expanding in place and rebuilding give the same order.
     */
    private void appendGroup(@Nullable DirectoryItem groupItem, @Nullable List<Object> list) {
        if (groupItem == null || list == null) {
            return;
        }
        list.add(groupItem);
        if (groupItem.expanded && groupItem.children != null) {
            groupItem.sortChildren();
            list.addAll(groupItem.children);
        }
    }

    /**
     * Removes the first external child whose account email matches. The break right after the
     * remove keeps the for-each iterator from advancing over the modified list. No notify call is
     * made, so the row stays on screen until the next rebuild.
     */
    public void removeExternalContactByEmail(@Nullable String email) {
        if (ZmStringUtils.isEmptyOrNull(email)) {
            return;
        }
        if (mExternalContactsGroup == null || ZmCollectionsUtils.isCollectionEmpty(mExternalContactsGroup.children)) {
            return;
        }
        for (DirectoryItem directoryItem : mExternalContactsGroup.children) {
            if (directoryItem.addrBookItem != null
                    && ZmStringUtils.isSameString(directoryItem.addrBookItem.getAccountEmail(), email)) {
                mExternalContactsGroup.children.remove(directoryItem);
                break;
            }
        }
    }

    /**
     * Matches a displayed header by group id rather than XMPP id, swaps in a fresh group object
     * from the messenger, and redraws only that row. Returns without change if the messenger or
     * the group is missing.
     */
    public void refreshGroupByJid(@NonNull String jid) {
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (!(item instanceof DirectoryItem)) {
                continue;
            }

            DirectoryItem directoryItem = (DirectoryItem) item;
            if (directoryItem.buddyGroup == null) {
                continue;
            }
            if (ZmStringUtils.isSameStringForNotAllowNull(jid, directoryItem.buddyGroup.getId())) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger == null) {
                    return;
                }
                ZoomBuddyGroup buddyGroup = zoomMessenger.getBuddyGroupByJid(jid);
                if (buddyGroup == null) {
                    return;
                }
                directoryItem.buddyGroup = MMZoomBuddyGroup.fromZoomBuddyGroup(buddyGroup);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Drops every room group and other group whose id is in jids, stepping i back after each
     * removal so the next element is not skipped. Queues a deferred rebuild if anything was
     * removed.
     */
    public void removeGroupsByJids(@NonNull List<String> jids) {
        boolean found = false;

        for (int i = 0; i < mRoomGroups.size(); i++) {
            DirectoryItem item = mRoomGroups.get(i);
            MMZoomBuddyGroup groupData = item.buddyGroup;
            if (groupData != null && jids.contains(groupData.getId())) {
                mRoomGroups.remove(i);
                i--;
                found = true;
            }
        }

        for (int i = 0; i < mGroups.size(); i++) {
            DirectoryItem item = mGroups.get(i);
            MMZoomBuddyGroup groupData = item.buddyGroup;
            if (groupData != null && jids.contains(groupData.getId())) {
                mGroups.remove(i);
                i--;
                found = true;
            }
        }

        if (found) {
            refreshList();
        }
    }

    /**
     * Syncs one request with the messenger's current list by request ID. The request is marked for
     * removal when the messenger no longer has it, or when both its type and status are non-zero.
     * Unless toastReadState is set, matching rows in mItems and matching group children are
     * updated or removed. Returns whether the group is expanded afterwards.
     */
    public boolean updateSubscribeRequest(@Nullable String requestID, boolean toastReadState) {
        if (mContactRequestsGroup == null) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }

        ZoomSubscribeRequestItem targetSubscribe = null;
        int count = zoomMessenger.getSubscribeRequestCount();
        for (int i = 0; i < count; i++) {
            ZoomSubscribeRequest subscribeRequest = zoomMessenger.getSubscribeRequestAt(i);
            if (subscribeRequest == null) {
                continue;
            }
            if (TextUtils.equals(requestID, subscribeRequest.getRequestID())) {
                targetSubscribe = ZoomSubscribeRequestItem.fromSubcribeRequest(subscribeRequest, zoomMessenger);
                // A matching request that fails conversion is skipped, and the search goes on.
                if (targetSubscribe != null) {
                    break;
                }
            }
        }

        boolean needRemove = false;
        if (targetSubscribe == null
                || (targetSubscribe.getRequestType() != 0
                && targetSubscribe.getRequestStatus() != 0)) {
            needRemove = true;
        }

        boolean found = false;
        // Row removal steps i back so the row after a removed one is checked too. Each removal is
        // notified at once.
        if (!toastReadState) {
            for (int i = 0; i < mItems.size(); i++) {
                Object item = mItems.get(i);
                if (!(item instanceof DirectoryItem)) {
                    continue;
                }
                DirectoryItem directoryItem = (DirectoryItem) item;
                if (directoryItem.subscribeRequest == null) {
                    continue;
                }
                if (TextUtils.equals(directoryItem.subscribeRequest.getRequestId(), requestID)) {
                    found = true;
                    if (needRemove) {
                        mItems.remove(i);
                        notifyItemRemoved(i);
                        i--;
                    } else {
                        directoryItem.subscribeRequest = targetSubscribe;
                    }
                }
            }
            if (!ZmCollectionsUtils.isCollectionEmpty(mContactRequestsGroup.children)) {
                for (int i = 0; i < mContactRequestsGroup.children.size(); i++) {
                    DirectoryItem directoryItem = mContactRequestsGroup.children.get(i);
                    if (directoryItem == null || directoryItem.subscribeRequest == null) {
                        continue;
                    }
                    if (TextUtils.equals(directoryItem.subscribeRequest.getRequestId(), requestID)) {
                        found = true;
                        if (needRemove) {
                            mContactRequestsGroup.children.remove(i);
                            i--;
                        } else {
                            directoryItem.subscribeRequest = targetSubscribe;
                        }
                    }
                }
            }
        }

        // A request that should stay but was not matched is merged as a new child, and the list is
        // rebuilt at once. With toastReadState set, found stays false, so this path always runs
        // for a kept request. addRequests' set merge, which compares request items, decides
        // whether it duplicates an existing child.
        if (!needRemove && !found) {
            List<ZoomSubscribeRequestItem> requests = new ArrayList<>();
            requests.add(targetSubscribe);
            mContactRequestsGroup.addRequests(requests, false);
            // Collapsing the group means the immediate rebuild shows only its header, so no child
            // range has to be inserted.
            mContactRequestsGroup.expanded = false;
            mContactRequestsGroup.unreadCount = zoomMessenger.getUnreadReceiveRequestCount();
            refreshList(true);
        }

        // Keeps the badge in step with the messenger's unread count and redraws the group header
        // only when the count changed.
        int unreadCount = zoomMessenger.getUnreadReceiveRequestCount();
        if (mContactRequestsGroup.unreadCount != unreadCount) {
            mContactRequestsGroup.unreadCount = unreadCount;
            for (int i = 0; i < mItems.size(); i++) {
                Object item = mItems.get(i);
                if (item != mContactRequestsGroup) {
                    continue;
                }
                notifyItemChanged(i);
                break;
            }
        }

        return mContactRequestsGroup.expanded;
    }

    /**
     * Applies an accept, decline or other update for one request, matching rows by request index.
     * position ends at mItems.size() when the request is not shown, and each later use checks
     * that. Accept or decline removes the row and the child, then redraws the header so its count
     * drops. Any other event refreshes the child's request item from the messenger and redraws the
     * row.
     */
    public void onSubscribeRequestEvent(@NonNull SubscribeRequestEvent event) {
        if (mContactRequestsGroup == null) {
            return;
        }

        ZoomSubscribeRequestItem requestData = event.getRequestItem();
        if (requestData == null) {
            return;
        }

        int position = 0;
        for (position = 0; position < mItems.size(); position++) {
            Object item = mItems.get(position);
            if (!(item instanceof DirectoryItem)) {
                continue;
            }

            DirectoryItem child = (DirectoryItem) item;
            if (child.subscribeRequest == null) {
                continue;
            }

            if (child.subscribeRequest.getRequestIndex() == requestData.getRequestIndex()) {
                break;
            }
        }

        if (event.isAccepted() || event.isDeclined()) {
            if (position != mItems.size()) {
                mItems.remove(position);
                notifyItemRemoved(position);
            }

            if (mContactRequestsGroup.children != null) {
                boolean found = false;
                Iterator<DirectoryItem> it = mContactRequestsGroup.children.iterator();
                while (it.hasNext()) {
                    DirectoryItem requestItem = it.next();
                    ZoomSubscribeRequestItem subscribeRequest = requestItem.subscribeRequest;
                    if (subscribeRequest == null) {
                        continue;
                    }
                    if (subscribeRequest.getRequestIndex() == requestData.getRequestIndex()) {
                        it.remove();
                        found = true;
                    }
                }
                if (found) {
                    for (int i = 0; i < mItems.size(); i++) {
                        Object item = mItems.get(i);
                        if (item != mContactRequestsGroup) {
                            continue;
                        }
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else {
            // For each matching child, the messenger's requests are scanned for the same index,
            // and the child takes a freshly converted item. If several match, the last convertible
            // one wins.
            if (mContactRequestsGroup.children != null) {
                for (DirectoryItem requestItem : mContactRequestsGroup.children) {
                    ZoomSubscribeRequestItem subscribeRequest = requestItem.subscribeRequest;
                    if (subscribeRequest == null) {
                        continue;
                    }
                    if (subscribeRequest.getRequestIndex() == requestData.getRequestIndex()) {
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        if (zoomMessenger == null) {
                            continue;
                        }
                        for (int i = 0; i < zoomMessenger.getSubscribeRequestCount(); i++) {
                            ZoomSubscribeRequest targetRequestData = zoomMessenger.getSubscribeRequestAt(i);
                            if (targetRequestData == null || targetRequestData.getRequestIndex() != requestData.getRequestIndex()) {
                                continue;
                            }
                            ZoomSubscribeRequestItem newItem = ZoomSubscribeRequestItem.fromSubcribeRequest(targetRequestData, zoomMessenger);
                            if (newItem == null) {
                                continue;
                            }
                            requestItem.subscribeRequest = newItem;
                        }
                    }
                }
            }

            if (position != mItems.size()) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Must be called before accessibility announcements, pinned-section updates or holder lookups
     * in clickItemAt can work.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Returns a copy of the jids bound so far and optionally clears the log, so the caller can use
     * the copy while binding goes on.
     */
    @NonNull
    public List<String> takeLoggedJids(boolean clear) {
        List<String> result = new ArrayList<>(mVisibleJids);
        if (clear) {
            mVisibleJids.clear();
        }
        return result;
    }

    /**
     * Rebinds live contact holders whose contact jid is in jids. Cleared weak references are
     * removed, and count and i are adjusted so no entry is skipped. The null holder then fails the
     * type check and is passed over.
     */
    public void rebindHoldersByJid(@Nullable List<String> jids) {
        if (ZmCollectionsUtils.isCollectionEmpty(jids)) {
            return;
        }

        int count = mHolders.size();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = mHolders.get(i).get();
            if (viewHolder == null) {
                mHolders.remove(i);
                i--;
                count--;
            }

            if (!(viewHolder instanceof IMAddrBookItemViewHolder)) {
                continue;
            }

            IMAddrBookItemViewHolder holder = (IMAddrBookItemViewHolder) viewHolder;
            DirectoryItem groupItem = holder.mGroupItem;
            if (groupItem != null
                    && groupItem.addrBookItem != null
                    && jids.contains(groupItem.addrBookItem.getJid())) {
                // 内部bindItem已经判null
                holder.bind(holder.mGroupItem);
            }
        }
    }

    /**
     * Removes only the first group whose XMPP group ID matches, searching mGroups alone, then
     * queues a deferred rebuild.
     */
    public void removeGroupByXmppId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        boolean found = false;
        for (int i = 0; i < mGroups.size(); i++) {
            DirectoryItem item = mGroups.get(i);
            if (item == null) {
                continue;
            }
            MMZoomBuddyGroup groupData = item.buddyGroup;
            if (groupData != null && TextUtils.equals(groupId, groupData.getXmppGroupID())) {
                mGroups.remove(i);
                found = true;
                break;
            }
        }

        if (found) {
            refreshList();
        }
    }

    /**
     * Sets the expanded flag on every displayed header with this XMPP id. It does not insert
     * children, notify, or record the id in mExpandedGroupIds, so the change shows only on the
     * next rebuild.
     */
    public void expandGroupByXmppId(String groupID) {
        for (Object itemObj : mItems) {
            if (!(itemObj instanceof DirectoryItem)) {
                continue;
            }
            DirectoryItem item = (DirectoryItem) itemObj;
            MMZoomBuddyGroup group = item.buddyGroup;
            if (group == null) {
                continue;
            }

            if (TextUtils.equals(groupID, group.getXmppGroupID())) {
                item.expanded = true;
            }
        }
    }

    /**
     * Returns the row of the first header whose XMPP group ID matches, or -1 for an empty id or no
     * match. Collapsed and expanded headers are both in mItems.
     */
    public int findGroupPosition(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (!(item instanceof DirectoryItem)) {
                continue;
            }
            DirectoryItem directoryItem = (DirectoryItem) item;
            MMZoomBuddyGroup groupData = directoryItem.buddyGroup;
            if (groupData == null) {
                continue;
            }
            if (TextUtils.equals(groupId, groupData.getXmppGroupID())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Returns the row of the first contact with this jid, or -1 when the id is empty or the
     * contact is not shown, for example inside a collapsed group.
     */
    public int findContactPosition(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < mItems.size(); i++) {
            Object item = mItems.get(i);
            if (!(item instanceof DirectoryItem)) {
                continue;
            }
            DirectoryItem directoryItem = (DirectoryItem) item;
            IMAddrBookItem groupData = directoryItem.addrBookItem;
            if (groupData == null) {
                continue;
            }
            if (TextUtils.equals(contactId, groupData.getJid())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Looks up the group by XMPP id in the messenger and passes a fresh copy to updateGroup. Does
     * nothing if either lookup fails.
     */
    public void refreshGroupByXmppId(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddyGroup buddyGroup = zoomMessenger.getBuddyGroupByXMPPId(groupId);
        if (buddyGroup == null) {
            return;
        }

        MMZoomBuddyGroup mmBuddyGroup = MMZoomBuddyGroup.fromZoomBuddyGroup(buddyGroup);
        updateGroup(mmBuddyGroup);
    }

    /**
     * Inserts or replaces one group in mGroups, matched by XMPP group ID, stamps it for
     * highlighting and rebuilds at once. A new group is filled with its members from the buddy
     * sync instance. In both cases the expanded flag is restored from mExpandedGroupIds.
     */
    public void updateGroup(@NonNull MMZoomBuddyGroup group) {
        if (mSyncUserGroup && !mKeepCompanyContacts && group.isInCompanyContacts()) {
            // 公司分组已同步，而且不保留公司分组，无需添加到树中
            return;
        }

        boolean found = false;
        for (DirectoryItem item : mGroups) {
            if (item.buddyGroup == null) {
                continue;
            }
            if (TextUtils.equals(group.getXmppGroupID(), item.buddyGroup.getXmppGroupID())) {
                found = true;
                item.buddyGroup = group;
                item.expanded = mExpandedGroupIds.contains(group.getId());
                // A fresh updateTime makes BaseViewHolder.bind tint the header for up to 1200 ms.
                item.updateTime = System.currentTimeMillis();
                break;
            }
        }
        if (!found) {
            ZMBuddySyncInstance zmBuddySyncInstance = ZMBuddySyncInstance.getInsatance();

            DirectoryItem newGroup = new DirectoryItem();
            newGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
            newGroup.buddyGroup = group;
            newGroup.expanded = mExpandedGroupIds.contains(group.getId());
            newGroup.updateTime = System.currentTimeMillis();

            // Each member jid is resolved with details; jids the sync instance cannot resolve are
            // skipped.
            Set<String> contactIds = zmBuddySyncInstance.getBuddiesInBuddyGroup(group.getId());
            List<IMAddrBookItem> buddies = new ArrayList<>();
            if (!ZmCollectionsUtils.isCollectionEmpty(contactIds)) {
                for (String jid : contactIds) {
                    IMAddrBookItem buddy = zmBuddySyncInstance.getBuddyByJid(jid, true);
                    if (buddy != null) {
                        buddies.add(buddy);
                    }
                }
            }
            newGroup.addContacts(buddies);
            mGroups.add(newGroup);
        }
        refreshList(true);

        // 延迟清除分组的高亮时间
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1500 ms later and finds the header by group id in the mItems of that
                // moment, so the right row is cleared even if rows moved meanwhile. Clearing
                // updateTime and redrawing ends the tint. Nothing happens if the group is no
                // longer shown.
                for (int i = 0; i < mItems.size(); i++) {
                    Object item = mItems.get(i);
                    if (!(item instanceof DirectoryItem)) {
                        continue;
                    }
                    DirectoryItem directoryItem = (DirectoryItem) item;
                    MMZoomBuddyGroup groupData = directoryItem.buddyGroup;
                    if (groupData == null) {
                        continue;
                    }
                    if (TextUtils.equals(group.getId(), groupData.getId())) {
                        directoryItem.updateTime = 0;
                        notifyItemChanged(i);
                        break;
                    }
                }

            }
        }, 1500);
    }

    /**
     * Replaces the star group's children. With refresh false, the change shows only after some
     * later rebuild.
     */
    public void setStarContacts(Collection<IMAddrBookItem> contacts, boolean refresh) {
        mStarContactsGroup.clearChildren();
        mStarContactsGroup.addContacts(contacts);

        if (refresh) {
            refreshList();
        }
    }

    /**
     * Replaces the room systems group's children in the same way, with the same optional deferred
     * rebuild.
     */
    public void setRoomSystemContacts(Collection<IMAddrBookItem> contacts, boolean refresh) {
        mRoomSystemsGroup.clearChildren();
        mRoomSystemsGroup.addContacts(contacts);

        if (refresh) {
            refreshList();
        }
    }

    /**
     * Replaces the request children and sets the badge count; ignored when the requests group was
     * never created. addRequests skips an empty collection, so the group is left empty.
     */
    public void setContactRequests(Collection<ZoomSubscribeRequestItem> requests, boolean refresh,
                                   int newRequestCount) {
        if (mContactRequestsGroup == null) {
            return;
        }

        mContactRequestsGroup.clearChildren();
        mContactRequestsGroup.addRequests(requests, false);
        mContactRequestsGroup.unreadCount = newRequestCount;

        if (refresh) {
            refreshList();
        }
    }

    /**
     * Removes the listed contacts from one group in mGroups, matched by XMPP id or id, but only if
     * the messenger still knows the group by XMPP id. Each matching jid is removed from buddyJids,
     * so the caller's collection is consumed and a listed jid removes at most one child. The buddy
     * count is then set to the remaining child count.
     */
    public void removeBuddiesFromGroup(String groupId, @Nullable Collection<String> buddyJids, boolean commit) {
        if (TextUtils.isEmpty(groupId) || ZmCollectionsUtils.isCollectionEmpty(buddyJids)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // 分组不存在则忽略
        ZoomBuddyGroup buddyGrop = zoomMessenger.getBuddyGroupByXMPPId(groupId);
        if (buddyGrop == null) {
            return;
        }

        for (DirectoryItem item : mGroups) {
            MMZoomBuddyGroup groupData = item.buddyGroup;
            if (groupData == null) {
                continue;
            }
            if (TextUtils.equals(groupId, groupData.getXmppGroupID())
                    || TextUtils.equals(groupId, item.buddyGroup.getId())) {
                // Returns without touching the header when the group has no loaded children.
                if (ZmCollectionsUtils.isCollectionEmpty(item.children)) {
                    return;
                }

                for (int i = 0; i < item.children.size(); i++) {
                    IMAddrBookItem groupItem = item.children.get(i).addrBookItem;
                    if (groupItem == null) {
                        continue;
                    }
                    if (buddyJids.remove(groupItem.getJid())) {
                        item.children.remove(i);
                        i--;
                    }
                }
                item.buddyGroup.setBuddyCount(item.children.size());
                // An expanded group needs a rebuild to drop the rows; a collapsed one only needs
                // its header count redrawn.
                if (item.expanded) {
                    refreshList();
                } else {
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Adds contacts to one group in mGroups, matched by XMPP id or id, after confirming the
     * messenger knows the group. New children are stamped for highlighting. A full redraw 1500 ms
     * later clears the tint, since the stamps are then older than 1200 ms.
     */
    public void addBuddiesToGroup(String groupId, @Nullable Collection<String> buddyJids, boolean commit) {
        if (TextUtils.isEmpty(groupId) || ZmCollectionsUtils.isCollectionEmpty(buddyJids)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        // 分组不存在则忽略
        ZoomBuddyGroup buddyGrop = zoomMessenger.getBuddyGroupByXMPPId(groupId);
        if (buddyGrop == null) {
            return;
        }

        ZMBuddySyncInstance zmBuddySyncInstance = ZMBuddySyncInstance.getInsatance();
        for (DirectoryItem item : mGroups) {
            MMZoomBuddyGroup group = item.buddyGroup;
            if (group == null) {
                continue;
            }
            if (TextUtils.equals(groupId, group.getXmppGroupID())
                    || TextUtils.equals(groupId, item.buddyGroup.getId())) {
                if (item.children == null) {
                    item.children = new ArrayList<>();
                }
                List<IMAddrBookItem> buddies = new ArrayList<>();
                for (String jid : buddyJids) {
                    // Details are requested only for batches of at most 50 jids; a batch of 51
                    // fetches every buddy without them.
                    boolean needDetails = buddyJids.size() <= 50;
                    IMAddrBookItem buddy = zmBuddySyncInstance.getBuddyByJid(jid, needDetails);
                    if (buddy == null) {
                        continue;
                    }
                    buddies.add(buddy);
                }
                // Uses the highlighting overload: existing equal contacts are kept, so only newly
                // added ones carry the timestamp.
                item.addContacts(buddies, true);
                // The buddy count follows the merged child count, which can replace a larger
                // reported total.
                item.buddyGroup.setBuddyCount(item.children.size());
                if (item.expanded) {
                    refreshList(true);
                } else {
                    notifyDataSetChanged();
                }
                break;
            }
        }

        // 延迟刷新以清除高亮
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 1500);
    }

    /**
     * Routes one group's members into the right holder. When not synced, company groups go to the
     * merged company group. Otherwise the type picks a fixed group (0 external, 1 or 2 company
     * when kept, 10 phone, 50 auto-answer, 74 tbd), drops them (4 and 61), or finds or creates an
     * item in mGroups, or in mRoomGroups for types 3 and 60. Contacts are merged, not replaced.
     */
    public void updateGroupMembers(@Nullable MMZoomBuddyGroup group,
                                   @Nullable Collection<IMAddrBookItem> contacts,
                                   boolean refresh) {
        if (group == null || contacts == null) {
            return;
        }

        if (mSyncUserGroup && !mKeepCompanyContacts && group.isInCompanyContacts()) {
            // 公司分组已同步，而且不保留公司分组，无需添加到树中
            return;
        }

        if ((!mSyncUserGroup && group.isInCompanyContacts())) {
            mCompanyContactsGroup.addContacts(contacts);
            // The merged group's header count takes the source group's buddy count, replacing
            // whatever an earlier group set.
            mCompanyContactsGroup.buddyGroup.setBuddyCount(group.getBuddyCount());
        } else {
            int type = group.getType();
            switch (type) {
                case 0:
                    mExternalContactsGroup.addContacts(contacts);
                    break;
                case 1:
                case 2:
                    if (mKeepCompanyContacts) {
                        mCompanyContactsGroup.addContacts(contacts);
                        mCompanyContactsGroup.buddyGroup.setBuddyCount(group.getBuddyCount());
                    }
                    break;
                case 4:
                case 61:
                    break;
                case 10:
                    mPhoneContactsGroup.addContacts(contacts);
                    break;
                case 50:
                    mAutoAnswerGroup.addContacts(contacts);
                    break;
                case 74:
                    mTbdGroup.addContacts(contacts);
                    break;
                default:
                    boolean found = false;

                    List<DirectoryItem> target = mGroups;
                    if (type == 3 || type == 60) {
                        target = mRoomGroups;
                    }

                    for (DirectoryItem item : target) {
                        if (item.buddyGroup == null) {
                            continue;
                        }
                        if (TextUtils.equals(group.getXmppGroupID(), item.buddyGroup.getXmppGroupID())) {
                            found = true;
                            item.addContacts(contacts);
                            break;
                        }
                    }
                    // A new item restores the user's earlier expanded choice by group id, and its
                    // title is copied from the group name.
                    if (!found) {
                        DirectoryItem newGroup = new DirectoryItem();
                        newGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_GROUP;
                        newGroup.buddyGroup = group;
                        newGroup.expanded = mExpandedGroupIds.contains(group.getId());
                        newGroup.title = group.getName();
                        newGroup.addContacts(contacts);
                        target.add(newGroup);
                        // A room group whose name equals a fixed English literal is renamed to a
                        // localized label. This edits the group object after title was already
                        // copied, so title keeps the old name.
                        if (target == mRoomGroups && ZmStringUtils.isSameStringForNotAllowNull(group.getName(), "Zoom Rooms")) {
                            group.setName(mContext.getResources().getString(R.string.zm_mm_lbl_room_contacts_68451));
                        }
                    }
                    break;
            }
        }

        if (refresh) {
            refreshList();
        }
    }

    /**
     * Replays a tap on the row at viewPosition. The holder is null when no RecyclerView is
     * attached or the row has no live holder, and onItemClick does not use it.
     */
    public void clickItemAt(int viewPosition) {
        Object item = getItemAt(viewPosition);
        if (item == null) {
            return;
        }

        BaseViewHolder holder = null;
        if (mRecyclerView != null) {
            holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(viewPosition);
        }
        onItemClick(item, holder);
    }

    /**
     * A long press needs a live holder view, so nothing happens for a row without one or when no
     * RecyclerView is attached.
     */
    public void performLongClickAt(int viewPosition) {
        Object item = getItemAt(viewPosition);
        if (item == null) {
            return;
        }

        BaseViewHolder holder = null;
        if (mRecyclerView != null) {
            holder = (BaseViewHolder) mRecyclerView.findViewHolderForAdapterPosition(viewPosition);
        }
        if (holder != null && holder.getView() != null) {
            holder.getView().performLongClick();
        }
    }

    /**
     * Deferred by 2000 ms through refreshList(false). Use refreshList(true) when the rows must
     * change now.
     */
    public void refreshList() {
        refreshList(false);
    }

    public void onChanged() {
    }

    /**
     * Rebuilds mItems from the groups. Immediate mode rebuilds and notifies now, and cancels any
     * queued rebuild, which would only repeat the work. Deferred mode queues one rebuild 2000 ms
     * out and absorbs calls made while it is queued. For example, calls at 0, 500 and 1500 ms give
     * one rebuild at 2000 ms.
     */
    public void refreshList(boolean immediate) {
        if (immediate) {
            mItems.clear();
            mItems.addAll(buildDisplayList());
            notifyDataSetChanged();
            if (mPendingRefresh != null) {
                mHandler.removeCallbacks(mPendingRefresh);
                mPendingRefresh = null;
            }
        } else {
            if (mPendingRefresh == null) {
                mPendingRefresh = new Runnable() {
                    @Override
                    public void run() {
                        mItems.clear();
                        mItems.addAll(buildDisplayList());
                        notifyDataSetChanged();
                        mPendingRefresh = null;
                    }
                };
                mHandler.postDelayed(mPendingRefresh, 2000);
            }
        }
    }

    /**
     * Bounds-checked read used by binding, clicks and pinned-section checks; returns null instead
     * of throwing for a stale position.
     */
    @Nullable
    public Object getItemAt(int pos) {
        if (pos < 0 || pos >= mItems.size()) {
            return null;
        }
        return mItems.get(pos);
    }

    /**
     * Creates the holder for a view type. Group holders get the expanded and collapsed format
     * strings for their content descriptions. Every holder gets the shared click listener and is
     * tracked weakly in mHolders.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case IMDirectoryAdapter.VIEW_TYPE_GROUP:
                holder = new GroupHeaderViewHolder(
                        View.inflate(mContext, R.layout.zm_directory_cate_expand_item, null),
                        mContext.getResources().getString(R.string.zm_accessibility_contacts_group_expanded_103023),
                        mContext.getResources().getString(R.string.zm_accessibility_contacts_group_collapsed_103023));
                break;
            case IMDirectoryAdapter.VIEW_TYPE_CONTACT:
                holder = new IMAddrBookItemViewHolder(new IMAddrBookItemView(mContext));
                break;
            case IMDirectoryAdapter.VIEW_TYPE_INVITE:
                holder = new InvitePhoneViewHolder(
                        View.inflate(mContext, R.layout.zm_item_invite_phone_address, null));
                break;
            case IMDirectoryAdapter.VIEW_TYPE_REQUEST:
                holder = new SubscribeRequestViewHolder(new ZoomSubscribeRequestItemView(mContext));
                break;
            case IMDirectoryAdapter.VIEW_TYPE_CATEGORY:
            default:
                holder = new CategoryViewHolder(
                        View.inflate(mContext, R.layout.zm_directory_cate_item, null),
                        mContext.getResources().getString(R.string.zm_accessibility_contacts_category_head_103023));
                break;
        }
        holder.setClickListener(mClickListener);
        mHolders.add(new WeakReference<>(holder));
        return holder;
    }

    /**
     * Binds the row, then logs the contact's jid in mVisibleJids for takeLoggedJids.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object item = getItemAt(position);
        if (item == null) {
            return;
        }
        holder.bind(item);

        if (item instanceof DirectoryItem) {
            DirectoryItem iMAddrBookItem = (DirectoryItem) item;
            if (iMAddrBookItem.addrBookItem != null) {
                mVisibleJids.add(iMAddrBookItem.addrBookItem.getJid());
            }
        }
    }

    /**
     * PlaceholderItem is tested before DirectoryItem because it is a subclass whose viewType is
     * never assigned and would read as 0, a category.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= mItems.size()) {
            return  VIEW_TYPE_CATEGORY;
        }

        Object item = mItems.get(position);
        if (item == null) {
            return VIEW_TYPE_CATEGORY;
        } else if (item instanceof PlaceholderItem) {
            return VIEW_TYPE_INVITE;
        } else if (item instanceof DirectoryItem) {
            DirectoryItem directoryItem = (DirectoryItem) item;
            return directoryItem.viewType;
        }
        return VIEW_TYPE_CATEGORY;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * With stable ids, a DirectoryItem's id is its hashCode. Contact and request rows are keyed by
     * their data, so two rows for the same contact share an id, while headers use identity hashes.
     */
    @Override
    public long getItemId(int position) {
        if (!mStableIds) {
            return super.getItemId(position);
        }
        Object item = getItemAt(position);
        if (item == null) {
            return super.getItemId(position);
        } else if (item instanceof DirectoryItem) {
            DirectoryItem directoryItem = (DirectoryItem) item;
            return directoryItem.hashCode();
        }
        return super.getItemId(position);
    }

    /**
     * Clears the children of every item now in mItems and drops mGroups. Room groups, and groups
     * not present in mItems, keep their children. The external group's clearChildren restores its
     * placeholder. mItems is emptied and redrawn only when clearData is true.
     */
    public void clearContacts(boolean clearData) {
        ZMLog.i(LOG_TAG, "clearData");

        for (Object someItem : mItems) {
            if (someItem instanceof DirectoryItem) {
                ((DirectoryItem) someItem).clearChildren();
            }
        }
        mGroups.clear();
        if (clearData) {
            mItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Checks only mGroups, not the fixed groups or room groups.
     */
    public boolean isContactsEmpty() {
        return ZmCollectionsUtils.isCollectionEmpty(mGroups);
    }

    public boolean isStarGroupEmpty() {
        return mStarContactsGroup.getCount() == 0;
    }

    public boolean isPhoneGroupEmpty() {
        return mPhoneContactsGroup.getCount() == 0;
    }

    public boolean isRoomSystemsGroupEmpty() {
        return mRoomSystemsGroup.getCount() == 0;
    }

    public boolean isContactRequestsEmpty() {
        return mContactRequestsGroup == null || mContactRequestsGroup.getCount() == 0;
    }

    /**
     * Group and category headers can be pinned; contact, request and invite rows scroll normally.
     */
    public boolean isPinnedSection(int position) {
        int dataViewType = getItemViewType(position);
        return dataViewType == IMDirectoryAdapter.VIEW_TYPE_GROUP || dataViewType == IMDirectoryAdapter.VIEW_TYPE_CATEGORY;
    }

    /**
     * Base for all row holders: bind tints DirectoryItem rows by updateTime, then delegates to
     * bindItem.
     */
    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        protected OnItemClickListener mClickListener;

        private View mItemView;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        public void setClickListener(OnItemClickListener l) {
            mClickListener = l;
        }

        public void bind(Object item) {
            if (item instanceof DirectoryItem && mItemView != null) {
                DirectoryItem group = (DirectoryItem) item;
                // Example: an updateTime 1000 ms before now falls within 1200, so the row is
                // tinted; an updateTime of 0 is always far outside the window.
                boolean recentlyUpdated = System.currentTimeMillis() - group.updateTime <= HIGHLIGHT_DURATION_MS;
                if (recentlyUpdated) {
                    mItemView.setBackgroundColor(ContextCompat.getColor(VideoBoxApplication.getGlobalContext(), R.color.zm_v2_light_blue));
                } else {
                    mItemView.setBackgroundResource(R.drawable.zm_list_selector_white_bg);
                }
            }
            bindItem(item);
        }

        /**
         * Subclass hook, called after the background is set, so a subclass may override the tint
         * as CategoryViewHolder does.
         */
        abstract void bindItem(Object item);

        public View getView() {
            return mItemView;
        }
    }

    /**
     * Shows one contact request row. This holder sets no click handler, so taps on it never reach
     * the adapter listener.
     */
    static class SubscribeRequestViewHolder extends BaseViewHolder {

        public ZoomSubscribeRequestItemView mRequestView;

        public DirectoryItem mGroupItem;

        public SubscribeRequestViewHolder(@NonNull ZoomSubscribeRequestItemView itemView) {
            super(itemView);
            mRequestView = itemView;
        }

        @Override
        void bindItem(Object item) {
            if (item instanceof DirectoryItem) {
                mGroupItem = (DirectoryItem) item;
                mRequestView.setSubscribeRequestItem(mGroupItem.subscribeRequest);
            }
        }
    }

    /**
     * Contact row. A tap forwards the IMAddrBookItem rather than the DirectoryItem, so onItemClick
     * posts a contact click event. A long press posts the contact together with its group.
     */
    static class IMAddrBookItemViewHolder
            extends BaseViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public IMAddrBookItemView mAddrBookItemView;

        public DirectoryItem mGroupItem;

        IMAddrBookItemViewHolder(@NonNull IMAddrBookItemView itemView) {
            super(itemView);
            mAddrBookItemView = itemView;
            mAddrBookItemView.setOnClickListener(this);
            mAddrBookItemView.setOnLongClickListener(this);
        }

        @Override
        public void bindItem(Object item) {
            if (item instanceof DirectoryItem) {
                mGroupItem = (DirectoryItem) item;
                mAddrBookItemView.bind(mGroupItem.addrBookItem, false, true, false);
            }
        }

        @Override
        public void onClick(View v) {
            if (mAddrBookItemView == null || mClickListener == null) {
                return;
            }
            mClickListener.onItemClick(mGroupItem.addrBookItem, this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (mGroupItem != null) {
                EventBus.getDefault().post(new ContactLongClickEvent(mGroupItem.addrBookItem, mGroupItem.buddyGroup));
                return true;
            }
            return false;
        }
    }

    /**
     * Expandable group header. It shows the unread badge instead of the member count when there
     * are unread items, and only type 500 groups respond to a long press.
     */
    static class GroupHeaderViewHolder
            extends BaseViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        private TextView mTitleText;

        private TextView mCountText;

        private ImageView mExpandIcon;

        private View mRootView;

        private TextView mUnreadText;

        private DirectoryItem mGroupItem;

        @NonNull
        private final String mExpandDesc;

        @NonNull
        private final String mCollapseDesc;

        /**
         * Clicks and long presses are taken on the whole row view, while content descriptions are
         * set on the inner group layout.
         */
        GroupHeaderViewHolder(@NonNull View itemView,
                              @NonNull String expandDesc,
                              @NonNull String collapseDesc) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.rlGroup);
            mTitleText = itemView.findViewById(R.id.txtCateName);
            mExpandIcon = itemView.findViewById(R.id.imgCateExpand);
            mCountText = itemView.findViewById(R.id.txtCount);
            mUnreadText = itemView.findViewById(R.id.txtUnreadCount);
            mExpandDesc = expandDesc;
            mCollapseDesc = collapseDesc;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bindItem(Object item) {
            if (item instanceof DirectoryItem) {
                mGroupItem = (DirectoryItem) item;
                if (mGroupItem.buddyGroup != null) {
                    mTitleText.setText(mGroupItem.buddyGroup.getName());
                    mCountText.setText("" + mGroupItem.getCount());
                    if (mGroupItem.expanded) {
                        mRootView.setContentDescription(
                                String.format(
                                        mExpandDesc,
                                        ZmStringUtils.safeString(mGroupItem.buddyGroup.getName()),
                                        mGroupItem.getCount()));
                    } else {
                        mRootView.setContentDescription(
                                String.format(
                                        mCollapseDesc,
                                        ZmStringUtils.safeString(mGroupItem.buddyGroup.getName()),
                                        mGroupItem.getCount()));
                    }
                }
                // The badge and the count are never shown together. Above 99 the badge reads 99+,
                // so 120 unread shows 99+.
                mUnreadText.setVisibility(mGroupItem.unreadCount == 0 ? View.GONE : View.VISIBLE);
                mCountText.setVisibility(mGroupItem.unreadCount != 0 ? View.GONE : View.VISIBLE);
                mUnreadText.setText(mGroupItem.unreadCount > 99 ? "99+" : String.valueOf(mGroupItem.unreadCount));
                mExpandIcon.setImageResource(mGroupItem.expanded ? R.drawable.zm_directory_group_expand : R.drawable.zm_directory_group_unexpand);
            }
        }

        @Override
        public void onClick(View v) {
            if (mGroupItem != null && mClickListener != null) {
                mClickListener.onItemClick(mGroupItem, this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mGroupItem != null && mGroupItem.buddyGroup != null
                    && mGroupItem.buddyGroup.getType() == 500) {
                EventBus.getDefault().post(new GroupLongClickEvent(mGroupItem.buddyGroup));
                return true;
            }
            return false;
        }
    }

    /**
     * Category header. bindItem forces a white background after the base bind, so categories never
     * show the update tint.
     */
    static class CategoryViewHolder extends BaseViewHolder {

        private TextView mTitleText;

        @NonNull
        private final String mCategoryFormat;

        private String mCategoryName;

        CategoryViewHolder(@NonNull View itemView, @NonNull String categoryFormat) {
            super(itemView);
            mCategoryFormat = categoryFormat;
            mTitleText = itemView.findViewById(R.id.txtCateName);
        }

        @Override
        public void bindItem(Object item) {
            if (item instanceof DirectoryItem) {
                DirectoryItem group = (DirectoryItem) item;
                mCategoryName = group.title;
                mTitleText.setText(mCategoryName);
                mTitleText.setContentDescription(
                        String.format(mCategoryFormat, ZmStringUtils.safeString(mCategoryName)));
            }
            getView().setBackgroundColor(ContextCompat.getColor(VideoBoxApplication.getGlobalContext(),
                    R.color.zm_white));
        }
    }

    /**
     * Invite row used as the external group's placeholder. Its text depends on whether a phone
     * number is registered, and a tap forwards the placeholder so onItemClick posts an invite
     * event.
     */
    static class InvitePhoneViewHolder
            extends BaseViewHolder
            implements View.OnClickListener {

        private TextView mScreenNameText;

        private PlaceholderItem mInviteItem;

        private View mRootView;

        InvitePhoneViewHolder(@NonNull View itemView) {
            super(itemView);
            mScreenNameText = itemView.findViewById(R.id.txtScreenName);
            mRootView = itemView;
            mRootView.setOnClickListener(this);
        }

        @Override
        public void bindItem(Object item) {
            if (item instanceof PlaceholderItem) {
                mInviteItem = (PlaceholderItem) item;
                if (PTApp.getInstance().isPhoneNumberRegistered()) {
                    mScreenNameText.setText(mRootView.getResources().getString(R.string.zm_lbl_invite_zoom_105180));
                } else {
                    mScreenNameText.setText(mRootView.getResources().getString(R.string.zm_lbl_invite_connect_phone_contacts_105180));
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (mInviteItem != null && mClickListener != null) {
                mClickListener.onItemClick(mInviteItem, this);
            }
        }
    }

    /**
     * One node of the directory tree, used for headers, contact rows, request rows and the
     * placeholder. Its role depends on which of buddyGroup, addrBookItem and subscribeRequest are
     * set. Headers own children, and each child's buddyGroup points at its parent's group.
     */
    static class DirectoryItem {

        int viewType;

        /**
         * Set on group headers and, as the parent's group, on child rows; category headers leave
         * it null.
         */
        @Nullable
        MMZoomBuddyGroup buddyGroup;

        // 展开标识
        boolean expanded;

        /**
         * Unread request count shown as a badge on the header; a non-zero value hides the member
         * count.
         */
        int unreadCount;

        IMAddrBookItem addrBookItem;

        @Nullable
        String title;

        /**
         * Child rows of a header. May be null until contacts or requests are first added, and is
         * replaced by a new list on every merge.
         */
        List<DirectoryItem> children;

        // 是否已排序
        boolean sorted;

        // 记录分组更新时间，用于高亮显示
        long updateTime;

        @Nullable
        ZoomSubscribeRequestItem subscribeRequest;

        void clearChildren() {
            if (children != null) {
                children.clear();
            }
        }

        /**
         * Uses the larger of the loaded child count and the group's reported buddy count, so a
         * partly loaded group shows its full size. Example: 3 loaded children and a reported 10
         * give 10.
         */
        int getCount() {
            int count = children == null ? 0 : children.size();
            if (buddyGroup != null && buddyGroup.getBuddyCount() > count) {
                return buddyGroup.getBuddyCount();
            }
            return count;
        }

        /**
         * Merges contacts into children through a HashSet. A new item equal to an existing one
         * (same contact) is discarded, so existing rows keep their state. The set loses order, so
         * sorted is reset and sortChildren sorts again before display.
         */
        void addContacts(@Nullable Collection<IMAddrBookItem> list, boolean highlightNewItems) {
            if (list == null) {
                return;
            }

            sorted = false;

            if (children == null) {
                children = new ArrayList<>();
            }
            Set<DirectoryItem> existContacts = new HashSet<>(children);

            for (IMAddrBookItem item : list) {
                DirectoryItem childGroup = new DirectoryItem();
                childGroup.addrBookItem = item;
                childGroup.buddyGroup = buddyGroup;
                childGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_CONTACT;
                if (highlightNewItems) {
                    childGroup.updateTime = System.currentTimeMillis();
                }
                existContacts.add(childGroup);
            }
            children = new ArrayList<>(existContacts);
        }

        void addContacts(Collection<IMAddrBookItem> list) {
            addContacts(list, false);
        }

        /**
         * Merges request rows the same way, then sorts by request index descending, so indices 3,
         * 7 and 5 end as 7, 5, 3. Request rows have no contact, so a later sortChildren with
         * ContactSortComparator finds them all equal, and the stable sort keeps this order.
         */
        void addRequests(@Nullable Collection<ZoomSubscribeRequestItem> list, boolean highlightNewItems) {
            if (ZmCollectionsUtils.isCollectionEmpty(list)) {
                return;
            }

            if (children == null) {
                children = new ArrayList<>();
            }

            Set<DirectoryItem> existRequests = new HashSet<>(children);
            for (ZoomSubscribeRequestItem requestData : list) {
                DirectoryItem childGroup = new DirectoryItem();
                childGroup.subscribeRequest = requestData;
                childGroup.buddyGroup = buddyGroup;
                childGroup.viewType = IMDirectoryAdapter.VIEW_TYPE_REQUEST;
                if (highlightNewItems) {
                    childGroup.updateTime = System.currentTimeMillis();
                }
                existRequests.add(childGroup);
            }

            List<DirectoryItem> existList = new ArrayList<>(existRequests);
            children = existList;
            Collections.sort(existList, new Comparator<DirectoryItem>() {
                @Override
                public int compare(DirectoryItem item1, DirectoryItem item2) {
                    if (item1 == null || item1.subscribeRequest == null) {
                        return -1;
                    }
                    if (item2 == null || item2.subscribeRequest == null) {
                        return 1;
                    }
                    // 按requestIndex降序
                    return item2.subscribeRequest.getRequestIndex() - item1.subscribeRequest.getRequestIndex();
                }
            });
        }

        /**
         * Sorts only once after each merge. children must not be null here.
         */
        void sortChildren() {
            if (!sorted) {
                Collections.sort(children, new ContactSortComparator());
                sorted = true;
            }
        }

        /**
         * Matches equals: contact rows hash by contact, request rows by request, and everything
         * else by identity, so headers stay distinct even when their names are equal.
         */
        @Override
        public int hashCode() {
            if (addrBookItem != null) {
                return addrBookItem.hashCode();
            } else if (subscribeRequest != null) {
                return subscribeRequest.hashCode();
            }
            return super.hashCode();
        }

        /**
         * Two items are equal only when both carry equal contacts or both carry equal requests;
         * mixed or bare items compare by identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (!(obj instanceof DirectoryItem)) {
                return super.equals(obj);
            }

            DirectoryItem an = (DirectoryItem) obj;
            if (an.addrBookItem != null && addrBookItem != null) {
                return an.addrBookItem.equals(addrBookItem);
            } else if (an.subscribeRequest != null && subscribeRequest != null) {
                return an.subscribeRequest.equals(subscribeRequest);
            }
            return super.equals(obj);
        }

        /**
         * Based on getCount, so a group with no loaded children but a positive reported buddy
         * count is not empty.
         */
        boolean isEmpty() {
            return getCount() == 0;
        }
    }

    /**
     * Star group: after the normal sort, the first contact marked as my note is moved to the top.
     */
    private static class MyNoteGroupItem extends DirectoryItem {

        @Override
        void sortChildren() {
            super.sortChildren();
            if (ZmCollectionsUtils.isCollectionEmpty(children)) {
                return;
            }
            int myNotePos = -1;
            for (int i = 0; i < children.size(); i++) {
                IMAddrBookItem buddy = children.get(i).addrBookItem;
                if (buddy != null
                        && buddy.isMyNote()) {
                    myNotePos = i;
                    break;
                }
            }
            if (myNotePos != -1) {
                DirectoryItem myNoteGroupItem = children.remove(myNotePos);
                children.add(0, myNoteGroupItem);
            }
        }
    }

    /**
     * External group: always keeps a PlaceholderItem child, so the invite row shows when the group
     * is expanded, even with no contacts.
     */
    private static class ExternalContactsGroupItem extends DirectoryItem {

        ExternalContactsGroupItem() {
            children = new ArrayList<>();
            children.add(new PlaceholderItem());
        }

        /**
         * Clearing resets children to a new list holding just the placeholder.
         */
        @Override
        void clearChildren() {
            children = new ArrayList<>();
            children.add(new PlaceholderItem());
        }

        /**
         * Leaves the placeholder out of the loaded count. Example: 2 contacts plus the placeholder
         * make 3 children and a count of 2, unless the reported buddy count is larger, which is
         * returned as is.
         */
        @Override
        int getCount() {
            int count = children == null ? 0 : children.size();
            if (buddyGroup != null && buddyGroup.getBuddyCount() > count) {
                return buddyGroup.getBuddyCount();
            }
            // 不计入占位项
            return count - 1;
        }

        /**
         * After the base merge, exactly one fresh placeholder is appended at the end. Only this
         * one-argument overload manages the placeholder.
         */
        @Override
        void addContacts(Collection<IMAddrBookItem> list) {
            if (!ZmCollectionsUtils.isCollectionEmpty(children)) {
                // 防止 children 中已经有PlaceholderItem，直接添加导致多个
                // 移除已有的PlaceholderItem
                List<DirectoryItem> directoryItemList = new ArrayList<>();
                for (DirectoryItem directoryItem : children) {
                    if (directoryItem instanceof PlaceholderItem) {
                        directoryItemList.add(directoryItem);
                    }
                }
                if (!ZmCollectionsUtils.isCollectionEmpty(directoryItemList)) {
                    children.removeAll(directoryItemList);
                }
            }
            super.addContacts(list);
            children.add(new PlaceholderItem());
        }

        /**
         * After the base sort, the last placeholder found is moved to index 0, so the invite row
         * is the group's first row.
         */
        @Override
        void sortChildren() {
            super.sortChildren();
            if (ZmCollectionsUtils.isCollectionEmpty(children)) {
                return;
            }
            int placePos = -1;
            for (int i = children.size() - 1; i >= 0; i--) {
                if (children.get(i) instanceof PlaceholderItem) {
                    placePos = i;
                    break;
                }
            }
            if (placePos != -1) {
                DirectoryItem placeholderItem = children.remove(placePos);
                children.add(0, placeholderItem);
            }
        }
    }

    /**
     * Marker type for the invite row; getItemViewType and onItemClick recognise it by its class.
     */
    private static class PlaceholderItem extends DirectoryItem {

    }

    /**
     * Orders contact rows. Rows without an active account (status 1 or 2) come before active ones.
     * Among the rest, rows without a contact go after rows with one, and contacts compare by sort
     * key using a primary-strength collator for the default locale, which ignores case and accent
     * differences.
     */
    static class ContactSortComparator implements Comparator<DirectoryItem> {

        private Collator mCollator;

        /**
         * The collator is built once per comparator, and the callers create a new comparator for
         * each sort.
         */
        ContactSortComparator() {
            mCollator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
            mCollator.setStrength(Collator.PRIMARY);
        }

        private boolean hasContact(DirectoryItem directoryItem) {
            if (directoryItem == null) {
                return false;
            }
            return isActiveAccount(directoryItem.addrBookItem);
        }

        private boolean isActiveAccount(IMAddrBookItem addrBookItem) {
            if (addrBookItem == null) {
                return false;
            }
            int accountStatus = addrBookItem.getAccountStatus();

            return accountStatus == 1 || accountStatus == 2;
        }

        public int compareItems(@Nullable DirectoryItem lhs, @Nullable DirectoryItem rhs) {
            if (hasContact(lhs)) {
                if (!hasContact(rhs)) {
                    return 1;
                }
            } else {
                if (hasContact(rhs)) {
                    return -1;
                }
            }

            // Example: two inactive contacts with sort keys b and a reach the collator, and a
            // sorts first. A null key is compared as an empty string.
            if ((lhs == null || lhs.addrBookItem == null) && (rhs == null || rhs.addrBookItem == null)) {
                return 0;
            }
            if (lhs == null || lhs.addrBookItem == null) {
                return 1;
            }
            if (rhs == null || rhs.addrBookItem == null) {
                return -1;
            }

            String s1 = lhs.addrBookItem.getSortKey();
            String s2 = rhs.addrBookItem.getSortKey();
            if (s1 == null) {
                s1 = "";
            }
            if (s2 == null) {
                s2 = "";
            }
            return mCollator.compare(s1, s2);
        }

        @Override
        public int compare(@Nullable DirectoryItem o1, @Nullable DirectoryItem o2) {
            return compareItems(o1, o2);
        }
    }

    /**
     * Orders groups by name using a primary-strength collator for the default locale; items
     * without a buddyGroup sort last.
     */
    static class GroupNameComparator implements Comparator<DirectoryItem> {

        private Collator mCollator;

        GroupNameComparator() {
            mCollator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
            mCollator.setStrength(Collator.PRIMARY);
        }

        public int compareItems(@NonNull DirectoryItem lhs, @NonNull DirectoryItem rhs) {
            if (lhs.buddyGroup == null && rhs.buddyGroup == null) {
                return 0;
            }
            if (lhs.buddyGroup == null) {
                return 1;
            }
            if (rhs.buddyGroup == null) {
                return -1;
            }

            String s1 = lhs.buddyGroup.getName();
            String s2 = rhs.buddyGroup.getName();
            return mCollator.compare(s1, s2);
        }

        @Override
        public int compare(@NonNull DirectoryItem o1, @NonNull DirectoryItem o2) {
            return compareItems(o1, o2);
        }
    }
}
