package us.zoom.androidlib.widget.baseadapter.module;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.androidlib.widget.baseadapter.listener.OnLoadMoreListener;
import us.zoom.androidlib.widget.baseadapter.loadmore.BaseLoadMoreView;
import us.zoom.androidlib.widget.baseadapter.loadmore.BaseLoadMoreView.LoadMoreStatus;

/**
 * The paging of a BaseQuickAdapter: while enabled, a last row shows the load state, and when that row
 * comes into view in the Complete state (automatically, or when the failed row is tapped) the
 * listener is asked for the next page. The caller answers with loadMoreComplete, loadMoreEnd or
 * loadMoreFail.
 */
public class BaseLoadMoreModule {

    @NonNull
    private final BaseQuickAdapter<?, ?> mAdapter;
    @Nullable
    private OnLoadMoreListener mListener;
    @Nullable
    private BaseLoadMoreView mLoadMoreView;
    @NonNull
    private LoadMoreStatus mStatus = LoadMoreStatus.Complete;
    private boolean mEnableLoadMore;
    private boolean mAutoLoadMore = true;
    private boolean mEndGone;

    public BaseLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        mAdapter = adapter;
    }

    public void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener) {
        mListener = listener;
        mEnableLoadMore = true;
    }

    public void setLoadMoreView(@Nullable BaseLoadMoreView view) {
        mLoadMoreView = view;
    }

    @Nullable
    public BaseLoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    public void setAutoLoadMore(boolean auto) {
        mAutoLoadMore = auto;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public void setEnableLoadMore(boolean enable) {
        if (mEnableLoadMore != enable) {
            mEnableLoadMore = enable;
            mStatus = LoadMoreStatus.Complete;
            mAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    public LoadMoreStatus getLoadMoreStatus() {
        return mStatus;
    }

    public boolean isLoading() {
        return mStatus == LoadMoreStatus.Loading;
    }

    /** Whether the list ends with the load-state row. */
    public boolean hasLoadMoreView() {
        return mEnableLoadMore && mListener != null && mLoadMoreView != null && !mAdapter.getData().isEmpty()
                && !(mStatus == LoadMoreStatus.End && mEndGone);
    }

    public void loadMoreComplete() {
        setStatus(LoadMoreStatus.Complete);
    }

    public void loadMoreFail() {
        setStatus(LoadMoreStatus.Fail);
    }

    /** No more pages; with gone the end row is not shown at all. */
    public void loadMoreEnd(boolean gone) {
        mEndGone = gone;
        setStatus(LoadMoreStatus.End);
    }

    private void setStatus(@NonNull LoadMoreStatus status) {
        mStatus = status;
        mAdapter.notifyDataSetChanged();
    }

    /** Binds the load-state row; reaching it in the Complete state asks for the next page. */
    public void bind(@NonNull final BaseViewHolder holder) {
        if (mLoadMoreView == null) {
            return;
        }
        mLoadMoreView.convert(holder, mStatus, mEndGone);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == LoadMoreStatus.Fail || (mStatus == LoadMoreStatus.Complete && !mAutoLoadMore)) {
                    requestMore(holder);
                }
            }
        });
        if (mAutoLoadMore && mStatus == LoadMoreStatus.Complete) {
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    requestMore(holder);
                }
            });
        }
    }

    private void requestMore(@NonNull BaseViewHolder holder) {
        if (!mEnableLoadMore || mListener == null || mStatus == LoadMoreStatus.Loading) {
            return;
        }
        mStatus = LoadMoreStatus.Loading;
        if (mLoadMoreView != null) {
            mLoadMoreView.convert(holder, mStatus, mEndGone);
        }
        mListener.onLoadMore();
    }
}
