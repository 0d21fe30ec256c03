package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pinned-section list that reloads when pulled down and asks for more when scrolled to its end.
 * Its owner answers through the OnLoadListener and ends the pull with setRefreshing(false).
 */
public class SwipeRefreshPinnedSectionRecyclerView extends SwipeRefreshLayout {

    /** Asked to reload the list (pull) and to load the next page (end reached). */
    public interface OnLoadListener {
        void refresh();

        void loadMore();
    }

    @NonNull
    private final PinnedSectionRecyclerView mRecyclerView;
    @Nullable
    private OnLoadListener mListener;
    @Nullable
    private View mEmptyView;

    public SwipeRefreshPinnedSectionRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshPinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new PinnedSectionRecyclerView(context);
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.refresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mListener != null && !recyclerView.canScrollVertically(1)) {
                    mListener.loadMore();
                }
            }
        });
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadListener(@Nullable OnLoadListener listener) {
        mListener = listener;
    }

    /** The view shown instead of the list while the list has no rows. */
    public void setupEmptyView(@Nullable View view) {
        mEmptyView = view;
        updateEmptyView();
    }

    protected void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** Which conversation's content the list shows. */
    public void setSessionId(@Nullable String sessionId) {
    }

    /** Loads the list's content; force reloads what is there. */
    public void loadData(boolean force) {
    }

    /** Reloads from the start. */
    public void refresh() {
        loadData(true);
    }

    /** Loads the next page. */
    public void loadMore() {
    }
}
