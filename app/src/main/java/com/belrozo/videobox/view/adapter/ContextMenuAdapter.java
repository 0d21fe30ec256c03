/*
 * Binds a list of simple menu items into RecyclerView rows, choosing one of two row layouts per
 * item by isMultiLabelStyle. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the row to bindSimpleItem or bindNewStyleItem.
 * setData records the index of the first multi-label item before passing the list on, and
 * onBindViewHolder uses that index to decide which row shows a divider. Row clicks go to the base
 * class listener with the position read at click time.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

/**
 * Context menu adapter with a normal and a multi-label item style.
 */
public class ContextMenuAdapter<T extends ZMSimpleMenuItem> extends BaseRecyclerViewAdapter<T> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; the two values only need to differ.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_MULTI_LABEL = 2;

    /**
     * Index of the first multi-label item in the last list given to setData, read in
     * onBindViewHolder for the divider rule.
     */
    private int multiLabelIndex = 0;

    public ContextMenuAdapter(Context context) {
        super(context);
    }

    /**
     * Fills the normal layout. Each child view is looked up by id and skipped when absent, so a
     * layout lacking any of them still binds.
     */
    private void bindSimpleItem(BaseRecyclerViewAdapter.BaseViewHolder holder, T item) {
        final TextView textView = holder.itemView.findViewById(R.id.menu_text);
        final ImageView imageView = holder.itemView.findViewById(R.id.menu_icon);
        final TextView descView = holder.itemView.findViewById(R.id.menu_desc);
        if (textView != null) {
            textView.setText(item.getLabel());
            // A text color of 0 means none is set, so the view keeps its existing color.
            if (item.getTextColor() != 0) {
                textView.setTextColor(item.getTextColor());
            }
            textView.setEnabled(!item.isDisable());
        }
        if (imageView != null) {
            if (item.isShowIcon()) {
                // An icon resource of -1 leaves the current image in place; the icon view is still
                // shown and enabled when isShowIcon is true.
                if (item.getIconRes() != -1) {
                    imageView.setImageResource(item.getIconRes());
                }
                imageView.setEnabled(!item.isDisable());
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        if (descView != null) {
            // The description appears only for a non-empty sub-label and is removed from the
            // layout otherwise.
            if (!ZmStringUtils.isEmptyOrNull(item.getSubLabel())) {
                descView.setText(item.getSubLabel());
                descView.setEnabled(!item.isDisable());
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // later inserts or removals rather than the position at bind time.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private void bindNewStyleItem(BaseRecyclerViewAdapter.BaseViewHolder holder, T item, boolean needBottomLine) {
        if (item == null) {
            return;
        }
        final TextView textView = holder.itemView.findViewById(R.id.menu_text);
        if (textView != null) {
            textView.setText(item.getLabel());
        }
        final TextView rightText = holder.itemView.findViewById(R.id.menu_text_right);
        if (rightText != null) {
            // An empty sub-label clears the right-hand text, so a recycled row shows none.
            if (!ZmStringUtils.isEmptyOrNull(item.getSubLabel())) {
                rightText.setText(item.getSubLabel());
            } else {
                rightText.setText("");
            }
        }
        final ImageView icon = holder.itemView.findViewById(R.id.menu_icon);
        if (icon != null) {
            // A non-empty icon path takes precedence over the icon object; with neither, the view
            // keeps whatever image it already had.
            if (!ZmStringUtils.isEmptyOrNull(item.getIconPath())) {
                Glide.with(mContext).load(item.getIconPath()).into(icon);
            } else if (item.getIcon() != null) {
                Glide.with(mContext).load(item.getIcon()).into(icon);
            }
        }
        final View bottomLine = holder.itemView.findViewById(R.id.divider);
        if (bottomLine != null) {
            bottomLine.setVisibility(needBottomLine ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(List<T> dataList) {
        if (dataList != null) {
            // Stops at the first multi-label item, so [normal, normal, multi, multi] gives 2.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isMultiLabelStyle()) {
                    multiLabelIndex = i;
                    break;
                }
            }
        }
        super.setData(dataList);
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_MULTI_LABEL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item_new_style, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item, parent, false);
        }
        return new BaseRecyclerViewAdapter.BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_MULTI_LABEL) {
            final T data = getItem(position);
            // Only the first multi-label row gets a divider, and not when that row is at position
            // 0. With the first multi-label item at 2, row 2 shows the divider and row 3 does not.
            boolean needBottomLine = position == multiLabelIndex && multiLabelIndex != 0;
            bindNewStyleItem(holder, data, needBottomLine);
        } else {
            final T data = getItem(position);
            bindSimpleItem(holder, data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the normal type.
        T menuItem = this.getItem(position);
        if (menuItem != null) {
            if (menuItem.isMultiLabelStyle()) {
                return TYPE_MULTI_LABEL;
            }
        }
        return TYPE_NORMAL;
    }
}
