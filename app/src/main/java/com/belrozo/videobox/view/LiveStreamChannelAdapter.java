/*
 * Feeds a RecyclerView with live-stream channel rows, each showing one channel name. setChannels
 * swaps in a new list, records whether it has exactly one entry, and refreshes every row. On bind,
 * each ChannelViewHolder reads the item at its position and wraps the name in a label string when
 * the list is single. It also installs a click listener that reports the view and the position to
 * the registered listener.
 */
package com.belrozo.videobox.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.LiveStreamChannelItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * 直播频道列表的adapter
 */
public class LiveStreamChannelAdapter extends RecyclerView.Adapter<LiveStreamChannelAdapter.ChannelViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy. Later outside changes to that list reach
     * the adapter without any refresh being triggered.
     */
    @NonNull
    private List<LiveStreamChannelItem> channels = new ArrayList<LiveStreamChannelItem>();
    /**
     * True only when the last list given to setChannels had exactly one entry. bind checks it to
     * decide whether to format the name.
     */
    private boolean singleChannel = false;

    /**
     * Fixed at construction. When true, getItemId derives each row's id from the item's hashCode.
     */
    private final boolean stableIds;


    /**
     * 构造函数
     */
    public LiveStreamChannelAdapter(boolean stableIds) {
        this.stableIds = stableIds;
    }

    public void setChannels(@NonNull List<LiveStreamChannelItem> channels) {
        this.channels = channels;
        if (channels.size() == 1) {
            this.singleChannel = true;
        } else {
            this.singleChannel = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the item's int hashCode widened to long, so items with
        // equal hash codes share an id. With stable ids off, or for a missing item, the base class
        // id is returned.
        if (stableIds) {
            Object item = getItem(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof LiveStreamChannelItem) {
                return ((LiveStreamChannelItem) item).hashCode();
            } else {
                return super.getItemId(position);
            }
        } else {
            return super.getItemId(position);
        }
    }

    @Nullable
    public Object getItem(int position) {
        // Returns null for any out-of-range position, for example -1 or size(), instead of
        // throwing.
        if (position < 0 || position >= channels.size()) {
            return null;
        } else {
            return channels.get(position);
        }
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_live_channel_item, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * If no listener is registered, or null is registered, row clicks do nothing.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 直播频道列表每一行的ViewHolder
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        final TextView channelName;

        /**
         * 构造函数
         *
         * @param itemView 一行列表UI元素
         */
        public ChannelViewHolder(View itemView) {
            super(itemView);

            channelName = itemView.findViewById(R.id.txtChannelName);
        }

        /**
         * 设置列表中对应位置元素
         *
         * @param position 列表位置
         */
        public void bind(final int position) {
            // If the entry is null, the method returns early, and the row keeps the text and click
            // listener from its previous binding.
            LiveStreamChannelItem item = channels.get(position);
            if (item == null) {
                return;
            }

            String channel = item.getChannelName();

            if (singleChannel) {
                channel = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_live_stream_to_189037, channel);
            }

            channelName.setText(channel);

            // The listener captures the position at bind time, so a click reports the index the
            // row had when it was last bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
