package us.zoom.androidlib.widget.baseadapter.module;

/** Marks a BaseQuickAdapter that loads its list page by page; such an adapter has a BaseLoadMoreModule. */
public interface LoadMoreModule {
}
