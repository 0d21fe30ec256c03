/*
 * Shows a list of tracking-field values, each row with its text and a selection mark.
 * setTrackValues copies the given list and redraws all rows. onBindViewHolder fills a row from the
 * item at its position and marks it when the item is selected. With spoken feedback it also sets a
 * description made of the value plus a selected or unselected phrase.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The values of a tracking field, the chosen one checked; a tap tells the listener the position.
 * With spoken feedback each row also says whether it is selected.
 */
public class TrackValueAdapter extends RecyclerView.Adapter<TrackValueAdapter.ValueHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    private final boolean spokenFeedback;
    @NonNull
    private List<TrackValueItem> trackValues = new ArrayList<>();
    @Nullable
    private OnItemClickListener listener;

    public TrackValueAdapter(boolean spokenFeedback) {
        this.spokenFeedback = spokenFeedback;
    }

    public void setmOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTrackValues(@NonNull List<TrackValueItem> values) {
        // Because the list is copied, later edits to the caller's list only reach the adapter
        // through another setTrackValues call.
        trackValues = new ArrayList<>(values);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ValueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_track_value_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ValueHolder holder, int position) {
        TrackValueItem item = trackValues.get(position);
        holder.txtValue.setText(item.getmTrackValue());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the value is
        // selected.
        holder.imgSelected.setVisibility(item.ismSelect() ? View.VISIBLE : View.INVISIBLE);
        if (spokenFeedback) {
            // The phrase is appended right after the value with no separator, so any spacing has
            // to come from the string resource.
            holder.itemView.setContentDescription(item.getmTrackValue() + holder.itemView.getContext().getString(
                    item.ismSelect() ? R.string.zm_accessibility_icon_item_selected_19247
                            : R.string.zm_accessibility_icon_item_unselected_151495));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it stays
                    // right after rows move. It is RecyclerView.NO_POSITION if the row has left
                    // the adapter.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes whenever the list is replaced.
        return position;
    }

    @Override
    public int getItemCount() {
        return trackValues.size();
    }

    static class ValueHolder extends RecyclerView.ViewHolder {
        final TextView txtValue;
        final View imgSelected;

        ValueHolder(@NonNull View itemView) {
            super(itemView);
            txtValue = itemView.findViewById(R.id.txtValue);
            imgSelected = itemView.findViewById(R.id.imgSelected);
        }
    }
}
