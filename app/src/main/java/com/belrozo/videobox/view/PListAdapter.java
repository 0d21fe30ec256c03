/*
 * Keeps the meeting's participant and waiting-room rows for one list view and maps each list
 * position to a row. Updates arrive through updatePlistItem and updateWaitingItem; removeItem,
 * filter and the sort methods also change the lists. getCount works out where the label and search
 * rows sit, and getItem and getView depend on those positions. The in-meeting users are split
 * between the rows in view and an overflow list, and removing a row in view pulls the first
 * overflow user into view. The waiting-room users are kept in the nested WaitingAdapter, which is
 * used only as a store and is never attached to a view.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.CommonConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The participant list's rows: the on-hold label and the users in the waiting room, the
 * in-meeting label, a search row once more than 7 users are listed, then the users in the
 * meeting. Only CommonConfig.itemLimit users are in view (mViewPListItems); the others wait in
 * mExcludeViewItems and move up as users leave the view. A user in silent mode is in the waiting
 * room; action 1 of an update means the user left.
 */
public class PListAdapter extends BaseAdapter {

    @NonNull
    protected final Context mContext;
    @Nullable
    protected final PListView mPListView;
    /**
     * Users in view, capped at CommonConfig.itemLimit when added through updatePlistItem;
     * addViewPlistItems appends without checking the cap.
     */
    @NonNull
    protected final List<ParticipantListItem> mViewPListItems = new ArrayList<>();
    /**
     * Users beyond the cap, in arrival order; index 0 is the next one promoted into view.
     */
    @NonNull
    protected final List<ParticipantListItem> mExcludeViewItems = new ArrayList<>();
    @NonNull
    protected final WaitingAdapter mWaitingAdapter;
    /**
     * Positions of the label and search rows, -1 when absent; they are rewritten by each getCount
     * call, so read them only after getCount has run.
     */
    protected int mOnHoldLabelPos = -1;
    protected int mPListLabelPos = -1;
    protected int mPListSeachPos = -1;
    protected boolean isInSearchProgress = false;

    public PListAdapter(@NonNull Context context, @Nullable PListView pListView) {
        mContext = context;
        mPListView = pListView;
        mWaitingAdapter = new WaitingAdapter(context);
    }

    /**
     * Null entries are dropped so that later lookups can read nodeId without a null check.
     */
    public void addViewPlistItems(@NonNull List<ParticipantListItem> list) {
        for (ParticipantListItem item : list) {
            if (item != null) {
                mViewPListItems.add(item);
            }
        }
    }

    public void addWaitItems(@NonNull List<WaitingListItem> list) {
        mWaitingAdapter.addItems(list);
    }

    /** Keeps only the rows whose names contain the (lower-case) key; empty ends the search. */
    public void filter(@Nullable String keyWord) {
        // An empty key only clears the flag; rows removed by an earlier search come back only when
        // the lists are refilled.
        isInSearchProgress = !ZmStringUtils.isEmptyOrNull(keyWord);
        if (!isInSearchProgress) {
            return;
        }
        // Loops run from the end so that removing index i does not shift the entries still to be
        // checked.
        for (int i = mViewPListItems.size() - 1; i >= 0; i--) {
            if (!mViewPListItems.get(i).matchesSearch(keyWord)) {
                mViewPListItems.remove(i);
            }
        }
        for (int i = mExcludeViewItems.size() - 1; i >= 0; i--) {
            if (!mExcludeViewItems.get(i).matchesSearch(keyWord)) {
                mExcludeViewItems.remove(i);
            }
        }
        mWaitingAdapter.filter(keyWord);
    }

    public void clear() {
        mViewPListItems.clear();
        mExcludeViewItems.clear();
        mWaitingAdapter.clear();
    }

    public void sortAll() {
        sortPanelist();
        mWaitingAdapter.sort();
    }

