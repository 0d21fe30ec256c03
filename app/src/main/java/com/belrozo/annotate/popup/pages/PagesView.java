/*
 * Shows whiteboard pages as a grid of items, fills it from the annotation view model's page list
 * and current-page LiveData, and turns taps into page commands on the annotation manager's UI
 * controller. Attaching to a window registers observers, reads the current values once through
 * refreshData, and posts a page-snapshot request. Detaching drops the observers and removes that
 * request if it is still queued. setList may append a create-page item, then resizes the grid
 * columns and spacing. The host hears about list changes and issued page commands through
 * PagesListener.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;

public class PagesView extends FrameLayout {

    /**
     * setList adds no create-page item once the incoming list already holds this many pages.
     */
    private static final int MAX_PAGES_COUNT = 12;

    @Nullable
    private ZMRecyclerView mRvPages;
    @Nullable
    private PagesAdapter mPagesAdapter;
    @Nullable
    private PagesListener mListener;

    /**
     * Height cap in pixels used by onMeasure; -1, or any value not above zero, means no cap.
     */
    private int mMaxHeight = -1;
    /**
     * Built on the first attach and reused after that; the reference is kept so a later attach or
     * a detach can remove a post that is still queued.
     */
    @Nullable
    private Runnable mRequestRunnable;

    /**
     * Set only when the hosting activity is a ZMActivity; while it is null, reigisterViewModel
     * registers nothing.
     */
    @Nullable
    protected ZmAnnoViewModel mViewModel;

    /**
     * Holds the observer registrations made in reigisterViewModel until onDetachedFromWindow drops
     * them.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Indexed by page count less one in getToolbarResIdByPageSize. There are 12 entries, matching
     * MAX_PAGES_COUNT.
     */
    @NonNull
    private static final int[] mPageDrawables = new int[]{
            R.drawable.zm_whiteboard_toolbar_pages,
            R.drawable.zm_whiteboard_toolbar_pages_2,
            R.drawable.zm_whiteboard_toolbar_pages_3,
            R.drawable.zm_whiteboard_toolbar_pages_4,
            R.drawable.zm_whiteboard_toolbar_pages_5,
            R.drawable.zm_whiteboard_toolbar_pages_6,
            R.drawable.zm_whiteboard_toolbar_pages_7,
            R.drawable.zm_whiteboard_toolbar_pages_8,
            R.drawable.zm_whiteboard_toolbar_pages_9,
            R.drawable.zm_whiteboard_toolbar_pages_10,
            R.drawable.zm_whiteboard_toolbar_pages_11,
            R.drawable.zm_whiteboard_toolbar_pages_12
    };

    /**
     * Maps a page count to a toolbar icon. Negative sizes give -1, 0 and 1 give
     * zm_whiteboard_toolbar_pages, sizes 2 to 12 give their own icon (5 gives
     * zm_whiteboard_toolbar_pages_5), and anything above 12 reuses the last icon.
     */
    public static int getToolbarResIdByPageSize(int size) {
        if (size < 0) {
            return -1;
        }
        // The test is strictly greater, so a size of exactly 12 falls through and reaches the last
        // index through size - 1.
        if (size > mPageDrawables.length) {
            return mPageDrawables[mPageDrawables.length - 1];
        }
        return mPageDrawables[Math.max(size - 1, 0)];
    }

    /**
     * setList calls afterDataChange, and afterClickItem follows each page command that reached the
     * controller.
     */
    public interface PagesListener {
        void afterDataChange();

        void afterClickItem();
    }

    public PagesView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(@NonNull Context context) {
        // Inflating with this view as the root places the layout inside this FrameLayout, which
        // lets findViewById below find pagesRv.
        LayoutInflater.from(context).inflate(R.layout.zm_whiteboard_pages_view, this);
        // The adapter shows separators only on phones.
        boolean showSeparator = !AnnoUtil.isTablet(context);
        mPagesAdapter = new PagesAdapter(showSeparator);
        mPagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AnnoNewPageInfo item = mPagesAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // When page viewing is not allowed, both creating and switching are ignored;
                // delete and reload come through child clicks and are not gated by this check.
                if (!AnnoUtil.canViewPage()) {
                    return;
                }
                // The create-page entry is the item that setList appends, so tapping it makes a
                // page instead of switching to one.
                if (item.isCreatePage()) {
                    addNewPage();
                } else {
                    switchPage(item.getPageId());
                }
            }
        });
        mPagesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AnnoNewPageInfo item = mPagesAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Child clicks are told apart by view id, and clicks on any other child are
                // ignored.
                if (view.getId() == R.id.ivDelete) {
                    deletePage(item.getPageId());
                } else if (view.getId() == R.id.ivReload) {
                    reloadPage(item.getPageId());
                }
            }
        });
        mRvPages = findViewById(R.id.pagesRv);
        if (mRvPages != null) {
            int displayWidth = ZmUIUtils.getDisplayWidth(context);
            // A maxSpanCount of 0 applies no item-count cap here; checkSpanCount recomputes the
            // columns with the real item count once data arrives.
            int spanCount = getCompatSpanCount(context, 0, displayWidth);
            mRvPages.setLayoutManager(new GridLayoutManager(context, spanCount));
            mRvPages.setAdapter(mPagesAdapter);
        }

        initViewModel();
    }

    /**
     * Each page command returns without calling afterClickItem when the annotation manager
     * singleton is unavailable.
     */
    private void reloadPage(long pageId) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        annotationMgr.getAnnoUIControllerMgr().loadWbPage(pageId);
        if (this.mListener != null) {
            this.mListener.afterClickItem();
        }
    }

    private void deletePage(long pageId) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        annotationMgr.getAnnoUIControllerMgr().deletePage(pageId);
        if (this.mListener != null) {
            this.mListener.afterClickItem();
        }
    }

    private void switchPage(long pageId) {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        annotationMgr.getAnnoUIControllerMgr().switchPage(pageId);
        if (this.mListener != null) {
            this.mListener.afterClickItem();
        }
    }

    private void addNewPage() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        annotationMgr.getAnnoUIControllerMgr().newPage();
        if (this.mListener != null) {
            this.mListener.afterClickItem();
        }
    }

    /**
     * Reads the current values once, for state set before the observers existed. It takes the view
     * model from AnnoUtil.getViewModel rather than from mViewModel. Privileges are checked first,
     * so an already shown create-page item is trimmed before the list is replaced.
     */
    private void refreshData() {
        refreshPrivilege();

        ZmAnnoViewModel annoViewModel = AnnoUtil.getViewModel();
        if (annoViewModel == null) {
            return;
        }

        MutableLiveData<Long> currentPage = annoViewModel.getAnnoNewUpdateCurrentPage();
        if (currentPage != null) {
            Long value = currentPage.getValue();
            if (value != null) {
                setCurrentPageId(value);
            }
        }

        MutableLiveData<ArrayList<AnnoNewPageInfo>> pageList = annoViewModel.getAnnoNewUpdatePageList();
        if (pageList != null) {
            List<AnnoNewPageInfo> pages = pageList.getValue();
            if (pages != null) {
                setList(pages);
            }
        }
    }

    private void refreshPrivilege() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean canAdd = AnnoUtil.canAddPage();
        // Deleting needs both the privilege and a tablet, so on phones setCanDelete always
        // receives false.
        boolean canDelete = AnnoUtil.canDeletePage() && AnnoUtil.isTablet(context);

        if (mPagesAdapter != null) {
            List<AnnoNewPageInfo> list = mPagesAdapter.getData();
            // remove create page when add page is not allowed
            if (!canAdd && !list.isEmpty() && list.get(list.size() - 1).isCreatePage()) {
                // Only the last entry is checked because setList only ever appends the create-page
                // item at the end.
                int position = list.size() - 1;
                list.remove(position);
                mPagesAdapter.notifyItemRemoved(position);
            }
            mPagesAdapter.setCanDelete(canDelete);
        }
    }

    /**
     * On tablets the width loses 120dp of margin, the count is capped at 3, capped again by
     * maxSpanCount unless that is 0, and floored at 1. For example, 1200px with 120dp = 240px and
     * a 300px item gives 960 / 300 = 3.2, so 3 columns, or 2 if maxSpanCount is 2. On phones it is
     * just floor(width / itemWidth), floored at 1.
     */
    private int getCompatSpanCount(@NonNull Context context, int maxSpanCount, int containerWidth) {
        int compatSpanCount;
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.zm_cloud_whiteboard_pages_item_width);
        if (AnnoUtil.isTablet(context)) {
            // max span count 3
            int activityWidth = containerWidth - ZmUIUtils.dip2px(context, 120f);
            int calculateCount = Math.min((int) (activityWidth / (float) itemWidth), 3);
            int limitCount = Math.min(calculateCount, maxSpanCount == 0 ? calculateCount : maxSpanCount);
            compatSpanCount = Math.max(1, limitCount);
        } else {
            compatSpanCount = Math.max(1, (int) (containerWidth / (float) itemWidth));
        }
        return compatSpanCount;
    }

    /**
     * The adapter's item count, including any create-page item, is passed as the tablet cap. For
     * example, two items give at most 2 columns, while zero items lift the cap. Phones ignore the
     * count.
     */
    private void checkSpanCount(int containerWidth) {
        Context context = getContext();
        if (mRvPages != null && context != null && mPagesAdapter != null) {
            int compatSpanCount = getCompatSpanCount(context, mPagesAdapter.getData().size(), containerWidth);
            // The cast relies on the layout manager being the GridLayoutManager set in init.
            GridLayoutManager layoutManager = (GridLayoutManager) mRvPages.getLayoutManager();
            if (layoutManager == null) {
                mRvPages.setLayoutManager(new GridLayoutManager(context, compatSpanCount));
            } else {
                layoutManager.setSpanCount(compatSpanCount);
            }
        }
    }

    /**
     * Rebuilds the grid spacing after list and width changes, using transparent gaps of
     * zm_margin_smaller_size in both directions and setShowLastLine(false).
     */
    private void checkItemDecoration() {
        if (mRvPages == null) {
            return;
        }
        Context context = mRvPages.getContext();
        if (context == null) {
            return;
        }

        int count = mRvPages.getItemDecorationCount();
        for (int i = 0; i < count; i++) {
            mRvPages.removeItemDecorationAt(i);
        }
        GridItemDecoration gridSpacingItemDecoration = new GridItemDecoration.Builder(context)
                .setColorResource(R.color.zm_transparent)
                .setHorizontalSpan(R.dimen.zm_margin_smaller_size)
                .setVerticalSpan(R.dimen.zm_margin_smaller_size)
                .setShowLastLine(false)
                .build();
        mRvPages.addItemDecoration(gridSpacingItemDecoration);
    }

    /**
     * Adds a create-page item only when adding is allowed, there are fewer than 12 pages, and the
     * list does not already end with one. For example, 11 pages give 12 rows, while 12 pages give
     * 12 rows with no create item.
     */
    private void setList(@NonNull List<AnnoNewPageInfo> list) {
        if (mPagesAdapter == null) {
            return;
        }

        boolean canAdd = AnnoUtil.canAddPage();
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean addCreatePage = list.size() < MAX_PAGES_COUNT && (list.isEmpty() || !list.get(list.size() - 1).isCreatePage());

        mPagesAdapter.setList(list);

        // add create new page item after the list
        if (canAdd && addCreatePage) {
            mPagesAdapter.addData(new AnnoNewPageInfo(true));
        }

        // Columns are recomputed from the display width, not from this view's width, with the new
        // item count as the tablet cap.
        checkSpanCount(ZmUIUtils.getDisplayWidth(context));
        checkItemDecoration();
        if (mListener != null) {
            // afterDataChange fires only after the rows, the columns and the spacing have all been
            // updated.
            mListener.afterDataChange();
        }
    }

    private void setCurrentPageId(long currentPageId) {
        if (mPagesAdapter != null) {
            mPagesAdapter.setCurrentPageId(currentPageId);
        }
    }

    private void initViewModel() {
        FragmentActivity fragmentActivity = ZmUIUtils.getActivityFromView(this);
        // Other hosts leave mViewModel null, and no LiveData observers are registered later.
        if (!(fragmentActivity instanceof ZMActivity)) {
            return;
        }

        mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(fragmentActivity);
    }

    /**
     * Registers three observers keyed by LiveData type. A page id updates the current item, a user
     * change re-checks privileges, and a page list replaces the rows. Null page ids and null lists
     * are ignored.
     */
    private void reigisterViewModel() {
        FragmentActivity fragmentActivity = ZmUIUtils.getActivityFromView(this);
        if (fragmentActivity == null) {
            return;
        }

        if (mViewModel == null) {
            return;
        }


        Observer<Long> currentPageObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long pageId) {
                if (pageId == null) {
                    return;
                }
                setCurrentPageId(pageId);
            }
        };

        Observer<Void> currentUserObserver = new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                refreshPrivilege();
            }
        };

        Observer<ArrayList<AnnoNewPageInfo>> pagesObserver = new Observer<ArrayList<AnnoNewPageInfo>>() {
            @Override
            public void onChanged(@Nullable ArrayList<AnnoNewPageInfo> pages) {
                if (pages == null) {
                    return;
                }
                setList(pages);
            }
        };

        HashMap observerMap = new HashMap<>();
        observerMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage, currentPageObserver);
        observerMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, currentUserObserver);
        observerMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList, pagesObserver);
        mLiveDataImpl.addObservers(fragmentActivity, fragmentActivity, mViewModel, true, observerMap);
    }

    /**
     * Scans every adapter item for the current page id, and the last match wins if there are
     * several. It scrolls only when a match exists, so an id that is not in the list leaves the
     * scroll position alone.
     */
    public void scrooToCompantPos() {
        if (mRvPages == null) {
            return;
        }
        if (mPagesAdapter == null) {
            return;
        }
        int pos = -1;
        long currentPageId = mPagesAdapter.getCurrentPageId();
        int size = mPagesAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            AnnoNewPageInfo item = mPagesAdapter.getItem(i);
            if (item != null && item.getPageId() == currentPageId) {
                pos = i;
            }
        }
        if (pos != -1) {
            mRvPages.scrollToPosition(pos);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are registered before refreshData, so changes after the one-off read still
        // arrive.
        reigisterViewModel();
        refreshData();
        // On a repeat attach, any request still queued from earlier is removed first, so at most
        // one snapshot request waits in the queue.
        if (mRequestRunnable != null) {
            removeCallbacks(mRequestRunnable);
        } else {
            mRequestRunnable = new Runnable() {
                @Override
                public void run() {
                    ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
                    if (annotationMgr == null) {
                        return;
                    }
                    // request current page snapshot and show
                    annotationMgr.getCloudWhiteboardPageMgr().requestShowPageSnapshot();
                }
            };
        }
        // Posting defers the snapshot request to a later pass of the view's message queue instead
        // of running it during the attach callback.
        this.post(mRequestRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the observers stops updates reaching a detached view; the next attach registers
        // them again.
        mLiveDataImpl.unInitLiveDatas();
        if (mRequestRunnable != null) {
            removeCallbacks(mRequestRunnable);
        }
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetHeightSpec = heightMeasureSpec;
        // The parent's height spec is replaced, not combined. For example, mMaxHeight 400 turns a
        // parent's EXACTLY 800 into AT_MOST 400, and it also turns AT_MOST 300 into AT_MOST 400.
        if (mMaxHeight > 0) {
            targetHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, targetHeightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Context ctx = getContext();
        // Only phones refit columns to the new width, and only when the width changed. Tablets
        // keep the count that setList computed from the display width.
        if (w != oldw && ctx != null && !AnnoUtil.isTablet(ctx)) {
            // dynamic change width of pages
            checkSpanCount(w);
            checkItemDecoration();
        }
    }

    /**
     * Passing null removes the listener, and every callback site checks for null before calling
     * it.
     */
    public void setListener(@Nullable PagesListener listener) {
        this.mListener = listener;
    }
}
