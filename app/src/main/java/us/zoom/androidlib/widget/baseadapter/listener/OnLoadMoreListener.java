package us.zoom.androidlib.widget.baseadapter.listener;

/** Asked for the next page when the list's end comes into view. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
