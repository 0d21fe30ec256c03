/*
 * Shows the list of polls and quizzes, and only rows of item type 0 are bound. Each row has a
 * radio button that acts as a single selection across the whole list. Tapping it clears the
 * checked flag on every item in mData, checks the tapped item, redraws all rows and then notifies
 * the listener. Tapping elsewhere on the row only notifies the listener.
 */
package com.belrozo.videobox.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.androidlib.widget.recyclerview.ZMBaseMultiItemRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.proguard.PollingItemListener;
import us.zoom.proguard.PollingListItem;
import us.zoom.videomeetings.R;

public class PollingListAdapter extends ZMBaseMultiItemRecyclerViewAdapter<PollingListItem, ZMBaseRecyclerViewItemHolder> {
    /**
     * When true, row ids come from the item's hashCode instead of the base adapter's id.
     */
    private final boolean hashItemIds;

    @Nullable
    private PollingItemListener listener;

    public PollingListAdapter(@NonNull List<PollingListItem> dataList,
            boolean hashItemIds) {
        super(dataList);
        this.hashItemIds = hashItemIds;
        // Only type 0 has a layout registered, and bindItem skips items of any other type.
        addItemType(0, R.layout.zm_polling_list_item);
    }

    @Override
    public long getItemId(int position) {
        // The base id is used when hashing is off or when no item exists at the position.
        if (hashItemIds) {
            PollingListItem item = getItem(position);
            if (item != null) {
                return item.hashCode();
            }
        }
        return super.getItemId(position);
    }

    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable PollingListItem item) {
        bindItem(holder, (PollingListItem) item);
    }


    protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, @Nullable PollingListItem item) {
        if (item == null) {
            return;
        }
        if (item.getItemType() != 0) {
            return;
        }
        holder.setText(R.id.polling_item_title, item.getTitle());
        ((RadioButton) holder.getView(R.id.polling_item_checked)).setChecked(item.isChecked());
        holder.getView(R.id.polling_item_checked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item's flag is reset before the tapped one is set, and the full data-set
                // change rebinds all rows so that every other radio button appears cleared.
                if (mData.size() > 0) {
                    for (PollingListItem pollingItem : mData) {
                        pollingItem.setChecked(false);
                    }
                    item.setChecked(true);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(v, item);
                    }
                }
            }
        });

        TextView title = holder.getView(R.id.polling_item_type);
        // The label shows the quiz title string or the polling title string, depending on the
        // item.
        title.setText(item.isQuiz() ? R.string.zm_msg_quiz_title_271813 : R.string.zm_msg_polling_title_233656);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
    }

    /**
     * A null listener makes both click handlers do nothing beyond the selection change.
     */
    public void setListener(@Nullable PollingItemListener listener) {
        this.listener = listener;
    }
}
