/*
 * A swipe-to-refresh recycler view that lists the file attachments of one SIP message session,
 * either as a vertical file list or as an image grid. The caller sets a session id and then
 * triggers a load. Each load scans the session's messages from a begin index, turns each message
 * into a FileItem and keeps only the types that belong to the current mode, appending at most one
 * page of them to the active adapter. Pull-to-refresh and load-more callbacks from the base view
 * go to the same loaders. For image items, preview downloads are requested, and their completion
 * callbacks schedule a single delayed rebind of the grid.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.SipMessageManager;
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
 * Serves as its own adapter click listener and load listener, so every callback is routed to
 * whichever adapter the current mode installed.
 */
public class PBXContentFilesListView extends SwipeRefreshPinnedSectionRecyclerView implements
        BaseRecyclerViewAdapter.OnRecyclerViewListener, SwipeRefreshPinnedSectionRecyclerView.OnLoadListener {
    private static final String LOG_TAG = "PBXContentFilesListView";

    /**
     * Upper bound on items appended by one load: loadPageItems stops scanning once this many
     * matching items are collected, and a page holds fewer when the messages run out first.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * Bundle key under which the session id is saved and restored across instance-state cycles.
     */
    private static final String ARG_SESSION_ID = "sessionid";

    public static final int TYPE_FILES = 0;
    public static final int TYPE_IMAGES = 1;

    /**
     * Starts in file-list mode, so the constructors install the file adapter with a linear layout.
     */
    private int viewMode = TYPE_FILES;

    /**
     * Session whose messages are scanned; while it is null or empty, every load returns without
     * touching the adapters.
     */
    @Nullable
    private String sessionId;

    private View mLoadingView;
    private View mEmptyView;
    private TextView mLoadingErrorView;
    private ImageAdapter mImageAdapter;
    private FileAdapter mFileAdapter;
    /**
     * Kept across mode switches so the same instance can be removed in file mode and added again
     * in image mode.
     */
    private RecyclerView.ItemDecoration mGridDecoration;
    private OnPbxContentFileClickListener mClickListener;

    private View mEmptyContainer;
    private TextView mEmptyTitleView;
    private TextView mEmptyHintView;

    /**
     * Posted with a delay by onFileTransferDownloaded so that newly downloaded previews show up in
     * the grid.
     */
    @NonNull
    private Runnable mAutoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            notifyImageAdapterChanged();
        }
    };

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the view.
     */
    @NonNull
    private Handler mHandler = new Handler();

    public PBXContentFilesListView(Context context) {
        super(context);
        initView();
    }

    public PBXContentFilesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The adapter must exist before any load callback can reach loadImages or loadFiles, which
        // read the adapter without null checks.
        configureAdapter();
        setOnLoadListener(this);
     }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent state is nested under "superState" next to the session id;
        // onRestoreInstanceState unpacks the same two keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putString(ARG_SESSION_ID, sessionId);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        // A state that is not a Bundle is handed to the parent unchanged and leaves sessionId as
        // it was.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            sessionId = bundle.getString(ARG_SESSION_ID);
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public void setOnPbxContentFileClickListener(OnPbxContentFileClickListener l) {
        this.mClickListener = l;
    }


    public final void setViewMode(int mode) {
        // Returning early when the mode is unchanged avoids recreating the adapter and throwing
        // away the items already loaded.
        if (mode == viewMode) {
            return;
        }
        viewMode = mode;
        // configureAdapter builds a fresh adapter, so the refresh that follows reloads this mode's
        // items from the beginning.
        configureAdapter();
        refresh();
    }

    /**
     * Creates a new adapter on every call and attaches it together with a matching layout manager,
     * so items loaded earlier in either mode are no longer shown.
     */
    private void configureAdapter() {
        if (viewMode == TYPE_FILES) {
            mFileAdapter = new FileAdapter(getContext());
            getRecyclerView().setAdapter(mFileAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            getRecyclerView().setLayoutManager(layoutManager);
            // The grid decoration exists only after image mode has been configured once, so it is
            // removed only in that case.
            if (mGridDecoration != null) {
                getRecyclerView().removeItemDecoration(mGridDecoration);
            }
            mFileAdapter.setOnRecyclerViewListener(this);
        } else {
            mImageAdapter = new ImageAdapter(getContext());
            getRecyclerView().setAdapter(mImageAdapter);
            final int spanCount = getResources().getInteger(R.integer.zm_content_max_images_each_line);
            GridLayoutManager gridLayoutManger = new GridLayoutManager(getContext(), spanCount);
            // Section headers and the footer fill a whole row, while ordinary images take one
            // cell. For example, with a footer and getItemCount() of 11, position 10 gets
            // spanCount, and a non-header position 4 gets 1.
            gridLayoutManger.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mImageAdapter != null) {

                        if (!mImageAdapter.isPinnedSection(position)) {
                            ImageAdapter imageAdapter = mImageAdapter;
                            boolean isLastItem = imageAdapter.hasFooter()
                                    && position == imageAdapter.getItemCount() - 1;
                            if (!isLastItem) {
                                return 1;
                            }
                        }
                        return spanCount;
                    } else {
                        // Covers layout passes that run before the image adapter has been
                        // assigned.
                        return 1;
                    }
                }
            });
            getRecyclerView().setLayoutManager(gridLayoutManger);
            if (mGridDecoration == null) {
                mGridDecoration = new GridDecoration(10, 10);
            }
            getRecyclerView().addItemDecoration(mGridDecoration);
            mImageAdapter.setOnRecyclerViewListener(this);
        }
    }

    /**
     * A null view is ignored, which leaves updateEmptyView with nothing to update. Otherwise the
     * loading, empty and error children are looked up by id inside the given container.
     */
    public void setupEmptyView(@Nullable View emptyView) {
        if ( emptyView == null ) {
            return;
        }
        mEmptyContainer = emptyView;
        mLoadingView = emptyView.findViewById(R.id.txtContentLoading);
        mEmptyView = emptyView.findViewById(R.id.txtEmptyView);
        mLoadingErrorView = (TextView) emptyView.findViewById(R.id.txtLoadingError);
        mEmptyTitleView = (TextView) emptyView.findViewById(R.id.txtEmptyTitle);
        mEmptyHintView = (TextView) emptyView.findViewById(R.id.txtEmptyHint);
    }

    private void updateEmptyView(boolean isLoading) {
        // Does nothing until setupEmptyView has supplied the container and its children.
        if ( mEmptyContainer == null || mLoadingView == null || mEmptyView == null || mLoadingErrorView == null)  {
            return;
        }
        int visibility = getVisibility();
        // Hidden instances leave the empty-state views untouched.
        if ( visibility != VISIBLE ) {
            return;
        }
        int itemCount = (viewMode == TYPE_FILES) ? mFileAdapter.getItemCount() : mImageAdapter.getItemCount();
        // The whole container shows only when the active adapter has zero items. For example, a
        // refresh that finds two files hides it even while the loading text is selected.
        mEmptyContainer.setVisibility( (itemCount == 0) ? VISIBLE : GONE );
        // While loading, only the loading text shows; afterwards, the empty message with
        // mode-specific title and hint replaces it.
        if (isLoading) {
            mLoadingView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(GONE);
            mLoadingErrorView.setVisibility(GONE);
        } else {
            mLoadingView.setVisibility(GONE);
            mEmptyView.setVisibility(VISIBLE);
            mLoadingErrorView.setVisibility(GONE);
            if ( viewMode == TYPE_IMAGES ) {
                mEmptyTitleView.setText(R.string.zm_lbl_no_images_yet_210437);
                mEmptyHintView.setText(R.string.zm_lbl_no_images_hint_210437);
            } else {
                mEmptyTitleView.setText(R.string.zm_lbl_no_files_yet_210437);
                mEmptyHintView.setText(R.string.zm_lbl_no_files_hint_210437);
            }
        }
    }

    /**
     * Only stores the id and does not load anything; a call to loadContentIfNotInEditMode or
     * refresh must follow.
     */
    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Called by the delayed runnable; in file mode there are no previews to redraw, so nothing
     * happens.
     */
    public final void notifyImageAdapterChanged() {
        if (viewMode == TYPE_IMAGES) {
            mImageAdapter.notifyDataSetChanged();
        }
    }

    public final void loadContentIfNotInEditMode() {
        // Skips loading inside the layout editor preview, where the session manager is not used.
        if (isInEditMode()) {
            return;
        }

        if (viewMode == TYPE_IMAGES) {
            // An empty adapter takes the refresh path, starting at message index 0; otherwise
            // loading continues after the last loaded message.
            loadImages(mImageAdapter.getItemCount() == 0);
        } else {
            loadFiles(mFileAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void refresh() {
        if (viewMode == TYPE_IMAGES) {
            // The active adapter is cleared before reloading, so stale items are not mixed with
            // the new page.
            mImageAdapter.clearData();
            loadImages(true);
        } else {
            mFileAdapter.clearData();
            loadFiles(true);
        }
        // The swipe indicator is stopped right after the load returns.
        setRefreshing(false);
    }

    @Override
    public void loadMore() {
        if (viewMode == TYPE_IMAGES) {
            loadImages(false);
        } else {
            loadFiles(false);
        }
    }

    /**
     * Requests a preview download for each previewable item through the message API. Returns early
     * on an empty list or when the API is unavailable, and skips null entries.
     */
    private static void autoDownloadPreviews(@Nullable List<FileItem> imageItems) {
        if (ZmCollectionsUtils.isCollectionEmpty(imageItems)) {
            return;
        }
        SipMessageManager sipMessageManager = SipMessageManager.getInstance();
        IPBXMessageAPI messageApi = sipMessageManager.getSipMessageApi();
        if (messageApi == null) {
            return;
        }
        for (FileItem imageItem : imageItems) {
            if (imageItem == null) {
                continue;
            }

            int fileType = imageItem.getFileType();

            // A preview request goes out only for items whose type is previewable.
            // The returned error code is only logged and nothing is retried.
            if (isPreviewableType(fileType)) {
                String fileId = imageItem.getFileId();
                String sessionId = imageItem.getSessionId();
                // Every request made here passes true for this flag.
                boolean isOldMessageFile = true;

                int errorCode = messageApi.downloadFilePreview(sessionId, fileId, isOldMessageFile);
                ZMLog.d(LOG_TAG, "autoDownloadPicturesPreview, [fileID:%s][sessionID:%s][errorCode:%d]", fileId, sessionId, errorCode);
            }
        }
    }

    private void loadImages(boolean refresh) {
        // The first logged flag is always true; only the refresh flag varies.
        ZMLog.d(LOG_TAG, "loadImages, [isForceLoad:%s] [doRefresh:%s]", true, refresh);

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        SipMessageManager sipMessageManager = SipMessageManager.getInstance();
        IPBXMessageSession mSession = sipMessageManager.getSessionById(sessionId);
        if (mSession == null) {
            return;
        }

        // The loading state is shown first, and the non-loading state is applied once the page has
        // been added or the session is found to be empty.
        updateEmptyView(true);

        int messagesCount = mSession.getMessageCount();
        ZMLog.d(LOG_TAG, "loadImages, totalCount :" + messagesCount);
        // A session with no messages shows the empty message at once, without scanning.
        if (messagesCount == 0) {
            updateEmptyView(false);
            return;
        }

        List<FileItem> imageItems = null;
        String queryId;
        PhoneProtos.MessagesPageInfo pageInfo;
        if (refresh) {
            // An empty adapter scans from index 0. A filled one asks the session where the page of
            // its first loaded message begins and scans from there.
            if (mImageAdapter.getItemCount() == 0) {
                imageItems = loadPageItems(0, messagesCount, true);
            } else {
                queryId = mImageAdapter.getFirstMessageId();
                if (ZmStringUtils.isEmptyOrNull(queryId)) {
                    return;
                }
                pageInfo = mSession.getRefreshPageInfo(queryId);
                // Page info is rejected when it is missing, has a negative begin index or reports
                // nothing loaded; in any of these cases nothing is added.
                if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                    return;
                }
                // Only the begin index is used here; loadPageItems walks from it toward
                // messagesCount, stopping after PAGE_SIZE matches.
                imageItems = loadPageItems(pageInfo.getBeginIndex(), messagesCount, true);
            }
        } else {
            queryId = mImageAdapter.getLastMessageId();
            if (ZmStringUtils.isEmptyOrNull(queryId)) {
                return;
            }
            // Load-more asks the session for the page that follows the last loaded message id.
            pageInfo = mSession.getLoadMorePageInfo(queryId);
            if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                return;
            }
            imageItems = loadPageItems(pageInfo.getBeginIndex(), messagesCount, true);
        }

        if (imageItems != null) {
            // Previews are requested for the new images before they are appended and the whole
            // grid is rebound.
            autoDownloadPreviews(imageItems);
            mImageAdapter.addItems(imageItems);
            mImageAdapter.notifyDataSetChanged();
        }

        updateEmptyView(false);
    }

    /**
     * Follows the same three paths as loadImages, but keeps the non-previewable types and requests
     * no preview downloads.
     */
    private void loadFiles(boolean refresh) {
        ZMLog.d(LOG_TAG, "loadFiles, [isForceLoad:%s] [doRefresh:%s]", true, refresh);

        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        SipMessageManager sipMessageManager = SipMessageManager.getInstance();
        IPBXMessageSession mSession = sipMessageManager.getSessionById(sessionId);
        if (mSession == null) {
            return;
        }
        updateEmptyView(true);

        int messagesCount = mSession.getMessageCount();
        ZMLog.d(LOG_TAG, "loadFiles, totalCount :" + messagesCount);
        if (messagesCount == 0) {
            updateEmptyView(false);
            return;
        }

        List<FileItem> fileItems = null;
        String queryId;
        PhoneProtos.MessagesPageInfo pageInfo;
        if (refresh) {
            if (mFileAdapter.getItemCount() == 0) {
                fileItems = loadPageItems(0, messagesCount, false);
            } else {
                queryId = mFileAdapter.getFirstMessageId();
                if (ZmStringUtils.isEmptyOrNull(queryId)) {
                    return;
                }
                pageInfo = mSession.getRefreshPageInfo(queryId);
                if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                    return;
                }
                fileItems = loadPageItems(pageInfo.getBeginIndex(), messagesCount, false);
            }
        } else {
            queryId = mFileAdapter.getLastMessageId();
            if (ZmStringUtils.isEmptyOrNull(queryId)) {
                return;
            }
            pageInfo = mSession.getLoadMorePageInfo(queryId);
            if (pageInfo == null || pageInfo.getBeginIndex() < 0 || pageInfo.getActualCountLoaded() <= 0) {
                return;
            }
            fileItems = loadPageItems(pageInfo.getBeginIndex(), messagesCount, false);
        }

        // A null list means the session lookup failed inside loadPageItems; an empty list adds
        // nothing but still rebinds.
        if (fileItems != null) {
            mFileAdapter.addItems(fileItems);
            mFileAdapter.notifyDataSetChanged();
        }

        updateEmptyView(false);
    }

    @Nullable
    private List<FileItem> loadPageItems(int beginPos, int totalCount, boolean isImages) {
        if (!ZmStringUtils.isEmptyOrNull(sessionId) && totalCount > 0) {
            SipMessageManager sipMessageManager = SipMessageManager.getInstance();
            IPBXMessageSession mSession = sipMessageManager.getSessionById(sessionId);
            if (mSession == null) {
                return null;
            }

            int addedCount = 0;
            List<FileItem> pictureItems = new ArrayList<>();
            // The counter is relative to beginPos, so the scan stops at index totalCount - 1.
            for (int i = 0; beginPos + i < totalCount; i++) {
                FileItem fileItem = FileItem.fromMessage(mSession.getMessageAt(beginPos + i));
                if (fileItem == null) {
                    continue;
                }
                int fileType = fileItem.getFileType();
                // Image mode keeps only previewable types and file mode keeps only the others, so
                // each item belongs to exactly one of the two lists.
                if (isImages) {
                    if (!isPreviewableType(fileType)) {
                        continue;
                    }
                } else {
                    if (isPreviewableType(fileType)) {
                        continue;
                    }
                }
                pictureItems.add(fileItem);
                addedCount++;
                // Matches are counted rather than messages, so a page may scan far more than
                // PAGE_SIZE messages.
                if (addedCount >= PAGE_SIZE) {
                    break;
                }
            }

            return pictureItems;
        }
        return null;
    }

    /**
     * Types 1, 4 and 5 go to the image grid and every other type goes to the file list. This same
     * test also decides which items get preview downloads.
     */
    private static boolean isPreviewableType(int fileType) {
        return fileType == 1 || fileType == 5 || fileType == 4;
    }


    @Override
    public void onItemClick(View v, int pos) {
        // In image mode, the listener gets the clicked file id plus the ids of all loaded images
        // in adapter order, skipping entries without a file.
        if (viewMode == TYPE_IMAGES) {
            ImageAdapter.Item item = mImageAdapter.getItemAtPosition(pos);
            if (item == null || item.fileItem == null) {
                return;
            }
            ArrayList<String> imageIds = new ArrayList<>();
            List<ImageAdapter.Item> imageItems = mImageAdapter.getData();
            for (ImageAdapter.Item imageItem : imageItems) {
                if (imageItem == null || imageItem.fileItem == null) {
                    continue;
                }
                imageIds.add(imageItem.fileItem.getFileId());
            }
            if ( mClickListener != null ) {
                mClickListener.onContentFileClick(item.fileItem.getFileId(), imageIds);
            }
        } else {
            FileAdapter.Item item = mFileAdapter.getItemAtPosition(pos);
            if (item == null || item.fileItem == null) {
                return;
            }
            // In file mode, the list passed to the listener holds only the clicked file's id.
            ArrayList<String> fileIds = new ArrayList<>();
            fileIds.add(item.fileItem.getFileId());
            // Without a registered listener, clicks have no effect.
            if (mClickListener != null) {
                mClickListener.onContentFileClick(item.fileItem.getFileId(), fileIds);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View v, int pos) {
        if (viewMode == TYPE_IMAGES) {
            ImageAdapter.Item item = mImageAdapter.getItemAtPosition(pos);
            if (item == null || item.fileItem == null) {
                return false;
            }

        } else {
            FileAdapter.Item item = mFileAdapter.getItemAtPosition(pos);
            if (item == null || item.fileItem == null) {
                return false;
            }
            List<String> filePaths = new ArrayList<>();
            List<FileAdapter.Item> fileItems = mFileAdapter.getData();
            for (FileAdapter.Item fileItem : fileItems) {
                if (fileItem == null || fileItem.fileItem == null) {
                    continue;
                }
                filePaths.add(fileItem.fileItem.getFileId());
            }

        }
        return false;
    }

    public final void onFileTransferDownloaded(@Nullable PhoneProtos.WebFileIndex webFileIndex, int result) {
        if (webFileIndex == null) {
            return;
        }
        String sessionID = webFileIndex.getSessionId();
        String msgID = webFileIndex.getMsgId();
        String webFileID = webFileIndex.getWebFileid();
        ZMLog.d(LOG_TAG, "OnFileTransferDownloaded,[sessionID:%s][messageID:%s][webFileID:%s][result:%d]", sessionID, msgID, webFileID, result);
        // Only preview downloads in image mode lead to a redraw; the result code is logged but not
        // checked.
        if ((viewMode == TYPE_IMAGES) && webFileIndex.getIsDownloadPreview()) {
            String fileID = webFileIndex.getFileId();
            int pos = mImageAdapter.findPositionByFileId(fileID);
            // Files not present in the loaded grid are ignored.
            if (pos == -1) {
                return;
            }
            // Batch refreshes of the image list after preview downloads
            mHandler.removeCallbacks(mAutoRefreshRunnable);
            // For example, three previews finishing 300 ms apart each cancel the pending post, so
            // a single rebind runs 1000 ms after the last one.
            mHandler.postDelayed(mAutoRefreshRunnable, 1000);
        }
    }
}
