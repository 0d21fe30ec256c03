/*
 * Turns a rules object into a flat list of section headers and rule rows. buildItems flattens the
 * must and must-not sections into items, each tagged with a view type. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read that tag to choose the header layout or the
 * rule layout and to fill it. The constructor builds the list once, and setRules rebuilds it and
 * redraws.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PItem;
import com.belrozo.videobox.confapp.meeting.PRuleItemModel;
import com.belrozo.videobox.confapp.meeting.PRules;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class RuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Types 0 and 2 are the must and must-not section headers; types 1 and 3 are the rule rows
     * under them.
     */
    private static final int TYPE_MUST = 0;
    private static final int TYPE_SUCCESS = 1;
    private static final int TYPE_MUST_NOT = 2;
    private static final int TYPE_ERROR = 3;

    @NonNull
    private Context context;

    @NonNull
    private PRules rules;

    @NonNull
    private List<PRuleItemModel<?>> items = new ArrayList<>();

    public RuleAdapter(@NonNull Context context, @NonNull PRules rules) {
        this.rules = rules;
        this.context = context;
        buildItems();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two rule-row types get the rule layout; every other type, including any
        // unexpected value, falls through to the header layout.
        if (viewType == TYPE_SUCCESS || viewType == TYPE_ERROR) {
            return new RuleItemViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.zm_schedule_p_item, parent, false));
        }
        return new HeaderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.zm_schedule_p_header, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RuleItemViewHolder) {
            RuleItemViewHolder vh = (RuleItemViewHolder) holder;
            // A rule row whose data is not a PItem is left as it was inflated or recycled.
            if(items.get(position).data instanceof PItem) {
                 PItem item = (PItem) items.get(position).data;
                // A satisfied rule shows the correct icon in the success colour; an unsatisfied
                // one shows the other icon in the primary text colour.
                vh.iconView.setImageResource(item.isCorrect() ? R.drawable.ic_password_correct : R.drawable.ic_password_uncorrect);
                vh.textView.setText(item.getRuleTxt());
                vh.textView.setTextColor(item.isCorrect() ? context.getResources().getColor(R.color.zm_v2_txt_success) : context.getResources().getColor(R.color.zm_v2_txt_primary));
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;
            // A header's data is the header string stored by buildItems, so toString yields the
            // text itself.
            String item = items.get(position).data.toString();
            vh.headerView.setText(item);
        }
    }

    public void setRules(@NonNull PRules rules) {
        this.rules = rules;
        buildItems();
        notifyDataSetChanged();
    }

    private void buildItems() {
        // Built in a local list and assigned at the end, so the items field changes in a single
        // step.
        List<PRuleItemModel<?>> items = new ArrayList<>();

        String ruleHeader = rules.getMustRuleHeader();
        // A section whose header is null or empty is dropped together with all its rules. For
        // example, a must header with two rules and an empty must-not header give three items: one
        // header followed by two rule rows.
        if (!ZmStringUtils.isEmptyOrNull(ruleHeader)) {
            items.add(new PRuleItemModel<>(TYPE_MUST, ruleHeader));
            List<PItem> mustRuleList=rules.getmMustRuleList();
            // A null or empty rule list leaves the header in place with no rows under it.
            if(mustRuleList != null && mustRuleList.size() >0) {
                for (PItem item : mustRuleList) {
                    items.add(new PRuleItemModel<>(TYPE_SUCCESS, item));
                }
            }
        }

        ruleHeader = rules.getMustNotRuleHeader();
        if (!ZmStringUtils.isEmptyOrNull(ruleHeader)) {
            items.add(new PRuleItemModel<>(TYPE_MUST_NOT, ruleHeader));
            List<PItem> mustNotRuleList=rules.getmMustNotRuleList();
            if(mustNotRuleList != null && mustNotRuleList.size() >0) {
                for (PItem item : mustNotRuleList) {
                    items.add(new PRuleItemModel<>(TYPE_ERROR, item));
                }
            }
        }

        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final static class RuleItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView textView;

        public RuleItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgP);
            textView = itemView.findViewById(R.id.tvP);

        }
    }

    public final static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.txRuleHeader);
        }
    }
}
