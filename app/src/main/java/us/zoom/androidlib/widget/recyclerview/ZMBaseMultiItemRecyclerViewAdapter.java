package us.zoom.androidlib.widget.recyclerview;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A ZMBaseRecyclerViewAdapter whose rows come in kinds: each item that is a ZMMultiItemEntity gives
 * its kind, and addItemType says which layout a kind uses.
 */
public abstract class ZMBaseMultiItemRecyclerViewAdapter<T, VH extends ZMBaseRecyclerViewItemHolder>
        extends ZMBaseRecyclerViewAdapter<T, VH> {

    private static final int TYPE_NOT_FOUND = -404;

    private final SparseIntArray mLayouts = new SparseIntArray();

    public ZMBaseMultiItemRecyclerViewAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item instanceof ZMMultiItemEntity ? ((ZMMultiItemEntity) item).getItemType() : TYPE_NOT_FOUND;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayouts.get(viewType, super.getLayoutId(viewType));
    }
}
