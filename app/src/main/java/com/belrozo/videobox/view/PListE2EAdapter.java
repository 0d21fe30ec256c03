/*
 * Keeps a participant list whose visible entries are users with auth status 3 who are in the
 * crypto state, and adds a section of users who have left, held by a LeftUserListAdapter. All
 * sections share one flat position space that getCount lays out in this order: on-hold label,
 * waiting items, in-meeting label, search dummy, visible participants, left-meeting label, left
 * users. getCount stores the label positions in fields, and getItem and getView read those fields
 * to decode a position, so getCount must run before them. filter and clear are passed to both the
 * base lists and the left-user adapter. Conference events move users between the in-meeting,
 * excluded and left lists.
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

    private LeftUserListAdapter mLeftUserListAdapter;

    /**
     * Label positions in the flat list, or -1 when the label is not shown; getCount recomputes
     * both.
     */
    private int mLeftMeetingLabelPos = -1;
    private int mInMeetingLabelPos = -1;
    /**
     * Counts pushed in through refreshLabelCount; e2eCount is the number shown in the in-meeting
     * label when no search filter is active.
     */
    private int e2eCount = 0;
    private int waitingCount = 0;
    /**
     * Last constraint given to filter; the in-meeting label reads it to choose between the
     * filtered size and e2eCount.
     */
    private String mFilter;

    @NonNull
    private Handler mHandler = new Handler();

    public PListE2EAdapter(Context context, PListView pListView) {
        super(context, pListView);
        mLeftUserListAdapter = new LeftUserListAdapter(context);
    }

    private View getInMeetingListLabelView(@NonNull Context context, View view, ViewGroup viewGroup) {
        // A recycled row is reused only if it carries this label's tag, so a participant row or
        // the other label is never rebound as this label.
        if (view == null || !"InMeetingListLabelView".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag("InMeetingListLabelView");
        }
        TextView txtLabel = (TextView) view.findViewById(R.id.txtLabel);
        TextView txtAdmitAll = (TextView) view.findViewById(R.id.btn_admit_all);
        txtAdmitAll.setVisibility(View.GONE);

        // While searching with a non-empty filter the label counts the matches, e.g. 3 matching
        // rows show 3; otherwise it shows e2eCount, e.g. 12, even if fewer rows are listed.
        int count = isInSearchProgress && !ZmStringUtils.isEmptyOrNull(mFilter)
                ? mViewPListItems.size()
                : e2eCount;
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_in_meeting_label_171869, count));

        return view;
    }

    private View getLeftMeetingListLabelView(@NonNull Context context, View view, ViewGroup viewGroup) {
        // Same tag check as the in-meeting label, with a tag of its own so the two labels never
        // swap views.
        if (view == null || !"LeftUserListLabelView".equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag("LeftUserListLabelView");
        }

        TextView txtLabel = (TextView) view.findViewById(R.id.txtLabel);
        TextView txtAdmitAll = (TextView) view.findViewById(R.id.btn_admit_all);
        txtAdmitAll.setVisibility(View.GONE);
        txtLabel.setText(context.getString(R.string.zm_e2e_plist_left_meeting_label_171869));

        return view;
    }

    private void sortLeftList() {
        if (mLeftUserListAdapter != null) {
            mLeftUserListAdapter.sort();
        }
    }

    @Override
    public void addViewPlistItems(@NonNull List<ParticipantListItem> list) {
        ParticipantListItem particpantItem;
        // An item is kept only if its node id resolves to a conference user who is in the crypto
        // state and has auth status 3; other items are skipped and not added anywhere else.
        for (ParticipantListItem item : list) {
            if (item == null) {
                continue;
            }
            particpantItem = item;
            CmmUser user = ConfMgr.getInstance().getUserById(particpantItem.nodeId);
            if (user == null) {
                continue;
            }
            if (!user.isUserInKbCrypto()) {
                continue;
            }
            if (user.getUserAuthStatus() != 3) {
                continue;
            }
            mViewPListItems.add(particpantItem);
        }
    }

    @Override
    public void addWaitItems(@NonNull List<WaitingListItem> list) {
        super.addWaitItems(list);
    }

    public void addLeftUserItems(@NonNull List<LeftUserItem> list) {
        mLeftUserListAdapter.addItems(list);
    }

    @Override
    public void filter(@Nullable String constraint) {
        // Stored before filtering so the in-meeting label sees the new constraint on the next
        // redraw.
        mFilter = constraint;
        super.filter(constraint);
        mLeftUserListAdapter.filter(constraint);
    }

    @Override
    public void clear() {
        super.clear();
        mLeftUserListAdapter.clear();
    }

    @Override
    public void sortAll() {
        // The base sort is replaced, not extended: only the panelist list and the left list are
        // sorted.
        sortPanelist();
        sortLeftList();
    }

    @Override
    public int getCount() {
        int viewPListCount = mViewPListItems.size();
        int waitingCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();

        // Example with 2 waiting, 10 visible, 1 left and no search: on-hold label 0, waiting 1-2,
        // in-meeting label 3, search dummy 4, participants 5-14, left label 15, left user 16,
        // total 17.
        int count = 0;
        //assign waiting item label position
        if (waitingCount > 0) {
            mOnHoldLabelPos = count++;
        } else {
            mOnHoldLabelPos = -1;
        }
        count += waitingCount;

        //assign in-meeting label position
        if (waitingCount > 0 || leftCount > 0) {
            // During a search the in-meeting label is dropped if no participant matches; outside a
            // search it appears whenever a waiting or left section exists.
            if (isInSearchProgress) {
                if (viewPListCount > 0) {
                    mInMeetingLabelPos = count++;
                } else {
                    mInMeetingLabelPos = -1;
                }
            } else {
                mInMeetingLabelPos = count++;
            }
        } else {
            mInMeetingLabelPos = -1;
        }

        //assign search dummy item position
        if (!isInSearchProgress && viewPListCount > 7) {
            mPListSeachPos = count++;
        } else {
            mPListSeachPos = -1;
        }

        //assign viewPList item position
        count += viewPListCount;

        //left meeting label
        if (leftCount > 0) {
            mLeftMeetingLabelPos = count++;
            count += leftCount;
        } else {
            mLeftMeetingLabelPos = -1;
        }

        return count;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        // Calling getCount here also refreshes the stored label positions before they are compared
        // below.
        if (position < 0 || position >= getCount()) {
            return null;
        }

        if (position == mOnHoldLabelPos || position == mPListLabelPos
                || position == mPListSeachPos || position == mLeftMeetingLabelPos
                || position == mInMeetingLabelPos) {
            // Label rows return their position as a boxed Integer, so getView falls through to its
            // label branch and getItemId returns 0.
            return position;
        }

        int viewPlistCount = mViewPListItems.size();
        int waitingCount = mWaitingAdapter.getCount();
        int leftCount = mLeftUserListAdapter.getCount();

        // pos is walked down section by section. With the layout in the getCount example and
        // mPListLabelPos at -1, position 6 becomes 5 after the on-hold label, 3 after the waiting
        // items, then 2 and 1 after the search dummy and in-meeting label, giving
        // mViewPListItems.get(1).
        int pos = position;
        if (mOnHoldLabelPos >= 0) {
            pos--;
        }

        // A pos still inside the waiting range is a waiting item; otherwise the whole waiting
        // block is skipped.
        if (waitingCount <= 0 || pos >= waitingCount) {
            pos -= waitingCount;
        } else {
            return mWaitingAdapter.getItem(pos);
        }

        if (mPListLabelPos >= 0) {
            pos--;
        }

        if (mPListSeachPos >= 0) {
            pos--;
        }

        if (mInMeetingLabelPos >= 0) {
            pos--;
        }

        if (pos < viewPlistCount) {
            return mViewPListItems.get(pos);
        } else {
            pos -= viewPlistCount;
        }

        if (mLeftMeetingLabelPos >= 0) {
            pos--;
        }

        if (pos < leftCount) {
            return mLeftUserListAdapter.getItem(pos);
        }

        // A position past every section falls back to its Integer value, as labels do.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Data rows use their node id as the row id; labels and out-of-range positions give 0.
        Object item = getItem(position);
        if (item == null) {
            return 0;
        } else if (item instanceof ParticipantListItem) {
            return ((ParticipantListItem) item).nodeId;
        } else if (item instanceof WaitingListItem) {
            return ((WaitingListItem) item).nodeId;
        } else if (item instanceof LeftUserItem) {
            return ((LeftUserItem) item).nodeId;
        }
        return 0;
    }

    @Nullable
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);

        if (item == null) {
            return null;
        }
        View ret = null;
        if (item instanceof ParticipantListItem) {
            ParticipantListItem particpantItem = (ParticipantListItem) item;
            // Each row type gets a level read from the E2E id map by its userKey and passes it to
            // its own view builder.
            int level = ConfDataHelper.getInstance().getCountFromE2EIdMap(particpantItem.userKey);
            ret = particpantItem.getView(mPListView, mContext, convertView, level);
        } else if (item instanceof WaitingListItem) {
            WaitingListItem waitingItem = (WaitingListItem) item;
            int level = ConfDataHelper.getInstance().getCountFromE2EIdMap(waitingItem.userKey);
            ret = waitingItem.getView(mContext, convertView, level);
        } else if (item instanceof LeftUserItem) {
            LeftUserItem leftItem = (LeftUserItem) item;
            int level = ConfDataHelper.getInstance().getCountFromE2EIdMap(leftItem.userKey);
            ret = leftItem.getLeftUserView(mContext, convertView, level);
        } else {
            // Non-data rows are matched against the stored label positions; a position that
            // matches none of these leaves ret null.
            if (position == mOnHoldLabelPos) {
                ret = getOnHoldLabelView(mContext, convertView, parent);
            } else if (position == mPListSeachPos) {
                ret = getSearchDummyView(mContext, convertView, parent);
            } else if (position == mInMeetingLabelPos) {
                ret = getInMeetingListLabelView(mContext, convertView, parent);
            } else if (position == mLeftMeetingLabelPos) {
                ret = getLeftMeetingListLabelView(mContext, convertView, parent);
            }
        }
        return ret;
    }

    @Override
    protected void updateWaitingItem(@NonNull CmmUser user, int state) {
        super.updateWaitingItem(user, state);
        // Once a user is waiting they are removed from the left list, using the same confUserID
        // plus device id key that hasUser builds.
        if (hasUserInWaiting(user)) {
            mLeftUserListAdapter.removeItem(user.getConfUserID() + user.getUserDeviceId());
        }
    }

    @Override
    protected void updatePlistItem(@NonNull CmmUser user, @NonNull ParticipantListItem particpantItem, int state) {
        particpantItem.setUnreadHidden(false);
        boolean isSilenceUser = user.inSilentMode();
        // Items without a node id are found by unique user id; count is the index in
        // mViewPListItems, or negative when absent.
        final int count = particpantItem.nodeId == 0 ?
                findViewPListItemByUuid(particpantItem.uniqueUserId)
                : findViewPListItem(particpantItem.nodeId);

        if (count >= 0) {
            // Silent mode or state 1 removes a visible user; otherwise the item is replaced in
            // place only while the user still has auth status 3 and crypto, and is removed if not.
            if (isSilenceUser || state == 1) {
                removePlistItemFromView(count, particpantItem.nodeId);
            } else {
                if (user.getUserAuthStatus() == 3 && user.isUserInKbCrypto()) {
                    mViewPListItems.set(count, particpantItem);
                } else {
                    removePlistItemFromView(count, particpantItem.nodeId);
                }
            }
        } else {
            // Not in the visible list: the same rules are applied to mExcludeViewItems, found by
            // unique user id.
            final int countInNoMessage = findExcludePListItemByUuid(particpantItem.uniqueUserId);
            if (countInNoMessage >= 0) {
                if (isSilenceUser || state == 1) {
                    mExcludeViewItems.remove(countInNoMessage);
                } else {
                    if (user.getUserAuthStatus() == 3 && user.isUserInKbCrypto()) {
                        updatePlistExcludeViewItem(countInNoMessage, particpantItem);
                    } else {
                        mExcludeViewItems.remove(countInNoMessage);
                    }
                }
            } else {
                // A user in neither list is appended when eligible, and drops out of the left list
                // if hasUser then finds their key among the visible items.
                if (!isSilenceUser && state != 1) {
                    if (user.getUserAuthStatus() == 3
                            && user.isUserInKbCrypto()) {
                        mViewPListItems.add(particpantItem);
                        if (hasUser(user)) {
                            mLeftUserListAdapter.removeItem(particpantItem.userKey);
                        }
                    }
                }
            }
        }
    }

    public void addLeftUserItem(@NonNull CmmUser user, String searchPhone) {
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            // The flag is true when the user is in crypto, not a failover user, and no current
            // user has the same unique id; it is combined with the screen-name match for
            // searchPhone before being passed to the left adapter.
            boolean isInMeeting = (user.isUserInKbCrypto() && !user.isFailoverUser()
                    && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null);
            boolean isSearchPhone = user.containsKeyInScreenName(searchPhone);
            mLeftUserListAdapter.updateItem(user, (isInMeeting && isSearchPhone));
        }

        // After the left list is updated, the user is removed from the visible list or, failing
        // that, from the excluded list.
        int position = findViewPListItemByUuid(user.getUniqueUserID());
        if (position >= 0) {
            removePlistItemFromView(position, user.getNodeId());
        } else {
            position = findExcludePListItemByUuid(user.getUniqueUserID());
            if (position >= 0) {
                mExcludeViewItems.remove(position);
            }
        }
        // Sorted on every call so the new or updated left entry takes its sorted place.
        sortLeftList();
    }

    public void removeItem(long userId, boolean isMyself, String searchPhone) {
        // The base removal runs first, then the user's left record, if any, is pushed to the left
        // adapter with the same flag as in addLeftUserItem.
        super.removeItem(userId, isMyself);
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            CmmUser user = userList.getLeftUserById(userId);
            if (user != null) {
                boolean isInMeeting = (user.isUserInKbCrypto() && !user.isFailoverUser()
                        && userList.getUserByUniqueUserId(user.getUniqueUserID()) == null);
                boolean isSearchPhone = user.containsKeyInScreenName(searchPhone);
                mLeftUserListAdapter.updateItem(user, (isInMeeting && isSearchPhone));
            }
        }
    }

    public boolean hasUser(CmmUser user) {
        // Same key format as ParticipantListItem.userKey is compared against; an empty key matches
        // nothing.
        String userKey = user.getConfUserID() + user.getUserDeviceId();
        if (ZmStringUtils.isEmptyOrNull(userKey)) {
            return false;
        }
        for (int i = 0; i < mViewPListItems.size(); i++) {
            if (TextUtils.equals(userKey, mViewPListItems.get(i).userKey)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUserInWaiting(CmmUser user) {
        return mWaitingAdapter.hasUser(user);
    }

    public void refreshLabelCount(int e2eCount, int waitingCount) {
        // An unchanged pair skips notifyDataSetChanged, so repeated identical updates do not
        // trigger a redraw.
        if (this.e2eCount == e2eCount && this.waitingCount == waitingCount) {
            return;
        }
        this.e2eCount = e2eCount;
        this.waitingCount = waitingCount;

        notifyDataSetChanged();
    }

}
