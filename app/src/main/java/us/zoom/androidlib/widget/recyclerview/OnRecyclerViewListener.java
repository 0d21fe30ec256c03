package us.zoom.androidlib.widget.recyclerview;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

/** The list-click listener under its other name; it is BaseRecyclerViewAdapter.OnRecyclerViewListener. */
public interface OnRecyclerViewListener extends BaseRecyclerViewAdapter.OnRecyclerViewListener {
}
