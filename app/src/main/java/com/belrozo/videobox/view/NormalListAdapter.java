/*
 * Shows a list of NormalListItem rows in a RecyclerView, each with a title, a selected mark and a
 * divider, and forwards row clicks by position to one listener. setItems replaces the whole list
 * and redraws every row. Each bind reads the item at its position, hides the divider on the last
 * row and attaches a fresh click handler.
 */
package com.belrozo.videobox.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.dataitem.NormalListItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class NormalListAdapter extends RecyclerView.Adapter<NormalListAdapter.ItemViewHolder> {
    /**
     * When true, getItemId returns the item's hashCode instead of the default id.
     */
    private final boolean singleSelect;
    /**
     * setItems stores the caller's list itself, so later edits to that list show only after
     * another notify.
     */
    private List<NormalListItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public NormalListAdapter(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * set items
     */
    public void setItems(@NonNull List<NormalListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        if (singleSelect) {
            Object object = getItem(position);
            if (object == null) {
                return super.getItemId(position);
            }
            if (object instanceof NormalListItem) {
                return ((NormalListItem) object).hashCode();
            }
        }
        return super.getItemId(position);
    }

    /**
     * get item
     */
    @Nullable
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_data_region, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView iconView;
        final View dividerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(us.zoom.androidlib.R.id.txtTitle);
            iconView = itemView.findViewById(us.zoom.androidlib.R.id.imgSelected);
            dividerView = itemView.findViewById(us.zoom.androidlib.R.id.divider);
        }

        public void bind(int position) {
            NormalListItem item = items.get(position);
            String title = item.getName();
            titleView.setText(title);
            // INVISIBLE keeps the mark's space, so titles line up whether or not a row is
            // selected.
            iconView.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // Example: with 3 items only position 2 hides its divider.
            dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // A new listener is attached on every bind and captures that bind's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }


    /**
     * Only one listener is held; a later call replaces it, and null stops forwarding clicks.
     */
    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
