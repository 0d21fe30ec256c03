/*
 * Shows the results of a file filter search in a pull-to-refresh, pinned-section recycler view. It
 * uses a linear list adapter for most file types and a grid adapter when the filter's file type is
 * FILE_TYPE_PICTURE. startSearch records a request id, and onSearchResult accepts only the result
 * with that id, loads it into the active adapter and updates an empty, loading or error view.
 * Public callbacks for file changes, shares, deletions and transfer progress route a file id to
 * whichever adapter matches the current type, then batch redraws through scheduleRefresh. While
 * the view is attached and not scrolling, a main-looper handler asks the messenger every 2 s to
 * refresh vCards of visible owners whose names are missing. Clicks and long-clicks open, share or
 * delete files and pass the resulting actions to an outer FileOperatorListener.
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

import com.belrozo.videobox.fragment.ErrorMsgDialog;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.GridDecoration;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.SwipeRefreshPinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

public class MMContentAllFilesListView extends SwipeRefreshPinnedSectionRecyclerView implements
		FileOperatorListener, BaseRecyclerViewAdapter.OnRecyclerViewListener,
		SwipeRefreshPinnedSectionRecyclerView.OnLoadListener {

	private static final int	MAX_LOAD_COUNT	= 99999;
	/**
	 * Code 0 means success throughout this class. Every result check compares against it, and
	 * updateEmptyViewStatus shows the empty text instead of the error text only for this value.
	 */
	private	static final int	RESULT_OK		= 0;

	/**
	 * This filter file type switches the view from the list adapter to the grid adapter. Methods
	 * decide which adapter to touch by comparing filterParams.getFileType() with it.
	 */
	public static final int			FILE_TYPE_PICTURE		= 2;

	public	static final int		MODE_SIMPLE					= 1;

	private static final int mDefaultMode = MODE_SIMPLE;

	/**
	 * Session the view is limited to; null or empty means all files. When set, share events keep a
	 * file only if a share action names this session as sharee, onPreviewDownloaded ignores
	 * events, and deletes skip the confirmation dialog.
	 */
	@Nullable
	String sessionId;

	/**
	 * setupAdapter replaces this, or gridAdapter, depending on the file type. Only the matching
	 * one is attached, and the other field can still hold an instance from an earlier setup.
	 */
	@Nullable
	private FileListAdapter listAdapter;
	@Nullable
	private FileGridAdapter gridAdapter;

	@Nullable
	private FileOperatorListener fileOperatorListener;
	/**
	 * Passed to the adapters. MODE_COMMON makes startSearch pass true to requestSearch and makes
	 * downloadPreview skip the adapter update.
	 */
	private int	mMode = mDefaultMode;
	/**
	 * Copied into every adapter that setupAdapter builds, so a rebuilt adapter starts with the
	 * same session data. They stay -1 and false until setLastFileTime or setSessionData runs.
	 */
	private long lastFileTime = -1L;
	private boolean isLoaded = false;
	@Nullable
	private UpdateEmptyStatusListener emptyStatusListener;
	/**
	 * True while a search request is out. startSearch sets it, and onSearchResult and
	 * applySortAndFilter clear it.
	 */
	private boolean isSearching = false;
	/**
	 * Id of the outstanding search. startSearch refuses to send another while this is non-null,
	 * and onSearchResult drops results carrying any other id.
	 */
	@Nullable
	private String requestId;
	/**
	 * Sent with each search request and pushed into the adapter by applySortAndFilter.
	 */
	private int sortType = ChatAbilityHelper.getDefaultSortType();
	@Nullable
	private View emptyView;
	@Nullable
	private TextView loadingErrorView;
	@Nullable
	private View loadingView;
	@Nullable
	private View emptyViewContainer;
	/**
	 * Created once for the grid and kept, so it can be removed before it is re-added or before the
	 * list layout takes over.
	 */
	@Nullable
	private RecyclerView.ItemDecoration itemDecoration;

	@Nullable
	private SearchRequestBuilder searchManager;

	/**
	 * Replaced by applySortAndFilter, setSortAndFilter and state restore. setFilterType edits it
	 * in place.
	 */
	@NonNull
	private MMSearchFilterParams filterParams = new MMSearchFilterParams();

	/**
	 * scheduleRefresh(false) posts this. Removing it before each post collapses a burst of events
	 * into one notify.
	 */
	@NonNull
	private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			notifyDataChanged();
		}
	};
	/**
	 * Bound to the main looper, so the periodic owner refresh and the delayed notify run on the UI
	 * thread whichever thread posts them.
	 */
	@NonNull
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(@NonNull Message msg) {
			// Message 1 drives the owner refresh loop; other what values are ignored.
			switch (msg.what) {
				case 1:
					// The loop re-arms itself after each run and stops only when removeMessages(1)
					// runs on scroll start or detach.
					refreshVisibleOwners();
					// keep refreshing periodically
					sendEmptyMessageDelayed(1, 2000);
					break;
			}
		}
	};

	/**
	 * Both constructors end in initView, which builds a first adapter from the default filter
	 * params before any sort or filter is applied.
	 */
	public MMContentAllFilesListView(Context context) {
		super(context);
		initView();
	}

	public MMContentAllFilesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Starts the owner refresh loop 2 s after attach. The scroll listener is removed before it is
	 * added so that the add in initView and repeated attaches never register it twice.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.sendEmptyMessageDelayed(1, 2000);
		if (null != getRecyclerView()) {
			getRecyclerView().removeOnScrollListener(scrollListener);
			getRecyclerView().addOnScrollListener(scrollListener);
		}
	}

	/**
	 * Stops the owner refresh loop and drops the scroll listener, so no periodic messages keep
	 * running after the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(1);
		if (null != getRecyclerView()) {
			getRecyclerView().removeOnScrollListener(scrollListener);
		}
	}

	/**
	 * Applies the sort type and filter parameters and starts a new search.
	 * @param sortType
	 * @param griterParams
	 * @param force
	 */
	public final void applySortAndFilter(int sortType, @Nullable MMSearchFilterParams griterParams, boolean force) {
		// Null params or a missing context end the call with no change.
		if (griterParams == null) {
			return;
		}
		Context context = getContext();
		if (context == null) {
			return;
		}

		ZMLog.d(TAG, "sortType: " + sortType + "; filterParams:" + griterParams.toString() + ";isForceRefresh:" + force, new Object[0]);
		// Unless force is true, an unchanged sort type and equal params keep the current results
		// and send no new search.
		if (!force && this.sortType == sortType && griterParams.equals(filterParams)) {
			return;
		}

		filterParams = griterParams;
		this.sortType = sortType;

		// requestId must be cleared before startSearch, which returns early while an id is set.
		// The old search's late result then fails onSearchResult's id check and is dropped.
		requestId = null;
		isSearching = false;
		// A fresh adapter starts without the old results and is attached with the layout for the
		// new file type. Example: switching to FILE_TYPE_PICTURE swaps the list for a new grid
		// before the search goes out.
		setupAdapter();
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setSortType(this.sortType);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setSortType(this.sortType);
			}
		}

		startSearch(filterParams);
	}

	/**
	 * Only a visible view searches again. Nothing is sent while a request is outstanding, because
	 * startSearch returns early when requestId is set.
	 */
	public void refresh() {
		if (getVisibility() != View.VISIBLE) {
			return;
		}
		startSearch(filterParams);
	}

	public void loadMore() {
	}

	/**
	 * Builds a new adapter for the current file type, copies session data and session id into it,
	 * and attaches it with a matching layout manager. It must run after filterParams holds the new
	 * type, because the list-or-grid choice reads that type.
	 */
	private void setupAdapter() {
		Context context = getContext();
		if (context == null) {
			return;
		}

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			listAdapter = new FileListAdapter(context);
			listAdapter.setSessionData(lastFileTime, isLoaded);
			listAdapter.setSessionId(sessionId);
			getRecyclerView().setAdapter(listAdapter);

			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			getRecyclerView().setLayoutManager(layoutManager);
			// Removes the grid spacing left over from an earlier grid setup so the list does not
			// keep it.
			if (itemDecoration != null) {
				getRecyclerView().removeItemDecoration(itemDecoration);
			}
			listAdapter.setOnContentFileOperatorListener(this);
			listAdapter.setOnRecyclerViewListener(
				this);
		} else {
			gridAdapter =
				new FileGridAdapter(context, mMode);
			gridAdapter.setSessionData(lastFileTime, isLoaded);
			gridAdapter.setSessionId(sessionId);
			getRecyclerView().setAdapter(gridAdapter);

			// spanCount is captured as final so the span lookup can give full-width rows exactly
			// this many columns.
			final int spanCount =
				getResources().getInteger(R.integer.zm_content_max_images_each_line);
			GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int i) {
					// section headers, the footer and the loading item take the whole row
					if (gridAdapter != null
						&& (gridAdapter.isPinnedSection(i) ||
						(gridAdapter.hasFooter() && i == gridAdapter.getItemCount() - 1) ||
						gridAdapter.getItemViewType(i) == 3)) {
						return spanCount;
					}
					return 1;
				}
			});

			getRecyclerView().setLayoutManager(layoutManager);
			// Reuses the decoration instance so the remove call below finds the copy added
			// earlier.
			if (itemDecoration == null) {
				itemDecoration = new GridDecoration(10, 10);
			}
			// Removing before adding keeps a single copy of the decoration when setupAdapter runs
			// again in grid mode.
			getRecyclerView().removeItemDecoration(itemDecoration);
			getRecyclerView().addItemDecoration(itemDecoration);
			gridAdapter.setOnRecyclerViewListener(this);
		}
	}

	public void setOnContentFileOperatorListener(@Nullable FileOperatorListener listener) {
		fileOperatorListener = listener;
	}

	public void setUpdateEmptyStatusListener(@Nullable UpdateEmptyStatusListener listener) {
		emptyStatusListener = listener;
	}

	/**
	 * Pushes the session id and the group management permission into the active adapter and
	 * redraws it. Adapters built later get the id from setupAdapter. No search is started here.
	 */
	public void setSessionId(@Nullable String sessionId) {
		this.sessionId = sessionId;

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setCanManageGroupFiles(canManageGroupFiles());
				listAdapter.setSessionId(sessionId);
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setCanManageGroupFiles(canManageGroupFiles());
				gridAdapter.setSessionId(sessionId);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The search builder and listeners are set up once per view. The first adapter comes from the
	 * default params.
	 */
	private void initView() {
		searchManager = new SearchRequestBuilder();
		setupAdapter();
		setOnLoadListener(this);
		// In dark mode the shadow is turned off.
		if (ColorModeUtil.isDarkMode()) {
			showShadow(false);
		}

		if (null != getRecyclerView()) {
			getRecyclerView().removeOnScrollListener(scrollListener);
			getRecyclerView().addOnScrollListener(scrollListener);
		}
	}

	private final String TAG = "MMContentAllFilesListView";

	/**
	 * Error code of the last search. It is 1 when requestSearch reports search_error and RESULT_OK
	 * when the session skips search.
	 */
	private int lastResultCode = 1;

	@NonNull
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);
			}
		}
	};

	/**
	 * Works only in list mode and needs a list adapter. It collects owner JIDs of visible files
	 * that have an owner JID but no owner name and asks the messenger to refresh those vCards.
	 */
	private void refreshVisibleOwners() {
		if (listAdapter == null) {
			return;
		}

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			int firstVisiblePosition = getFirstVisiblePosition();
			int lastVisiblePosition = getlastVisiblePosition();
			// Negative positions mean nothing is laid out, and a reversed pair is rejected, so the
			// loop covers only a real visible range.
			if (firstVisiblePosition < 0 || lastVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
				return;
			}
			List<String> list = new ArrayList<>();
			for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
				MMZoomFile file = listAdapter.getFileAt(i);
				if (file != null) {
					String ownerJid = file.getOwnerJid();
					if (!TextUtils.isEmpty(ownerJid) && TextUtils.isEmpty(file.getOwnerName())) {
						list.add(ownerJid);
					}
				}
			}
			// The list is still sent when it is empty, which happens when every visible owner
			// already has a name.
			ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
			if (zoomMessenger != null) {
				zoomMessenger.refreshBuddyVCards(list);
			}
		}
	}

	/**
	 * Binds the three child views that updateEmptyViewStatus toggles. Until a container holding
	 * all three is bound, updateEmptyViewStatus does nothing.
	 */
	public void setupEmptyView(@Nullable View emptyViewContainer) {
		if (emptyViewContainer == null) {
			return;
		}
		this.emptyViewContainer = emptyViewContainer;
		loadingView = emptyViewContainer.findViewById(R.id.txtContentLoading);
		emptyView = emptyViewContainer.findViewById(R.id.txtEmptyView);
		loadingErrorView = emptyViewContainer.findViewById(R.id.txtLoadingError);
	}

	/**
	 * A non-zero error leaves the view as it is. On success the item is updated in the active
	 * adapter and a delayed redraw is queued.
	 */
	public final void onFileStateChanged(@Nullable String fileID, int error, boolean forceRefresh) {
		if (error != 0) {
			return;
		}

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.updateFile(fileID, forceRefresh);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.updateFile(fileID, forceRefresh);
			}
		}
		scheduleRefresh(false);

		// The container shows only when the adapter count is zero, so even a successful update can
		// show the empty text.
		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Updates the list after a file was shared. In a session the file is kept only
	 * when it is shared to that session.
	 * @param fileID
	 * @param error
	 */
	public final void onFileSharedStatus(@Nullable String fileID, int error) {
		// Only successful shares are applied.
		if (error != 0) {
			return;
		}

		// The file is looked up again to read its current share actions, which decide whether it
		// belongs in this session.
		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}

		ZoomFile musicFile = mgr.getFileWithWebFileID(fileID);
		if (musicFile == null) {
			return;
		}

		MMZoomFile mmfile = MMZoomFile.initWithZoomFile(musicFile, mgr);
		List<MMZoomShareAction> actions = mmfile.getShareAction();

		// In a session, the file stays only if one of its share actions has this session as
		// sharee. A file shared only to some other chat is removed here. With no session, every
		// shared file is added or updated.
		if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
			boolean isFound = false;
			for (MMZoomShareAction memberAction : actions) {
				if (ZmStringUtils.isSameString(memberAction.getSharee(), sessionId)) {
					isFound = true;
					break;
				}
			}
			if (isFound) {
				if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
					if (listAdapter != null) {
						listAdapter.addOrUpdateFile(fileID);
					}
				} else {
					if (gridAdapter != null) {
						gridAdapter.addOrUpdateFile(fileID);
					}
				}
			} else {
				if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
					if (listAdapter != null) {
						listAdapter.removeFile(fileID);
					}
				} else {
					if (gridAdapter != null) {
						gridAdapter.removeFile(fileID);
					}
				}
			}
		} else {
			if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
				if (listAdapter != null) {
					listAdapter.addOrUpdateFile(fileID);
				}
			} else {
				if (gridAdapter != null) {
					gridAdapter.addOrUpdateFile(fileID);
				}
			}
		}
		// Share changes redraw at once instead of waiting 500 ms.
		scheduleRefresh(true);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Removes the file from the active adapter and queues a delayed redraw without touching the
	 * empty view. The grid path uses removeFile.
	 */
	public final void removeFileItem(@Nullable String fileID) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.removeFile(fileID);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.removeFile(fileID);
			}
		}
		scheduleRefresh(false);
	}

	/**
	 * Applies file events to the list only; picture mode ignores them. A file the manager no
	 * longer has is dropped. Otherwise event 1 removes it, event 2 repeats the session sharee
	 * check from onFileSharedStatus, and any other event adds or updates it.
	 */
	public final void onFileEvent(int event, @Nullable String fileId) {
		if (filterParams.getFileType() == FILE_TYPE_PICTURE) {
			return;
		}

		if (listAdapter == null) {
			return;
		}
		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}
		ZoomFile zoomFile = mgr.getFileWithWebFileID(fileId);
		if (zoomFile == null) {
			// removeFile returns the removed item. Null means the file was not listed, so nothing
			// is redrawn and the empty view stays as it is.
			MMZoomFile rFile = listAdapter.removeFile(fileId);
			if (rFile != null) {
				scheduleRefresh(false);

				updateEmptyViewStatus(false, RESULT_OK);
				if (emptyStatusListener != null) {
					emptyStatusListener.onEmptyStatusChanged(false);
				}
			}
			return;
		}
		MMZoomFile ZMMZoomFile = MMZoomFile.initWithZoomFile(zoomFile, mgr);
		if (event == 1) {
			listAdapter.removeFile(fileId);
		} else if (event == 2) {
			List<MMZoomShareAction> actions = ZMMZoomFile.getShareAction();
			if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
				boolean isFound = false;
				for (MMZoomShareAction memberAction : actions) {
					if (ZmStringUtils.isSameString(memberAction.getSharee(), sessionId)) {
						isFound = true;
						break;
					}
				}
				if (isFound) {

					listAdapter.addOrUpdateFile(fileId);
				} else {
					listAdapter.removeFile(fileId);
				}
			} else {

				listAdapter.addOrUpdateFile(fileId);
			}
		} else {

			listAdapter.addOrUpdateFile(fileId);
		}
		scheduleRefresh(false);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	public final void downloadPreview(@Nullable String fileID, boolean success) {
		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}

		mgr.downloadImgPreview(fileID);
		// Outside MODE_COMMON the item receives the success flag. The redraw and the empty view
		// update run in every mode.
		if (mMode != MODE_COMMON) {
			if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
				if (listAdapter != null) {
					listAdapter.updateFile(fileID, success);
				}
			} else {
				if (gridAdapter != null) {
					gridAdapter.updateFile(fileID, success);
				}
			}
		}
		scheduleRefresh(false);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Ignored when a session is set. In the all-files view it calls downloadImgPreview for the
	 * file, updates the item and redraws at once.
	 */
	public final void onPreviewDownloaded(@Nullable String fileID, boolean success) {
		if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
			return;
		}

		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}
		mgr.downloadImgPreview(fileID);
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.updateFile(fileID, success);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.updateFile(fileID, success);
			}
		}
		scheduleRefresh(true);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * findFile and containsFile guard the call, so addOrUpdateFile runs only for a file the active
	 * adapter already holds.
	 */
	public final void onFileDeleted(@Nullable String fileID) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				MMZoomFile rFile = listAdapter.findFile(fileID);
				if (rFile != null) {
					listAdapter.addOrUpdateFile(fileID);
				}
			}
		} else {
			if (gridAdapter != null) {
				if (gridAdapter.containsFile(fileID)) {
					gridAdapter.addOrUpdateFile(fileID);
				}
			}
		}
		scheduleRefresh(true);
	}

	/**
	 * Marks the session as loaded and passes the time to the active adapter. Unlike
	 * setSessionData, it neither redraws nor changes the empty view.
	 */
	public final void setLastFileTime(long lastFileTime) {
		this.lastFileTime = lastFileTime;
		isLoaded = true;
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setLastFileTime(lastFileTime);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setLastFileTime(lastFileTime);
			}
		}
	}

	/**
	 * An empty id or a missing list adapter ends the call. Only list mode refreshes the item, with
	 * a delayed redraw.
	 */
	public final void refreshFileItem(String fileID) {
		if (TextUtils.isEmpty(fileID)) {
			return;
		}
		if (listAdapter == null) {
			return;
		}
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			listAdapter.refreshFile(fileID);
			scheduleRefresh(false);
		}
	}

	/**
	 * Acts only on files already shown and only when error is RESULT_OK. The list refreshes the
	 * item and redraws at once. The grid replaces the item with a new MMZoomFile built from the
	 * manager's current file.
	 */
	public final void onFileUnshared(@Nullable String fileID, int error) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				MMZoomFile rFile = listAdapter.findFile(fileID);
				if (rFile != null && error == RESULT_OK) {
					listAdapter.addOrUpdateFile(fileID);
					scheduleRefresh(true);
				}
			}
		} else {
			if (gridAdapter != null) {
				if (gridAdapter.containsFile(fileID)) {
					if (error == RESULT_OK) {
						MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
						if (mgr == null) {
							return;
						}
						ZoomFile file = mgr.getFileWithWebFileID(fileID);
						if (file == null) {
							return;
						}
						MMZoomFile currentFile = MMZoomFile.initWithZoomFile(file, mgr);
						gridAdapter.replaceFile(currentFile);
					}

				}
			}
		}
	}

	/**
	 * Unlike removeFileItem, the grid path calls removeItem, and the empty view and listener are
	 * updated afterwards.
	 */
	public final void removeFile(@Nullable String fileID) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.removeFile(fileID);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.removeItem(fileID);
			}
		}
		scheduleRefresh(false);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Always drops fileID. On success with a non-empty burnId, the item for burnId is added or
	 * updated in its place.
	 */
	private void onFileDeleteResult(@Nullable String fileID, @Nullable String burnId, int error) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter == null) {
				return;
			}
			listAdapter.removeFile(fileID);
			if (error == RESULT_OK && !ZmStringUtils.isEmptyOrNull(burnId)) {
				listAdapter.addOrUpdateFile(burnId);
			}
		} else {
			if (gridAdapter == null) {
				return;
			}
			gridAdapter.removeFile(fileID);
			if (error == RESULT_OK && !ZmStringUtils.isEmptyOrNull(burnId)) {
				gridAdapter.addOrUpdateFile(burnId);
			}
		}
		scheduleRefresh(true);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Marks the file as removed rather than dropping the item. Nothing happens on error.
	 */
	public final void onFileRemoved(@Nullable String fileID, int error) {
		if (error != RESULT_OK) {
			return;
		}

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.markFileRemoved(fileID);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.markFileRemoved(fileID);
			}
		}
		scheduleRefresh(false);
	}

	/**
	 * reqId is looked up with the list adapter's findFile, so progress reaches only list items.
	 * The item is marked pending with its ratio, completed size and rate, then redrawn at once so
	 * progress shows without the 500 ms delay.
	 */
	public final void onFileTransferProgress(@Nullable String reqId, int ratio, int completeSize, int bitPerSecond) {
		if (listAdapter == null) {
			return;
		}

		MMZoomFile rFile = listAdapter.findFile(reqId);
		if (rFile == null) {
			return;
		}

		rFile.setPending(true);
		rFile.setRatio(ratio);
		rFile.setCompleteSize(completeSize);
		rFile.setBitPerSecond(bitPerSecond);
		scheduleRefresh(true);
	}

	/**
	 * In the grid, the tapped web id is sent to onFilesLoaded together with the web ids of all
	 * grid items in adapter order, skipping items without one. In the list, the file is checked
	 * and then opened.
	 */
	@Override
	public void onItemClick(View view, int position) {
		if (filterParams.getFileType() == FILE_TYPE_PICTURE) {
			if (gridAdapter == null) {
				return;
			}
			FileItem item = gridAdapter.getItemAt(position);
			if (item == null || item.file == null || TextUtils.isEmpty(item.file.getWebID())) {
				return;
			}
			ArrayList<String> ohterFileIds = new ArrayList<>();
			for (FileItem fileItem : gridAdapter.getData()) {
				if (fileItem == null || fileItem.file == null || TextUtils.isEmpty(fileItem.file.getWebID())) {
					continue;
				}
				ohterFileIds.add(fileItem.file.getWebID());
			}
			if (fileOperatorListener != null && item.file != null) {
				fileOperatorListener.onFilesLoaded(item.file.getWebID(), ohterFileIds);
			}
		} else {
			if (listAdapter == null) {
				return;
			}
			FileListAdapter adapter = listAdapter;
			// Positions include header views, so the header count is subtracted. With one header,
			// position 3 maps to file index 2.
			MMZoomFile file = adapter.getFileAt(position - adapter.getHeaderViewsCount());
			if (file == null) {
				return;
			}
			if (file.isPending() && PendingRequestManager.getInstance().isPending(file.getReqId())) {
				// can not open a pending request
				return;
			}
			MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
			if (mgr == null) {
				return;
			}
			// A file the manager no longer has is removed from the list instead of opened, and the
			// empty view is updated.
			ZoomFile zoomFile = mgr.getFileWithWebFileID(file.getWebID());
			if (zoomFile == null) {
				ZMLog.i(TAG, "onItemClick can not get the zoom file %s , maybe unshared", file.getWebID());
				listAdapter.removeFile(file.getWebID());

				updateEmptyViewStatus(false, RESULT_OK);
				if (emptyStatusListener != null) {
					emptyStatusListener.onEmptyStatusChanged(false);
				}
				return;
			}
			// The ZoomFile fetched only for the existence check is passed to destroyFileObject.
			// The listener calls after it use web ids or URLs.
			mgr.destroyFileObject(zoomFile);
			if (fileOperatorListener != null) {
				// external integration files are opened by their integration url
				if (file.getFileType() == 7) {
					fileOperatorListener.onDownloadRequested(file.getFileIntegrationUrl());
				} else {
					fileOperatorListener.onFileSelected(file.getWebID());
				}
			}
		}
	}

	@Override
	public final void onFilesLoaded(String fileID, List<String> allFileIds) {
	}

	@Override
	public final void onFileSelected(String fileID) {
	}

	/**
	 * Share, delete and share-action requests from adapter items go straight to the outer listener
	 * when one is set. The empty overrides above ignore their calls.
	 */
	@Override
	public final void onShareRequested(String fileID) {
		if (fileOperatorListener != null) {
			fileOperatorListener.onShareRequested(fileID);
		}
	}

	@Override
	public final void onDeleteRequested(String fileID) {
		if (fileOperatorListener != null) {
			fileOperatorListener.onDeleteRequested(fileID);
		}
	}

	@Override
	public final void onShareActionChanged(String fileId, MMZoomShareAction memberAction, boolean addMember, boolean isMyNote) {
		if (fileOperatorListener != null) {
			fileOperatorListener.onShareActionChanged(fileId, memberAction, addMember, isMyNote);
		}
	}

	@Override
	public final void onDownloadRequested(String fileId) {
	}

	/**
	 * Returns false, showing no menu, for pending requests, a missing manager, messenger or self,
	 * a file the manager no longer knows (which is also removed from the adapter), or disabled
	 * file transfer. Otherwise it offers Share for files with a web id and Delete only when the
	 * user's JID equals the owner JID.
	 */
	@Override
	public boolean onItemLongClick(View view, int position) {
		MMZoomFile rFile = null;
		int fileType = filterParams.getFileType();

		if (fileType == FILE_TYPE_PICTURE) {
			if (this.gridAdapter != null) {
				FileGridAdapter adapter = this.gridAdapter;
				// Grid positions are bounds-checked before lookup. List positions are offset by
				// the header count below.
				if (position >= 0 && position < adapter.getItemCount()) {
					FileItem item = adapter.getItemAt(position);
					if (item != null) {
						rFile = item.file;
					}
				}
			}
		}   else {
			if (this.listAdapter != null) {
				FileListAdapter adapter = this.listAdapter;
				rFile = adapter.getFileAt(position - adapter.getHeaderViewsCount());
			}
		}
		if (rFile == null) {
			return false;
		}

		if (rFile.isPending() && PendingRequestManager.getInstance().isPending(rFile.getReqId())) {
			// can not forward a pending request
			return false;
		}

		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}
		ZoomBuddy myself = zoomMessenger.getMyself();
		if (myself == null) {
			return false;
		}


		ZoomFile zoomFile = mgr.getFileWithWebFileID(rFile.getWebID());
		if (zoomFile == null) {
			ZMLog.i(TAG, "onItemClick can not get the zoom file %s , maybe unshared", rFile.getWebID());
			if (fileType != FILE_TYPE_PICTURE) {
				if (listAdapter != null) {
					listAdapter.removeFile(rFile.getWebID());
				}
			} else {
				if (gridAdapter != null) {
					gridAdapter.removeItem(rFile.getWebID());
				}
			}
			return false;
		}
		mgr.destroyFileObject(zoomFile);


		// When file transfer is disabled, no menu is shown at all.
		if (PTApp.getInstance().isFileTransferDisabled()) {
            return false;
        }

		final ZMMenuAdapter<FileMenuItem> adapter = new ZMMenuAdapter<FileMenuItem>(getContext(), false);
		List<FileMenuItem> items = new ArrayList<FileMenuItem>();
		if (!ZmStringUtils.isEmptyOrNull(rFile.getWebID())) {
			FileMenuItem share = new FileMenuItem(getContext().getString(us.zoom.videomeetings.R.string.zm_btn_share), FileMenuItem.ACTION_SHARE);
			share.fileWebId = rFile.getWebID();
			items.add(share);
		}
		// Delete is offered only to the owner. Someone else's file gets Share alone.
		if (!ZmStringUtils.isEmptyOrNull(rFile.getWebID()) && ZmStringUtils.isSameString(myself.getJid(), rFile.getOwnerJid())) {
			FileMenuItem delete = new FileMenuItem(getContext().getString(R.string.zm_btn_delete), FileMenuItem.ACTION_DELETE);
			delete.fileWebId = rFile.getWebID();
			items.add(delete);
		}
		// Returning false with no items leaves the long-click unconsumed.
		if (items.size() == 0) {
			return false;
		}
		adapter.addAll(items);
		// Each menu choice goes through handleMenuItem, which reads the action and web id stored
		// on the item.
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getContext())
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FileMenuItem item = adapter.getItem(which);
						handleMenuItem(item);
					}
				})
				.create();
		dialog
				.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;
	}

	/**
	 * Runs the same checks and builds the same menu as onItemLongClick, starting from a file the
	 * caller has already resolved.
	 */
	private boolean showFileMenu(@Nullable MMZoomFile rFile, int fileType) {
		if (rFile == null) {
			return false;
		}

		if (rFile.isPending() && PendingRequestManager.getInstance().isPending(rFile.getReqId())) {
			// can not forward a pending request
			return false;
		}

		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}
		ZoomBuddy myself = zoomMessenger.getMyself();
		if (myself == null) {
			return false;
		}


		ZoomFile zoomFile = mgr.getFileWithWebFileID(rFile.getWebID());
		if (zoomFile == null) {
			ZMLog.i(TAG, "onItemClick can not get the zoom file %s , maybe unshared", rFile.getWebID());
			if (fileType != FILE_TYPE_PICTURE) {
				if (listAdapter != null) {
					listAdapter.removeFile(rFile.getWebID());
				}
			} else {
				if (gridAdapter != null) {
					gridAdapter.removeItem(rFile.getWebID());
				}
			}
			return false;
		}
		mgr.destroyFileObject(zoomFile);


		if (PTApp.getInstance().isFileTransferDisabled()) {
            return false;
        }

		final ZMMenuAdapter<FileMenuItem> adapter = new ZMMenuAdapter<FileMenuItem>(getContext(), false);
		List<FileMenuItem> items = new ArrayList<FileMenuItem>();
		if (!ZmStringUtils.isEmptyOrNull(rFile.getWebID())) {
			FileMenuItem share = new FileMenuItem(getContext().getString(us.zoom.videomeetings.R.string.zm_btn_share), FileMenuItem.ACTION_SHARE);
			share.fileWebId = rFile.getWebID();
			items.add(share);
		}
		if (!ZmStringUtils.isEmptyOrNull(rFile.getWebID()) && ZmStringUtils.isSameString(myself.getJid(), rFile.getOwnerJid())) {
			FileMenuItem delete = new FileMenuItem(getContext().getString(R.string.zm_btn_delete), FileMenuItem.ACTION_DELETE);
			delete.fileWebId = rFile.getWebID();
			items.add(delete);
		}
		if (items.size() == 0) {
			return false;
		}
		adapter.addAll(items);
		ZMAlertDialog dialog = new ZMAlertDialog.Builder(getContext())
				.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FileMenuItem item = adapter.getItem(which);
						handleMenuItem(item);
					}
				})
				.create();
		dialog
				.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;
	}

	/**
	 * Items without a web id are ignored. Delete needs a good connection, otherwise a toast asks
	 * the user to retry. Share goes through onShareRequested to the outer listener.
	 */
	private void handleMenuItem(FileMenuItem item) {
		final String fileWebId = item.fileWebId;
		if (ZmStringUtils.isEmptyOrNull(fileWebId)) {
			return;
		}

		switch (item.getAction()) {
			case FileMenuItem.ACTION_DELETE:
				ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
				if (zoomMessenger != null) {
					if (zoomMessenger.isConnectionGood()) {
						if (!ZmStringUtils.isEmptyOrNull(fileWebId)) {
							MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
							if (mgr != null) {
								ZoomFile file = mgr.getFileWithWebFileID(fileWebId);
								if (file != null) {
									final MMZoomFile mmFile = MMZoomFile.initWithZoomFile(file, mgr);
									ZmFileUtils.shrinkFileName(mmFile.getFileName(), 30);

									final String title = getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
									// Outside a session the user must confirm in a dialog first;
									// inside a session the delete starts at once.
									if (TextUtils.isEmpty(sessionId)) {
										new ZMAlertDialog.Builder(getContext())
												.setTitle(title)
												.setMessage(R.string.zm_msg_delete_file_warning_89710)
												.setNegativeButton(R.string.zm_btn_cancel, null)
												.setPositiveButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														deleteFile(mmFile);
													}
												})
												.create().show();
									} else {
										deleteFile(mmFile);
									}
								}
							}

						}
					} else {
						Context context = getContext();
						if (context != null) {
							Toast.makeText(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;

			case FileMenuItem.ACTION_SHARE:
				onShareRequested(fileWebId);
				break;
		}
	}

	/**
	 * Same delete flow as the menu's delete action, starting from a web id. It checks the
	 * connection and shows a retry toast if needed, looks the file up in the manager, then either
	 * asks for confirmation (no session) or deletes at once (in a session).
	 */
	private void deleteFileWithConfirm(String fileId) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		if (!zoomMessenger.isConnectionGood()) {
			Context context = getContext();
			if (context != null) {
				Toast.makeText(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (ZmStringUtils.isEmptyOrNull(fileId)) {
			return;
		}

		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}

		ZoomFile file = mgr.getFileWithWebFileID(fileId);
		if (file == null) {
			return;
		}
		final MMZoomFile mmFile = MMZoomFile.initWithZoomFile(file, mgr);

		ZmFileUtils.shrinkFileName(mmFile.getFileName(), 30);

		final String title = getContext().getString(R.string.zm_msg_delete_file_confirm_89710);
		if (TextUtils.isEmpty(sessionId)) {
			new ZMAlertDialog.Builder(getContext())
					.setTitle(title)
					.setMessage(R.string.zm_msg_delete_file_warning_89710)
					.setNegativeButton(R.string.zm_btn_cancel, null)
					.setPositiveButton(R.string.zm_btn_delete, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deleteFile(mmFile);
						}
					})
					.create().show();
		} else {
			deleteFile(mmFile);
		}
	}

	/**
	 * Deletes the file, or shows an error dialog when the request could not be sent.
	 * @param mmFile
	 */
	private void deleteFile(@Nullable MMZoomFile mmFile) {
		if (mmFile == null) {
			return;
		}
		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}

		// A non-empty request id means the delete was sent, so the item leaves the view at once
		// without waiting for a result callback. An empty id shows an error dialog, but only when
		// the context is a FragmentActivity that can host it.
		String reqId = mgr.deleteFile(mmFile, sessionId);
		if (!ZmStringUtils.isEmptyOrNull(reqId)) {
			removeFile(mmFile.getWebID());
		} else {
			Context context = getContext();
			if (context instanceof FragmentActivity) {
				ErrorMsgDialog.newInstance(getResources().getString(R.string.zm_alert_unshare_file_failed))
						.show(((FragmentActivity) context).getSupportFragmentManager(),
								ErrorMsgDialog.class.getName());
			}
		}
	}

	/**
	 * Shows the retry toast when a context is available.
	 */
	private void showDisconnectedToast() {
		Context context = getContext();
		if (context == null) {
			return;
		}
		Toast.makeText(context, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Requests an image preview for each file id in the search results. Null or empty results do
	 * nothing.
	 */
	private static void downloadSearchPreviews(@Nullable IMProtos.FileFilterSearchResults results) {
		if (results == null || results.getSearchResultCount() == 0) {
			return;
		}

		MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
		if (mgr == null) {
			return;
		}
		for (IMProtos.FileFilterSearchResult result : results.getSearchResultList()) {
			mgr.downloadImgPreview(result.getFileId());
		}
	}

	/**
	 * Stores the mode for later searches and adapters and passes it to the active adapter.
	 */
	public void setMode(int mode) {
		mMode = mode;
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setMode(mode);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setMode(mode);
			}
		}
	}

	/**
	 * Stores the values so later adapters get them, passes them to the active adapter, redraws at
	 * once, and shows the non-searching success state.
	 */
	public final void setSessionData(long lastFileTime, boolean isLoaded) {
		this.isLoaded = isLoaded;
		this.lastFileTime = lastFileTime;
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setSessionData(lastFileTime, isLoaded);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setSessionData(lastFileTime, isLoaded);
			}
		}
		scheduleRefresh(true);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Both paths first cancel any queued updateRunnable. With immediate, the notify happens now.
	 * Otherwise a single notify runs 500 ms after the last call: three calls 100 ms apart give one
	 * notify 500 ms after the third.
	 */
	public final void scheduleRefresh(boolean immediate) {
		if (immediate) {
			handler.removeCallbacks(updateRunnable);
			notifyDataChanged();
		} else {
			handler.removeCallbacks(updateRunnable);
			handler.postDelayed(updateRunnable, 500);
		}
	}

	/**
	 * Notifies only the adapter that matches the current file type.
	 */
	public final void notifyDataChanged() {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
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
	 * Uses the erase time of the local storage interval as the last file time and marks the
	 * session as loaded. A missing messenger or interval changes nothing.
	 */
	public final void applyEraseTime() {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return;
		}
		IMProtos.LocalStorageTimeInterval timeInterval = zoomMessenger.getLocalStorageTimeInterval();
		if (timeInterval != null) {
			setSessionData(timeInterval.getEraseTime(), true);
		}
	}

	/**
	 * Wraps the superclass state in a Bundle with the request id, session id, mode and filter
	 * params. A restored request id can still match a result in onSearchResult.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		bundle.putString("reqId", requestId);
		bundle.putString("sessionid", sessionId);
		bundle.putInt("mMode", mMode);

		// putSerializable needs MMSearchFilterParams to be Serializable, and the restore path
		// casts it back.
		bundle.putSerializable("mFilterParams", filterParams);
		return bundle;
	}

	/**
	 * Any state that is not a Bundle is passed to the superclass unchanged.
	 */
	@Override
	public void onRestoreInstanceState(@Nullable Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			requestId = bundle.getString("reqId");
			sessionId = bundle.getString("sessionid");
			// A missing mode falls back to mDefaultMode.
			mMode = bundle.getInt("mMode", mDefaultMode);

			Serializable serializable = bundle.getSerializable("mFilterParams");
			if (serializable != null) {
				filterParams = (MMSearchFilterParams) serializable;
			}
			super.onRestoreInstanceState(bundle.getParcelable("superState"));
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	/**
	 * Routes transfer state and byte counts to the active adapter and redraws at once.
	 */
	public final void updateFileTransfer(String indicateInfo, @Nullable String fileID, int state, int current, int total) {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.updateFileTransfer(indicateInfo, fileID, state, current, total);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.updateFileTransfer(indicateInfo, fileID, state, current, total);
			}
		}
		scheduleRefresh(true);
	}

	/**
	 * Same update as onFileTransferProgress: the list item is marked pending with its ratio, size
	 * and rate, then redrawn at once.
	 */
	private void updateFileTransferProgress(@Nullable String reqId, int ratio, int completeSize, int bitPerSecond) {
		if (listAdapter == null) {
			return;
		}

		MMZoomFile rFile =  listAdapter.findFile(reqId);
		if (rFile == null) {
			return;
		}

		rFile.setPending(true);
		rFile.setRatio(ratio);
		rFile.setCompleteSize(completeSize);
		rFile.setBitPerSecond(bitPerSecond);
		scheduleRefresh(true);
	}

	/**
	 * Sets the sort type and filter parameters and starts a search.
	 * @param sortType
	 * @param params
	 */
	public final void setSortAndFilter(int sortType, @NonNull MMSearchFilterParams params) {
		// Unlike applySortAndFilter, this neither rebuilds the adapter nor clears requestId, so no
		// search starts while one is outstanding. Layout editor previews return early.
		if (isInEditMode()) {
			return;
		}

		this.sortType = sortType;
		filterParams = params;
		startSearch(filterParams);
	}

	/**
	 * Handles the result of a filter search started by this view.
	 * @param reqId
	 * @param error
	 * @param results
	 */
	public final boolean onSearchResult(String reqId, int error,
			@Nullable IMProtos.FileFilterSearchResults results) {
		// A result with any other request id returns false and changes nothing.
		if (!ZmStringUtils.isSameString(reqId, requestId)) {
			return false;
		}
		// Clearing the request id here lets the next startSearch send a new request.
		isSearching = false;
		requestId = null;
		lastResultCode = error;
		setRefreshing(false);
		// A non-zero error shows the error text. Error 0 with null results shows the empty text
		// instead, because updateEmptyViewStatus picks the text from the code alone.
		if (error != RESULT_OK || results == null) {
			updateEmptyViewStatus(false, error);
			if (emptyStatusListener != null) {
				emptyStatusListener.onEmptyStatusChanged(false);
			}
			return false;
		}
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.setSearchResults(results);
				listAdapter.notifyDataSetChanged();
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.setSearchResults(results);
				gridAdapter.notifyDataSetChanged();
			}
		}
		// The erase time is applied after the results are loaded, and setSessionData redraws the
		// adapter again.
		if (results.getSearchResultList() != null) {
			applyEraseTime();
		}
		//notifyUI
		updateEmptyViewStatus(false, error);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}

		return true;
	}

	/**
	 * On success the file is added or updated in the active adapter and redrawn at once. Failures
	 * are ignored.
	 */
	public final void onFileOperationResult(int result, @Nullable String fileId) {
		if (result != RESULT_OK) {
			return;
		}

		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			if (listAdapter != null) {
				listAdapter.addOrUpdateFile(fileId);
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.addOrUpdateFile(fileId);
			}
		}
		scheduleRefresh(true);
	}

	//====================== Start search
	private void startSearch(@NonNull MMSearchFilterParams filterParams) {
		// When ChatAbilityHelper says this session should skip search, the method ends with a
		// success code and no request is sent.
		if (ChatAbilityHelper.shouldSkipSearch(sessionId)) {
			lastResultCode = RESULT_OK;
			return;
		}
		// Only one search runs at a time, keyed by requestId.
		if (requestId != null) {
			return;
		}

		if (searchManager == null) {
			searchManager = new SearchRequestBuilder();
		}

		// The keyword is empty, so only the sort type, the MODE_COMMON flag and the filter params
		// shape the request.
		final String reqId = SearchRequestBuilder.requestSearch("", sortType, mMode == MODE_COMMON, filterParams);
		// requestSearch signals failure with the string search_error. That sets code 1 so the
		// error text shows, and no request id is kept, so a later refresh can try again.
		if (ZmStringUtils.isSameStringForNotAllowNull(reqId, "search_error")) {
			lastResultCode = 1;
			updateEmptyViewStatus(false, lastResultCode);
			if (emptyStatusListener != null) {
				emptyStatusListener.onEmptyStatusChanged(false);
			}
		} else {
			isSearching = true;
			requestId = reqId;

			if (this.filterParams.getFileType() != FILE_TYPE_PICTURE) {
				if (listAdapter != null) {
					listAdapter.clear();
				}
			} else {
				if (gridAdapter != null) {
					gridAdapter.clear();
				}
			}
			// The adapter was just cleared, so the count is zero and the container appears with
			// only the loading view. The adapter is chosen from the field, which every caller here
			// passes as the argument.
			updateEmptyViewStatus(true, RESULT_OK);
			if (emptyStatusListener != null) {
				emptyStatusListener.onEmptyStatusChanged(true);
			}
		}
	}

	/**
	 * Updates the empty view: loading, empty result or loading error.
	 * @param isSearchingStatus  whether a search is running
	 * @param resultCode  result code of the last search
	 */
	private void updateEmptyViewStatus(boolean isSearchingStatus, final int resultCode) {
		// Does nothing until setupEmptyView has bound all three child views.
		if (emptyViewContainer == null
				|| loadingView == null || emptyView == null
				|| loadingErrorView == null) {
			return;
		}
		ZMLog.d(TAG, "updateEmptyViewStatus: count:" + getCount() + "|isLoading:" + isSearchingStatus + "|resultCode:" + resultCode, new Object[0]);
		// The container shows only when the active adapter count is zero. With count 0, code 1
		// shows the error text and code 0 the empty text. Any count above zero hides the whole
		// container whatever the code.
		emptyViewContainer.setVisibility(getCount() == 0 ? VISIBLE : GONE);
		if (isSearchingStatus) {
			loadingView.setVisibility(VISIBLE);
			emptyView.setVisibility(GONE);
			loadingErrorView.setVisibility(GONE);
		} else {
			loadingView.setVisibility(GONE);
			emptyView.setVisibility(resultCode == RESULT_OK ? VISIBLE : GONE);
			loadingErrorView.setVisibility(resultCode == RESULT_OK ? GONE : VISIBLE);
		}
	}

	//====================== Tools

	private boolean canManageGroupFiles() {
		// True only for a session whose group is a room and reports isGroupOperatorable. No
		// session, no messenger, no group or a non-room group all give false.
		if (ZmStringUtils.isEmptyOrNull(sessionId)) {
			return false;
		}
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}
		ZoomGroup group = zoomMessenger.getGroupById(sessionId);
		if (group == null || !group.isRoom()) {
			return false;
		}
		if (group.isGroupOperatorable()) {
			return true;
		}
		return false;
	}

	/**
	 * Works on the list adapter only and returns early when the active adapter is empty. Otherwise
	 * it removes the file, redraws at once and updates the empty view.
	 */
	public final void removeFileAndRefresh(@Nullable String fileID) {
		if (listAdapter == null) {
			return;
		}
		if (getCount() == 0) {
			return;
		}
		listAdapter.removeFile(fileID);
		scheduleRefresh(true);

		updateEmptyViewStatus(false, RESULT_OK);
		if (emptyStatusListener != null) {
			emptyStatusListener.onEmptyStatusChanged(false);
		}
	}

	/**
	 * Item count of the adapter matching the current file type, or 0 when that adapter is null.
	 */
	public int getCount() {
		if (filterParams.getFileType() != FILE_TYPE_PICTURE) {
			return listAdapter != null ? listAdapter.getItemCount() : 0;
		} else {
			return gridAdapter != null ? gridAdapter.getItemCount() : 0;
		}
	}

	/**
	 * Only stores the sort type; it is used when the next search request is built.
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * Changes the file type inside the current params object in place, with no adapter rebuild and
	 * no search. Every list-or-grid branch reads the new type from its next call.
	 */
	public void setFilterType(int filterType) {
		this.filterParams.setFileType(filterType);
	}

	/**
	 * The mode that makes startSearch pass true to requestSearch and makes downloadPreview skip
	 * the adapter update.
	 */
	public static final int MODE_COMMON = 0;
	/**
	 * Menu entry that carries the web id of the file it acts on. handleMenuItem switches on its
	 * action value.
	 */
	public static final class FileMenuItem extends ZMSimpleMenuItem {

		public static final int ACTION_SHARE      = 5;
		public static final int ACTION_DELETE        = 1;
		public FileMenuItem(String label, int action) {
			super(action, label);
		}

		/**
		 * Set after construction. handleMenuItem ignores items whose id is null or empty.
		 */
		public String fileWebId;

	}

	/**
	 * Called after each empty-view update. The flag is true only when startSearch has just sent a
	 * request.
	 */
	public interface UpdateEmptyStatusListener {
		void onEmptyStatusChanged(boolean isSearching);
	}
}
