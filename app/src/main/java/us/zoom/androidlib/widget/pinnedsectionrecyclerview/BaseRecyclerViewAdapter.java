package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items (mData) with the click listener its view holders report to.
 * Subclasses that show a header or footer say so with hasHeader/hasFooter and shift positions by
 * getHeaderViewsCount.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    /** Told of clicks and long clicks on the adapter's items. */
    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    /** A view holder of this adapter. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    protected List<T> mData = new ArrayList<>();
    @NonNull
    protected Context mContext;
    @Nullable
    protected OnRecyclerViewListener mListener;

    public BaseRecyclerViewAdapter(@NonNull Context context) {
        mContext = context;
    }

    public void setOnRecyclerViewListener(@Nullable OnRecyclerViewListener listener) {
        mListener = listener;
    }

    public void setData(@Nullable List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public void addItem(@Nullable T item) {
        if (item != null) {
            mData.add(item);
            notifyDataSetChanged();
        }
    }

    /** Same as {@link #addItem}. */
    public void add(@Nullable T item) {
        addItem(item);
    }

    public void addAll(@Nullable Collection<? extends T> items) {
        if (items != null && !items.isEmpty()) {
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int index) {
        if (index >= 0 && index < mData.size()) {
            mData.remove(index);
            notifyDataSetChanged();
        }
    }

    /** Same as {@link #removeItem}. */
    public void remove(int index) {
        removeItem(index);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /** Replaces the item at the position (when it is of the list's kind) and redraws it. */
    @SuppressWarnings("unchecked")
    public void update(int position, @Nullable Object item) {
        if (position < 0 || position >= mData.size() || item == null) {
            return;
        }
        mData.set(position, (T) item);
        notifyItemChanged(position + getHeaderViewsCount());
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** The item a pinned-section list shows at the position. */
    @Nullable
    public Object getDataAtPosition(int position) {
        return getItem(position);
    }

    public boolean hasHeader() {
        return false;
    }

    public boolean hasFooter() {
        return false;
    }

    public int getHeaderViewsCount() {
        return hasHeader() ? 1 : 0;
    }

    /** Whether the list shows search results; adapters that mark the matches override it. */
    public void setSearchMode(boolean inSearchMode) {
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
