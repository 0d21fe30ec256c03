/*
 * Lists TemplateItem entries. Each row shows the template name, a selection icon when the item is
 * selected, and a divider on every row except the last. setItems swaps the whole list and redraws.
 * Row clicks pass the adapter position to the listener set through setmOnItemClickListener. When
 * built with stable ids, getItemId uses each item's hashCode.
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

public class DataRegionAdapter extends RecyclerView.Adapter<DataRegionAdapter.DataRegionViewHolder> {

    @Nullable
    private List<TemplateItem> items = new ArrayList<>();
    /**
     * Controls only getItemId: when true, ids come from item hash codes. Otherwise the default
     * RecyclerView id is returned.
     */
    private final boolean stableIds;
    private OnItemClickListener itemClickListener;

    public DataRegionAdapter(boolean hasStableIds) {
        this.stableIds = hasStableIds;
    }

    /**
     * Keeps the given list reference rather than copying it. Every row is then redrawn.
     */
    public void setItems(@NonNull List<TemplateItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        if (stableIds) {
            Object item = getItemAt(position);
            if (item == null) {
                // An out-of-range position has no item, so it falls back to the default id.
                return super.getItemId(position);
            }
            if ((item instanceof TemplateItem)) {
                // Items with equal hash codes get the same id. The id therefore depends on how
                // TemplateItem defines hashCode.
                return ((TemplateItem) item).hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Nullable
    public Object getItemAt(int position) {
        // Returns null for any position outside the list instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public DataRegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_data_region, parent, false);
        return new DataRegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataRegionViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class DataRegionViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView selectedIcon;
        final View divider;

        public DataRegionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(us.zoom.androidlib.R.id.txtTitle);
            selectedIcon = itemView.findViewById(us.zoom.androidlib.R.id.imgSelected);
            divider = itemView.findViewById(us.zoom.androidlib.R.id.divider);
        }

        public void bind(int position) {
            TemplateItem item = items.get(position);
            String title = item.getTemplateName();
            titleView.setText(title);
            // INVISIBLE keeps the icon's space, so row layout stays the same whether or not an
            // item is selected.
            selectedIcon.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // Hides the divider only on the last row, keeping its space so row heights stay equal.
            divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Each bind replaces the previous listener. The position captured here is the one at
            // bind time, and it is what gets passed to the listener.
            super.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
