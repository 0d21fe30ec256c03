/*
 * A section header row in the shared-line list that also owns the rows under it through the
 * inherited items list. Its holder shows the category name as the title, or hides the title when
 * the name is null. getInsertPosition gives the index for a new row so that a monitor-agent
 * section stays ordered by priority, and appends in every other case.
 */
package com.belrozo.videobox.view.sip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.monitor.MonitorAgent;

import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SharedLineCategoryItem extends SharedLineItemList<AbstractSharedLineItem>{

    private String categoryName;
    /**
     * Chooses the insert rule: only type 3 sorts by priority.
     */
    private int categoryType;

    public SharedLineCategoryItem(String categoryName, int categoryType) {
        this.categoryName = categoryName;
        this.categoryType = categoryType;
    }

    public static class SharedLineCategoryViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private TextView titleView;

        public SharedLineCategoryViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }

        public void bind(@NonNull SharedLineCategoryItem sharedLineCategory) {
            String category = sharedLineCategory.getCategoryName();
            // A null name hides the title; an empty name still shows an empty title with its
            // accessibility text.
            if (category != null) {
                this.titleView.setText(category);
                titleView.setContentDescription(
                        titleView.getContext().getResources().getString(R.string.zm_sip_accessbility_shared_line_monitor_210373,
                                titleView.getText()));
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, @Nullable OnItemActionListener listener){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SharedLineCategoryViewHolder(inflater.inflate(R.layout.zm_shared_line_category_title, parent, false), listener);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    @Override
    public int getViewType() {
        // SharedLineItemType.ITEM_CATETORY_TITLE
        return 5;
    }

    /**
     * Unlike the call row, the cast is unconditional: a holder of any other type throws
     * ClassCastException.
     */
    @Override
    public void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, @Nullable List<Object> payloads) {
        ((SharedLineCategoryViewHolder)viewHolder).bind(this);
    }

    @Override
    @Nullable
    public String getItemId() {
        // Always "5", so every category header reports the same id.
        return String.valueOf(getViewType());
    }


    /**
     * 插入中间的值,用于后续调整插入数据
     * 当前只针对按优先级排序进行调整
     */
    public int getInsertPosition(@NonNull AbstractSharedLineItem item){
        // With no list yet the position is 0.
        if(this.items == null){
            return 0;
        }
        // 3: SharedLineItemType.ITEM_MONITOR_AGENT
        if(categoryType == 3
                && item instanceof SharedLineMonitorAgentItem){
            MonitorAgent cmpagent = ((SharedLineMonitorAgentItem)item).getMonitorItem();
            // Priorities [1, 2, 2, 5] and a new 2 give index 3, after equal priorities; a new 9
            // matches nothing and falls through to size 4. Every row in a type-3 section must be a
            // SharedLineMonitorAgentItem or the cast throws.
            for(int i=0;i<this.items.size();i++){
                SharedLineMonitorAgentItem agentItem = (SharedLineMonitorAgentItem) this.items.get(i);
                MonitorAgent curAgent = agentItem.getMonitorItem();
                if(cmpagent.getPriority() < curAgent.getPriority()){
                    return i;
                }
            }
        }
        // Other categories and item types are appended at the end.
        return this.items.size();
    }
}
