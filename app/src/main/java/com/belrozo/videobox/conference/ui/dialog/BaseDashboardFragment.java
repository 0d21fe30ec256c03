/*
 * Shows a paged, searchable grid of cloud whiteboard documents inside a dialog and passes the
 * chosen document to a subclass. setupViews wires the search bar, pull-to-refresh and the
 * adapter's load-more module, and each of these calls loadDocuments. loadDocuments either starts
 * over from page 1 or asks the cloud document manager for the next page of PAGE_SIZE items.
 * Replies come back asynchronously through the protected methods appendDocuments, onLoadFinished,
 * onSearchFailed and onDocumentStatusChanged. Those methods add rows, advance pageIndex, switch
 * load-more states and set the empty or retry view. pageIndex, the adapter's list and the search
 * text are the state shared between a request and its reply.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.util.ImageLoadManager;
import com.belrozo.videobox.util.RoundedCornersTransformation;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnLoadMoreListener;
import us.zoom.androidlib.widget.baseadapter.loadmore.BaseLoadMoreView;
import us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule;
import us.zoom.androidlib.widget.baseadapter.module.LoadMoreModule;
import us.zoom.videomeetings.R;

/**
 * Subclasses supply onContentReady, called once after the first load is requested, and
 * onDocumentSelected, called for both a tapped row and the create button.
 */
