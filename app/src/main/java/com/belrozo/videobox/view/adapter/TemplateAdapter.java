/*
 * Builds its rows from TemplateItem entries. setItems takes the list and redraws it.
 * onCreateViewHolder inflates the row layout shared with the data-region list, and
 * onBindViewHolder fills the name, selection icon and divider. It also attaches a click handler
 * that hands the clicked view and its position to the listener set through
 * setmOnItemClickListener. When stableIds is true, getItemId derives each row's id from its
 * template.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * This is a RecyclerView Adapter for a list of templates.
 * Each item in the list consists of a text title and an icon
 * shown when the item is selected.
 */
public final class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    private List<TemplateItem> items = new ArrayList<>();
    /**
     * Set once in the constructor; it switches getItemId between hash-based ids and the default.
     */
    private final boolean stableIds;
    OnItemClickListener itemClickListener;

    /**
     * Listener for item click events.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public TemplateAdapter(boolean stableIds) {
        this.stableIds = stableIds;
    }

    public void setItems(@NonNull List<TemplateItem> items) {
        // The list object passed in is stored directly, with no copy.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the template's hashCode widened to long, so a hashCode of 42 gives
        // id 42. A position outside the list, or stable ids turned off, gives the base adapter's
        // RecyclerView.NO_ID.
        if (stableIds) {
            Object item = getItemAt(position);
            if (item == null) {
                return super.getItemId(position);
            }
            if (item instanceof TemplateItem) {
                return ((TemplateItem)item).hashCode();
            } else {
                return super.getItemId(position);
            }
        } else {
            return super.getItemId(position);
        }
    }

    @Nullable
    private Object getItemAt(int position) {
        // Returns null rather than throwing when the position is negative or past the end.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    private TemplateAdapter.TemplateViewHolder createHolder(@NonNull ViewGroup parent) {
        return new TemplateAdapter.TemplateViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_item_data_region, parent, false));
    }

    private void bindHolder(@NonNull TemplateAdapter.TemplateViewHolder holder, int position) {
        TemplateItem item = items.get(position);
        final int pos = position;
        holder.titleView.setText(item.getTemplateName());
        holder.selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Sets the listener notified when an item is clicked.
     */
    public void setmOnItemClickListener(final OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, int position) {
        TemplateViewHolder vh2 = (TemplateViewHolder)holder;
        TemplateItem item = items.get(position);
        // Captured when the row is bound, so the listener gets the index from that bind, not a
        // fresh lookup.
        final int pos = position;
        vh2.titleView.setText(item.getTemplateName());
        vh2.selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The divider under the final row is hidden while still taking space. With four templates,
        // positions 0 to 2 show it and position 3 hides it.
        vh2.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Clicks before a listener is set are ignored rather than failing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
        });

    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, so the RecyclerView adds the row itself.
        return new TemplateAdapter.TemplateViewHolder(
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_item_data_region, parent, false));
    }

    public final class TemplateViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView selectedIcon;
        final View divider;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            // These view ids are resolved from the library's resource class, so the layout must
            // define them.
            titleView = itemView.findViewById(us.zoom.androidlib.R.id.txtTitle);
            selectedIcon = itemView.findViewById(us.zoom.androidlib.R.id.imgSelected);
            divider = itemView.findViewById(us.zoom.androidlib.R.id.divider);
        }

        private void bindItem(int position) {
            TemplateItem item = items.get(position);
            final int pos = position;
            titleView.setText(item.getTemplateName());
            selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
            divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, pos);
                }
            });
        }
    }
}
