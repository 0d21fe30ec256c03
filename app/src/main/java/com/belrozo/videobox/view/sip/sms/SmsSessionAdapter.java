/*
 * Lists SIP file items in a RecyclerView, grouped by month under pinned header rows and followed
 * by a loading footer. updateData merges items by id, and onChanged sorts them newest first and
 * flattens them into rows, adding a header whenever the month changes. Item count, view types and
 * binding all read from rows, not from items. Neither updateData nor onChanged notifies the view,
 * so a notify call must follow them; setLoading notifies on its own.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.videomeetings.R;

public class SmsSessionAdapter extends BaseRecyclerViewAdapter<SmsSessionAdapter.ListRow> implements
        IPinnedSectionAdapter, SipFilesAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Header rows set only headerText and content rows only item; viewType tells which one is
     * filled.
     */
    static class ListRow {
        String headerText;
        SipFileItem item;
        int viewType;
    }

    /**
     * Kept in insertion order until rebuildRows sorts it in place, newest first.
     */
    @NonNull
    private List<SipFileItem> items = new ArrayList<>();

    private boolean loading = false;

    /**
     * Adapter positions index into this list, and the footer sits one past its end.
     */
    @NonNull
    private List<ListRow> rows = new ArrayList<>();

    public SmsSessionAdapter(Context context) {
        super(context);
    }

    /**
     * A null or empty id never matches, so updateData always appends items that have no id.
     */
    private int findPositionById(@Nullable String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A header row goes before each item whose month differs from the previous item's month, so
     * March, March, February gives header, content, content, header, content. Starting lastMonth
     * at 0 forces a header before the first item.
     */
    private void rebuildRows() {
        rows.clear();

        final Comparator<SipFileItem> itemComparator = new ItemTimeComparator();
        Collections.sort(items, itemComparator);

        long lastMonth = 0;
        for (int i = 0; i < items.size(); i++) {
            SipFileItem item = items.get(i);
            if (item == null) {
                continue;
            }

            long itemTimestamp = item.getTimestamp();
            if (lastMonth == 0 || !ZmTimeUtils.isInSameMonth(lastMonth, itemTimestamp)) {
                ListRow row = new ListRow();
                row.viewType = TYPE_HEADER;
                row.headerText = formatMonth(itemTimestamp);
                rows.add(row);
            }

            ListRow row = new ListRow();
            row.viewType = TYPE_CONTENT;
            row.item = item;
            rows.add(row);

            lastMonth = itemTimestamp;
        }
    }

    /**
     * Uses the default locale and time zone; the single M leaves the month unpadded, so the third
     * month prints as "3".
     */
    private String formatMonth(long timstamp) {
        return new SimpleDateFormat("yyyy-M")
                .format(new Date(timstamp));
    }

    /**
     * Null or empty input is ignored, a known id is overwritten in place and an unknown id is
     * appended. Rows are not rebuilt here.
     */
    @Override
    public void updateData(@Nullable List<SipFileItem> newItems) {
        if (newItems == null) {
            return;
        }
        if (newItems.size() == 0) {
            return;
        }

        for (SipFileItem item : newItems) {
            int position = findPositionById(item.getId());
            if (position == -1) {
                items.add(item);
            } else {
                items.set(position, item);
            }
        }
    }

    /**
     * items is newest first only after rebuildRows has run; the method returns an empty string for
     * an empty list or a null entry.
     */
    @Nullable
    public String getFirstId() {
        if (items.size() == 0) {
            return "";
        }

        SipFileItem info = items.get(0);
        if (info == null) {
            return "";
        }
        return info.getId();
    }

    /**
     * After sorting this is the oldest item; it returns the same empty-string results as
     * getFirstId.
     */
    @Nullable
    public String getLastId() {
        if (items.size() == 0) {
            return "";
        }

        SipFileItem info = items.get(items.size() - 1);
        if (info == null) {
            return "";
        }
        return info.getId();
    }

    /**
     * No notification is sent; getItemCount drops to 0, which also hides the footer.
     */
    public void clear() {
        items.clear();
        rows.clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated with no parent, so content and header views get explicit full-width
        // layout params; any type other than content or footer gets the header layout.
        final View view;
        if (viewType == TYPE_CONTENT) {
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view = new PBXContentFileView(mContext);
            view.setLayoutParams(lp);
        } else if (viewType == TYPE_FOOTER) {
            view = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
        } else {
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            view = View.inflate(mContext, R.layout.zm_listview_label_item, null);
            view.setLayoutParams(lp);
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        final int type = holder.getItemViewType();
        // The footer has no ListRow; INVISIBLE keeps its height while nothing is loading.
        if (type == TYPE_FOOTER) {
            int v = loading ? View.VISIBLE : View.INVISIBLE;
            holder.itemView.findViewById(R.id.progressBar).setVisibility(v);
            holder.itemView.findViewById(R.id.txtMsg).setVisibility(v);
            return;
        }

        ListRow row = getItem(position);
        if (row == null) {
            return;
        }
        if (type == TYPE_CONTENT) {
            ((PBXContentFileView) holder.itemView).setMMZoomFile(row.item);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.txtHeaderLabel)).setText(row.headerText);
        }

        // getAdapterPosition is read at click time, so the reported position follows the row if it
        // moves after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mListener != null && mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    public void onChanged() {
        rebuildRows();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows the count is 4, and position 3 is the footer.
        if (hasFooter() && position == getItemCount() - 1) { // last
            return TYPE_FOOTER;
        }

        ListRow row = getItem(position);
        if (row == null) {
            return TYPE_HEADER;
        }

        return row.viewType;
    }

    @Override
    public int getItemCount() {
        // With no rows the footer is not counted either; otherwise one position is added for it.
        if (rows.size() == 0) {
            return 0;
        }
        return hasFooter() ? rows.size() + 1 : rows.size();
    }

    @Override
    @Nullable
    public ListRow getItem(int index) {
        // The index equal to rows.size() is the footer and yields null.
        if (index < 0 || index >= rows.size()) { // last item reserved for footer
            return null;
        }

        return rows.get(index);
    }

    @Override
    @NonNull
    public List<ListRow> getData() {
        return rows;
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
        notifyDataSetChanged();
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    public boolean hasFooter() {
        return true;
    }

    /**
     * The check goes through getItemViewType, so the footer is never pinned.
     */
    public boolean isPinnedSection(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    /**
     * Sorts by descending timestamp: the sign of left minus right is negated, so left 200 against
     * right 100 gives -1 and the newer item comes first.
     */
    static class ItemTimeComparator implements Comparator<SipFileItem> {
        @Override
        public int compare(@NonNull SipFileItem left, @NonNull SipFileItem right) {
            long deltaTime = ((left).getTimestamp() - (right).getTimestamp());
            return Long.compare(deltaTime, 0) * -1;
        }
    }

}