public abstract class BaseDashboardFragment extends ZMDialogFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String GEND = "ZmBaseDashboardFragment";
    /**
     * Bundle key that keeps the search text across fragment recreation; it is written in
     * onSaveInstanceState and read back in onViewCreated.
     */
    private static final String SEARCH_KEY_ARG = "KEY_SEARCH_KEY";
    /**
     * Also serves as the end-of-data test. A reply with fewer than 12 items is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 12;
    private static final int FIRST_PAGE = 1;
    /**
     * 1-based number of the page to request next. loadDocuments resets it to 1 on every reset, and
     * appendDocuments increments it after each page it appends.
     */
    private int pageIndex = FIRST_PAGE;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    @Nullable
    private ZMSearchBar searchBar;
    @Nullable
    private View closeButton;
    @Nullable
    private View createButton;
    @Nullable
    private TextView emptyView;
    @Nullable
    private DashboardAdapter adapter;
    /**
     * Grid adapter that starts with an empty list. Implementing LoadMoreModule gives it the
     * load-more module that setupViews configures and the reply handlers drive.
     */
    private static class DashboardAdapter extends BaseQuickAdapter<DocumentItem, BaseViewHolder> implements LoadMoreModule {
        public DashboardAdapter(boolean isTablet) {
            // Tablets and phones use different item layouts; the choice is fixed when the adapter
            // is created.
            super(isTablet? R.layout.zm_dashboard_table_item : R.layout.zm_dashboard_phone_item, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, DocumentItem item) {
            bindItem(baseViewHolder, item);
        }

        /**
         * Sets the title first, then loads the thumbnail with rounded corners. A null item leaves
         * the holder unchanged, and a missing context leaves only the title set.
         */
        protected void bindItem(@NonNull BaseViewHolder baseViewHolder, DocumentItem item) {
            if (item == null) {
                return;
            }

            ImageView imgThumb = baseViewHolder.getView(R.id.iv_thumb);
            baseViewHolder.setText(R.id.tv_title, item.getDocName());
            Context context = getContext();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            // Corner radius and border width come from the same dimension, so both are equal.
            int borderRadius = (int) resources.getDimension(R.dimen.zm_margin_small);
            int borderWidth = (int) resources.getDimension(R.dimen.zm_margin_small);
            int color = resources.getColor(R.color.zm_message_normal_tip_border);
            float borderWidth2 = resources.getDimension(R.dimen.zm_divider_height);
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(borderRadius, borderWidth);
            // previewPath may be null when the row is built; onDocumentStatusChanged later fills
            // it and rebinds the row, which reloads the image.
            ImageLoadManager.getInstance().loadImage(imgThumb, item.previewPath, R.drawable.zm_ic_dashboard_placeholder, transformation);
        }
    }
    /**
     * Row model for one document. previewPath is mutable because a preview can arrive after the
     * document is listed, while the name and id never change.
     */
    public static class DocumentItem {
        @Nullable
        private String previewPath;
        @Nullable
        private final String docName;
        @NonNull
        private final String docId;
        public DocumentItem(@Nullable String path, @Nullable String name, @NonNull String id) {
            this.previewPath = path;
            this.docName = name;
            this.docId = id;
        }
        public void setPreviewPath(@Nullable String path) {
            this.previewPath = path;
        }
        @Nullable
        public String getPreviewPath() {
            return previewPath;
        }

        @NonNull
        public String getDocId() {
            return docId;
        }
        @Nullable
        public String getDocName() {
            return docName;
        }
    }

    /**
     * Maps the four load-more states (loading, complete, end, fail) to children of the
     * zm_dashboard_load_more layout.
     */
    protected static class DashboardLoadMoreView extends BaseLoadMoreView {
        @Override
        public View getRootView(ViewGroup viewGroup) {
            return BaseQuickAdapter.inflateView(viewGroup, R.layout.zm_dashboard_load_more);
        }

        @Override
        protected View getLoadingView(BaseViewHolder baseViewHolder) {
            return baseViewHolder.getView(R.id.load_more_loading_view);
        }

        @Override
        protected View getLoadComplete(BaseViewHolder baseViewHolder) {
            return baseViewHolder.getView(R.id.load_more_load_complete_view);
        }

        @Override
        protected View getLoadEndView(BaseViewHolder baseViewHolder) {
            return baseViewHolder.getView(R.id.load_more_load_end_view);
        }

        @Override
        protected View getLoadFailView(BaseViewHolder baseViewHolder) {
            return baseViewHolder.getView(R.id.load_more_load_fail_view);
        }
    }

    /**
     * Gives edge columns the full spacing on their outer side and half on the inner side, so two
     * neighbouring cells add up to one full gap. With spacing 36 and 3 columns: column 0 gets left
     * 36 and right 18, column 1 gets 18 and 18, column 2 gets 18 and 36. Every gap is then 36.
     * With any layout manager other than GridLayoutManager, no offsets are set.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 0;   /// 间距

        public GridSpacingDecoration(int spacing){
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                int spanCount = layoutManager.getSpanCount();
                // Column index assumes every item spans exactly one column. With spanCount 1, the
                // index==0 branch always wins, giving left spacing and right spacing/2.
                int index = childAdapterPosition % spanCount;
                if (index == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 2;
                } else if (index == spanCount - 1) {
                    outRect.left = spacing / 2;
                    outRect.right = spacing;
                } else {
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }

                if (childAdapterPosition < spanCount) {   //第一行设置上间距
                    outRect.top = spacing;
                } else {
                    outRect.top = spacing / 2;
                }

                // Every row gets half spacing at the bottom, so consecutive rows add up to a full
                // gap, while the last row keeps only half.
                outRect.bottom = spacing / 2;

            }
        }

    }

    /**
     * Runs from onCreateView on the freshly inflated view and fills the view fields. Any view the
     * layout lacks is simply skipped.
     */
    private void setupViews(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        searchBar = view.findViewById(R.id.searchBar);
        closeButton = view.findViewById(R.id.btnClose);
        createButton = view.findViewById(R.id.llCreate);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        if (searchBar != null) {
            // The search field is cleared of focus here, and the list requests focus below, so the
            // search field does not start focused.
            searchBar.getEditText().setTextColor(ContextCompat.getColor(searchBar.getContext(), R.color.zm_v2_txt_primary));
            searchBar.getEditText().clearFocus();
            searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {

                }

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        onEditorSearch();
                    }
                    // Returning false leaves the editor action to its default handling after the
                    // search is started.
                    return false;
                }

                @Override
                public void onClearSearch() {
                    refreshFromSearchBar();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (createButton != null) {
            createButton.setOnClickListener(this);
        }
        if (refreshLayout != null) {
            // Slingshot distance is in pixels, so the pull length does not scale with screen
            // density.
            refreshLayout.setSlingshotDistance(200);
            refreshLayout.setOnRefreshListener(this);
        }
        if (recyclerView != null) {
            recyclerView.requestFocus();
            // Must run before the adapter is attached, because it creates the GridLayoutManager
            // when none exists, and GridSpacingDecoration only acts on a grid.
            updateSpanCount();
            // Adds this decoration only while the list has none, so spacing is not applied twice.
            if (recyclerView.getItemDecorationCount() < 1) {
                int spacing = ZmUIUtils.dip2px(context, 12.0F);
                recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
            }

            DashboardAdapter newAdapter = new DashboardAdapter(ZmDeviceUtils.isTablet(context));
            this.adapter = newAdapter;
            recyclerView.setAdapter(newAdapter);
            newAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Looks up the row through the fragment's adapter field using the adapter
                    // position passed to the listener.
                    DocumentItem item = BaseDashboardFragment.this.adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    String docID = item.getDocId();
                    String docName = item.getDocName();
                    onDocumentSelected(docID, docName);
                }
            });
            BaseLoadMoreModule loadMoreModule = newAdapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadDocuments(false);
                    }
                });
                // Auto load-more is switched on but left disabled until onLoadFinished enables it.
                // This keeps a second page from being requested before the first reply arrives.
                loadMoreModule.setAutoLoadMore(true);
                loadMoreModule.setEnableLoadMore(false);
                loadMoreModule.setLoadMoreView(new DashboardLoadMoreView());
            }
        }
    }

    /**
     * Phones always get 1 column. Tablets divide display width by the item width with integer
     * division, for example 2048 / 600 = 3. Only a missing manager or an existing
     * GridLayoutManager is updated, so it is re-run on configuration change to follow rotation.
     */
    private void updateSpanCount() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int spanCount = 1;
        if (ZmDeviceUtils.isTablet(context)) {
            int dimension = (int) context.getResources().getDimension(R.dimen.zm_dashborad_list_item_tablet_width);
            spanCount = ZmUIUtils.getDisplayWidth(context) / dimension;
        }
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            } else if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
            }
        }
    }

    private void onEditorSearch() {
        loadDocuments(true);
    }

    private void refreshFromSearchBar() {
        loadDocuments(true);
    }

    private boolean hasSearchText() {
        return searchBar != null && !TextUtils.isEmpty(searchBar.getText().trim());
    }

    /**
     * With reset, shows the spinner, disables load-more, clears the list, swaps in a blank empty
     * view and sets pageIndex to 1. Without reset (load-more), it requests the current pageIndex,
     * which appendDocuments has already advanced. If no cloud document manager exists, it only
     * stops the spinner.
     */
    private void loadDocuments(boolean reset) {
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        if (reset) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            if (adapter != null) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.setEnableLoadMore(false);
                }
                // A plain View replaces the empty/retry message, so no status text flashes while
                // the list is cleared and the reply is pending.
                adapter.setEmptyView(new View(getContext()));
                adapter.setList(new ArrayList<>());
            }
            pageIndex = FIRST_PAGE;
        }
        String key = "";
        if (searchBar != null) {
            key = searchBar.getText().trim();
        }
        // Nothing is returned. The result arrives later through the reply methods, which read the
        // same pageIndex to decide first-page handling.
        cloudDocumentMgr.searchCloudWhiteboard(PAGE_SIZE, pageIndex, ActiveSourceModule.getInstance().getConfInstType(), false, key);
    }
    /**
     * Reuses a single TextView across calls. isEmpty true sets the empty tip; false sets the
     * failure message plus a tappable retry link that reloads from page 1. Returns null when
     * detached from a context.
     */
    private @Nullable View createStatusView(boolean isEmpty) {
        Context c = getContext();
        if (c == null) {
            return null;
        }
        if (emptyView == null) {
            emptyView = new TextView(c);
            emptyView.setGravity(Gravity.CENTER);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        if (isEmpty) {
            String message = getString(R.string.zm_dashboard_empty_tip_296308);
            ZMSpanny spanny = new ZMSpanny();
            spanny.append(message, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary)));
            emptyView.setText(spanny);
        } else {
            String message = getString(R.string.zm_dashboard_loading_fail_296308);
            String retry = getString(R.string.zm_dashboard_loading_fail_retry_296308);
            ZMSpanny spanny = new ZMSpanny();
            spanny.append(message, new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary)));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    loadDocuments(true);
                }
            };
            spanny.append(retry, clickableSpan,
                new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_action)));
            // LinkMovementMethod is required for the ClickableSpan to receive taps; it is
            // installed only once on the reused view.
            if (emptyView.getMovementMethod() == null) {
                emptyView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            emptyView.setText(spanny);
        }
        return emptyView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_dashboard, container, false);
        // Views are wired before the view is returned, so onViewCreated can read searchBar and
        // start loading.
        setupViews(v);
        return v;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the saved search text before the first load, so the first request after
        // recreation uses the same query.
        if (savedInstanceState != null && searchBar != null) {
            searchBar.setText(savedInstanceState.getString(SEARCH_KEY_ARG));
        }
        // The first request starts before onContentReady runs.
        loadDocuments(true);
        onContentReady();
    }

    protected abstract void onContentReady();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnClose) {
            finishFragment(true);
        } else if (v.getId() == R.id.llCreate) {
            // Creating a new document goes through the same callback, with an empty id and the
            // default name string.
            onDocumentSelected("", getString(R.string.zm_dashboard_create_default_name_296308));
        }
    }
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the tablet column count for the new display width.
        updateSpanCount();
    }
    protected abstract void onDocumentSelected(String docId, String docName);

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (searchBar != null) {
            // Saves the raw text; trimming happens only when a request is built.
            outState.putString(SEARCH_KEY_ARG, searchBar.getText());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Switches the empty view to the retry message and marks load-more as failed. Unlike
     * onLoadFinished, it does not stop the refresh spinner. It does nothing once the fragment has
     * no context.
     */
    protected void onSearchFailed(int errorCode) {
        if (getContext() == null) {
            return;
        }
        ZMLog.e(GEND, "onSinkSearchFail error=" + errorCode);
        if (adapter != null) {
            View emptyView = createStatusView(false);
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }

    /**
     * This is the point where load-more first becomes enabled after a reset, and where the
     * pull-to-refresh spinner stops.
     */
    protected void onLoadFinished() {
        if (getContext() == null) {
            return;
        }
        if (adapter != null) {
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setEnableLoadMore(true);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
    /**
     * Converts the reply items to rows and appends them. A short page ends paging and a full page
     * lets paging continue. The empty tip becomes the empty view, then pageIndex advances.
     * Example: page 1 returns 12 items, so loadMoreComplete runs and pageIndex becomes 2; page 2
     * returns 5, so loadMoreEnd(false) runs and pageIndex becomes 3.
     */
    protected void appendDocuments(List<ConfAppProtos.CloudDocumentItem> items) {
        if (getContext() == null) {
            return;
        }
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return;
        }
        ArrayList<DocumentItem> newItems = new ArrayList<>();
        for (ConfAppProtos.CloudDocumentItem item : items) {
            newItems.add(new DocumentItem(item.getPreviewPath(), item.getDocName(), item.getDocID()));
        }
        if (adapter != null) {
            adapter.addData(newItems);
            // Computed before pageIndex is incremented below, so it reflects the page just
            // received.
            boolean isFirstPage = pageIndex == FIRST_PAGE;
            if (items.size() < PAGE_SIZE) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(isFirstPage);
                }
            } else {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
            }
            View emptyView = createStatusView(true);
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
            // pageIndex advances only when the adapter exists, keeping it in step with the rows
            // actually added.
            pageIndex++;
        }
    }
    /**
     * Acts only on status 7. It re-reads the preview path from the cloud document manager for
     * every row whose id matches and redraws each such row. The loop does not stop at the first
     * match, so duplicate ids are all updated.
     */
    protected void onDocumentStatusChanged(String docId, int status) {
        ZMLog.i(GEND, "onNotifyDocumentStatusChanged docId=%s,status=%s", docId, status);
        if (getContext() == null) {
            return;
        }
        if (status != 7) {
            return;
        }
        if (adapter == null) {
            return;
        }
        CmmCloudDocumentMgr cloudDocumentMgr = ConfInstMgr.getInstance().getDefaultConfInst().getCloudDocumentMgr();
        if (cloudDocumentMgr == null) {
            return;
        }
        int count = adapter.getData().size();
        for (int pos = 0; pos < count; pos++) {
            DocumentItem item = adapter.getItem(pos);
            if (item == null) {
                continue;
            }
            if (ZmStringUtils.isSameString(docId, item.docId)) {
                ConfAppProtos.CloudDocumentItem docItem = cloudDocumentMgr.findCloudDocument(docId);
                if (docItem != null) {
                    item.setPreviewPath(docItem.getPreviewPath());
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        loadDocuments(true);
    }
}