    /** The groups of PListView.StatusPListItem in order, each by name. */
    public void sortPanelist() {
        Collections.sort(mViewPListItems, new Comparator<ParticipantListItem>() {
            @Override
            public int compare(ParticipantListItem item1, ParticipantListItem item2) {
                int type1 = ZmMeetingUtils.getPListItemType(item1);
                int type2 = ZmMeetingUtils.getPListItemType(item2);
                if (type1 != type2) {
                    // Group ordinals are small, so subtracting them cannot overflow; within a
                    // group, null names compare as empty strings, case-insensitively.
                    return type1 - type2;
                }
                return ZmStringUtils.safeString(item1.screenName)
                        .compareToIgnoreCase(ZmStringUtils.safeString(item2.screenName));
            }
        });
    }

    @Override
    public int getCount() {
        // Example: 2 waiting users and 10 users in view, not searching, give onHold=0, waiting
        // rows 1-2, label=3, search=4, users 5-14, count 15. With no waiting users both labels are
        // -1, so the search row (if any) is at 0.
        int waitCount = mWaitingAdapter.getCount();
        int count = 0;
        if (waitCount > 0) {
            mOnHoldLabelPos = count++;
            count += waitCount;
            mPListLabelPos = count++;
        } else {
            mOnHoldLabelPos = -1;
            mPListLabelPos = -1;
        }
        // The search row is hidden while a search is running and for 7 or fewer users in view.
        if (!isInSearchProgress && mViewPListItems.size() > 7) {
            mPListSeachPos = count++;
        } else {
            mPListSeachPos = -1;
        }
        return count + mViewPListItems.size();
    }

