package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.events.SessionsChangedEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.widget.recyclerview.OnRecyclerViewListener;

/**
 * IM 会话列表的 Adapter
 */
public class MMChatsListAdapter extends RecyclerView.Adapter<MMChatsListAdapter.SessionViewHolder> implements ILifecycleOwner {

    /**
     * Master list that add, update and remove act on. Rows are drawn from visibleSessions, so
     * changes here show up only after refreshSessions copies them over.
     */
    @NonNull
    private List<SessionGroupItem> allSessions = new ArrayList<>();
    @NonNull
    private List<SessionGroupItem> visibleSessions = new ArrayList<>();
    @Nullable
    private Context context;
    private boolean hasStableIds = false;
    @NonNull
    private List<String> boundKeys = new ArrayList<>();


    private static final String TAG = "MMChatsListAdapter";
    private static final int TYPE_NORMAL = 0;

    /**
     * Header view types start at this base so they never clash with TYPE_NORMAL (0). The first
     * header is type 100000, the second 100001.
     */
    private static final int HEADER_TYPE_BASE = 100000;

    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();

    /**
     * Holds a session row or a header view.
     */
    public static class SessionViewHolder extends RecyclerView.ViewHolder {
        public SessionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MMChatsListAdapter(@Nullable Context context) {
        assert (context != null);
        this.context = context;

        // Any notifyDataSetChanged() re-sorts and rebuilds the visible list. Item-level calls such
        // as notifyItemChanged do not, so use the full notify after adding or removing sessions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshSessions();
            }
        });
    }

    /**
     * Linear scan of allSessions. Returns the first match, or -1 for a null or unknown id.
     */
    private int indexOfSession(@Nullable String sessionId) {
        if (sessionId == null) {
            return -1;
        }
        for (int i = 0; i < allSessions.size(); i++) {
            SessionGroupItem sessionGroupItem = allSessions.get(i);
            if (sessionId.equals(sessionGroupItem.getSessionId())) {
                return i;
            }
        }
        return -1;
    }

    private void bindSessionItem(@NonNull final SessionViewHolder viewHolder, int position) {
        // The position includes the header offset. Null for header or out-of-range positions,
        // which leaves the row unbound.
        SessionGroupItem sessionGroupItem = getSessionAtPosition(position);
        if (sessionGroupItem == null) {
            return;
        }

        MMChatsListItemView view = (MMChatsListItemView) viewHolder.itemView;
        view.bindSession(sessionGroupItem);
        // Appended on every bind, so a rebound session appears more than once until
        // clearBoundKeys.
        boundKeys.add(sessionGroupItem.getSessionId());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewListener != null) {
                    // The position is read at click time and includes headers. It can be
                    // RecyclerView.NO_POSITION while a layout is pending.
                    onRecyclerViewListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onRecyclerViewListener != null) {
                    return onRecyclerViewListener.onItemLongClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    /**
     * Orders pinned sessions first, then (optionally) unread ones, then the most recent activity first.
     */
    static class SessionComparator implements Comparator {
        private boolean keepUnreadOnTop = false;

        /**
         * The unread setting is read once per comparator. sortSessions builds a new one on each
         * refresh, so a changed setting applies on the next refresh. With no manager, unread rows
         * get no priority.
         */
        SessionComparator() {
            PTApp ptApp = PTApp.getInstance();
            NotificationSettingMgr mgr = ptApp.getNotificationSettingMgr();
            if (mgr != null) {
                keepUnreadOnTop = mgr.keepAllUnreadChannelOnTop();
            }
        }

        private long maxTimestamp(long v1, long v2, long v3) {
            return Math.max(Math.max(v1, v2), v3);
        }
        /**
         * Order is always-on-top, then pinned (priority > 0), then unread if enabled, then newest
         * activity first.
         */
        public int compareSessions(@NonNull SessionGroupItem item1, @NonNull SessionGroupItem item2) {
            if (item1.isAlwaysOnTop()) {
                return -1;
            }

            if (item2.isAlwaysOnTop()) {
                return 1;
            }

            if (item1.getPinPriority() > 0 && item2.getPinPriority() == 0) {
                return -1;
            }

            if (item1.getPinPriority() == 0 && item2.getPinPriority() > 0) {
                return 1;
            }

            if (keepUnreadOnTop) {
                // Muted sessions count as unread only when they hold an @mention, so plain muted
                // traffic does not move them up.
                int unreadCount1 = item1.isMuted() && !item1.hasAtMention() ? 0 : item1.getUnreadCount();
                int unreadCount2 = item2.isMuted() && !item2.hasAtMention() ? 0 : item2.getUnreadCount();
                if (unreadCount1 > 0 && unreadCount2 <= 0) {
                    return -1;
                }
                if (unreadCount1 <= 0 && unreadCount2 > 0) {
                    return 1;
                }
            }

            // The sort key is the latest of three times. For example, message 500, timestamp 800
            // and update 300 give 800.
            long time1 = maxTimestamp(item1.getLastMessageTime(), item1.getTimeStamp(), item1.getLastUpdateTime());
            long time2 = maxTimestamp(item2.getLastMessageTime(), item2.getTimeStamp(), item2.getLastUpdateTime());
            // A larger time sorts first, so the order is descending by recency.
            int v = time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
            if (v > 0) {
                return -1;
            } else if (v < 0) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(@NonNull Object o1, @NonNull Object o2) {
            return compareSessions((SessionGroupItem) o1, (SessionGroupItem) o2);
        }
    }

    private void sortSessions() {
        // Collections.sort is stable, so sessions that compare equal keep their current order.
        Collections.sort(allSessions, new SessionComparator());
    }

    public void addHeaderView(View view) {
        // The key relies on headers only being added. Keys then rise with insertion order, which
        // getItemViewType depends on.
        headerViews.put(getHeaderViewCount() + HEADER_TYPE_BASE, view);
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < getHeaderViewCount();
    }

    @Override
    public void clearBoundKeys() {
        boundKeys.clear();
    }

    @NonNull
    public List<String> getBoundKeys() {
        // Returns the live list rather than a copy.
        return boundKeys;
    }

    public void clearSessions() {
        // Visible rows keep showing old sessions until the next refresh.
        allSessions.clear();
    }

    public void addOrUpdateSession(@Nullable SessionGroupItem sessionGroupItem) {
        // Replaces in place and keeps the index until the next sort, otherwise appends. A null
        // item fails at getSessionId when assertions are off.
        assert(sessionGroupItem != null);

        int index = indexOfSession(sessionGroupItem.getSessionId());
        if (index >= 0) {
            allSessions.set(index, sessionGroupItem);
        } else {
            allSessions.add(sessionGroupItem);
        }
    }

    public boolean removeSession(@Nullable String sessionId) {
        int index = indexOfSession(sessionId);
        if (index >= 0) {
            allSessions.remove(index);
            return true;
        }
        return false;
    }

    @Nullable
    public SessionGroupItem findSessionByKey(@Nullable String key) {
        if (key == null) {
            return null;
        }

        for (int i = 0; i < allSessions.size(); i++) {
            SessionGroupItem groupItem = allSessions.get(i);
            if (key.equals(groupItem.getSessionId())) {
                return groupItem;
            }
        }

        return null;
    }

    public void notifySessionChanged(@NonNull String sessionId) {
        // Scans adapter positions, so the index passed on already includes the header offset. A
        // session not yet copied by a refresh is not found, and only the first match is notified.
        for (int i = 0; i < getItemCount(); i++) {
            final SessionGroupItem item = getSessionAtPosition(i);
            if (item == null) {
                continue;
            }

            if (sessionId.equals(item.getSessionId())) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleSessions.size() + getHeaderViewCount();
    }

    @Nullable
    public SessionGroupItem getSessionAtPosition(int pos) {
        if (isHeaderPosition(pos)) {
            return null;
        }

        if (pos < getItemCount() && pos >= getHeaderViewCount()) {
            return visibleSessions.get(pos - getHeaderViewCount());
        }

        return null;
    }

    public int getSessionCount() {
        return allSessions.size();
    }

    public int getVisibleSessionCount() {
        return visibleSessions.size();
    }

    @Nullable
    public SessionGroupItem getSessionAt(int index) {
        // Indexes the sorted master list, not adapter positions.
        return index >= 0 && index < getSessionCount() ? allSessions.get(index) : null;
    }

    @NonNull
    @Override
    public SessionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View itemView =  null;
        // Each header type maps to one stored View instance, so it cannot be attached twice.
        if (headerViews.get(viewType) != null) {
            itemView = headerViews.get(viewType);
        } else {
            itemView = new MMChatsListItemView(viewGroup.getContext());
        }
        if (itemView == null) {
            itemView = new View(viewGroup.getContext());
        }
        // Every row, headers included, is forced to full width and wrapped height, replacing the
        // view's own params.
        itemView.setLayoutParams(layoutParams);
        return new SessionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SessionViewHolder viewHolder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        if (viewHolder.getItemViewType() == TYPE_NORMAL) {
            bindSessionItem(viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // SparseArrayCompat keeps keys sorted, so keyAt(position) returns the header added at
            // that position.
            return headerViews.keyAt(position);
        }

        return TYPE_NORMAL;
    }

    @Override
    public void setStableIdsEnabled(boolean stableIds) {
        this.hasStableIds = stableIds;
    }

    public void refreshSessions() {
        sortSessions();
        visibleSessions.clear();
        visibleSessions.addAll(allSessions);
        // No event is posted when the list is empty, so clearing every session and refreshing
        // stays silent.
        if (allSessions.size() > 0) {
            EventBus.getDefault().post(new SessionsChangedEvent());
        }
    }

    /**
     * RecyclerView item click listener
     */
    protected OnRecyclerViewListener onRecyclerViewListener;
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
