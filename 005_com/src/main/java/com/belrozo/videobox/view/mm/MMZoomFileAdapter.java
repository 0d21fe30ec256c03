/*
 * Feeds a pinned-section RecyclerView with a grid of file thumbnails grouped by month. Callers
 * change the files list through the add, update, reload and remove methods, which all match
 * entries by web ID. onChanged then rebuilds the display rows in items: it sorts, drops entries
 * older than the history cutoff, inserts month header rows and adds an optional trailing
 * remove-history row. Whenever items is non-empty, the row count adds one footer row after it, and
 * binding turns each row into a thumbnail, label, notice or loading footer. items is rebuilt only
 * by onChanged and emptied only by clearAll, so the rows shown follow files as of the last
 * onChanged call.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.FileDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSquareImageView;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.IPinnedSectionAdapter;
import us.zoom.videomeetings.R;

public class MMZoomFileAdapter extends BaseRecyclerViewAdapter<MMZoomFileAdapter.ListItem>
        implements IPinnedSectionAdapter {

    private static final int TYPE_HEADER = 0;

    private static final int TYPE_FILE = 1;

    /**
     * Never stored in items: the footer is the extra position that getItemCount adds past the last
     * item.
     */
    private static final int TYPE_FOOTER = 2;

    private static final int TYPE_REMOVE_HISTORY = 3;

    /**
     * Source entries, kept unique by web ID and left in whatever order refreshItems last sorted
     * them; the rows in items are derived from this list.
     */
    @NonNull
    private List<MMZoomFile> files = new ArrayList<>();

    private Context context;

    /**
     * 0 sorts by upload timestamp and takes the earliest time from timestamps; 2 admits only
     * whiteboard files when new entries are added; other values sort by last share time.
     */
    private int listType = 1;

    private String sessionId;

    /**
     * When set, refreshItems gives every file that has no operable sessions the current sessionId.
     */
    private boolean addOperatorSession = false;

    @NonNull
    private List<ListItem> items = new ArrayList<>();

    private boolean loading = false;

    private boolean showRemoveHistory = false;

    /**
     * -1 means no cutoff; otherwise, while showRemoveHistory is on, files last shared before this
     * time are left out of the rows.
     */
    private long removeHistoryTime = -1;

    /**
     * 2 leaves files unsorted and suppresses month headers when there is no sessionId.
     */
    private int filterType = IMUtils.getAllFilesSortType();

    public MMZoomFileAdapter(Context context, int listType) {
        super(context);
        this.context = context;
        this.listType = listType;
    }

    /**
     * Linear scan; an empty or null web ID never matches, so such files can't be found, replaced
     * or removed through this lookup.
     */
    private int indexOfWebId(@Nullable String webId) {
        if (ZmStringUtils.isEmptyOrNull(webId)) {
            return -1;
        }
        for (int i = 0; i < files.size(); i++) {
            MMZoomFile file = files.get(i);
            if (webId.equals(file.getWebID())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuild indexed items.
     */
    private void refreshItems() {
        items.clear();
        // Sorting is skipped only when there is no session and filterType is 2, which keeps
        // insertion order; the sort reorders files itself.
        if (!TextUtils.isEmpty(sessionId) || filterType != 2) {
            Collections.sort(files, new FileComparator(listType == 0, sessionId));
        }
        // currentMonth holds the first kept file's month key and is never advanced; lastDate holds
        // the time of the file that opened the current month run.
        String currentMonth = null;
        long lastDate = 0;
        for (int i = 0; i < files.size(); i++) {
            MMZoomFile file = files.get(i);
            if (addOperatorSession && ZmCollectionsUtils.isListEmpty(file.getOperatorAbleSessions())) {
                file.addOperatorAbleSession(sessionId);
            }
            long fileTime = file.getLastedShareTime(sessionId);
            // Skipped files don't set currentMonth or lastDate, so grouping starts from the first
            // file at or after the cutoff.
            if (showRemoveHistory && removeHistoryTime != -1 && fileTime < removeHistoryTime) {
                continue;
            }

            if (currentMonth == null) {
                currentMonth = formatMonthKey(fileTime);
            }

            // A new month run starts at the first kept file or when the month differs from
            // lastDate's. Example with no session and filterType 1: files in months A, A, B yield
            // file, file, header B, file; with a sessionId the same files yield header A, file,
            // file, header B, file.
            if (lastDate == 0 || !ZmTimeUtils.isInSameMonth(lastDate, fileTime)) {
                // a session list always gets month headers; otherwise only months after the first one
                if (!ZmStringUtils.isEmptyOrNull(sessionId)
                        || (!currentMonth.equals(formatMonthKey(fileTime)) && filterType != 2)) {
                    ListItem headerItem = new ListItem();
                    headerItem.itemType = TYPE_HEADER;
                    headerItem.label = formatMonthKey(fileTime);
                    items.add(headerItem);
                }

                ListItem fileItem = new ListItem();
                fileItem.itemType = TYPE_FILE;
                fileItem.file = file;
                items.add(fileItem);

                // Updated only at the first file of each month run.
                lastDate = fileTime;
            } else {
                ListItem fileItem = new ListItem();
                fileItem.itemType = TYPE_FILE;
                fileItem.file = file;
                items.add(fileItem);
            }
        }
        // The notice row goes after all file rows and is left out when no file passed the cutoff,
        // so an empty result stays at zero rows with no footer.
        if (showRemoveHistory && items.size() > 0) {
            ListItem fileItem = new ListItem();
            fileItem.itemType = TYPE_REMOVE_HISTORY;
            fileItem.label = getRemoveHistoryText();
            items.add(fileItem);
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void setAddOperatorSession(boolean addOperatorSession) {
        this.addOperatorSession = addOperatorSession;
    }

    /**
     * Does not rebuild or redraw; the new cutoff takes effect at the next onChanged.
     */
    public void setRemoveHistoryTime(long removeHistoryTime, boolean enable) {
        this.removeHistoryTime = removeHistoryTime;
        this.showRemoveHistory = enable;
    }

    public long getRemoveHistoryTime() {
        return removeHistoryTime;
    }

    /**
     * Redraws without calling refreshItems, so the cutoff and notice row appear only after the
     * next onChanged.
     */
    public void showRemoveHistory() {
        this.showRemoveHistory = true;
        this.notifyDataSetChanged();
    }

    @Override
    public void addFiles(@Nullable List<MMZoomFile> files) {
        if (files == null || files.size() == 0) {
            return;
        }

        // A known web ID is replaced in place even in whiteboard-only mode, and only new entries
        // are filtered by listType. Two inputs with the same web ID collapse to the later one. No
        // redraw is requested.
        for (MMZoomFile file : files) {
            int id = indexOfWebId(file.getWebID());
            if (id == -1) {
                if (listType == 2 &&
                        !file.isWhiteboard()) {
                    continue;
                }
                this.files.add(file);
            } else {
                this.files.set(id, file);
            }
        }
    }

    public void addOrUpdateFile(@Nullable MMZoomFile file) {
        // A file is dropped instead of stored when it is pending deletion, lacks an owner JID or
        // owner name, has the owner name text "null", or has file type 6. A removal here triggers
        // a redraw; a store does not.
        if (file == null || file.isDeletePending() || TextUtils.isEmpty(file.getOwnerJid()) ||
                TextUtils.isEmpty(file.getOwnerName())
                || "null".equalsIgnoreCase(file.getOwnerName())
                || 6 == file.getFileType()) {
            if (file != null) {
                removeFile(file.getWebID());
            }
            return;
        }

        int id = indexOfWebId(file.getWebID());

        if (id != -1) {
            files.set(id, file);
        } else if (listType != 2 ||
                file.isWhiteboard()) {
            files.add(file);
        }
    }

    public void refreshFile(@Nullable String fileWebId) {
        if (ZmStringUtils.isEmptyOrNull(fileWebId)) {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        MMFileContentMgr fileContentMgr = ptApp.getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return;
        }

        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileWebId);
        if (zoomFile == null) {
            return;
        }

        // Only replaces an entry already present: a missing entry is not added, and a
        // delete-pending result leaves the old entry in place.
        MMZoomFile newFile = MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr);
        if (newFile.isDeletePending()) {
            return;
        }
        int it = indexOfWebId(fileWebId);
        if (it != -1) {
            files.set(it, newFile);
        }
    }

    public void reloadFile(@Nullable String fileWebId) {
        if (ZmStringUtils.isEmptyOrNull(fileWebId)) {
            return;
        }

        PTApp ptApp = PTApp.getInstance();
        MMFileContentMgr fileContentMgr = ptApp.getZoomFileContentMgr();
        if (fileContentMgr == null) {
            return;
        }

        ZoomFile zoomFile = fileContentMgr.getFileWithWebFileID(fileWebId);
        // A missing or delete-pending file is removed; any other file goes through
        // addOrUpdateFile, which may add it or apply its own removal checks.
        if (zoomFile == null || zoomFile.isDeletePending()) {
            removeFile(fileWebId);
            return;
        }
        addOrUpdateFile(MMZoomFile.initWithZoomFile(zoomFile, fileContentMgr));
    }

    public boolean containsWebId(@Nullable String fileWebId) {
        return indexOfWebId(fileWebId) != -1;
    }

    public void removeFileByWebId(@Nullable String fileWebId) {
        int index = indexOfWebId(fileWebId);
        if (index != -1) {
            files.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * fileId is matched against each file's web ID by removeFile.
     */
    public void onFileDeleted(String fileWebId, @Nullable String fileId, int reason) {
        removeFile(fileId);
    }

    @Nullable
    public MMZoomFile removeFile(@Nullable String fileId) {
        int it = indexOfWebId(fileId);
        if (it != -1) {
            MMZoomFile dataFile = files.remove(it);
            notifyDataSetChanged();
            return dataFile;
        }
        return null;
    }

    /**
     * Returns 0 when there is no messenger, no own user or no files.
     */
    public long getEarliestTime() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return 0;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return 0;
        }
        String jid = myself.getJid();
        if (files.isEmpty()) {
            return 0;
        }
        // With a session, the result is the minimum share time within that session.
        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
            long lastTime = files.get(0).getLastedShareTime(sessionId);
            for (MMZoomFile file : files) {
                long time = file.getLastedShareTime(sessionId);
                if (time < lastTime) {
                    lastTime = time;
                }
            }
            return lastTime;
        } else if (listType == 0) {
            long lastTime = files.get(0).getTimeStamp();
            for (MMZoomFile file : files) {
                if (file.getTimeStamp() < lastTime) {
                    lastTime = file.getTimeStamp();
                }
            }
            return lastTime;
        } else {
            // Otherwise own files count by upload timestamp and others by last share time, and the
            // starting value is the first file's share time whatever its owner. Example: another
            // user's file shared at 80 listed first, then an own file uploaded at 50, gives 50.
            long lastTime = files.get(0).getLastedShareTime();
            for (MMZoomFile file : files) {
                long time;
                if (ZmStringUtils.isSameString(file.getOwnerJid(), jid)) {
                    time = file.getTimeStamp();
                } else {
                    time = file.getLastedShareTime();
                }
                if (time < lastTime) {
                    lastTime = time;
                }
            }
            return lastTime;
        }
    }

    /**
     * Empties both lists without a redraw; getItemCount then reports 0, footer included.
     */
    public void clearAll() {
        files.clear();
        items.clear();
    }

    private void refreshDisplay() {
        super.notifyDataSetChanged();
    }

    public void updateUploadProgress(String reqId, @Nullable String fileId, int ratio, int completeSize,
                                     int bitPerSecond) {

        // Updates the stored entry's progress fields in place and marks it pending; no redraw is
        // requested.
        int it = indexOfWebId(fileId);
        if (it < 0) {
            return;
        }

        MMZoomFile file = files.get(it);
        file.setPending(true);
        file.setRatio(ratio);
        file.setReqId(reqId);
        file.setCompleteSize(completeSize);
        file.setBitPerSecond(bitPerSecond);
    }

    public void updatePreviewPath(@NonNull MMZoomFile newFile) {
        // Only the stored entry's preview path changes; the display is refreshed even when no
        // entry matches.
        int index = indexOfWebId(newFile.getWebID());
        if (index != -1) {
            MMZoomFile origFile = files.get(index);
            origFile.setPicturePreviewPath(newFile.getPicturePreviewPath());
        }
        refreshDisplay();
    }

    private String formatMonthKey(long time) {
        // The pattern gives the year and an unpadded month number, in the default time zone and
        // locale. The key serves both as the header label and as the month equality test in
        // refreshItems.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M");
        return dateFormat.format(new Date(time));
    }

    @Nullable
    public MMZoomFile getFileAt(int pos) {
        // Positions at or past items.size, such as the footer, give null, and so do header rows,
        // which carry no file.
        if (pos < 0 || pos >= getItemCount()) {
            return null;
        }
        ListItem item = getItem(pos);
        if (item == null) {
            return null;
        }
        return item.file;
    }

    @Override
    public int getItemCount() {
        // No footer while there are no rows, so an empty list shows nothing, not even the loading
        // indicator.
        if (items.size() == 0) {
            return 0;
        }

        return hasFooter() ? items.size() + 1 : items.size();
    }

    @Nullable
    @Override
    public ListItem getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public List<ListItem> getData() {
        return this.items;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same ID, 0.
        return 0;
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the footer's visibility depends on this; a full redraw is requested.
        this.loading = loading;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FILE) {
            // File cells are built in code as square image views, cropped to fill.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            view = new ZMSquareImageView(context);
            view.setLayoutParams(layoutParams);
            ((ZMSquareImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (viewType == TYPE_FOOTER) {
            view = View.inflate(parent.getContext(), R.layout.zm_recyclerview_footer, null);
        } else if (viewType == TYPE_REMOVE_HISTORY) {
            view = new MMMessageRemoveHistory(parent.getContext());
        } else {
            // Header rows inflate a label layout at full width and wrapped height.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            view = View.inflate(context, R.layout.zm_listview_label_item, null);
            view.setLayoutParams(layoutParams);
        }

        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_FOOTER) {
            // INVISIBLE rather than GONE keeps the footer's space.
            int visibility = loading ? View.VISIBLE : View.INVISIBLE;
            holder.itemView.findViewById(R.id.progressBar).setVisibility(visibility);
            holder.itemView.findViewById(R.id.txtMsg).setVisibility(visibility);
            return;
        }

        final ListItem item = getItem(position);
        if (item == null) {
            return;
        }

        if (type == TYPE_FILE) {
            MMZoomFile file = item.file;
            if (file != null) {
                // Prefers the preview image, then the local file, and otherwise shows a
                // placeholder.
                if (BitmapFileUtil.isValidImageFile(file.getPicturePreviewPath())) {
                    FileDrawable fileDrawable = new FileDrawable(file.getPicturePreviewPath());
                    // Before layout the view width is 0, so 40 dp is used instead. The drawable's
                    // area is capped at a square of the cell width; for example, a 120 px cell
                    // caps it at 14400 px.
                    int width = holder.itemView.getWidth();
                    if (width == 0) {
                        width = ZmUIUtils.dip2px(holder.itemView.getContext(), 40);
                    }
                    fileDrawable.setMaxArea(width * width);
                    ((ZMSquareImageView) holder.itemView).setImageDrawable(fileDrawable);
                } else if (BitmapFileUtil.isValidImageFile(file.getLocalPath())) {
                    FileDrawable fileDrawable = new FileDrawable(file.getLocalPath());
                    int width = holder.itemView.getWidth();
                    if (width == 0) {
                        width = ZmUIUtils.dip2px(holder.itemView.getContext(), 40);
                    }
                    fileDrawable.setMaxArea(width * width);
                    ((ZMSquareImageView) holder.itemView).setImageDrawable(fileDrawable);
                } else {
                    ((ZMSquareImageView) holder.itemView).setImageResource(R.drawable.zm_image_placeholder);
                }
            }
        } else if (type == TYPE_REMOVE_HISTORY) {
            ((MMMessageRemoveHistory) holder.itemView).setMessage(item.label);
        } else {
            TextView txtLabel = holder.itemView.findViewById(R.id.txtHeaderLabel);
            txtLabel.setText(item.label);
        }

        // The position is read at click time with getAdapterPosition, so a click reports the row's
        // current position, not the one it had when bound; mListener comes from the base adapter
        // and may be unset.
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
                if (mListener != null) {
                    return mListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                }
                return false;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position, and positions with no item fall back to the header
        // type.
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        ListItem item = getItem(position);
        if (item == null) {
            return TYPE_HEADER;
        }

        return item.itemType;
    }

    @Override
    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    public boolean hasFooter() {
        return true;
    }

    @Override
    public boolean isPinnedSection(int position) {
        // Header rows are the pinned sections.
        return getItemViewType(position) == TYPE_HEADER;
    }

    /**
     * Rebuilds items from files; this is the only path to refreshItems.
     */
    public void onChanged() {
        refreshItems();
    }

    /**
     * One display row: headers and the remove-history row use label, and file rows use file.
     */
    static class ListItem {
        int itemType;

        MMZoomFile file;

        String label;
    }

    static class FileComparator implements Comparator {

        /**
         * Picks the sort key only: upload timestamp when true, or last share time in sessionId
         * when false.
         */
        private boolean ascending;

        private String sessionId;

        public FileComparator(boolean ascending, String sessionId) {
            this.ascending = ascending;
            this.sessionId = sessionId;
        }

        public int compareFiles(@NonNull MMZoomFile o1, @NonNull MMZoomFile o2) {
            long diff;
            if (ascending) {
                diff = o1.getTimeStamp() - o2.getTimeStamp();
            } else {
                diff = o1.getLastedShareTime(sessionId) - o2.getLastedShareTime(sessionId);
            }

            // The long difference is reduced to its sign rather than cast to int, and the sign is
            // then flipped so larger times come first. Example: times 200 and 100 give diff 100,
            // result 1 and return -1, so the 200 file sorts first.
            int result = diff < 0 ? -1 : diff == 0 ? 0 : 1;

            if (result > 0) {
                return -1;
            } else if (result == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(@NonNull Object obj1, @NonNull Object obj2) {
            return compareFiles((MMZoomFile) obj1, (MMZoomFile) obj2);
        }
    }

    public boolean isRemoveHistoryItem(int position) {
        return getItemViewType(position) == TYPE_REMOVE_HISTORY;
    }

    @NonNull
    private String getRemoveHistoryText() {
        // Stays empty when there is no messenger or no retention interval.
        String label = "";
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return label;
        }

        IMProtos.LocalStorageTimeInterval timeInterval = zoomMessenger.getLocalStorageTimeInterval();
        if (timeInterval != null) {
            label = context.getResources().getString(R.string.zm_mm_msg_remove_history_message2_33479,
                    buildRetentionText(timeInterval.getYear(),
                            timeInterval.getMonth(),
                            timeInterval.getDay()));
        }

        return label;
    }

    /**
     * Only the largest nonzero unit is shown: years, then months. One day is shown as 24 hours,
     * and zero days falls through to the day plural. Counts are cast to int to select the plural
     * form.
     */
    private String buildRetentionText(long years, long months, long days) {
        if (years != 0) {
            return context.getResources()
                    .getQuantityString(
                            R.plurals.zm_mm_msg_year_33479,
                            (int) years,
                            years);
        }
        if (months != 0) {
            return context.getResources()
                    .getQuantityString(
                            R.plurals.zm_mm_msg_month_33479,
                            (int) months,
                            months);
        }
        if (days == 1L) {
            return context.getResources()
                    .getQuantityString(
                            R.plurals.zm_mm_msg_hour_33479,
                            24,
                            24);
        }

        return context.getResources()
                .getQuantityString(
                        R.plurals.zm_mm_msg_day_33479,
                        (int) days,
                        days);
    }

}
