/*
 * Describes a section header row in the shared-line list. It holds a title and a category type,
 * and the item list it gets from ListItemContainer holds the section's children.
 * CategoryViewHolder shows or hides the title text. findInsertIndex tells callers where to place a
 * new child so that agent sections stay ordered by priority.
 */
package com.belrozo.videobox.view.sip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.monitor.MonitorAgent;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.videomeetings.R;

public final class SharedLineCategoryItem extends ListItemContainer<AbstractSharedLineItem> {
    private int itemType;
    private String title;

    public static final class CategoryViewHolder extends BaseViewHolder {
        private TextView titleView;

        public CategoryViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tvTitle);
        }

        /**
         * A null title sets the text view to GONE, so no blank header space is left. Any non-null
         * title, even an empty one, makes the view visible.
         */
        public final void bind(@NonNull SharedLineCategoryItem item) {
            String title = item.getTitle();
            if (title != null) {
                this.titleView.setText(title);
                // The accessibility label is formatted from the text just set, read back through
                // getText, so the spoken label matches what is shown.
                this.titleView.setContentDescription(this.titleView.getContext().getResources().getString(R.string.zm_sip_accessbility_shared_line_monitor_210373, (Object[]) new Object[]{this.titleView.getText()}));
                this.titleView.setVisibility(View.VISIBLE);
                return;
            }
            this.titleView.setVisibility(View.GONE);
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public SharedLineCategoryItem(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private int getItemType() {
        return this.itemType;
    }

    /**
     * Only monitor-agent sections are ordered. The new agent goes before the first existing agent
     * with a larger priority, so agents with equal priority keep their arrival order. Example:
     * with priorities 1,3,3,5 a new agent of priority 3 gets index 3. Other sections, and agents
     * with the largest priority, are appended at size, and a null list gives 0. In an agent
     * section every item must be a SharedLineMonitorAgentItem, or the casts throw.
     */
    public final int findInsertIndex(@NonNull AbstractSharedLineItem newItem) {
        if (this.items == null) {
            return 0;
        }
        if (this.itemType == SharedLineItemType.ITEM_MONITOR_AGENT.ordinal()) {
            MonitorAgent newMonitorItem = ((SharedLineMonitorAgentItem) newItem).getMonitorItem();
            for (int i = 0; i < this.items.size(); i++) {
                MonitorAgent agent = ((SharedLineMonitorAgentItem) this.items.get(i)).getMonitorItem();
                if (newMonitorItem.getPriority() < agent.getPriority()) {
                    return i;
                }
            }
        }
        return this.items.size();
    }

    private static BaseViewHolder createViewHolder(ViewGroup parent) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_category_title, parent, false));
    }

    @Override
    public final int getViewType() {
        return SharedLineItemType.ITEM_CATETORY_TITLE.ordinal();
    }

    @Override
    public final void bindViewHolder(BaseViewHolder baseViewHolder) {
        ((CategoryViewHolder) baseViewHolder).bind(this);
    }

    @Override
    @Nullable
    public final String getItemKey() {
        return String.valueOf(SharedLineItemType.ITEM_CATETORY_TITLE.ordinal());
    }
}
