/*
 * Lists data regions by name, with a check mark on the ones whose isSelect() is true and a divider
 * under every row except the last. setDataRegions replaces the backing list and redraws
 * everything. A row click passes the row's position to the listener set through
 * setmOnItemClickListener.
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

public class DataRegionListAdapter extends RecyclerView.Adapter<DataRegionListAdapter.DataRegionViewHolder> {

    private List<CustomDCInfo> dataRegions = new ArrayList<>();

    private final boolean singleSelect;

    private ItemClickListener itemClickListener;

    public DataRegionListAdapter(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setDataRegions(@NonNull List<CustomDCInfo> dataRegions) {
        // Keeps the caller's list itself rather than a copy, then rebinds every row.
        this.dataRegions = dataRegions;
        notifyDataSetChanged();
    }

    /**
     * When singleSelect is true, ids come from each region's hash code widened to long; otherwise
     * the RecyclerView default id is used.
     */
    @Override
    public long getItemId(int position) {

        if (singleSelect) {
            final Object item = getItem(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof CustomDCInfo) {
                return ((CustomDCInfo) item).hashCode();
            }
        }

        return super.getItemId(position);
    }

    @Nullable
    public Object getItem(int position) {
        // Returns null for an index outside the list instead of throwing.
        if (position < 0 || position >= dataRegions.size()) {
            return null;
        }

        return dataRegions.get(position);
    }

    @NonNull
    @Override
    public DataRegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataRegionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_item_data_region, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataRegionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return dataRegions == null ? 0 : dataRegions.size();
    }

    public class DataRegionViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final ImageView selectedIcon;
        final View dividerView;

        public DataRegionViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(us.zoom.androidlib.R.id.txtTitle);
            selectedIcon = itemView.findViewById(us.zoom.androidlib.R.id.imgSelected);
            dividerView = itemView.findViewById(us.zoom.androidlib.R.id.divider);
        }

        public void bind(int position) {
            // Reads the row at bind time, so rows reflect the list's contents as of their last
            // bind.
            CustomDCInfo item = dataRegions.get(position);

            String name = item.getName();
            nameText.setText(name);
            selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);

            //hide divider when last one item
            dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);


            // The listener receives the position the row was bound at, and a null listener means
            // clicks do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public void setmOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    public interface ItemClickListener {

        void onItemClick(View v, int position);

    }
}
