/*
 * Shows polling "more action" entries in a list, with one inflated row per item. Pinned items show
 * a checkbox that mirrors their enabled flag, while other items hide it. Tapping a row flips the
 * enabled flag of a pinned item, then passes the item to its handler if one is set. The divider is
 * hidden on the last row.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.MoreActionItem;
import us.zoom.videomeetings.R;

/**
 * 轮询列表的更多操作的适配器
 */
public class MoreActionAdapter<T extends MoreActionItem> extends BaseRecyclerViewAdapter<T> {

    public MoreActionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_polling_more_action_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final TextView actionName = holder.itemView.findViewById(R.id.actionName);
        final CheckBox actionChecker = holder.itemView.findViewById(R.id.actionChecker);
        // If the row layout lacks either view, the row is left unbound.
        if (actionName == null || actionChecker == null) return;
        final T item = getItem(position);
        if (item == null) return;
        actionName.setText(item.getName());
        actionChecker.setVisibility(item.isPinned() ? View.VISIBLE : View.GONE);
        actionChecker.setChecked(item.isEnabled());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isPinned()) {
                    // The item itself is changed and the checkbox is updated directly, with no
                    // adapter notification, so only this row is redrawn.
                    item.setEnabled(!item.isEnabled());
                    actionChecker.setChecked(item.isEnabled());
                }
                if (item.getHandler() != null) {
                    item.getHandler().onActionClick(item);
                }
            }
        });

        // With 4 items, only position 3 hides its divider.
        holder.itemView.findViewById(R.id.divider)
                .setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }
}
