/*
 * Shows the files or the images of one PBX message session, either as a vertical list or as a grid
 * whose pinned section rows and footer span the full width. setContentType picks the mode and
 * rebuilds the adapter, and setSessionId has to be called first, because every load returns early
 * without a session id. loadImages and loadFiles pick a start index: 0 for the newest page, or the
 * begin index that the session reports for files newer than the first row or older than the last
 * row. collectFiles then scans the session's files from that index and keeps only pictures or only
 * non-pictures. Image rows are queued for preview download, and onFileTransferDownloaded updates a
 * row once its preview arrives.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SIPMessageFileManager;
import com.belrozo.videobox.sip.server.SIPMessageManager;
import com.belrozo.videobox.util.PtUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.GridDecoration;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.SwipeRefreshPinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

/**
 * Shows the PBX files list.
 * This class is used to show PBX files list, and it contains image and files.
 *
 */
public class PBXContentFilesListView extends SwipeRefreshPinnedSectionRecyclerView
        implements SwipeRefreshPinnedSectionRecyclerView.OnLoadListener, BaseRecyclerViewAdapter.OnRecyclerViewListener {

    private static final String TAG = "PBXContentFilesListView";

    /**
     * Mode values for setContentType: TYPE_FILES gives a linear list backed by fileAdapter, and
     * TYPE_IMAGES gives a grid backed by imageAdapter.
     */
    public static final int TYPE_FILES = 0;
    public static final int TYPE_IMAGES = 1;

    /**
     * Created on the first switch to images and reused after that; it is removed when switching
     * back to files so the grid spacing does not stay on the linear list.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    //固定页数大小
    private static final int PAGE_SIZE = 30;

    /**
     * Starts in files mode, so the constructor builds only fileAdapter; imageAdapter stays null
     * until setContentType(TYPE_IMAGES) is called.
     */
    private int contentType = TYPE_FILES;

    /**
     * Each call to setupRecyclerView replaces the adapter for the chosen mode, so switching modes
     * drops the rows loaded before.
     */
    private SmsSessionAdapter fileAdapter;
    private SmsListAdapter imageAdapter;

    /**
     * Kept across recreation through onSaveInstanceState; while it is null or empty, every load
     * and lookup returns early.
     */
    @Nullable
    private String sessionId;

    private TextView errorView;
    private TextView emptyTitleView;
    private TextView emptyHintView;

    private View loadingView;
    private View emptyView;
    private View emptyContainer;

    /**
     * Optional; with no listener, taps do nothing and long taps report false.
     */
    @Nullable
    private SmsSessionCallback clickListener;

    public PBXContentFilesListView(Context context) {
        super(context);
        init();
    }

    public PBXContentFilesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the files-mode list, then registers this view as its own load listener so that
     * pull-to-refresh and paging call refresh and loadMore.
     */
    private void init() {
        setupRecyclerView();
        setOnLoadListener(this);
    }

    private void setupRecyclerView() {
        if (contentType == TYPE_FILES) {
            fileAdapter = new SmsSessionAdapter(getContext());
            getRecyclerView().setAdapter(fileAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getRecyclerView().setLayoutManager(layoutManager);

            if (itemDecoration != null) {
                getRecyclerView().removeItemDecoration(itemDecoration);
            }

            fileAdapter.setOnRecyclerViewListener(this);
        } else {
            imageAdapter = new SmsListAdapter(getContext());
            getRecyclerView().setAdapter(imageAdapter);

            // The column count comes from a resource, and the span lookup makes section headers
            // and the footer fill a whole row: with 4 columns a header spans 4 cells and an image
            // takes 1.
            final int columns = getResources().getInteger(R.integer.zm_content_max_images_each_line);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columns);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (imageAdapter == null) {
                        return 1;
                    }

                    return imageAdapter.isPinnedSection(position) || imageAdapter.isFooterPosition(position)
                            ? columns : 1;
                }
            });
            getRecyclerView().setLayoutManager(gridLayoutManager);

            // Both arguments are 10; the decoration is created only once and added again on each
            // switch back to images.
            if (itemDecoration == null) {
                final int margin = 10;
                itemDecoration = new GridDecoration(margin,margin);
            }
            getRecyclerView().addItemDecoration(itemDecoration);

            imageAdapter.setOnRecyclerViewListener(this);
        }
    }

    /**
     * The container is shown only while the current adapter has no rows; inside it, the loading
     * text shows during a load, and after the load the empty text shows when totalCount is 0,
     * otherwise the error text. Both loaders pass 0, so a finished load shows the empty text.
     * Nothing changes until setupEmptyView has supplied the views and while this view is not
     * visible.
     */
    private void updateEmptyState(boolean isLoading, int totalCount) {
        if (emptyContainer == null || loadingView == null
                || emptyView == null || errorView == null || getVisibility() != VISIBLE) {
            return;
        }
        int itemCount = contentType == TYPE_FILES ? fileAdapter.getItemCount() : imageAdapter.getItemCount();

        emptyContainer.setVisibility(itemCount == 0 ? VISIBLE : GONE);
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            errorView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            emptyView.setVisibility(totalCount == 0 ? VISIBLE : GONE);
            errorView.setVisibility(totalCount != 0 ? VISIBLE : GONE);
            // The empty title and hint are set again after every finished load so that they match
            // the current mode.
            if (contentType == TYPE_IMAGES) {
                // no images yet
                emptyTitleView.setText(R.string.zm_lbl_no_images_yet_210437);
                emptyHintView.setText(R.string.zm_lbl_no_images_hint_210437);
            } else {
                // no files yet
                emptyTitleView.setText(R.string.zm_lbl_no_files_yet_210437);
                emptyHintView.setText(R.string.zm_lbl_no_files_hint_210437);
            }
        }
    }

    /**
     *  自动下载图片预览
     * @param files 待预览列表
     */
    private void autoDownloadPictures(@Nullable List<SipFileItem> files, @Nullable String containerID) {
        // Skips everything when the message API is unavailable; otherwise queues a download
        // request for each non-null item whose type passes PtUtils.isMeetingTypeEligible.
        if (ZmCollectionsUtils.isCollectionEmpty(files)) {
            return;
        }

        if (SIPMessageManager.getInstance().getMessageApi() == null) {
            return;
        }

        for (SipFileItem file : files) {
            if (file == null) {
                continue;
            }
            if (!PtUtils.isMeetingTypeEligible(file.getType())) {
                continue;
            }
            // containerID is the id of the session's extension as passed by loadImages, and it may
            // be null.
            SIPMessageFileManager.getInstance().addDownloadRequest(
                    file, true, false, containerID);

            ZMLog.d(TAG, "autoDownloadPicturesPreview, [fileID:%s][sessionID:%s]", file.getId(), file.getTitle());
        }
    }

    /**
     * A load that is not forced keeps the rows already shown and only hides the empty container.
     * Otherwise it shows the loading state, chooses the page, queues previews, fills the adapter
     * and clears the loading state.
     */
    private void loadImages(boolean isForceLoad, boolean isRefreshing) {
        ZMLog.d(TAG, "loadImages, [isForceLoad:%s] [doRefresh:%s]", isForceLoad, isRefreshing);
        if (!isForceLoad && imageAdapter.getItemCount() > 0) {
            emptyContainer.setVisibility(GONE);
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return;
        }

        updateEmptyState(true, 0);

        // The session count covers files and pictures together, which is why collectFiles filters
        // by type while scanning.
        int count = session.getTotalFileCount();
        int totalCount = count;

        ZMLog.d(TAG, "loadImages, totalCount :" + totalCount);

        if (totalCount != 0) {
            List<SipFileItem> images = null;
            // A refresh with no rows reads from index 0; a refresh with rows asks the session for
            // up to PAGE_SIZE files newer than the first row and scans from the begin index it
            // returns.
            if (isRefreshing) {
                // 新拉取
                if (imageAdapter.getItemCount() == 0) {
                    // 获取最新页
                    images = collectFiles(0, totalCount, true);
                } else {
                    // 获取比第一条ID更新的图片
                    String firstId = imageAdapter.firstId();
                    if (ZmStringUtils.isEmptyOrNull(firstId)) {
                        return;
                    } else {
                        PhoneProtos.MessagesPageInfo pageInfo = session.loadNewerFiles(firstId, PAGE_SIZE);
                        // A null page, a negative begin index or zero files loaded ends the load
                        // with no change to the adapter.
                        if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                            return;
                        } else {
                            images = collectFiles(pageInfo.getBeginIndex(), totalCount, true);
                        }
                    }
                }
            } else {
                // 查找最后一个
                String lastId = imageAdapter.lastId();
                if (ZmStringUtils.isEmptyOrNull(lastId)) {
                    return;
                } else {
                    PhoneProtos.MessagesPageInfo pageInfo = session.loadOlderFiles(lastId, PAGE_SIZE);
                    if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                        return;
                    } else {
                        images = collectFiles(pageInfo.getBeginIndex(), totalCount, true);
                    }
                }
            }

            if (images != null) {
                String containerID = null;
                PhoneProtos.PBXExtension activeCallObj = session.getExtension();
                if (activeCallObj != null) {
                    containerID = activeCallObj.getId();
                }
                // Previews are queued before the rows are bound; their completion arrives later
                // through onFileTransferDownloaded.
                autoDownloadPictures(images, containerID);
                // The adapter gets the new list and then a full rebind is requested, because no
                // item ranges are tracked here.
                imageAdapter.updateData(images);
                imageAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(false, 0);
    }

    /**
     * Follows the same path as loadImages, using fileAdapter's getFirstId and getLastId,
     * collectFiles with isPicture false, and no preview downloads.
     */
    private void loadFiles(boolean isForceLoad, boolean isRefreshing) {
        ZMLog.d(TAG, "loadFiles, [isForceLoad:%s] [doRefresh:%s]", isForceLoad, isRefreshing);
        if (!isForceLoad && fileAdapter.getItemCount() > 0) {
            emptyContainer.setVisibility(GONE);
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return;
        }

        updateEmptyState(true, 0);

        int count = session.getTotalFileCount();
        int totalCount = count;
        ZMLog.d(TAG, "loadFiles, totalCount :" + totalCount);
        if (totalCount != 0) {
            List<SipFileItem> files = null;
            if (isRefreshing) {
                // 新拉取
                if (fileAdapter.getItemCount() == 0) {
                    // 获取最新页
                    files = collectFiles(0, totalCount, false);
                } else {
                    // 获取比第一条ID更新的文件
                    String firstId = fileAdapter.getFirstId();
                    if (ZmStringUtils.isEmptyOrNull(firstId)) {
                        return;
                    } else {
                        PhoneProtos.MessagesPageInfo pageInfo = session.loadNewerFiles(firstId, PAGE_SIZE);
                        if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                            return;
                        } else {
                            files = collectFiles(pageInfo.getBeginIndex(), totalCount, false);
                        }
                    }
                }
            } else {
                // 查找最后一个
                String lastId = fileAdapter.getLastId();
                if (ZmStringUtils.isEmptyOrNull(lastId)) {
                    return;
                } else {
                    PhoneProtos.MessagesPageInfo pageInfo = session.loadOlderFiles(lastId, PAGE_SIZE);
                    if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                        return;
                    } else {
                        files = collectFiles(pageInfo.getBeginIndex(), totalCount, false);
                    }
                }
            }

            if (files != null) {
                fileAdapter.updateData(files);
                fileAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyState(false, 0);
    }

    /**
     * Returns null when there is no session id, the total is zero or negative, or the session is
     * missing; otherwise it returns a list of at most PAGE_SIZE items that may be empty.
     */
    @Nullable
    private List<SipFileItem> collectFiles(int startIndex, int totalCount, boolean isPicture) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) || totalCount <= 0) {
            return null;
        }

        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return null;
        }

        int count = 0;
        List<SipFileItem> fileList = new ArrayList<>();
        // Reads from startIndex up to the last of totalCount entries and keeps only those matching
        // isPicture, stopping at PAGE_SIZE matches. With startIndex 10 and totalCount 100, it
        // reads indexes 10 to 99 at most and returns once 30 items have matched.
        for (int i = 0; startIndex + i < totalCount; i++) {
            // Indexes that fromFile turns into null are skipped and do not count toward PAGE_SIZE.
            SipFileItem file = SipFileItem.fromFile(session.getFileAt(startIndex + i));
            if (file == null) {
                continue;
            }
            // Each item is tagged with the current session id before it reaches an adapter or a
            // download request.
            file.setSessionId(sessionId);
            int fileType = file.getType();
            if (isPicture ? isPictureType(fileType) : !isPictureType(fileType)) {
                fileList.add(file);
                count++;
                if (count >= PAGE_SIZE) {
                    break;
                }
            }
        }

        return fileList;
    }

    /**
     * Types 1, 4 and 5 go to the images mode; every other type, unknown ones included, goes to the
     * files mode.
     */
    private boolean isPictureType(int fileType) {
        return fileType == 1
                || fileType == 5
                || fileType == 4;
    }

    @Nullable
    private SipFileItem getFileInfo(@Nullable PhoneProtos.WebFileIndex fileIndex) {
        // An index from another session gives null, so only this session's items are looked up.
        if (fileIndex == null || !ZmStringUtils.isSameString(fileIndex.getSessionId(), sessionId)) {
            return null;
        }

        IPBXMessageSession session = SIPMessageManager.getInstance().getSession(sessionId);
        if (session == null) {
            return null;
        }
        // The item is read fresh from the session by file id, so it reflects the state after the
        // download.
        SipFileItem file = SipFileItem.fromFile(session.getFileById(fileIndex.getFileId()));
        if (file != null) {
            file.setSessionId(sessionId);
        }
        return file;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super state and the session id go into one Bundle; the keys must match those read in
        // onRestoreInstanceState. The mode and the rows are not saved, so a recreated view starts
        // in files mode.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());

        bundle.putString("sessionid", sessionId);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // A state that is not this view's Bundle goes to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            sessionId = bundle.getString("sessionid");

            Parcelable superState = bundle.getParcelable("superState");
            super.onRestoreInstanceState(superState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public void setOnPbxContentFileClickListener(SmsSessionCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置需要显示的文件类型。图片类型需要特殊处理，和普通文件有显著区别。
     * @param type {@link PBXContentFilesListView#TYPE_FILES}
     *             {@link PBXContentFilesListView#TYPE_IMAGES}
     */
    public void setContentType(int type) {
        // Setting the same mode does nothing; a new mode rebuilds the adapter and, since it is
        // empty, refresh loads the newest page.
        if (type == contentType) {
            return;
        }

        contentType = type;
        setupRecyclerView();

        refresh();
    }

    @Override
    public void setupEmptyView(@Nullable View view) {
        if (view == null) {
            return;
        }
        emptyContainer = view;
        // If any of the loading, empty or error children is not found, its field stays null and
        // updateEmptyState does nothing.
        loadingView = view.findViewById(R.id.txtContentLoading);
        emptyView = view.findViewById(R.id.txtEmptyView);

        errorView = view.findViewById(R.id.txtLoadingError);

        emptyTitleView = view.findViewById(R.id.txtEmptyTitle);
        emptyHintView = view.findViewById(R.id.txtEmptyHint);
    }

    /**
     * Set session id
     */
    @Override
    public void setSessionId(@Nullable String sessionId) {
        // Only stores the id; nothing reloads until loadData, refresh or setContentType is called.
        this.sessionId = sessionId;
    }

    /**
     * 获取数据, 刷新列表
     *
     * @param isForceReload 是否强制刷新
     */
    @Override
    public void loadData(boolean isForceReload) {
        // Skipped in the layout editor, where there is no session to read.
        if (isInEditMode()) {
            return;
        }
        if (contentType == TYPE_IMAGES) {
            // An empty list reads the newest page. Otherwise it is not a refresh: without force it
            // keeps loaded items, and with force it reads the older page.
            loadImages(isForceReload, imageAdapter.getItemCount() == 0);
        } else {
            loadFiles(isForceReload, fileAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void refresh() {
        // Clears the adapter's loading flag, forces a refresh load, and ends the refresh indicator
        // after that load returns.
        if (contentType == TYPE_IMAGES) {
            imageAdapter.setLoading(false);
            loadImages(true, true);
        } else {
            fileAdapter.setLoading(false);
            loadFiles(true, true);
        }
        setRefreshing(false);
    }

    @Override
    public void loadMore() {
        // Forced and not a refresh, so it reads the page older than the current last row.
        if (contentType == TYPE_IMAGES) {
            loadImages(true, false);
        } else {
            loadFiles(true, false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // For images, the listener gets the tapped id together with the ids of all image rows in
        // adapter order; for files, it gets only the tapped id.
        if (contentType == TYPE_IMAGES) {
            SmsListAdapter.ListRow listRow = imageAdapter.getItem(position);
            if (listRow == null || listRow.item == null) {
                return;
            }
            List<String> messageIds = new ArrayList<>();
            for (SmsListAdapter.ListRow row : imageAdapter.getData()) {
                if (row == null || row.item == null) {
                    continue;
                }
                messageIds.add(row.item.getId());
            }
            if (clickListener != null) {
                clickListener.onDownloadRequested(listRow.item.getId(), messageIds);
            }
        } else {
            SmsSessionAdapter.ListRow listRow = fileAdapter.getItem(position);
            if (listRow == null || listRow.item == null) {
                return;
            }
            List<String> messageIds = new ArrayList<>();
            messageIds.add(listRow.item.getId());
            if (clickListener != null) {
                clickListener.onDownloadRequested(listRow.item.getId(), messageIds);
            }

        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returns true only when a listener exists and its canHandle accepts the item's id.
        if (contentType == TYPE_IMAGES) {
            SmsListAdapter.ListRow listRow = imageAdapter.getItem(position);
            if (listRow == null || listRow.item == null || clickListener == null) {
                return false;
            }
            return clickListener.canHandle(listRow.item.getId());
        } else {
            SmsSessionAdapter.ListRow listRow = fileAdapter.getItem(position);
            if (listRow == null || listRow.item == null) {
                return false;
            }
            List<String> messageIds = new ArrayList<>();
            for (SmsSessionAdapter.ListRow row : fileAdapter.getData()) {
                if (row == null || row.item == null) {
                    continue;
                }
                messageIds.add(row.item.getId());
            }
            if (clickListener != null) {
                return clickListener.canHandle(listRow.item.getId());
            }
            return false;
        }
    }

    /**
     * 文件下载完成
     *
     * @param fileIndex WebFileIndex
     * @param result 下载结果
     */
    public void onFileTransferDownloaded(@Nullable PhoneProtos.WebFileIndex fileIndex, int result) {
        // Only preview downloads in images mode update a row; the result code is only logged.
        if (fileIndex == null) {
            return;
        }

        ZMLog.d(TAG, "OnFileTransferDownloaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]",
                fileIndex.getSessionId(), fileIndex.getMsgId(), fileIndex.getWebFileid(), result);
        if (contentType == TYPE_IMAGES && fileIndex.getIsDownloadPreview()) {
            // images, can download preview
            imageAdapter.updateItem(getFileInfo(fileIndex));
        }
    }
}