    /** A user row's item, or the position itself (an Integer) for a label or the search row. */
    @Nullable
    @Override
    public Object getItem(int position) {
        // Calling getCount first also refreshes the label positions that the following checks use.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        if (position == mOnHoldLabelPos || position == mPListLabelPos || position == mPListSeachPos) {
            return position;
        }
        // Example, using the getCount case: position 5 becomes 4 after the on-hold label, 4 is
        // past the 2 waiting users so it becomes 2, then the in-meeting label and the search row
        // bring it to 0, the first user in view.
        int pos = position;
        if (mOnHoldLabelPos >= 0) {
            pos--;
        }
        int waitCount = mWaitingAdapter.getCount();
        if (pos < waitCount) {
            return mWaitingAdapter.getItem(pos);
        }
        pos -= waitCount;
        if (mPListLabelPos >= 0) {
            pos--;
        }
        if (mPListSeachPos >= 0) {
            pos--;
        }
        // If the index is still past the list, the position itself is returned, just as for a
        // label row.
        return pos < mViewPListItems.size() ? mViewPListItems.get(pos) : position;
    }

    @Override
    public long getItemId(int position) {
        // Label and search rows have no user, so their id is 0.
        Object item = getItem(position);
        if (item instanceof ParticipantListItem) {
            return ((ParticipantListItem) item).nodeId;
        } else if (item instanceof WaitingListItem) {
            return ((WaitingListItem) item).nodeId;
        }
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof ParticipantListItem) {
            return ((ParticipantListItem) item).getView(mPListView, mContext, convertView);
        } else if (item instanceof WaitingListItem) {
            return ((WaitingListItem) item).getView(mContext, convertView);
        } else if (position == mOnHoldLabelPos) {
            return getOnHoldLabelView(mContext, convertView, parent);
        } else if (position == mPListLabelPos) {
            // The count includes users held in the overflow list, not just those in view.
            View view = getLabelView(mContext, convertView, "PListLabelView");
            ((TextView) view.findViewById(R.id.txtLabel)).setText(
                    mContext.getString(R.string.zm_plist_in_meeting_label,
                            mViewPListItems.size() + mExcludeViewItems.size()));
            return view;
        } else if (position == mPListSeachPos) {
            return getSearchDummyView(mContext, convertView, parent);
        }
        return null;
    }

    @NonNull
    private View getLabelView(@NonNull Context context, @Nullable View convertView, @NonNull String tag) {
        View view = convertView;
        // The tag check keeps a recycled user row, or the other label, from being reused as this
        // label.
        if (view == null || !tag.equals(view.getTag())) {
            view = View.inflate(context, R.layout.zm_plist_cate_label, null);
            view.setTag(tag);
        }
        // Both labels share one layout, so "Admit all" is hidden here and only getOnHoldLabelView
        // may show it again.
        view.findViewById(R.id.btn_admit_all).setVisibility(View.GONE);
        return view;
    }

    /** The waiting-room label; the host and cohosts get "Admit all" beside it. */
    @NonNull
    protected View getOnHoldLabelView(@NonNull Context context, @Nullable View convertView, @Nullable ViewGroup parent) {
        View view = getLabelView(context, convertView, "OnHoldLabelView");
        ((TextView) view.findViewById(R.id.txtLabel)).setText(
                context.getString(R.string.zm_plist_on_hold_label, mWaitingAdapter.getCount()));
        CmmUser myself = ConfMgr.getInstance().getMyself();
        View admitAll = view.findViewById(R.id.btn_admit_all);
        // For other users the button stays hidden, as getLabelView left it.
        if (myself != null && (myself.isHost() || myself.isCoHost())) {
            admitAll.setVisibility(View.VISIBLE);
            admitAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Iterating over a copy keeps the loop valid if admitOrLeave changes the
                    // waiting list during the calls.
                    for (WaitingListItem item : new ArrayList<>(mWaitingAdapter.mItems)) {
                        item.admitOrLeave();
                    }
                }
            });
        }
        return view;
    }

    /** A row inside the list that takes the user to the screen's search box. */
    @NonNull
    protected View getSearchDummyView(@NonNull Context context, @Nullable View convertView, @Nullable ViewGroup parent) {
        View view = convertView;
        // A row is reused only if it is a TextView carrying this tag; otherwise a fresh TextView
        // is built with the hint and padding.
        if (!(view instanceof TextView) || !"SearchDummyView".equals(view.getTag())) {
            TextView text = new TextView(context);
            text.setHint(R.string.zm_hint_search_participants);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
            text.setPadding(padding, padding, padding, padding);
            text.setTag("SearchDummyView");
            view = text;
        }
        // Set on every call, because a recycled row may come back without the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the search box from the list's root view; nothing happens without a
                // PListView or when that box is missing.
                View search = mPListView == null ? null : mPListView.getRootView().findViewById(R.id.edtSearch);
                if (search != null) {
                    search.requestFocus();
                }
            }
        });
        return view;
    }

    protected void updateWaitingItem(@NonNull CmmUser user, int action) {
        int index = mWaitingAdapter.findItem(user.getNodeId());
        // Action 1 means the user left, so it is removed even in silent mode; a silent user
        // otherwise replaces its existing row or is appended.
        if (action != 1 && user.inSilentMode()) {
            if (index >= 0) {
                mWaitingAdapter.mItems.set(index, new WaitingListItem(user));
            } else {
                mWaitingAdapter.mItems.add(new WaitingListItem(user));
            }
        } else if (index >= 0) {
            mWaitingAdapter.mItems.remove(index);
        }
    }

    /** Replaces, adds or (left, or gone to the waiting room) removes the user's row. */
    protected void updatePlistItem(@NonNull CmmUser user, @NonNull ParticipantListItem item, int action) {
        // A user who left or went to the waiting room (silent mode) loses its in-meeting row.
        boolean remove = action == 1 || user.inSilentMode();
        // Items with node id 0 are matched by unique user id instead; the overflow list is always
        // searched by unique user id.
        int index = item.nodeId == 0 ? findViewPListItemByUuid(item.uniqueUserId) : findViewPListItem(item.nodeId);
        if (index >= 0) {
            if (remove) {
                removePlistItemFromView(index, item.nodeId);
            } else {
                mViewPListItems.set(index, item);
            }
            return;
        }
        index = findExcludePListItemByUuid(item.uniqueUserId);
        if (index >= 0) {
            if (remove) {
                mExcludeViewItems.remove(index);
            } else {
                updatePlistExcludeViewItem(index, item);
            }
        } else if (!remove) {
            // A new user goes into view while fewer than CommonConfig.itemLimit are shown,
            // otherwise to the end of the overflow list.
            if (mViewPListItems.size() < CommonConfig.itemLimit) {
                mViewPListItems.add(item);
            } else {
                mExcludeViewItems.add(item);
            }
        }
    }

    protected int findViewPListItem(long nodeId) {
        for (int i = 0; i < mViewPListItems.size(); i++) {
            if (mViewPListItems.get(i).nodeId == nodeId) {
                return i;
            }
        }
        return -1;
    }

    protected int findViewPListItemByUuid(long uniqueUserId) {
        for (int i = 0; i < mViewPListItems.size(); i++) {
            if (mViewPListItems.get(i).uniqueUserId == uniqueUserId) {
                return i;
            }
        }
        return -1;
    }

    protected int findExcludePListItemByUuid(long uniqueUserId) {
        for (int i = 0; i < mExcludeViewItems.size(); i++) {
            if (mExcludeViewItems.get(i).uniqueUserId == uniqueUserId) {
                return i;
            }
        }
        return -1;
    }

    /** Takes the row out of view; the first user kept aside takes its place. */
    protected void removePlistItemFromView(int index, long nodeId) {
        if (index < 0 || index >= mViewPListItems.size()) {
            return;
        }
        mViewPListItems.remove(index);
        if (!mExcludeViewItems.isEmpty()) {
            // The promoted user is appended at the end, so group order holds again only after
            // sortPanelist.
            mViewPListItems.add(mExcludeViewItems.remove(0));
        }
    }

    protected void updatePlistExcludeViewItem(int index, @NonNull ParticipantListItem item) {
        if (index >= 0 && index < mExcludeViewItems.size()) {
            mExcludeViewItems.set(index, item);
        }
    }

    /** Removes the user (by node id) wherever listed; notify redraws the list. */
    public void removeItem(long nodeId, boolean notify) {
        int index = findViewPListItem(nodeId);
        if (index >= 0) {
            removePlistItemFromView(index, nodeId);
        }
        // Every overflow entry with this node id is removed, not just the first.
        for (int i = mExcludeViewItems.size() - 1; i >= 0; i--) {
            if (mExcludeViewItems.get(i).nodeId == nodeId) {
                mExcludeViewItems.remove(i);
            }
        }
        mWaitingAdapter.removeItem(nodeId);
        if (notify) {
            // Pass false when making several changes in a row, then notify once at the end.
            notifyDataSetChanged();
        }
    }

    /** The users in the waiting room, in the order the core reported them. */
    protected static class WaitingAdapter extends BaseAdapter {
        @NonNull
        private final Context mContext;
        @NonNull
        final List<WaitingListItem> mItems = new ArrayList<>();

        WaitingAdapter(@NonNull Context context) {
            mContext = context;
        }

        void addItems(@NonNull List<WaitingListItem> items) {
            for (WaitingListItem item : items) {
                // Items whose node id is already listed are skipped, so adding the same user twice
                // keeps one row.
                if (item != null && findItem(item.nodeId) < 0) {
                    mItems.add(item);
                }
            }
        }

        private int findItem(long nodeId) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).nodeId == nodeId) {
                    return i;
                }
            }
            return -1;
        }

        void removeItem(long nodeId) {
            int index = findItem(nodeId);
            if (index >= 0) {
                mItems.remove(index);
            }
        }

        void filter(@NonNull String keyWord) {
            for (int i = mItems.size() - 1; i >= 0; i--) {
                String name = ZmStringUtils.safeString(mItems.get(i).screenName);
                // Each name is lower-cased with the default locale and compared to the key as
                // given.
                if (!name.toLowerCase(ZmLocaleUtils.getLocalDefault()).contains(keyWord)) {
                    mItems.remove(i);
                }
            }
        }

        void clear() {
            mItems.clear();
        }

        void sort() {
            Collections.sort(mItems, new Comparator<WaitingListItem>() {
                @Override
                public int compare(WaitingListItem item1, WaitingListItem item2) {
                    return ZmStringUtils.safeString(item1.screenName)
                            .compareToIgnoreCase(ZmStringUtils.safeString(item2.screenName));
                }
            });
        }

        /** Whether the user's conference id and device are among the waiting users. */
        public boolean hasUser(@NonNull CmmUser user) {
            // The key joins the conference user id and the device id, and it matches only if
            // item.userKey was built the same way.
            String userKey = user.getConfUserID() + user.getUserDeviceId();
            for (WaitingListItem item : mItems) {
                if (userKey.equals(item.userKey)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public WaitingListItem getItem(int position) {
            // Unlike the outer getItem, an out-of-range position throws here.
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mItems.get(position).nodeId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mItems.get(position).getView(mContext, convertView);
        }
    }
}
