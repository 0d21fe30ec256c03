/*
 * Adapts a participant list so that it shows only users who are in the crypto state with auth
 * status 3, along with waiting entries and a section of users who have left, which is kept in a
 * LeftUserListAdapter. getCount lays out the sections (on-hold label, waiting rows, in-meeting
 * label, search row, participants, left label, left rows) and stores each label's position in
 * fields. getItem and getView rely on those positions, and getItem calls getCount first to refresh
 * them. The update methods move users between the visible list, the excluded list and the left
 * list. refreshLabelCount batches label-count changes into one delayed redraw.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PListE2EAdapter extends PListAdapter {
    private static final String TAG = "PListE2EAdapater";

    public static final int LEFT_COUNT_LIMIT = 4;

    /**
     * Row positions of the section labels, recomputed by each getCount call; -1 means the label is
     * not shown.
     */
    private int mLeftMeetingLabelPos = -1;
    private int mInMeetingLabelPos = -1;

    private LeftUserListAdapter mLeftUserListAdapter;

    /**
     * Counts shown in the labels; only refreshLabelCount sets them.
     */
    private int e2eCount = 0;
    private int waitingCount = 0;

    /**
     * Created with no Looper argument, so it runs refreshRunnable on the Looper of the thread that
     * built the adapter.
     */
    @NonNull
    private Handler mHandler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            notifyDataSetChanged();
        }
    };


    public PListE2EAdapter(Context context, PListView pListView) {
        super(context, pListView);
        mLeftUserListAdapter = new LeftUserListAdapter(context);
    }

    @Override
    public void addViewPlistItems(@NonNull List<ParticipantListItem> list) {
        // Null items are skipped, and an item is also dropped when its nodeId has no live user or
        // the user is not in the crypto state with auth status 3. A dropped item is not put into
        // mExcludeViewItems here.
        for (ParticipantListItem plistItem : list) {
            if (plistItem == null) {
                continue;
            }
            CmmUser user = ConfMgr.getInstance().getUserById(plistItem.nodeId);
            if (user != null && user.isUserInKbCrypto() && user.getUserAuthStatus() == 3) {
                mViewPListItems.add(plistItem);
            }
        }
    }

    @Override
    public void addWaitItems(@NonNull List<PListWaitingItem> list) {
        super.addWaitItems(list);
    }

    public void addLeftUserItems(@NonNull List<LeftUserItem> list) {
        mLeftUserListAdapter.addItems(list);
    }

    /**
     * Picks a refresh interval from the total row count across all three sources. For example, 150
     * rows is neither under 120 nor over 500, so it returns 60.
     */
    public int getRefreshMilliseconds() {
        int size = mViewPListItems.size();
        if (mWaitingAdapter != null) {
            size += mWaitingAdapter.getCount();
        }
        if (mLeftUserListAdapter != null) {
            size += mLeftUserListAdapter.getCount();
        }
        if (size < 120) {
            return 12;
        }
        if (size > 500) {
            return 120;
        }
        return 60;
    }

    @Override
    public void filter(@Nullable String keyWord) {
        super.filter(keyWord);
        // The left list is filtered with the same keyword so that all sections match the search.
        mLeftUserListAdapter.filter(keyWord);
    }

    @Override
    public void clear() {
        super.clear();
        mLeftUserListAdapter.clear();
    }

    @Override
    public void sortAll() {
        sortPanelist();
        sortLeftList();
    }

    @Override
    public int getCount() {
        int playistCount = mViewPListItems.size();
        int waitCount = mWaitingAdapter.getCount();
        int leftListCount = mLeftUserListAdapter.getCount();

        // Example with 2 waiting, 10 participants, 3 left and no search: onHold=0 and total=3,
        // inMeeting=3 and total=4, search row=4 and total=5, participants take total to 15, left
        // label=15, and the result is 19.
        int totalCount = 0;
        totalCount += waitCount;
        if (totalCount > 0) {
            // totalCount equals waitCount at this point, so the on-hold label always lands at row
            // 0.
            mOnHoldLabelPos = totalCount - waitCount;
            totalCount++;
        } else {
            mOnHoldLabelPos = -1;
        }

        // During a search, the in-meeting label is dropped when no participant matches, so no
        // empty section header appears.
        if (waitCount > 0 || leftListCount > 0) {
            if (isInSearchProgress) {
                if (playistCount > 0) {
                    mInMeetingLabelPos = totalCount;
                    totalCount++;
                } else {
                    mInMeetingLabelPos = -1;
                }
            } else {
                mInMeetingLabelPos = totalCount;
                totalCount++;
            }
        } else {
            mInMeetingLabelPos = -1;
        }

        // The search row is only added when not searching and there are more than 7 participants.
        if (isInSearchProgress == true || playistCount <= 7) {
            mPListSeachPos = -1;
        } else {
            mPListSeachPos = totalCount;
            totalCount++;
        }

        totalCount += playistCount;

        if (leftListCount > 0) {
            mLeftMeetingLabelPos = totalCount;
            totalCount++;
            totalCount += leftListCount;
        } else {
            mLeftMeetingLabelPos = -1;
        }

        return totalCount;
    }

    @Nullable
    @Override
    public Object getItem(int pos) {
        // Calling getCount here refreshes the label positions before they are compared below.
        if (pos < 0 || pos >= getCount()) {
            return null;
        }

        if (pos == mOnHoldLabelPos || pos == mPListLabelPos || pos == mPListSeachPos 
                || pos == mLeftMeetingLabelPos || pos == mInMeetingLabelPos) {
            // Label rows return their own position as an Integer, so getView and getItemId can
            // tell them apart from data items.
            return pos;
        }

        int playistCount = mViewPListItems.size();
        int waitCount = mWaitingAdapter.getCount();
        int leftListCount = mLeftUserListAdapter.getCount();

        // realPos is moved past each label that sits before the target section. In the getCount
        // example, with an inherited mPListLabelPos that is negative, pos 5 becomes 4, then 2
        // after the waiting rows, then 0 after the search row and the in-meeting label, which
        // gives the first participant.
        int realPos = pos;
        if (mOnHoldLabelPos >= 0) {
            realPos--;
        }

        if (waitCount > 0 && realPos < waitCount) {
            return mWaitingAdapter.getItem(realPos);
        }
        realPos -= waitCount;

        if (mPListLabelPos >= 0) {
            realPos--;
        }

        if (mPListSeachPos >= 0) {
            realPos--;
        }

        if (mInMeetingLabelPos >= 0) {
            realPos--;
        }

        if (realPos < playistCount) {
            return mViewPListItems.get(realPos);
        }

        realPos -= playistCount;
        if (mLeftMeetingLabelPos >= 0) {
            realPos--;
        }

        if (realPos < leftListCount) {
            return mLeftUserListAdapter.getItem(realPos);
        }

        // Only reached when pos matches no section.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        // Label rows and unknown objects get id 0; data rows use their nodeId.
        Object obj = getItem(pos);
        if (obj == null) {
            return 0;
        }
        if (obj instanceof ParticipantListItem) {
            return ((ParticipantListItem) obj).nodeId;
        } else if (obj instanceof PListWaitingItem) {
            return ((PListWaitingItem) obj).nodeId;
        } else if (obj instanceof LeftUserItem) {
            return ((LeftUserItem) obj).nodeId;
        }
        return 0;
    }

    @Nullable
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Object obj = getItem(pos);
        if (obj == null) {
            return null;
        }
        // The count from the E2E id map, keyed by the item's user key, is passed to every row's
        // view.
        int count;
        if (obj instanceof ParticipantListItem) {
            count = ConfDataHelper.getInstance().getCountFromE2EIdMap(((ParticipantListItem) obj).confUserKey);
            return ((ParticipantListItem) obj).getItemView(mContext, convertView, count);
        } else if (obj instanceof PListWaitingItem) {
            count = ConfDataHelper.getInstance().getCountFromE2EIdMap(((PListWaitingItem) obj).userKey);
            return ((PListWaitingItem) obj).getItemView(mContext, convertView, count);
        } else if (obj instanceof LeftUserItem) {
            count = ConfDataHelper.getInstance().getCountFromE2EIdMap(((LeftUserItem) obj).userKey);
            return ((LeftUserItem) obj).bindView(mContext, convertView, count);
        }
        // An Integer from getItem means a label row, which is matched to its section by position.
        if (pos == mOnHoldLabelPos) {
            return getOnHoldLabelView(mContext, convertView, parent);
        } else if (pos == mPListSeachPos) {
            return getSearchDummyView(mContext, convertView, parent);
        } else if (pos == mInMeetingLabelPos) {
            return getInMeetingListLabelView(mContext, convertView, parent);
        } else if (pos == mLeftMeetingLabelPos) {
            return getLeftMeetingListLabelView(mContext, convertView, parent);
        }
        return null;
    }

    private View getInMeetingListLabelView(@NonNull Context context, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag marks it as this label type; otherwise a fresh
        // layout is inflated and tagged.
        if (convertView == null 
            || !(convertView != null && "InMeetingListLabelView".equals(convertView.getTag()))) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("InMeetingListLabelView");
        }
        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        TextView btn_admit_all = (TextView) convertView.findViewById(R.id.btn_admit_all);
        // The shared label layout has an admit-all button, which this section hides.
        btn_admit_all.setVisibility(View.GONE);
        // While searching, the label shows the number of matching rows; otherwise it shows the
        // count given to refreshLabelCount.
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869,
            Integer.valueOf(isInSearchProgress ? mViewPListItems.size() : e2eCount)
            ));
        return convertView;
    }

    private View getLeftMeetingListLabelView(@NonNull Context context, View convertView, ViewGroup parent) {
        if (convertView == null 
            || !(convertView != null && "LeftUserListLabelView".equals(convertView.getTag()))) {
            convertView = View.inflate(context, R.layout.zm_plist_cate_label, null);
            convertView.setTag("LeftUserListLabelView");
        }
        TextView txtLabel = (TextView) convertView.findViewById(R.id.txtLabel);
        TextView btn_admit_all = (TextView) convertView.findViewById(R.id.btn_admit_all);
        btn_admit_all.setVisibility(View.GONE);
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869));
        return convertView;
    }

    private void sortLeftList() {
        if (mLeftUserListAdapter != null) {
            mLeftUserListAdapter.sort();
        }
    }

    @Override
    protected void updateWaitingItem(@NonNull CmmUser item, int action) {
        super.updateWaitingItem(item, action);
        // A user now in the waiting list is removed from the left list, keyed by conference user
        // id plus device id.
        if (hasUserInWaiting(item)) {
            mLeftUserListAdapter.removeItem(item.getConfUserID() + item.getUserDeviceId());
        }
    }

    @Override
    protected void updatePlistItem(@NonNull CmmUser item, @NonNull ParticipantListItem e2eItem, int action) {
        e2eItem.setUnreadHidden(false);

        // The item is looked up in three places in turn: the visible list, the excluded list, then
        // neither. Each branch returns once it has handled the item.
        int index = -1;
        boolean ischatBlock = item.inSilentMode();
        // An item whose nodeId is 0 is matched by unique user id instead.
        if (e2eItem.nodeId == 0) {
            index = findViewPListItemByUuid(e2eItem.uniqueUserId);
        } else {
            index = findViewPListItem(e2eItem.nodeId);
        }
        if (index >= 0) {
            // Action 1 or silent mode removes the row; a row that stays must still be in the
            // crypto state with auth status 3.
            if (ischatBlock || action == 1) {
                removePlistItemFromView(index, e2eItem.nodeId);
            } else {
                if (item.getUserAuthStatus() == 3 && item.isUserInKbCrypto()) {
                    mViewPListItems.set(index, e2eItem);
                } else {
                    removePlistItemFromView(index, e2eItem.nodeId);
                }
            }
            return;
        }

        if (e2eItem.nodeId == 0) {
            index = findExcludePListItemByUuid(e2eItem.uniqueUserId);
        } else {
            index = findExcludePListItemByUuid(item.getUniqueUserID());
        }
        if (index >= 0) {
            if (ischatBlock || action == 1) {
                mExcludeViewItems.remove(index);
            } else {
                if (item.getUserAuthStatus() == 3 && item.isUserInKbCrypto()) {
                    updatePlistExcludeViewItem(index, e2eItem);
                } else {
                    mExcludeViewItems.remove(index);
                }
            }
            return;
        }

        // The item is new, so it is only added if it qualifies.
        if (ischatBlock || action == 1 
            || item.getUserAuthStatus() != 3 || !item.isUserInKbCrypto()) {
            return;
        }

        mViewPListItems.add(e2eItem);
        // After the add, hasUser finds the new row when its confUserKey equals id plus device id,
        // and the same user is then taken out of the left list.
        if (hasUser(item)) {
            mLeftUserListAdapter.removeItem(e2eItem.confUserKey);
        }
    }

    public void addLeftUserItem(@NonNull CmmUser item, String keywords) {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            // A left entry counts as valid only if the user is in the crypto state, is not a
            // failover user, and is no longer in the live user list by unique id. The keyword
            // match is combined with this into one flag.
            boolean valid = item.isUserInKbCrypto() && (!item.isFailoverUser()) 
                && (userList.getUserByUniqueUserId(item.getUniqueUserID()) == null);
            boolean searchResult = item.containsKeyInScreenName(keywords);
            mLeftUserListAdapter.updateItem(item, valid && searchResult);
        }

        int index;
        // The departed user is removed from whichever participant list still holds them.
        index = findViewPListItemByUuid(item.getUniqueUserID());
        if (index >= 0) {
            removePlistItemFromView(index, item.getNodeId());
        } else {
            index = findExcludePListItemByUuid(item.getUniqueUserID());
            if (index >= 0) {
                mExcludeViewItems.remove(index);
            }
        }
        // Sorting after each change keeps the left section in order.
        sortLeftList();
    }

    public void removeItem(long uuid, boolean isUpdateUI, String keywords) {
        // After the base removal, the left-list entry for the same id is rebuilt with the same
        // validity and keyword rules as addLeftUserItem.
        super.removeItem(uuid, isUpdateUI);
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            CmmUser item = userList.getLeftUserById(uuid);
            if (item != null) {
                boolean valid = item.isUserInKbCrypto() && !item.isFailoverUser()
                    && (userList.getUserByUniqueUserId(item.getUniqueUserID()) == null);
                boolean searchResult = item.containsKeyInScreenName(keywords);
                mLeftUserListAdapter.updateItem(item, valid && searchResult);
            }
        }
    }

    public boolean hasUser(CmmUser userToStr) {
        // Builds the same key format used for confUserKey. An empty key matches nothing.
        String confUserId = userToStr.getConfUserID() + userToStr.getUserDeviceId();
        if (ZmStringUtils.isEmptyOrNull(confUserId)) {
            return false;
        }
        for (int i = 0; i < mViewPListItems.size(); i++) {
            if (TextUtils.equals(confUserId, mViewPListItems.get(i).confUserKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUserInWaiting(CmmUser userToStr) {
        return mWaitingAdapter.hasUser(userToStr);
    }

    public void refreshLabelCount(int count, int waitingCount) {
        // Unchanged counts return early, so no redraw is queued.
        if (this.e2eCount == count && this.waitingCount == waitingCount) {
            return;
        }
        e2eCount = count;
        this.waitingCount = waitingCount;
        // Removing the pending callback before posting means a burst of updates within 60 ms
        // produces one notifyDataSetChanged.
        mHandler.removeCallbacks(refreshRunnable);
        mHandler.postDelayed(refreshRunnable, 60);
    }
}
