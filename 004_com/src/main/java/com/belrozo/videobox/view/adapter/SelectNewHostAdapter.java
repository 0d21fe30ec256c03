/*
 * Orders the candidates offered as new host, taken from the ZmAssignHostMgr singleton. Items can
 * be split into priority buckets by the dispatch hooks and joined in the order co-host, talking,
 * unmuted, muted, other; getComparator supplies the same order, then a name order. Entries from
 * dispatchItem reach the result list only when onAfterDispatch runs after them. getView keeps each
 * row's selected flag in step with the manager's stored selection.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.view.SelectParticipantsAdapter;
import com.belrozo.videobox.view.CmmUserListItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class SelectNewHostAdapter extends SelectParticipantsAdapter {
    @NonNull
    private HashMap<String, LinkedList<CmmUserListItem>> mDispatchMap = new HashMap<>();

    /**
     * Declaration order is output order, because onAfterDispatch walks values() from Cohost to
     * Other.
     */
    private enum Priority {
        Cohost,
        Talking,
        Unmute,
        Mute,
        Other
    }

    @Nullable
    private Context mContext;

    public SelectNewHostAdapter(@Nullable Context context) {
        this.mContext = context;
    }

    @Override
    @NonNull
    protected List<? extends CmmUserListItem> getOriginalData() {
        return ZmAssignHostMgr.getInstance().getUserList();
    }

    @Override
    @Nullable
    protected Comparator<CmmUserListItem> getComparator() {
        return new ComparatorHolder();
    }

    @Nullable
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        ZMLog.d("SelectNewHostAdapter", "getView", new Object[0]);
        if (!(object instanceof SelectHostItem) || mContext == null) {
            return null;
        }
        SelectHostItem selectHostItem = (SelectHostItem) object;
        SelectHostItem select = ZmAssignHostMgr.getInstance().getSelectItem();
        // With no stored selection, row 0 is marked and stored as the manager's selection, so
        // later rows compare against it with equals; once another item is stored, row 0 falls to
        // the else branch and is unmarked.
        if (position == 0 && select == null) {
            selectHostItem.setSelect(true);
            ZmAssignHostMgr.getInstance().setSelectItem(selectHostItem);
        } else if (select != null && select.equals(selectHostItem)) {
            selectHostItem.setSelect(true);
        } else {
            selectHostItem.setSelect(false);
        }
        return selectHostItem.getView(mContext, convertView, SelectNewHostAdapter.class.getName());
    }

    @Override
    protected void onBeforeDispatch(@NonNull LinkedList<CmmUserListItem> resultList) {
        // Drops buckets left from an earlier pass so no item is listed twice.
        mDispatchMap.clear();
    }

    @Override
    protected void dispatchItem(@NonNull CmmUserListItem userListItem, @NonNull LinkedList<CmmUserListItem> resultList) {
        // Items that are not SelectHostItem are dropped and never reach the result list.
        if (!(userListItem instanceof SelectHostItem)) {
            return;
        }

        SelectHostItem selectHostItem = (SelectHostItem) userListItem;
        // Checks run in priority order and each returns after adding, so an item lands in exactly
        // one bucket: a co-host who is also talking goes only to Cohost.
        if (selectHostItem.isCoHost()) {
            LinkedList<CmmUserListItem> list = mDispatchMap.get(Priority.Cohost.name());
            if (list == null) {
                list = new LinkedList<>();
                mDispatchMap.put(Priority.Cohost.name(), list);
            }
            list.addLast(selectHostItem);
            return;
        }

        if (selectHostItem.isTalking()) {
            LinkedList<CmmUserListItem> list = mDispatchMap.get(Priority.Talking.name());
            if (list == null) {
                list = new LinkedList<>();
                mDispatchMap.put(Priority.Talking.name(), list);
            }
            list.addLast(selectHostItem);
            return;
        }

        if (selectHostItem.isUnMute()) {
            LinkedList<CmmUserListItem> list = mDispatchMap.get(Priority.Unmute.name());
            if (list == null) {
                list = new LinkedList<>();
                mDispatchMap.put(Priority.Unmute.name(), list);
            }
            list.addLast(selectHostItem);
            return;
        }

        if (selectHostItem.isMute()) {
            LinkedList<CmmUserListItem> list = mDispatchMap.get(Priority.Mute.name());
            if (list == null) {
                list = new LinkedList<>();
                mDispatchMap.put(Priority.Mute.name(), list);
            }
            list.addLast(selectHostItem);
            return;
        }

        // Items with none of the four flags go last.
        LinkedList<CmmUserListItem> list = mDispatchMap.get(Priority.Other.name());
        if (list == null) {
            list = new LinkedList<>();
            mDispatchMap.put(Priority.Other.name(), list);
        }
        list.addLast(selectHostItem);
    }

    @Override
    protected void onAfterDispatch(@NonNull LinkedList<CmmUserListItem> resultList) {
        for (Priority priority : Priority.values()) {
            // Appends after anything already in resultList; absent groups add nothing. Example:
            // Talking=[A] and Mute=[B, C] append A, B, C.
            resultList.addAll(getListForGroup(priority));
        }
        mDispatchMap.clear();
    }

    @NonNull
    private LinkedList<CmmUserListItem> getListForGroup(Priority priority) {
        LinkedList<CmmUserListItem> list = mDispatchMap.get(priority.name());
        // Absent groups get a new empty list so callers need no null check.
        if (list == null) {
            return new LinkedList<>();
        }
        return list;
    }

    /**
     * A new instance is made on each getComparator call, so the collator is built at most once per
     * instance.
     */
    private static class ComparatorHolder implements Comparator<CmmUserListItem> {
        private Collator collator;

        @Override
        public int compare(@NonNull CmmUserListItem o1, @NonNull CmmUserListItem o2) {
            // A pair involving any other item type counts as equal.
            if (!(o1 instanceof SelectHostItem) || !(o2 instanceof SelectHostItem)) {
                return 0;
            }

            SelectHostItem item1 = (SelectHostItem) o1;
            SelectHostItem item2 = (SelectHostItem) o2;

            // Each pair of checks returns only when exactly one side has the flag; when both or
            // neither do, the next flag decides. Example: talking against muted, neither co-host,
            // returns -1 at the talking check.
            if (item1.isCoHost() && !item2.isCoHost()) {
                return -1;
            }

            if (item2.isCoHost() && !item1.isCoHost()) {
                return 1;
            }

            if (item1.isTalking() && !item2.isTalking()) {
                return -1;
            }

            if (item2.isTalking() && !item1.isTalking()) {
                return 1;
            }

            if (item1.isUnMute() && !item2.isUnMute()) {
                return -1;
            }

            if (item2.isUnMute() && !item1.isUnMute()) {
                return 1;
            }

            if (item1.isMute() && !item2.isMute()) {
                return -1;
            }

            if (item2.isMute() && !item1.isMute()) {
                return 1;
            }

            // PRIMARY strength compares base letters only, so names differing just by case or
            // accents tie.
            if (collator == null) {
                collator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
                collator.setStrength(Collator.PRIMARY);
            }

            String thisScreenName = item1.getScreenName();
            String anotherScreenName = item2.getScreenName();

            String safeThisScreenName = ZmStringUtils.safeString(thisScreenName);
            String safeAnotherScreenName = ZmStringUtils.safeString(anotherScreenName);

            return collator.compare(safeThisScreenName, safeAnotherScreenName);
        }
    }
}
