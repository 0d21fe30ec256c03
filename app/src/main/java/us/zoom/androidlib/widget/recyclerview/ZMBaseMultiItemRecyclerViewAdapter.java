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

    /** Shows the given rows in place of the current ones. */
    public void setData(@Nullable List<T> data) {
        setNewData(data);
    }

    /** Expands or collapses the row at position; here the row is bound again, subclasses keep what is expanded. */
    public void toggleExpand(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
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
