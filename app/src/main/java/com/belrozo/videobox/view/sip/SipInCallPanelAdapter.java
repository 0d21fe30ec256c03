/*
 * Feeds the in-call button panel into a RecyclerView, choosing a view class per item from its
 * action code. getItemViewType maps action 6 to the record view, action 0 to the mute view and
 * everything else to the generic item view. onCreateViewHolder builds the matching custom view and
 * onBindViewHolder passes the item to it. Each click is forwarded to the base adapter's listener
 * with the current position. Item ids are the action codes, which the stable-id setting relies on.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

/**
 * 通话面板按钮Adapter
 */
public class SipInCallPanelAdapter extends BaseRecyclerViewAdapter<SipInCallPanelView.SipPanelItem> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder and onBindViewHolder branch on
     * the same values.
     */
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_RECORD = 1;
    public final static int TYPE_MUTE = 2;

    public SipInCallPanelAdapter(Context context) {
        super(context);
        // With stable ids on, getItemId returns the action, so two items with the same action
        // would share an id.
        setHasStableIds(true);
    }

    /**
     * Linear scan that returns the first item with a matching action, or null when the data is
     * null, empty or has no match.
     */
    public @Nullable
    SipInCallPanelView.SipPanelItem getItemByAction(int action) {
        if (mData == null || mData.size() == 0) {
            return null;
        }
        for (SipInCallPanelView.SipPanelItem item : mData) {
            if (item.getAction() == action) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        SipInCallPanelView.SipPanelItem item = mData.get(position);
        // A null entry still gets the generic view type instead of failing here.
        if (item == null) {
            return TYPE_ITEM;
        }
        // 6 为录制按钮，0 为静音按钮
        if (item.getAction() == 6) {
            return TYPE_RECORD;
        } else if (item.getAction() == 0) {
            return TYPE_MUTE;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        if (viewType == TYPE_RECORD) {
            view = new SipInCallPanelRecordView(mContext);
        } else if (viewType == TYPE_MUTE) {
            view = new SipInCallPanelMuteView(mContext);
        } else {
            view = new SipInCallPanelItemView(mContext);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final SipInCallPanelView.SipPanelItem item = mData.get(position);
        // Uses the holder's own view type, so each cast matches the view class created for that
        // type in onCreateViewHolder.
        int type = holder.getItemViewType();
        if (type == TYPE_RECORD) {
            SipInCallPanelRecordView panelRecordView = (SipInCallPanelRecordView) holder.itemView;
            panelRecordView.setItem(item);
        } else if (type == TYPE_MUTE) {
            SipInCallPanelMuteView panelMuteView = (SipInCallPanelMuteView) holder.itemView;
            panelMuteView.setItem(item);
        } else {
            SipInCallPanelItemView panelItemView = (SipInCallPanelItemView) holder.itemView;
            panelItemView.setItem(item);
        }
        // An item stays enabled when it is selectable even if it is also disabled; only a
        // disabled, non-selectable item is turned off.
        holder.itemView.setEnabled(item.isSelectable() || !item.isDisable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, so it reflects moves made since binding,
                    // and it can be RecyclerView.NO_POSITION once the item has been removed.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's action code, and a null item gives RecyclerView.NO_ID.
        SipInCallPanelView.SipPanelItem item = getItem(position);
        if (item != null) {
            return item.getAction();
        }
        return RecyclerView.NO_ID;
    }
}
