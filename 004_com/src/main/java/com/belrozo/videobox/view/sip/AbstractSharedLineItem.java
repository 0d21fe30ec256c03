/*
 * Defines the shared-line list row abstraction: each row supplies a key, an integer item type and
 * binds its data into a view holder. Item types are the ordinals of SharedLineItemType.
 * createViewHolder maps such an ordinal to an inflated row layout and the matching holder class.
 * Every holder except the category title gets the click listener.
 */
package com.belrozo.videobox.view.sip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public abstract class AbstractSharedLineItem {

    /**
     * Row kinds whose ordinal() values serve as the RecyclerView view types, so reordering these
     * constants changes which layout each stored type number inflates.
     */
    public enum SharedLineItemType {
        ITEM_SHARED_LINE_USER,
        ITEM_SHARED_LINE_CALL,
        ITEM_PARKED_CALL,
        ITEM_MONITOR_AGENT,
        ITEM_MONITOR_CALL,
        ITEM_CATETORY_TITLE
    }

    /**
     * Receives the clicked row view together with its adapter position.
     */
    public static interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    @Nullable
    public abstract String getKey();

    public abstract int getItemType();

    public abstract void bindViewHolder(@NonNull BaseRecyclerViewAdapter.BaseViewHolder holder);

    @NonNull
    private static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType,OnItemClickListener listener) {
        // View types past the last ordinal are clamped to the shared-line call row; for example,
        // with six constants a value of 6 or more becomes 1.
        if (viewType >= SharedLineItemType.values().length) {
            viewType = SharedLineItemType.ITEM_SHARED_LINE_CALL.ordinal();
        }
        SharedLineItemType itemType = SharedLineItemType.values()[viewType];
        switch (itemType) {
            case ITEM_SHARED_LINE_USER: {
                View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new SharedLineUserItem.SharedLineUserViewHolder(itemView,listener);
            }
            case ITEM_PARKED_CALL: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_parked_call_item, parent, false);
                return new ParkedCallItem.ParkedCallViewHolder(itemView,listener);
            }
            case ITEM_MONITOR_CALL: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_monitor_call_item, parent, false);
                return new SharedLineMonitorCallItem.CallViewHolder(itemView,listener);
            }
            case ITEM_MONITOR_AGENT: {
                // Monitor agent rows reuse the shared-line user layout but bind through their own
                // holder class.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false);
                return new SharedLineMonitorAgentItem.AgentViewHolder(itemView,listener);
            }
            // Category titles are headers, so this holder is built without a click listener.
            case ITEM_CATETORY_TITLE: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_category_title, parent, false);
                return new SharedLineCategoryItem.CategoryViewHolder(itemView);
            }
            // The shared-line call row and the default share one branch, which is also where
            // clamped values end up.
            case ITEM_SHARED_LINE_CALL:
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_call_item, parent, false);
                return new SharedLineCallItem.SharedLineCallViewHolder(itemView,listener);
            }
        }
    }


}
