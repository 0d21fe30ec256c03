/*
 * Lists shared files in a pull-to-refresh recycler with pinned sections. When the filter's file
 * type is 2 it uses a grid adapter; for any other type it uses a list adapter. A search goes out
 * through FileSearchHelper, and its request id sits in pendingRequestId until onSearchResult
 * receives the same id and fills the active adapter, so at most one search is outstanding. File
 * callbacks (shared, deleted, evicted, progress, preview, state) are sent to whichever adapter
 * matches the current file type, then repainted either at once or after a 500 ms debounce on
 * refreshHandler. After each change the empty, loading and error views and the EmptyStatusListener
 * are updated, and while the view is attached and idle, owner cards of visible rows are refreshed
 * every 2 s.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.common.AppConfig;
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.fragment.ErrorMsgDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.GridDecoration;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.SwipeRefreshPinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

/**
 * view显示所有文件：
 * 文件view，包括图片
 */
public class MMContentAllFilesListView extends SwipeRefreshPinnedSectionRecyclerView
        implements FileShareListener, BaseRecyclerViewAdapter.OnRecyclerViewListener,
        SwipeRefreshPinnedSectionRecyclerView.OnLoadListener {
    /**
     * Same value as MODE_BROWSE; it is the starting mode and the fallback when restored state has
     * no mode.
     */
    private static final int DEFAULT_MODE = 1;
    private static final int PAGE_SIZE = 99;
    private static final int MAX_RESULT_COUNT = 99999;
    /**
     * MODE_SEARCH is passed to searchFiles as a boolean and stops onDownloadPreview from
     * refreshing the entry; the other modes are only forwarded to the adapters.
     */
    public static final int MODE_SEARCH = 0;
    public static final int MODE_BROWSE = 1;
    public static final int MODE_SHARE = 2;
    /**
     * Passed to the grid adapter's constructor, so a grid rebuilt by setupAdapter starts in the
     * current mode.
     */
    private int mode = DEFAULT_MODE;
    /**
     * Active only while filterParams' file type is not 2; setupAdapter replaces it with a new
     * instance on every call.
     */
    private @Nullable
    FileListAdapter listAdapter;
    /**
     * Active only while filterParams' file type is 2; setupAdapter creates a new one on each call
     * in that case.
     */
    private @Nullable
    FileGridAdapter gridAdapter;
    /**
     * Empty or null means the view is not scoped to one conversation. That choice decides delete
     * confirmation, share-target checks, canOperateGroup and whether onLocalFileChanged acts.
     */
    private @Nullable
    String sessionId;
    /**
     * Stored so each adapter built by setupAdapter gets the same time filter through
     * setTimeFilter.
     */
    private boolean sortReverse = false;
    /**
     * Time key for the adapters' time filter; -1 until setTimeFilter or setSortKey supplies a
     * value.
     */
    private long filterTime = -1;
    /**
     * Receives open, share, retry, dismiss and selection actions; when null those actions are
     * silently dropped.
     */
    private @Nullable
    FileShareListener operatorListener;
    private @Nullable
    EmptyStatusListener emptyStatusListener;
    /**
     * A non-null value blocks performSearch from issuing another search. It is cleared by a
     * matching onSearchResult or by updateFilter, and it is saved in instance state so a result
     * arriving after restore still matches.
     */
    private @Nullable
    String pendingRequestId;
    private long lastLoadTime = 0;
    private boolean searchPending = false;
    private final String logTag = "MMContentAllFilesListView";
    private @Nullable
    View emptyView;
    private @Nullable
    TextView loadingErrorView;
    private @Nullable
    View loadingView;
    private @Nullable
    View emptyViewContainer;
    private @Nullable
    RecyclerView.ItemDecoration itemDecoration;
    /**
     * Starts from the stored all-files sort type and is sent with every search.
     */
    private int sortType = IMUtils.getAllFilesSortType();
    private int pageNumber = 1;
    /**
     * Last search outcome: 0 for success or for sessions that skip search, 1 when FileSearchHelper
     * reports "search_error", otherwise the error code from onSearchResult.
     */
    private int searchResultCode = 1;
    private @Nullable
    FileSearchHelper searchHelper;
    /**
     * Never null; its file type chooses between the list and grid adapter in nearly every method
     * here.
     */
    private @NonNull
    MMSearchFilterParams filterParams = new MMSearchFilterParams();

    /**
     * Builds a fresh adapter for the current file type and installs it with a matching layout
     * manager, copying the session, time filter and listeners into it. Returns without change when
     * there is no context. Callers such as updateFilter run a search afterwards to fill the new
     * adapter.
     */
    private void setupAdapter() {
        if (getContext() == null) {
            return;
        }

        if (filterParams.getFileType() != 2) {
            listAdapter = new FileListAdapter(getContext());
            listAdapter.setTimeFilter(filterTime, sortReverse);
            listAdapter.setSessionId(sessionId);
            getRecyclerView().setAdapter(listAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            getRecyclerView().setLayoutManager(linearLayoutManager);
            // Switching back to a list removes the grid spacing decoration that an earlier grid
            // setup may have added.
            if (itemDecoration != null) {
                getRecyclerView().removeItemDecoration(itemDecoration);
            }
            listAdapter.setFileShareListener(this);
            listAdapter.setOnRecyclerViewListener(this);
        } else {
            gridAdapter = new FileGridAdapter(getContext(), mode);
            gridAdapter.setTimeFilter(filterTime, sortReverse);
            gridAdapter.setSessionId(sessionId);
            getRecyclerView().setAdapter(gridAdapter);
            final int spanCount = getResources().getInteger(R.integer.zm_content_max_images_each_line);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            // Section, header and footer rows take the whole line and file cells take one span;
            // e.g. with a span count of 4, a pinned section row spans 4 and four files share each
            // row below it.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (gridAdapter != null
                            && (gridAdapter.isPinnedSection(position)
                            || gridAdapter.isHeaderPosition(position)
                            || gridAdapter.isFooterPosition(position))) {
                        return spanCount;
                    }
                    return 1;
                }
            });
            getRecyclerView().setLayoutManager(gridLayoutManager);
            // The decoration is created once and reused; removing it before adding keeps repeated
            // setupAdapter calls from stacking the spacing.
            if (itemDecoration == null) {
                itemDecoration = new GridDecoration(10, 10);
            }
            getRecyclerView().removeItemDecoration(itemDecoration);
            getRecyclerView().addItemDecoration(itemDecoration);
            gridAdapter.setOnRecyclerViewListener(this);
        }
    }

    public MMContentAllFilesListView(Context context) {
        super(context);
        initView();
    }

    public MMContentAllFilesListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Creates the search helper before setupAdapter, then hooks load and scroll listeners; the
     * scroll listener is removed before it is added so it is never registered twice.
     */
    private void initView() {
        searchHelper = new FileSearchHelper();
        setupAdapter();
        setOnLoadListener(this);

        if (AppConfig.shouldHideShadow()) {
            // hide the shadow view
            showShadow(false);
        }
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
            getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * 每个文件项：
     * - 提取 owner ID
     * - 过滤掉无效和已存在名字的 ID
     * - 将剩余的 ID 作为列表一次性发送
     */
    private void refreshVisibleOwnerInfo() {
        // Works only with the list adapter and only while the file type is not 2; grid rows never
        // trigger card refreshes.
        if (listAdapter == null) {
            return;
        }

        if (filterParams.getFileType() != 2) {
            int first = getFirstVisiblePosition();
            int last = getlastVisiblePosition();
            // Guards against an empty or not yet laid out recycler, where the layout reports
            // negative or crossed positions.
            if (first < 0 || last < 0 || last < first) {
                return;
            }
            List<String> jids = new ArrayList<>();
            for (int i = first; i <= last; i++) {
                // Layout positions include header rows, so the header count is subtracted to reach
                // the file index; e.g. with one header, visible row 3 is file 2.
                MMZoomFile file = listAdapter.getFileAt(i - listAdapter.getHeaderViewsCount());
                if (file == null) {
                    continue;
                }

                String ownerJid = file.getOwnerJid();
                if (TextUtils.isEmpty(ownerJid)) {
                    continue;
                }

                if (!TextUtils.isEmpty(file.getOwnerName())) {
                    continue;
                }
                jids.add(ownerJid);
            }

            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                // All collected ids go out in one call, even when the list is empty.
                zoomMessenger.refreshBuddyVCards(jids);
            }
        }
    }

    /**
     * Does nothing for a null filter, and without forceUpdate does nothing when neither the sort
     * type nor the filter (by equals) changed. Otherwise it stores both, drops any outstanding
     * request, rebuilds the adapter because the file type may have switched between list and grid,
     * applies the sort and searches again.
     */
    public void updateFilter(int sortType, final @Nullable MMSearchFilterParams filter, boolean forceUpdate) {
        if (filter == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        ZMLog.d(logTag, "sortType: " + sortType + "; filterParams:" + filter.toString() + ";isForceRefresh:" + forceUpdate, new Object[0]);
        if (!forceUpdate && this.sortType == sortType && filter.equals(this.filterParams)) {
            return;
        }
        this.filterParams = filter;
        this.sortType = sortType;
        // Dropping the old id lets performSearch run at once, and a late result for the old
        // request no longer matches in onSearchResult.
        pendingRequestId = null;
        searchPending = false;
        setupAdapter();
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setSortType(sortType);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setSortType(sortType);
            }
        }
        performSearch(filterParams);
    }

    /**
     * Re-runs the current search only while this view is VISIBLE, so hidden tabs do not search.
     */
    public void refresh() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        performSearch(filterParams);
    }

    @Override
    public void loadMore() {
    }

    public void setOnContentFileOperatorListener(@Nullable FileShareListener listener) {
        operatorListener = listener;
    }

    public void setUpdateEmptyStatusListener(@Nullable EmptyStatusListener listener) {
        emptyStatusListener = listener;
    }

    /**
     * Pushes the session and a recomputed group-operate flag into the active adapter and repaints;
     * the search is not rerun here.
     */
    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setCanOperateGroup(canOperateGroup());
                listAdapter.setSessionId(sessionId);
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setCanOperateGroup(canOperateGroup());
                gridAdapter.setSessionId(sessionId);
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True only when the session id is non-empty, the messenger from PTApp exists, the session
     * resolves to a group, that group is a room, and the group reports it is operatorable.
     */
    private boolean canOperateGroup() {
        if (ZmStringUtils.isEmptyOrNull(this.sessionId)) {
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup group = zoomMessenger.getGroupById(this.sessionId);
        if (group == null || !group.isRoom()) {
            return false;
        }
        return group.isGroupOperatorable();
    }

    /**
     * Caches the container and its three child views; if any of them is missing,
     * updateEmptyViewStatus does nothing.
     */
    public void setupEmptyView(@Nullable View root) {
        if (root == null) {
            return;
        }
        emptyViewContainer = root;
        loadingView = root.findViewById(R.id.txtContentLoading);
        emptyView = root.findViewById(R.id.txtEmptyView);
        loadingErrorView = root.findViewById(R.id.txtLoadingError);
    }

    public void onFileUpdated(final String callback, final @Nullable String fileWebId,
                              final String fileName, final String downloadUrl, String sendTo,
                              final int statusCode, final boolean isFileRenaming) {
        // Only a status code of 0 updates anything; other codes leave the rows as they are.
        if (statusCode == 0) {
            if (this.filterParams.getFileType() != 2) {
                if (this.listAdapter != null) {
                    this.listAdapter.refreshFile(fileWebId, isFileRenaming);
                }
            } else {
                if (this.gridAdapter != null) {
                    this.gridAdapter.refreshFile(fileWebId, isFileRenaming);
                }
            }
            // The repaint is debounced, so bursts of update callbacks collapse into one
            // notifyDataSetChanged.
            scheduleRefresh(false);
            // Passing result 0 with loading off shows the empty text, not the error text, when no
            // rows remain.
            updateEmptyViewStatus(false, 0);
            if (emptyStatusListener != null) {
                emptyStatusListener.onUpdateEmptyStatus(false, 0);
            }
        }
    }

    /**
     * 文件分享结果：已分享到当前会话则更新，否则移除
     */
    public void onFileShared(final String callback, @Nullable final String fileWebId, final int result) {
        // Only a result of 0 is handled; a file the content manager no longer knows is left as it
        // is.
        if (result == 0) {
            MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (zoomFileContentMgr == null) {
                return;
            }
            ZoomFile zoomFile = zoomFileContentMgr.getFileWithWebFileID(fileWebId);
            if (zoomFile == null) {
                return;
            }
            List<MMZoomShareAction> actions = MMZoomFile.initWithZoomFile(zoomFile, zoomFileContentMgr).getShareAction();
            // Without a session the view lists all files, so the entry is always refreshed and
            // never removed because of its share targets.
            if (!ZmStringUtils.isEmptyOrNull(this.sessionId)) {
                boolean hasShareTo = false;
                for (MMZoomShareAction action : actions) {
                    if (ZmStringUtils.isSameString(action.getSharee(), this.sessionId)) {
                        hasShareTo = true;
                        break;
                    }
                }
                if (hasShareTo) {
                    if (this.filterParams.getFileType() != 2) {
                        if (this.listAdapter != null) {
                            this.listAdapter.updateFileById(fileWebId);
                        }
                    } else {
                        if (this.gridAdapter != null) {
                            this.gridAdapter.updateFileById(fileWebId);
                        }
                    }
                } else if (this.filterParams.getFileType() != 2) {
                    if (this.listAdapter != null) {
                        this.listAdapter.removeFileById(fileWebId);
                    }
                } else {
                    if (this.gridAdapter != null) {
                        this.gridAdapter.removeFileById(fileWebId);
                    }
                }
            } else if (this.filterParams.getFileType() != 2) {
                if (this.listAdapter != null) {
                    this.listAdapter.updateFileById(fileWebId);
                }
            } else {
                if (this.gridAdapter != null) {
                    this.gridAdapter.updateFileById(fileWebId);
                }
            }
            // Repaints at once, not debounced.
            scheduleRefresh(true);
            updateEmptyViewStatus(false, 0);
            if (emptyStatusListener != null) {
                emptyStatusListener.onUpdateEmptyStatus(false, 0);
            }
        }
    }

    /**
     * Refreshes one entry in the active adapter; the repaint waits for the 500 ms debounce.
     */
    public void updateFile(@Nullable String fileWebId) {
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.updateFileById(fileWebId);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.updateFileById(fileWebId);
            }
        }
        scheduleRefresh(false);
    }

    /**
     * 移除旧的文件项，成功时加入新的文件
     */
    public void onFileAdded(@Nullable String oldFileId, @Nullable String fileId, int result) {
        // The old id is removed even when the add failed; the new id is refreshed only on result 0
        // with a non-empty id.
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter == null) {
                return;
            }
            this.listAdapter.removeFileById(oldFileId);
            if (result == 0 && !ZmStringUtils.isEmptyOrNull(fileId)) {
                this.listAdapter.updateFileById(fileId);
            }
        } else {
            if (this.gridAdapter == null) {
                return;
            }
            this.gridAdapter.removeFileById(oldFileId);
            if (result == 0 && !ZmStringUtils.isEmptyOrNull(fileId)) {
                this.gridAdapter.updateFileById(fileId);
            }
        }
        // Repaints at once so the swapped entry appears without the debounce delay.
        scheduleRefresh(true);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Acts only when the file is already shown and the status code is 0. The list refreshes the
     * entry in place; the grid rebuilds a file model from the content manager and hands it to
     * addFile.
     */
    public void onFileStatusChangedDetail(final String callback, @Nullable final String fileWebId, final int statusCode) {
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null && this.listAdapter.findFileById(fileWebId) != null) {
                if (statusCode == 0) {
                    this.listAdapter.updateFileById(fileWebId);
                    scheduleRefresh(true);
                }
            }
        } else {
            if (this.gridAdapter != null && this.gridAdapter.containsFile(fileWebId)) {
                if (statusCode == 0) {
                    MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                    if (zoomFileContentMgr == null) {
                        return;
                    }
                    ZoomFile file = zoomFileContentMgr.getFileWithWebFileID(fileWebId);
                    if (file == null) {
                        return;
                    }
                    MMZoomFile mmFile = MMZoomFile.initWithZoomFile(file, zoomFileContentMgr);
                    gridAdapter.addFile(mmFile);
                }
            }
        }
    }

    /**
     * Only result 0 is handled; the entry is refreshed through updateFileById and repainted at
     * once.
     */
    public void onFileRemoved(final int result, final String callback, @Nullable final String fileWebID, final String extra) {
        if (result == 0) {
            if (this.filterParams.getFileType() != 2) {
                if (this.listAdapter != null) {
                    this.listAdapter.updateFileById(fileWebID);
                }
            } else {
                if (this.gridAdapter != null) {
                    this.gridAdapter.updateFileById(fileWebID);
                }
            }
            scheduleRefresh(true);
        }
    }

    /**
     * Returns when the list adapter is missing or the active adapter has no rows; otherwise
     * refreshes the entry and repaints immediately.
     */
    public void removeFile(final @Nullable String fileWebID) {
        if (listAdapter == null) {
            return;
        }
        if (getCount() == 0) {
            return;
        }

        listAdapter.updateFileById(fileWebID);
        scheduleRefresh(true);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Item count of the adapter for the current file type, or 0 when that adapter does not exist;
     * updateEmptyViewStatus uses it to show or hide the empty container.
     */
    public int getCount() {
        if (filterParams.getFileType() != 2) {
            return listAdapter != null ? listAdapter.getItemCount() : 0;
        }
        return gridAdapter != null ? gridAdapter.getItemCount() : 0;
    }

    /**
     * Only stores the value; it takes effect at the next performSearch.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Changes the filter object in place, which switches the adapter the other methods address;
     * setupAdapter is not rerun here.
     */
    public void setFilterType(int type) {
        this.filterParams.setFileType(type);
    }

    /**
     * 显示菜单
     *
     * @param file 结果
     * @return 是否显示
     */
    private boolean showFileMenu(@Nullable MMZoomFile file, int type) {
        if (file == null) {
            return false;
        }
        if (file.isPending()) {
            if (PendingFileRequests.getInstance().isRequestInProgress(file.getReqId())) {
                return false;
            }
        }

        MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (contentMgr == null) {
            return false;
        }

        ZoomMessenger mZoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (mZoomMessenger == null) {
            return false;
        }

        ZoomBuddy myself = mZoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }

        final ZoomFile zoomFile = contentMgr.getFileWithWebFileID(file.getWebID());
        if (zoomFile == null) {
            ZMLog.i(logTag, "onItemClick can not get the zoom file %s , maybe unshared", file.getWebID());
            if (type != 2) {
                if (listAdapter != null) {
                    listAdapter.removeFileById(file.getWebID());
                }
            } else {
                if (gridAdapter != null) {
                    // The grid drops the entry through its delete path with an empty request id
                    // and result 0.
                    gridAdapter.onFileDeleted("", file.getWebID(), 0);
                }
            }
            return false;
        }
        // The looked-up file object is only needed to prove the file still exists, so it is
        // destroyed right away.
        contentMgr.destroyFileObject(zoomFile);

        // if file transfer is disabled, we hide all the option menu
        if (PTApp.getInstance().isFileTransferDisabled()) {
            return false;
        }

        ZMMenuAdapter<FileMenuItem> menuAdapter = new ZMMenuAdapter<>(getContext(), false);
        List<FileMenuItem> menuItems = new ArrayList<>();
        if (!ZmStringUtils.isEmptyOrNull(file.getWebID())) {
            FileMenuItem shareItem = new FileMenuItem(getContext().getString(R.string.zm_btn_share),
                    FileMenuItem.ACTION_SHARE);
            shareItem.webId = file.getWebID();
            menuItems.add(shareItem);
        }

        if (!ZmStringUtils.isEmptyOrNull(file.getWebID())
                && ZmStringUtils.isSameString(myself.getJid(), file.getOwnerJid())) {
            FileMenuItem deleteItem = new FileMenuItem(getContext().getString(R.string.zm_btn_delete), FileMenuItem.ACTION_DELETE);
            deleteItem.webId = file.getWebID();
            menuItems.add(deleteItem);
        }

        // With no entries, nothing is shown and false lets the long click go unconsumed.
        if (menuItems.size() == 0) {
            return false;
        }
        menuAdapter.addAll(menuItems);

        ZMAlertDialog dlg = new ZMAlertDialog.Builder(getContext())
                .setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Maps the tapped row index back to the menu item added in the same order.
                        FileMenuItem item = menuAdapter.getItem(which);
                        onMenuItemSelected(item);
                    }
                })
                .create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();

        return true;
    }

    private void onMenuItemSelected(FileMenuItem item) {
        // Items without a web id are ignored.
        if (ZmStringUtils.isEmptyOrNull(item.webId)) {
            return;
        }
        switch (item.getAction()) {
            case FileMenuItem.ACTION_DELETE:
                deleteFileWithConfirm(item.webId);
                break;
            case FileMenuItem.ACTION_SHARE:
                onCancelShare(item.webId);
                break;
        }
    }

    /**
     * Needs a good messenger connection and shows a toast otherwise. In the all-files view (empty
     * session) it asks for confirmation before deleting; inside a session it deletes immediately.
     */
    private void deleteFileWithConfirm(String webId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isConnectionGood()) {
            showDisconnectedToast();
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(webId)) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        ZoomFile zoomfile = zoomFileContentMgr.getFileWithWebFileID(webId);
        if (zoomfile == null) {
            return;
        }

        final MMZoomFile file = MMZoomFile.initWithZoomFile(zoomfile, zoomFileContentMgr);
        ZmFileUtils.shrinkFileName(file.getFileName(), 30);
        final String title = getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
        if (TextUtils.isEmpty(sessionId)) {
            new ZMAlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(R.string.zm_msg_delete_file_warning_89710)
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setPositiveButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dia, final int arg1) {
                            deleteFile(file);
                        }
                    })
                    .create()
                    .show();
        } else {
            deleteFile(file);
        }
    }

    /**
     * A non-empty request id from the content manager counts as accepted, and the row is removed
     * at once through onFileDeleted with result 0 rather than waiting for a callback. An empty id
     * shows an error dialog, but only when the context is a FragmentActivity that can host it.
     */
    private void deleteFile(@Nullable MMZoomFile file) {
        if (file == null) {
            return;
        }
        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        String reqId = zoomFileContentMgr.deleteFile(file, sessionId);
        if (!ZmStringUtils.isEmptyOrNull(reqId)) {
            onFileDeleted(reqId, file.getWebID(), 0);
        } else {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                ZMDialogFragment dlg
                        = ErrorMsgDialog.newInstance(getResources().getString(R.string.zm_alert_unshare_file_failed), -1);
                dlg.show(((FragmentActivity) context).getSupportFragmentManager(), ErrorMsgDialog.class.getName());
            }
        }
    }

    /**
     * Uses the short toast length; returns silently when there is no context.
     */
    private void showDisconnectedToast() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        ZMToast.show(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT);
    }

    /**
     * Requests an image preview for each result's file id; a null or empty result set does
     * nothing.
     */
    private void downloadPreviews(@Nullable IMProtos.FileFilterSearchResults mmFileHolders) {
        if (mmFileHolders == null || mmFileHolders.getSearchResultCount() == 0) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        for (IMProtos.FileFilterSearchResult item : mmFileHolders.getSearchResultList()) {
            zoomFileContentMgr.downloadImgPreview(item.getFileId());
        }
    }

    /*************************
     * FileShareListener
     **************************/
    @Override
    public void onOpenFile(String webId) {

    }

    /**
     * Forwarded to the operator listener, if one is set; the menu's share entry also arrives here.
     */
    @Override
    public void onCancelShare(String webId) {
        if (operatorListener != null) {
            operatorListener.onCancelShare(webId);
        }
    }

    /**
     * Forwarded unchanged to the operator listener when present.
     */
    @Override
    public void onRetry(String webId) {
        if (operatorListener != null) {
            operatorListener.onRetry(webId);
        }
    }

    /**
     * Forwards all four arguments unchanged to the operator listener when present.
     */
    @Override
    public void onShareAction(String fileWebId, MMZoomShareAction shareAction, boolean b, boolean isSender) {
        if (operatorListener != null) {
            operatorListener.onShareAction(fileWebId, shareAction, b, isSender);
        }
    }

    @Override
    public void onDismiss(String webId) {

    }


    @Override
    public void onFilesSelected(String sessionId, List<String> webIds) {

    }

    /*************************
     * OnRecyclerViewListener
     **************************/
    @Override
    public void onItemClick(View view, int i) {
        if (filterParams.getFileType() == 2) {
            if (gridAdapter == null) {
                return;
            }
            // Grid positions are used as given; only the list path subtracts header rows.
            FileListItem item = gridAdapter.getItem(i);
            if (item == null || item.file == null || TextUtils.isEmpty(item.file.getWebID())) {
                return;
            }
            List<String> webIds = new ArrayList<>();

            for (FileListItem listItem : gridAdapter.getData()) {
                if (listItem == null || listItem.file == null || TextUtils.isEmpty(listItem.file.getWebID())) {
                    continue;
                }
                webIds.add(listItem.file.getWebID());
            }
            if (operatorListener != null && item.file != null) {
                operatorListener.onFilesSelected(item.file.getWebID(), webIds);
            }
        } else {
            if (listAdapter == null) {
                return;
            }
            MMZoomFile file = listAdapter.getFileAt(i - listAdapter.getHeaderViewsCount());
            if (file == null) {
                return;
            }

            if (file.isPending()) {
                if (PendingFileRequests.getInstance().isRequestInProgress(file.getReqId())) {
                    return;
                }
            }
            MMFileContentMgr contentMgr = PTApp.getInstance().getZoomFileContentMgr();
            if (contentMgr == null) {
                return;
            }

            final ZoomFile zoomFile = contentMgr.getFileWithWebFileID(file.getWebID());
            if (zoomFile == null) {
                ZMLog.i(logTag, "onItemClick can not get the zoom file %s , maybe unshared", file.getWebID());
                listAdapter.removeFileById(file.getWebID());
                // The view's empty state and the listener are updated because removing the row may
                // leave the list empty.
                updateEmptyViewStatus(false, 0);
                if (emptyStatusListener != null) {
                    emptyStatusListener.onUpdateEmptyStatus(false, 0);
                }
                return;
            }
            // The resolved object only confirms the file still exists, so it is released before
            // the listener is called.
            contentMgr.destroyFileObject(zoomFile);
            if (operatorListener != null) {
                if (file.getFileType() == 7) {
                    operatorListener.onDismiss(file.getFileIntegrationUrl());
                } else {
                    operatorListener.onOpenFile(file.getWebID());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int i) {
        MMZoomFile file = null;
        if (filterParams.getFileType() == 2) {
            if (gridAdapter != null) {
                file = gridAdapter.getFileAt(i);
            }
        } else {
            if (listAdapter != null) {
                file = listAdapter.getFileAt(i - listAdapter.getHeaderViewsCount());
            }
        }
        return showFileMenu(file, filterParams.getFileType());
    }

    /************************
     * 延迟刷新数据
     ************************/
    /**
     * 立即或延时刷新
     *
     * @param immediately 是否立即刷新
     */
    public void scheduleRefresh(boolean immediately) {
        if (immediately) {
            refreshHandler.removeCallbacks(refreshRunnable);
            notifyDataChanged();
        } else {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * 通知数据更新
     */
    public void notifyDataChanged() {
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新空的控件的状态
     *
     * @param loading 是否正在加载
     * @param result  请求结果
     */
    private void updateEmptyViewStatus(boolean loading, int result) {
        if (emptyViewContainer == null || loadingView == null || emptyView == null || loadingErrorView == null) {
            return;
        }
        ZMLog.d(logTag, "updateEmptyViewStatus: count:" + getCount() + "|isLoading:" + loading + "|resultCode:" + result, new Object[0]);

        emptyViewContainer.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);

        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingErrorView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(result == 0 ? View.VISIBLE : View.GONE);
            loadingErrorView.setVisibility(result != 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted by scheduleRefresh with a 500 ms delay and removed before each new post, which gives
     * the debounce.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            notifyDataChanged();
        }
    };

    /**
     * Runs on the main looper so adapter work happens on the UI thread. Message 1 refreshes
     * visible owner cards and then re-posts itself after 2000 ms, which keeps a loop going until
     * message 1 is removed.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshVisibleOwnerInfo();
                sendEmptyMessageDelayed(1, 2000);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the owner-card loop 2 s after the view is attached.
        refreshHandler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop; without this the main-looper handler would keep posting for a detached
        // view.
        refreshHandler.removeMessages(1);
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
    }

    /**
     * When scrolling stops, an immediate message 1 refreshes the now visible rows and restarts the
     * 2 s loop; any other state removes the pending message, so no refresh runs during a scroll or
     * fling.
     */
    @NonNull
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshHandler.sendEmptyMessage(1);
            } else {
                refreshHandler.removeMessages(1);
            }
        }
    };

    /*******************
     * 时间过滤
     ********************/

    /**
     * 详情见{@link IMProtos.LocalStorageTimeInterval}
     *
     * @param eraseTime 逐出时间
     * @param rVal      逐出判断依据
     */
    public void setTimeFilter(long eraseTime, boolean rVal) {
        this.sortReverse = rVal;
        this.filterTime = eraseTime;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setTimeFilter(eraseTime, rVal);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setTimeFilter(eraseTime, rVal);
            }
        }
        scheduleRefresh(true);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Handles only the list; in grid mode it returns at once. The type argument carries the file's
     * web id. If the content manager no longer knows the file, the row is removed, and the views
     * are updated only if a row was actually removed. Otherwise action 1 removes the row, action 2
     * keeps it only when it is shared to the current session (or there is no session), and any
     * other action refreshes it.
     */
    public void onFileEvicted(final int actionType, @Nullable final String type,
                              final String eraseTimeStamp, final String eraseUntil,
                              final String detail, final String extraInfo) {
        if (filterParams.getFileType() == 2) {
            return;
        }

        if (listAdapter == null) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }
        ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(type);
        if (fileWithWebFileID == null) {
            // A non-null return means a row was actually removed, so only then does the view
            // repaint and recheck its empty state.
            if (listAdapter.removeFileById(type) != null) {
                scheduleRefresh(false);
                updateEmptyViewStatus(false, 0);
                if (emptyStatusListener != null) {
                    emptyStatusListener.onUpdateEmptyStatus(false, 0);
                }
            }
            return;
        }
        MMZoomFile file = MMZoomFile.initWithZoomFile(fileWithWebFileID, zoomFileContentMgr);
        if (actionType == 1) {
            listAdapter.removeFileById(type);
        } else if (actionType == 2) {
            List<MMZoomShareAction> actions = file.getShareAction();
            if (!ZmStringUtils.isEmptyOrNull(this.sessionId)) {
                boolean hasShareTo = false;
                for (MMZoomShareAction action : actions) {
                    if (ZmStringUtils.isSameString(action.getSharee(), this.sessionId)) {
                        hasShareTo = true;
                        break;
                    }
                }
                if (hasShareTo) {
                    listAdapter.updateFileById(type);
                } else {
                    listAdapter.removeFileById(type);
                }
            } else {
                listAdapter.updateFileById(type);
            }
        } else {
            listAdapter.updateFileById(type);
        }
        // Debounced, because evictions can arrive in bursts.
        scheduleRefresh(false);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Always requests the preview download; the row itself is refreshed only outside search mode,
     * and the repaint is debounced.
     */
    public void onDownloadPreview(@Nullable String fileWebId, boolean b) {

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        zoomFileContentMgr.downloadImgPreview(fileWebId);
        if (mode != MODE_SEARCH) {
            if (this.filterParams.getFileType() != 2) {
                if (this.listAdapter != null) {
                    this.listAdapter.refreshFile(fileWebId, b);
                }
            } else {
                if (this.gridAdapter != null) {
                    this.gridAdapter.refreshFile(fileWebId, b);
                }
            }
        }
        scheduleRefresh(false);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Acts only in the all-files view (empty session); inside a session it ignores local file
     * changes.
     */
    public void onLocalFileChanged(@Nullable String fileWebId, boolean isLocalFile) {
        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }

        MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (zoomFileContentMgr == null) {
            return;
        }

        zoomFileContentMgr.downloadImgPreview(fileWebId);
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.refreshFile(fileWebId, isLocalFile);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.refreshFile(fileWebId, isLocalFile);
            }
        }
        scheduleRefresh(true);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Refreshes the entry only if the active adapter holds it, but repaints at once either way.
     */
    public void onFileUnshared(final String fileShareID, @Nullable final String fileWebID, final int result) {
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null && this.listAdapter.findFileById(fileWebID) != null) {
                this.listAdapter.updateFileById(fileWebID);
            }
        } else {
            if (this.gridAdapter != null && this.gridAdapter.containsFile(fileWebID)) {
                this.gridAdapter.updateFileById(fileWebID);
            }
        }
        scheduleRefresh(true);
    }

    /**
     * Stored so a grid adapter created later by setupAdapter gets the same mode, and pushed into
     * the active adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.setMode(mode);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.setMode(mode);
            }
        }
    }

    /**
     * Like setTimeFilter it stores and forwards the key and order, but it neither repaints nor
     * updates the empty views.
     */
    public void setSortKey(long key, boolean reverse) {
        this.filterTime = key;
        this.sortReverse = reverse;
        if (filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.setSortKey(key, reverse);
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.setSortKey(key, reverse);
            }
        }
    }

    /**
     * Empty ids are ignored; it needs the list adapter and refreshes only in list mode, with a
     * debounced repaint.
     */
    public void refreshListItem(String fileWebId) {
        if (TextUtils.isEmpty(fileWebId)) {
            return;
        }
        if (listAdapter == null) {
            return;
        }
        if (filterParams.getFileType() != 2) {
            listAdapter.refreshItem(fileWebId);
            scheduleRefresh(false);
        }
    }

    /**
     * Hands the raw state (callback, source path, file type, state, reason) to the active adapter
     * and repaints at once.
     */
    public void onFileStateChanged(final String callback, @Nullable final String sourceFilePath, final int fileType,
                                   final int stateType, final int reason) {
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.updateFileState(callback, sourceFilePath, fileType, stateType, reason);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.updateFileState(callback, sourceFilePath, fileType, stateType, reason);
            }
        }
        scheduleRefresh(true);
    }

    /**
     * The list removes the row by id; the grid receives the request id and result and handles them
     * itself. The repaint is debounced and the empty state is rechecked.
     */
    public void onFileDeleted(final String reqId, @Nullable final String fileWebId, final int result) {
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.removeFileById(fileWebId);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.onFileDeleted(reqId, fileWebId, result);
            }
        }
        scheduleRefresh(false);
        updateEmptyViewStatus(false, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(false, 0);
        }
    }

    /**
     * Non-zero status codes are ignored; a success refreshes the entry's status with a debounced
     * repaint.
     */
    public void  onFileStatusChanged(final String callback, @Nullable final String fileWebId, final int statusCode) {
        if (statusCode != 0) {
            return;
        }
        if (this.filterParams.getFileType() != 2) {
            if (this.listAdapter != null) {
                this.listAdapter.updateFileStatus(fileWebId);
            }
        } else {
            if (this.gridAdapter != null) {
                this.gridAdapter.updateFileStatus(fileWebId);
            }
        }
        scheduleRefresh(false);
    }

    /**
     * Progress is applied through markFilePending, so it only affects rows in the list adapter.
     */
    public void onFileProgress(@Nullable String uri, int downloadedBytes, int totalBytes, int bytesPerSec) {
        markFilePending(uri, downloadedBytes, totalBytes, bytesPerSec);
    }

    /**
     * The type argument carries the web id. The matching list row is marked pending with the
     * downloaded bytes, total bytes and rate, then repainted immediately so progress shows on
     * every event; unknown ids and grid rows are ignored.
     */
    public void markFilePending(@Nullable String type, int downloadedBytes, int totalBytes, int bytesPerSec) {
        if (listAdapter == null) {
            return;
        }
        MMZoomFile file = listAdapter.findFileById(type);
        if (file == null) {
            return;
        }
        file.setPending(true);
        file.setRatio(downloadedBytes);
        file.setCompleteSize(totalBytes);
        file.setBitPerSecond(bytesPerSec);
        scheduleRefresh(true);
    }

    /**
     * Lets an outside container mirror the same loading flag and result code that
     * updateEmptyViewStatus applies to this view's own empty views.
     */
    public interface EmptyStatusListener {
        /**
         * 更新状态
         *
         * @param loading 是否加载中
         * @param result  结果
         */
        void onUpdateEmptyStatus(boolean loading, int result);

    }

    /**
     * Skipped in the layout editor preview. Unlike updateFilter it neither rebuilds the adapter
     * nor clears pendingRequestId, so while a search is outstanding the new search does not start.
     */
    public void setSortAndFilter(int sortType, @NonNull MMSearchFilterParams filterParams) {
        if (this.isInEditMode()) {
            return;
        }
        this.sortType = sortType;
        this.filterParams = filterParams;
        performSearch(filterParams);
    }

    /**
     * Sessions for which IMUtils.isE2EEnabledSession is true never search; the code is set to 0
     * and the views stay as they are. While another request is outstanding it also returns. A new
     * search uses an empty keyword and the current sort, mode and filter; on success the active
     * adapter is cleared and the loading state is shown until onSearchResult arrives.
     */
    private void performSearch(@NonNull MMSearchFilterParams filterParams) {
        if (IMUtils.isE2EEnabledSession(this.sessionId)) {
            searchResultCode = 0;
            return;
        }

        if (this.pendingRequestId != null) {
            return;
        }

        if (this.searchHelper == null) {
            this.searchHelper = new FileSearchHelper();
        }
        String reqId = this.searchHelper.searchFiles("", sortType, mode == MODE_SEARCH, filterParams);
        // The helper returns the literal "search_error" instead of a request id when the search
        // cannot start; code 1 then shows the error text.
        if (ZmStringUtils.isSameStringForNotAllowNull(reqId, "search_error")) {
            searchResultCode = 1;
            updateEmptyViewStatus(false, 1);
            if (emptyStatusListener != null) {
                emptyStatusListener.onUpdateEmptyStatus(false, searchResultCode);
            }
            return;
        }

        this.searchPending = true;
        this.pendingRequestId = reqId;

        if (this.filterParams.getFileType() != 2) {
            if (listAdapter != null) {
                listAdapter.clearAll();
            }
        } else {
            if (gridAdapter != null) {
                gridAdapter.clearAll();
            }
        }
        updateEmptyViewStatus(true, 0);
        if (emptyStatusListener != null) {
            emptyStatusListener.onUpdateEmptyStatus(true, 0);
        }
    }

    /**
     * 搜索结果
     * filter: reqId == pendingRequestId
     *
     * @param reqId      请求ID
     * @param errorCode  0: 结果返回有效数据
     * @param ret 搜索的结果
     */
    public boolean onSearchResult(final String reqId, final int errorCode, @Nullable final IMProtos.FileFilterSearchResults ret) {
        // Responses whose id does not match the outstanding request return false with no state
        // change, so a stale search cannot overwrite newer results.
        if (!ZmStringUtils.isSameString(reqId, pendingRequestId)) {
            return false;
        }
        searchPending = false;
        pendingRequestId = null;
        searchResultCode = errorCode;
        // Stops the pull-to-refresh spinner for both success and failure.
        setRefreshing(false);
        if (errorCode == 0 && ret != null) {
            if (this.filterParams.getFileType() != 2) {
                if (listAdapter != null) {
                    listAdapter.setSearchResults(ret);
                    listAdapter.notifyDataSetChanged();
                }
            } else {
                if (gridAdapter != null) {
                    gridAdapter.setSearchResults(ret);
                    gridAdapter.notifyDataSetChanged();
                }
            }
            // The retention time filter is applied after the results are loaded, and it triggers
            // its own immediate repaint through setTimeFilter.
            if (ret.getSearchResultList() != null) {
                applyLocalStorageInterval();
            }
            updateEmptyViewStatus(false, errorCode);
            if (emptyStatusListener != null) {
                emptyStatusListener.onUpdateEmptyStatus(false, errorCode);
            }
            // True only when the response matched and carried data; a matching error response
            // still updates the views but returns false.
            return true;
        } else {
            updateEmptyViewStatus(false, errorCode);
            if (emptyStatusListener != null) {
                emptyStatusListener.onUpdateEmptyStatus(false, errorCode);
            }
            return false;
        }
    }

    /**
     * 应用本地保存
     */
    public void applyLocalStorageInterval() {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        IMProtos.LocalStorageTimeInterval longVal = zoomMessenger.getLocalStorageTimeInterval();
        if (longVal == null) {
            return;
        }
        setTimeFilter(longVal.getEraseTime(), true);
    }

    /**
     * Wraps the parent's state under "superState" together with the request id, session, mode and
     * filter params; these keys must match those read in onRestoreInstanceState.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putString("reqId", pendingRequestId);
        bundle.putString("sessionid", sessionId);
        bundle.putInt("mMode", mode);
        bundle.putSerializable("mFilterParams", filterParams);
        return bundle;
    }


    @Override
    public void onRestoreInstanceState(@Nullable Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            pendingRequestId = bundle.getString("reqId");
            sessionId = bundle.getString("sessionid");
            mode = bundle.getInt("mMode", DEFAULT_MODE);
            Serializable serializable = bundle.getSerializable("mFilterParams");
            if (serializable != null) {
                filterParams = (MMSearchFilterParams) serializable;
            }
            super.onRestoreInstanceState(bundle.getParcelable("superState"));
        } else {
            // Let our ancestors to recover its state
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Menu entry that carries the file's web id next to its action. ACTION_DELETE and ACTION_SHARE
     * are the values onMenuItemSelected switches on.
     */
    public static class FileMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_DELETE = 1;
        public static final int ACTION_SHARE = 5;

        public FileMenuItem(String label, int action) {
            // The parent constructor takes the action first and the label second, the reverse of
            // this constructor.
            super(action, label);
        }

        /**
         * Set after construction by showFileMenu; items with an empty value are ignored on
         * selection.
         */
        public String webId;
    }
}
