package us.zoom.androidlib.widget.recyclerview.provider.node;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;

/**
 * A list of nodes: the data given is a tree that is shown flat, each node followed by its children.
 * Each row kind (getItemType) is drawn by the provider registered for it.
 */
public abstract class ZMBaseNodeAdapter extends ZMBaseRecyclerViewAdapter<ZMBaseNode, ZMBaseRecyclerViewItemHolder> {

    @NonNull
    private final SparseArray<ZMBaseNodeProvider> mProviders = new SparseArray<>();

    public ZMBaseNodeAdapter(@Nullable List<ZMBaseNode> nodes) {
        super(flatten(nodes));
    }

    public void addNodeProvider(@NonNull ZMBaseNodeProvider provider) {
        mProviders.put(provider.getItemViewType(), provider);
    }

    /** The kind of the row at the position of the flat list. */
    protected abstract int getItemType(@NonNull List<ZMBaseNode> data, int position);

    @Override
    public void setNewData(@Nullable List<ZMBaseNode> nodes) {
        super.setNewData(flatten(nodes));
    }

    @NonNull
    private static List<ZMBaseNode> flatten(@Nullable List<ZMBaseNode> nodes) {
        List<ZMBaseNode> flat = new ArrayList<>();
        if (nodes != null) {
            for (ZMBaseNode node : nodes) {
                flat.add(node);
                flat.addAll(flatten(node.getChildNode()));
            }
        }
        return flat;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(mData, position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        ZMBaseNodeProvider provider = mProviders.get(viewType);
        return provider == null ? super.getLayoutId(viewType) : provider.getLayoutId();
    }

    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder holder, ZMBaseNode item) {
        ZMBaseNodeProvider provider = mProviders.get(holder.getItemViewType());
        if (provider != null) {
            provider.convert(holder, item);
        }
    }
}
