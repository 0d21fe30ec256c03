/*
 * Lists tracking fields as rows showing the field name, the chosen value or a no-selection label,
 * and a description line that appears only on optional fields. setItems stores the caller's list
 * and redraws it. onCreateViewHolder inflates the tracking-field row, and onBindViewHolder fills
 * it and attaches a click handler that passes only the row position to the listener set via
 * setmOnItemClickListener. When stableIds is true, getItemId turns each field's hashCode into its
 * row id.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.TrackingFieldInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class TrackingFieldAdapter extends RecyclerView.Adapter<TrackingFieldAdapter.TrackingFieldViewHolder> {
    private List<TrackingFieldInfo> items = new ArrayList<>();
    /**
     * Chosen at construction and never changed; it decides how getItemId computes ids.
     */
    private final boolean stableIds;
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TrackingFieldAdapter(boolean stableIds) {
        this.stableIds = stableIds;
    }

    public void setItems(@NonNull List<TrackingFieldInfo> items) {
        // Kept by reference, so the adapter reads the same list the caller passed in.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, the id is the field's hashCode widened to long, so a hashCode of 100
        // gives id 100. A missing entry, or stable ids turned off, returns the base adapter's
        // RecyclerView.NO_ID.
        if (stableIds) {
            Object item = getItemAt(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof TrackingFieldInfo) {
                return ((TrackingFieldInfo)item).hashCode();
            } else {
                return super.getItemId(position);
            }
        } else {
            return super.getItemId(position);
        }
    }

    @Nullable
    private Object getItemAt(int position) {
        // Guards both ends of the range and returns null for any position outside the list.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @NonNull
    private TrackingFieldAdapter.TrackingFieldViewHolder createHolder(@NonNull ViewGroup parent) {
        return new TrackingFieldAdapter.TrackingFieldViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_tracking_field_item, parent, false));
    }

    private void bindHolder(@NonNull TrackingFieldAdapter.TrackingFieldViewHolder holder, int position) {
        TrackingFieldInfo item = items.get(position);
        String fieldName = item.getTrackingField();
        holder.titleView.setText(fieldName);
        holder.descView.setVisibility(item.isRequired() ? View.GONE : View.VISIBLE);
        final int pos = position;
        String mtValue = item.getTrackingMtValue();
        if (ZmStringUtils.isEmptyOrNull(mtValue)) {
            //it is empty
            holder.valueView.setText(R.string.zm_lbl_no_select_185075);
        } else {
            holder.valueView.setText(mtValue);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setmOnItemClickListener(final OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrackingFieldAdapter.TrackingFieldViewHolder holder, int position) {
        TrackingFieldAdapter.TrackingFieldViewHolder vh2 = (TrackingFieldAdapter.TrackingFieldViewHolder)holder;
        TrackingFieldInfo item = items.get(position);
        String fieldName = item.getTrackingField();
        vh2.titleView.setText(fieldName);
        // Required fields hide the description with GONE, which removes its space from the row;
        // optional fields show it.
        vh2.descView.setVisibility(item.isRequired() ? View.GONE : View.VISIBLE);
        // Captured at bind time; the click reports this index even if the list changes before the
        // row is rebound.
        final int pos = position;
        String mtValue = item.getTrackingMtValue();
        // A null or empty value shows the no-selection label, so the value area never shows up
        // blank.
        if (ZmStringUtils.isEmptyOrNull(mtValue)) {
            //it is empty
            vh2.valueView.setText(R.string.zm_lbl_no_select_185075);
        } else {
            vh2.valueView.setText(mtValue);
        }
        // The whole row is clickable, and the listener gets the position only, with no view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (itemClickListener != null) {
                    // Without a listener the click is dropped.
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @NonNull
    @Override
    public TrackingFieldAdapter.TrackingFieldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackingFieldAdapter.TrackingFieldViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_tracking_field_item, parent, false));
    }

    public final class TrackingFieldViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView valueView;
        final TextView descView;

        public TrackingFieldViewHolder(View itemView) {
            super(itemView);
            // Row views from the app's own tracking-field layout; all three must exist in it.
            titleView = itemView.findViewById(R.id.txtTrackTitle);
            valueView = itemView.findViewById(R.id.txtTrackValue);
            descView = itemView.findViewById(R.id.txtTrackDesc);
        }

        private void bindItem(int position) {
            TrackingFieldInfo item = items.get(position);
            String fieldName = item.getTrackingField();
            titleView.setText(fieldName);
            descView.setVisibility(item.isRequired() ? View.GONE : View.VISIBLE);
            final int pos = position;
            String mtValue = item.getTrackingMtValue();
            if (ZmStringUtils.isEmptyOrNull(mtValue)) {
                //it is empty
                valueView.setText(R.string.zm_lbl_no_select_185075);
            } else {
                valueView.setText(mtValue);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
