/*
 * Lists meeting participants as candidates for a new host, taking its data from ZmAssignHostMgr
 * and keeping the manager's selected item in step with the rows. Candidates are ranked co-host
 * first, then talking, unmuted, muted and the rest, both by the comparator and by the dispatch
 * hooks. The hooks share mDispatchMap: onBeforeDispatch empties it, each dispatchItem files an
 * item under its group's name, and onAfterDispatch appends the groups to the output list in
 * Priority order and empties the map again. The hooks must therefore run in that order within one
 * pass.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.view.ParticipantItem;
import com.belrozo.videobox.view.SelectParticipantsAdapter;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public class SelectNewHostAdapter extends SelectParticipantsAdapter {

    /**
     * Declaration order is the group order onAfterDispatch uses through values(), so reordering
     * the constants reorders the list.
     */
    private enum Priority {
        Cohost,
        Talking,
        Unmute,
        Mute,
        Other;
    }

    @Nullable
    private Context mContext;

    @NonNull
    private HashMap<String, LinkedList<ParticipantItem>> mDispatchMap = new HashMap();

    public SelectNewHostAdapter(@Nullable Context context) {
        this.mContext = context;
    }

    @NonNull
    private LinkedList<ParticipantItem> getListForGroup(Priority priority) {
        // A missing group yields a fresh empty list that is not stored in the map.
        LinkedList list = mDispatchMap.get(priority.name());
        if (list == null) {
            return new LinkedList<>();
        } else {
            return list;
        }
    }

    @NonNull
    @Override
    protected List<? extends ParticipantItem> getOriginalData() {
        return ZmAssignHostMgr.getInstance().getUserList();
    }

    @Nullable
    @Override
    protected Comparator<ParticipantItem> getComparator() {
        // A new comparator is built on each call, so its cached collator lives only as long as
        // that comparator.
        return new Comparator<ParticipantItem>() {

            private Collator collator;

            @Override
            public int compare(@NonNull ParticipantItem items1, @NonNull ParticipantItem items2) {
                // Each status is tested in turn, and the first one held by only one of the two
                // items decides; a talking muted item sorts before a non-talking unmuted one.
                // Items that are not both SelectHostItem compare equal.
                if (items1 instanceof SelectHostItem && items2 instanceof SelectHostItem) {
                    SelectHostItem item1 = (SelectHostItem) items1;
                    SelectHostItem item2 = (SelectHostItem) items2;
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
                    // The collator is made on the first name comparison and reused for the rest of
                    // this comparator's calls.
                    if (collator == null) {
                        collator = Collator.getInstance(ZmLocaleUtils.getLocalDefault());
                        // PRIMARY: only base letters count, so case and accent differences
                        // compare equal.
                        collator.setStrength(Collator.PRIMARY);
                    }
                    // safeString is applied to both screen names before the collator compares
                    // them.
                    return collator.compare(ZmStringUtils.safeString(item1.getScreenName()),
                                            ZmStringUtils.safeString(item2.getScreenName()));
                }
                return 0;
            }
        };
    }

    @Nullable
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object itemObj = getItem(position);
        ZMLog.d("SelectNewHostAdapter", "getView");
        if ((itemObj instanceof SelectHostItem) && mContext != null) {
            SelectHostItem item = (SelectHostItem) itemObj;
            // With no selection stored yet, row 0 becomes the default choice and is saved to the
            // manager. Otherwise a row is marked selected only when it equals the stored item,
            // which also clears marks set on earlier binds.
            SelectHostItem selectItem = ZmAssignHostMgr.getInstance().getSelectItem();
            if (position == 0 && selectItem == null) {
                item.setSelect(true);
                ZmAssignHostMgr.getInstance().setSelectItem(item);
            } else {
                if (selectItem != null && selectItem.equals(item)) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
            return item.getView(mContext, view, SelectNewHostAdapter.class.getName());
        }
        // Null is returned when the item is not a SelectHostItem or no context was given.
        return null;
    }

    @Override
    protected void onBeforeDispatch(@NonNull final LinkedList<ParticipantItem> dispatchingItems) {
        mDispatchMap.clear();
    }

    @Override
    protected void dispatchItem(@NonNull final ParticipantItem item,
            @NonNull final LinkedList<ParticipantItem> dispatchingItems) {
        // Checks run in Priority order and the first true flag wins, so a co-host who is talking
        // lands only in Cohost. Items that are not SelectHostItem go into no group, so
        // onAfterDispatch never adds them.
        if (item instanceof SelectHostItem) {
            SelectHostItem selectHostItem = (SelectHostItem) item;
            if (selectHostItem.isCoHost()) {
                LinkedList<ParticipantItem> list = mDispatchMap.get(Priority.Cohost.name());
                if (list == null) {
                    list = new LinkedList<>();
                    mDispatchMap.put(Priority.Cohost.name(), list);
                }
                list.addLast(selectHostItem);
            } else if (selectHostItem.isTalking()) {
                LinkedList<ParticipantItem> list = mDispatchMap.get(Priority.Talking.name());
                if (list == null) {
                    list = new LinkedList<>();
                    mDispatchMap.put(Priority.Talking.name(), list);
                }
                list.addLast(selectHostItem);
            } else if (selectHostItem.isUnMute()) {
                LinkedList<ParticipantItem> list = mDispatchMap.get(Priority.Unmute.name());
                if (list == null) {
                    list = new LinkedList<>();
                    mDispatchMap.put(Priority.Unmute.name(), list);
                }
                list.addLast(selectHostItem);
            } else if (selectHostItem.isMute()) {
                LinkedList<ParticipantItem> list = mDispatchMap.get(Priority.Mute.name());
                if (list == null) {
                    list = new LinkedList<>();
                    mDispatchMap.put(Priority.Mute.name(), list);
                }
                list.addLast(selectHostItem);
            } else {
                LinkedList<ParticipantItem> list = mDispatchMap.get(Priority.Other.name());
                if (list == null) {
                    list = new LinkedList<>();
                    mDispatchMap.put(Priority.Other.name(), list);
                }
                list.addLast(selectHostItem);
            }
        }
    }

    @Override
    protected void onAfterDispatch(@NonNull final LinkedList<ParticipantItem> dispatchingItems) {
        // Groups are appended in enum order and each keeps its items in arrival order; arrivals
        // muted M1, co-host C1, muted M2 come out C1, M1, M2.
        for (Priority priority : Priority.values()) {
            LinkedList<ParticipantItem> items = getListForGroup(priority);
            dispatchingItems.addAll(items);
        }
        // Cleared so this pass's items are not held until the next pass.
        mDispatchMap.clear();
    }
}
