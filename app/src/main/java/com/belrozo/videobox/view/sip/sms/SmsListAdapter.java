/*
 * Keeps a list of file items merged by id and turns it into flat display rows for a pinned-section
 * RecyclerView. The rows are month header labels and square image cells, with one footer that
 * shows progress while loading. updateData, updateItem and clearAll change the items. Only
 * onChanged rebuilds the rows, which sorts the items newest first, drops some of them and groups
 * the rest by month. Neither updateData nor onChanged notifies the view, so rows reach the screen
 * only after a later notify, such as the one setLoading makes.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.FileDrawable;
import com.belrozo.videobox.util.PtUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSquareImageView;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.videomeetings.R;

public class SmsListAdapter extends BaseRecyclerViewAdapter<SmsListAdapter.ListRow> implements IPinnedSectionAdapter, SipFilesAdapter {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    private static final int TYPE_FOOTER = 2;

    /**
     *
     * all loaded files
     */
    @NonNull
    private List<SipFileItem> items = new ArrayList<>();

    /**
     * Read only when the footer is bound, to show or hide its progress bar and message.
     */
    private boolean loading = false;

    /**
     *
     * the row data
     */
    @NonNull
    private List<ListRow> rows = new ArrayList<>();

    public SmsListAdapter(Context context) {
        super(context);
    }

    /**
     * Upserts by id: a known id replaces the stored item in place, and any other item is appended.
     * An item with a null or empty id never matches, so it is appended every time. Null or empty
     * input is ignored.
     */
    @Override
    public void updateData(@Nullable List<SipFileItem> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (SipFileItem item : list) {
            int index = indexOfId(item.getId());
            if (index == -1) {
                items.add(item);
            } else {
                items.set(index, item);
            }
        }
    }

    public int indexOfId(@Nullable String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            SipFileItem item = items.get(i);
            if (id.equals(item.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only replaces items already present, ignoring unknown ids. It also swaps the object held by
     * the matching row and refreshes just that position, so no row rebuild is needed.
     */
    public void updateItem(@Nullable SipFileItem item) {
        if (item == null) {
            return;
        }
        int index = indexOfItem(item);
        if (index < 0) {
            return;
        }
        items.set(index, item);
        index = indexOfRow(item);
        if (index < 0) {
            return;
        }
        notifyItemChanged(index);
    }

    private int indexOfItem(@NonNull SipFileItem item) {
        for (int i = 0; i < items.size(); i++) {
            SipFileItem existing = items.get(i);
            if (ZmStringUtils.isSameString(existing.getId(), item.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Besides finding the position, this replaces the row's item with the given one, a side effect
     * that updateItem relies on.
     */
    private int indexOfRow(@NonNull SipFileItem item) {
        for (int i = 0; i < rows.size(); i++) {
            ListRow listItem = rows.get(i);
            if (listItem.item != null && ZmStringUtils.isSameString(listItem.item.getId(), item.getId())) {
                listItem.item = item;
                return i;
            }
        }
        return -1;
    }

    /**
     * An empty list gives "" rather than null. After rebuildRows has sorted the items, this is the
     * newest item's id, and lastId gives the oldest.
     */
    @Nullable
    public String firstId() {
        if (items.size() == 0) {
            return "";
        }
        SipFileItem item = items.get(0);
        if (item == null) {
            return "";
        }
        return item.getId();
    }

    @Nullable
    public String lastId() {
        if (items.size() == 0) {
            return "";
        }
        SipFileItem item = items.get(items.size() - 1);
        if (item == null) {
            return "";
        }
        return item.getId();
    }

    /**
     * Clears both lists without notifying the view.
     */
    public void clearAll() {
        items.clear();
        rows.clear();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Image cells fill the width given by the layout manager; the square view then matches
        // that width in height.
        if (viewType == TYPE_ITEM) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ZMSquareImageView imageView = new ZMSquareImageView(mContext);
            itemView = imageView;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (viewType == TYPE_FOOTER) {
            itemView = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
        } else {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView = View.inflate(mContext, R.layout.zm_listview_label_item, null);
            itemView.setLayoutParams(params);
        }
        return new BaseRecyclerViewAdapter.BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // The footer has no ListRow, so it is handled before getItem, which would return null for
        // its position.
        if (viewType == TYPE_FOOTER) {
            int visibility = loading ? View.VISIBLE : View.INVISIBLE;
            holder.itemView.findViewById(R.id.progressBar).setVisibility(visibility);
            holder.itemView.findViewById(R.id.txtMsg).setVisibility(visibility);
            return;
        }
        ListRow row = getItem(position);
        if (row == null) {
            return;
        }
        if (viewType == TYPE_ITEM) {
            if (row.item != null) {
                SipFileItem item = row.item;
                // A preview file is preferred over the url; if neither is a valid image file, the
                // placeholder is shown.
                if (BitmapFileUtil.isValidImageFile(item.getPreview())) {
                    FileDrawable drawable = new FileDrawable(item.getPreview());
                    int size = holder.itemView.getWidth();
                    // The width is 0 before the first layout pass, so 40dp is used as the fallback
                    // size.
                    if (size == 0) {
                        size = ZmUIUtils.dip2px(holder.itemView.getContext(), 40);
                    }
                    // The decode limit is the cell's area, for example a 300 px wide cell gives
                    // 90000 pixels.
                    drawable.setMaxArea(size * size);
                    ((ZMSquareImageView)holder.itemView).setImageDrawable(drawable);
                } else if (BitmapFileUtil.isValidImageFile(item.getUrl())) {
                    FileDrawable drawable = new FileDrawable(item.getUrl());
                    int size = holder.itemView.getWidth();
                    if (size == 0) {
                        size = ZmUIUtils.dip2px(holder.itemView.getContext(), 40);
                    }
                    drawable.setMaxArea(size * size);
                    ((ZMSquareImageView)holder.itemView).setImageDrawable(drawable);
                } else {
                    ((ZMSquareImageView)holder.itemView).setImageResource(R.drawable.zm_image_placeholder);
                }
                holder.itemView.setContentDescription(item.getThumbnail());
            }
        } else {
            TextView label = (TextView) holder.itemView.findViewById(R.id.txtHeaderLabel);
            label.setText(row.label);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after rows shift.
                    mListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    return mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    public void onChanged() {
        rebuildRows();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, because hasFooter returns true.
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        ListRow row = getItem(position);
        if (row == null) {
            // An out-of-range position falls back to 0, the header type.
            return 0;
        }
        return row.viewType;
    }

    @Override
    public int getItemCount() {
        // With no rows the footer is hidden too. Otherwise one header and three items give a count
        // of 5.
        if (rows.size() == 0) {
            return 0;
        }
        return hasFooter() ? rows.size() + 1 : rows.size();
    }

    @Override
    @Nullable
    public ListRow getItem(final int position) {
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position);
    }

    @Override
    @NonNull
    public List<ListRow> getData() {
        // The live row list is returned, not a copy.
        return rows;
    }

    @Override
    public void setLoading(boolean input) {
        loading = input;
        // A full refresh is used so that the footer rebinds and picks up the new flag.
        notifyDataSetChanged();
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    public boolean hasFooter() {
        return true;
    }

    public boolean isPinnedSection(int position) {
        // Header rows are the ones that stay pinned while scrolling.
        return getItemViewType(position) == TYPE_HEADER;
    }

    /**
     * rebuild the rows
     */
    private void rebuildRows() {
        rows.clear();
        Collections.sort(items, new DescendingTimeComparator());
        long lastTimestamp = 0;
        for (int i = 0; i < items.size(); i++) {
            SipFileItem file = items.get(i);
            if (file == null) {
                continue;
            }
            // Items that fail this type check get no row, though they stay in the items list.
            if (!PtUtils.isSupportedAudioType(file.getType())) {
                continue;
            }
            long timestamp = file.getTimestamp();
            // The first kept item, or any item in a different month from the last header's item,
            // opens a new header. Two items from one month followed by one from the month before
            // give header, item, item, header, item. A timestamp of 0 leaves lastTimestamp at 0,
            // so the next item starts a new header as well.
            if (lastTimestamp == 0 || !ZmTimeUtils.isInSameMonth(lastTimestamp, timestamp)) {
                ListRow header = new ListRow();
                header.viewType = TYPE_HEADER;
                header.label = formatMonth(timestamp);
                rows.add(header);

                ListRow first = new ListRow();
                first.viewType = TYPE_ITEM;
                first.item = file;
                rows.add(first);
                // Only updated when a header is added, so each later item is compared against the
                // first item of the current month.
                lastTimestamp = timestamp;
            } else {
                ListRow first = new ListRow();
                first.viewType = TYPE_ITEM;
                first.item = file;
                rows.add(first);
            }
        }
    }

    private String formatMonth(final long timestampe) {
        // Gives the year, a dash and the month number without zero padding, using the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
        return sdf.format(new Date(timestampe));
    }

    /**
     * A header row uses viewType and label; an item row uses viewType and item.
     */
    static class ListRow {
        int viewType;

        String label;

        SipFileItem item;
    }

    /**
     * A raw Comparator, so every element of the sorted list must be a SipFileItem, or the casts
     * fail.
     */
    static class DescendingTimeComparator implements Comparator {
        @Override
        public int compare(@NonNull Object a, @NonNull Object b) {
            return compareTime((SipFileItem) a, (SipFileItem) b);
        }

        public int compareTime(@NonNull SipFileItem e1, @NonNull SipFileItem e2) {
            // The long difference is reduced to its sign, not cast to int, so large gaps are not
            // truncated.
            long v = e1.getTimestamp() - e2.getTimestamp();
            int r = v < 0 ? -1 : v == 0 ? 0 : 1;
            // The sign is inverted so that larger timestamps sort first. For example, 200 against
            // 100 gives r = 1 and returns -1, which puts 200 ahead.
            if (r > 0) {
                return -1;
            } else if (r == 0) {
                return 0;
            }
            return 1;
        }
    }
}
