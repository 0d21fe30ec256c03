/*
 * Lists custom data center entries as rows, each with a name, a check icon on the selected entry
 * and a divider under every row except the last. setItems takes the caller's list and redraws.
 * onCreateViewHolder inflates each row, and onBindViewHolder fills it and wires a click that
 * reports the row's view and position to the listener set by setmOnItemClickListener. The adapter
 * only reads each entry's isSelect and never changes it, so moving the selection means updating
 * the entries and calling setItems again.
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

import com.belrozo.videobox.ptapp.CustomDCInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Lists custom data center entries, marking the selected one.
 */
public final class CustomDCAdapter extends RecyclerView.Adapter<CustomDCAdapter.CustomDCViewHolder> {
    private List<CustomDCInfo> items = new ArrayList<>();
    /**
     * Fixed at construction; decides whether getItemId derives ids from the entries or uses the
     * default.
     */
    private final boolean stableIds;
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CustomDCAdapter(boolean stableIds) {
        this.stableIds = stableIds;
    }

    public void setItems(@NonNull List<CustomDCInfo> items) {
        // The caller's list is kept as the same object, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, an entry's hashCode widened to long becomes its id, so a hashCode of
        // -7 gives id -7. Out-of-range positions, and the case where stable ids are off, fall back
        // to the base adapter's default, RecyclerView.NO_ID.
        if (stableIds) {
            Object item = getItemAt(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof CustomDCInfo) {
                return ((CustomDCInfo)item).hashCode();
            } else {
                return super.getItemId(position);
            }
        } else {
            return super.getItemId(position);
        }
    }

    @Nullable
    private Object getItemAt(int position) {
        // Bounds-checked lookup that returns null instead of throwing for a position outside the
        // list.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    private CustomDCAdapter.CustomDCViewHolder createHolder(@NonNull ViewGroup parent) {
        return new CustomDCAdapter.CustomDCViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_item_data_region, parent, false));
    }

    private void bindHolder(@NonNull CustomDCAdapter.CustomDCViewHolder holder, int position) {
        CustomDCInfo item = items.get(position);
        final int pos = position;
        holder.titleView.setText(item.getName());
        holder.selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero for a null list, so the view sees an empty adapter rather than failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setmOnItemClickListener(final OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomDCAdapter.CustomDCViewHolder holder, int position) {
        CustomDCAdapter.CustomDCViewHolder vh2 = (CustomDCAdapter.CustomDCViewHolder)holder;
        CustomDCInfo item = items.get(position);
        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        final int pos = position;
        vh2.titleView.setText(item.getName());
        vh2.selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // Only the last row hides its divider, and INVISIBLE keeps the row height the same. With
        // three entries, only position 2 hides it.
        vh2.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, pos);
                }
            }
        });
    }

    @NonNull
    @Override
    public CustomDCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomDCViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_data_region, parent, false));
    }

    public final class CustomDCViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView selectedIcon;
        final View divider;

        public CustomDCViewHolder(View itemView) {
            super(itemView);
            // The ids come from the library's resources, not the app's, and must exist in the
            // inflated row layout.
            titleView = itemView.findViewById(us.zoom.androidlib.R.id.txtTitle);
            selectedIcon = itemView.findViewById(us.zoom.androidlib.R.id.imgSelected);
            divider = itemView.findViewById(us.zoom.androidlib.R.id.divider);
        }

        private void bindItem(int position) {
            CustomDCInfo item = items.get(position);
            final int pos = position;
            titleView.setText(item.getName());
            selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
            divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }
}
