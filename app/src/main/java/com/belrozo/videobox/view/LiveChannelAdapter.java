/*
 * Supplies RecyclerView rows, each showing the channel name of a LiveStreamChannelItem. Setting
 * the list records whether it holds exactly one channel and rebinds every row. While that flag is
 * set, binding wraps the name in a formatted string resource; otherwise the bare name shows. A
 * click listener can be stored for the rows, and when stable ids are requested, item ids come from
 * each item's hash code.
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

public final class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.ChannelViewHolder> {
    
    @NonNull
    private List<LiveStreamChannelItem> channelItems;
    
    /**
     * Fixed at construction; getItemId consults it on every call.
     */
    private final boolean stableIds;
    
    OnItemClickListener itemClickListener;
    
    private boolean singleChannel = false;
    
    private LiveChannelAdapter(boolean hasStableIds) {
        
        channelItems = new ArrayList<>();
        stableIds = hasStableIds;
        
    }
    
    /**
     * Stores the given list itself rather than a copy, so later changes to that list reach the
     * adapter only after another notify call. Example: a one-item list sets singleChannel true,
     * and a list of two or zero items sets it false.
     */
    private void setChannelItems(@NonNull List<LiveStreamChannelItem> items) {
        channelItems = items;
        if (channelItems.size() == 1) {
            singleChannel = true;
        } else {
            singleChannel = false;
        }
        // A full refresh is needed because the single-channel flag changes how every row is
        // labelled, not just the rows that were added or removed.
        notifyDataSetChanged();
    }
    
    @Override
    public final long getItemId(int i) {
        if (stableIds) {
            Object item = getChannelItem(i);
            if (item == null) {
                return super.getItemId(i);
            }
            if (item instanceof LiveStreamChannelItem) {
                return ((LiveStreamChannelItem) item).hashCode();
            }
        }
        return super.getItemId(i);
    }
    
    @Nullable
    private Object getChannelItem(int i) {
        // Bounds-checked, so getItemId never throws for an out-of-range position; the bind paths
        // call get directly and need a valid index.
        if (i >= 0 && i < channelItems.size()) {
            return channelItems.get(i);
        } else {
            return null;
        }
    }
    
    
    @NonNull
    private ChannelViewHolder createItemView(@NonNull ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_live_channel_item, parent, false);
        return new ChannelViewHolder(v);
    }
    
    private void bindChannelItem(@NonNull ChannelViewHolder holder, int positon) {
        LiveStreamChannelItem item = channelItems.get(positon);
        if (item == null) {
            return;
        }
        String channelName = item.getChannelName();
        if (singleChannel) {
            channelName = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_live_stream_to_189037, channelName);
        }
        holder.channelNameView.setText(channelName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener== null) {
                    return;
                }
            }
        });
        
    }
    
    @Override
    public final int getItemCount() {
        // Guards against a null list even though the field is annotated non-null, and reports 0
        // rows in that case.
        if (channelItems == null) {
            return 0;
        }
        return channelItems.size();
    }
    
    
    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public final void setmOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    
    @Override
    public final void onBindViewHolder(@NonNull ChannelViewHolder holder, int i) {
        ChannelViewHolder converted = holder;
        // A null element returns before setText, so a reused holder keeps the text it showed
        // before.
        LiveStreamChannelItem item = channelItems.get(i);
        if (item == null) {
            return;
        }
        String channelName = item.getChannelName();
        if (singleChannel) {
            channelName = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_live_stream_to_189037, channelName);
        }
        converted.channelNameView.setText(channelName);
        // A new listener is set on every bind because holders are reused across positions.
        converted.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener== null) {
                    return;
                }
            }
        });
        
    }
    
    @Override
    @NonNull
    public final ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // The view is inflated against the parent for correct layout params, with attachToRoot
        // false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_live_channel_item, parent, false);
        return new ChannelViewHolder(v);
    }
    
    public interface OnItemClickListener {
        void onItemClick();
    }
    
    /**
     * An inner, non-static class, so bind can read the adapter's list and single-channel flag
     * directly.
     */
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        
        final TextView channelNameView;
        
        public ChannelViewHolder(View itemView) {
            super(itemView);
            channelNameView = (TextView) itemView.findViewById(R.id.txtChannelName);
        }
        
        private void bind(int index) {
            LiveStreamChannelItem item = channelItems.get(index);
            if (item == null) {
                return;
            }
            String channelName = item.getChannelName();
            if (singleChannel) {
                channelName = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_live_stream_to_189037, channelName);
            }
            channelNameView.setText(channelName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener== null) {
                        return;
                    }
                }
            });
            
        }
    }
}
