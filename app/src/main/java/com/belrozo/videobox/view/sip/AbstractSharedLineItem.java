/*
 * Defines the row model for a shared-line recycler list, where each row's view type is the ordinal
 * of a SharedLineItemType. Subclasses report that ordinal through getViewType and bind themselves
 * to a holder. createViewHolder turns a view type back into the matching subclass's holder and
 * passes along the listener that receives row clicks and action taps.
 */
package com.belrozo.videobox.view.sip;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

public abstract class AbstractSharedLineItem {

    /**
     * The order of these constants is part of the contract, because view types are their ordinals;
     * reordering them or inserting one changes which holder an existing view type gets.
     */
    public enum SharedLineItemType {
        ITEM_SHARED_LINE_USER,
        ITEM_SHARED_LINE_CALL,
        ITEM_PARKED_CALL,
        ITEM_MONITOR_AGENT,
        ITEM_MONITOR_CALL,
        ITEM_CATETORY_TITLE,
    }

    public interface OnItemActionListener {
        void onItemClick(View view, int position);
        void onItemAction(View view, ActionItem zmSipActions);
    }

    public interface ActionItem {
        int getActionId();
        int getActionType();
    }

    /**
     * A plain pair of an action ID and an action type, both fixed at construction.
     */
    public static class SimpleActionItem implements ActionItem {
        private int actionId;

        private int actionType;

        public SimpleActionItem(int actionId, int actionType) {
            this.actionId = actionId;
            this.actionType = actionType;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @Override
        public int getActionType() {
            return actionType;
        }
    }

    public abstract int getViewType();

    public abstract void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, @Nullable List<Object> payloads);

    @Nullable
    public abstract String getItemId();

    @NonNull
    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType, OnItemActionListener listener) {
        // Unknown view types fall back to a shared line call item
        if (viewType >= AbstractSharedLineItem.SharedLineItemType.values().length) {
            viewType = AbstractSharedLineItem.SharedLineItemType.ITEM_SHARED_LINE_CALL.ordinal();
        }

        switch (AbstractSharedLineItem.SharedLineItemType.values()[viewType]) {
            case ITEM_SHARED_LINE_USER:
                return SharedLineUserItem.createViewHolder(parent, listener);

            case ITEM_SHARED_LINE_CALL:
                return SharedLineCallItem.createViewHolder(parent, listener);

            case ITEM_PARKED_CALL:
                return ParkedCallItem.createViewHolder(parent, listener);

            case ITEM_MONITOR_AGENT:
                return SharedLineMonitorAgentItem.createViewHolder(parent, listener);

            case ITEM_MONITOR_CALL:
                return SharedLineMonitorCallItem.createViewHolder(parent, listener);

            case ITEM_CATETORY_TITLE:
                return SharedLineCategoryItem.createViewHolder(parent, listener);
        }

        // Every constant already has a case above, but this return is still required because Java
        // does not treat a switch over an enum as exhaustive.
        return SharedLineCallItem.createViewHolder(parent, listener);
    }
}
