package us.zoom.androidlib.widget.baseadapter.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;

/**
 * The row at the end of a paged list. It holds four views, of which the one for the load state is
 * shown: loading, complete (more can be loaded), end (nothing more) and failed.
 */
public abstract class BaseLoadMoreView {

    public enum LoadMoreStatus {
        Complete,
        Loading,
        Fail,
        End
    }

    public abstract View getRootView(ViewGroup parent);

    protected abstract View getLoadingView(BaseViewHolder holder);

    protected abstract View getLoadComplete(BaseViewHolder holder);

    protected abstract View getLoadEndView(BaseViewHolder holder);

    protected abstract View getLoadFailView(BaseViewHolder holder);

    /** Shows the view of the state (nothing at all for an end that is to stay hidden). */
    public void convert(@NonNull BaseViewHolder holder, @NonNull LoadMoreStatus status, boolean endGone) {
        show(getLoadingView(holder), status == LoadMoreStatus.Loading);
        show(getLoadComplete(holder), status == LoadMoreStatus.Complete);
        show(getLoadFailView(holder), status == LoadMoreStatus.Fail);
        show(getLoadEndView(holder), status == LoadMoreStatus.End && !endGone);
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
