package us.zoom.androidlib.widget.recyclerview.provider.node;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;

/** Draws one kind of node of a ZMBaseNodeAdapter: its kind, its row layout and how a node fills the row. */
public abstract class ZMBaseNodeProvider {

    protected abstract int getItemViewType();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void convert(@NonNull ZMBaseRecyclerViewItemHolder helper, Object data);
}
