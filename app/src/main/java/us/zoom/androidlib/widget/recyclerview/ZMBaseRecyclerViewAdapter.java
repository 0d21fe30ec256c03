/*
 * Inflates one layout per row type, hands each row's item to convert, and turns row clicks into
 * listener calls with data positions. onCreateViewHolder builds the holder, stores the adapter on
 * it and sets the row's click listener. dispatchChildClick is the matching path for child views.
 * Both paths take the header count off the adapter position, and that count is zero here.
 */
package us.zoom.androidlib.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mData where each row is inflated from a layout and filled by convert(). A click
 * on a row goes to the OnItemClickListener; a click on a child the row registered goes to the
 * OnItemChildClickListener.
 */
public abstract class ZMBaseRecyclerViewAdapter<T, VH extends ZMBaseRecyclerViewItemHolder>
        extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(@NonNull ZMBaseRecyclerViewAdapter<?, ? extends ZMBaseRecyclerViewItemHolder> adapter,
                         @NonNull View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(ZMBaseRecyclerViewAdapter<?, ? extends ZMBaseRecyclerViewItemHolder> adapter,
                              View view, int position);
    }

    @LayoutRes
    private final int mLayoutResId;
    /**
     * This is the caller's list itself, not a copy, so changes made to it show after a notify.
     */
    @NonNull
    protected List<T> mData;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row is created.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    @Nullable
    private OnItemClickListener mOnItemClickListener;
    @Nullable
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * The one-argument constructor passes 0 and leaves the layout to getLayoutId overrides.
     */
    public ZMBaseRecyclerViewAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public ZMBaseRecyclerViewAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    /** Fills the row with the item. */
    protected abstract void convert(@NonNull VH holder, T item);

    public void setNewData(@Nullable List<T> data) {
        // A null list becomes an empty one, so getItemCount and getItem never see null.
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Positions outside the list give null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Rows shown above the data (none: this adapter shows no header). */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    void dispatchChildClick(@NonNull View view, int position) {
        // NO_POSITION means the row has no current position, for example while it is being
        // removed, so the click is dropped.
        if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            mOnItemChildClickListener.onItemChildClick(this, view, position - getHeaderLayoutCount());
        }
    }

    @LayoutRes
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        // This is always a plain ZMBaseRecyclerViewItemHolder cast to VH, with the adapter stored
        // on it.
        final VH holder = (VH) new ZMBaseRecyclerViewItemHolder(view);
        holder.mAdapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than kept from creation, because the
                // holder is reused for other rows.
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(ZMBaseRecyclerViewAdapter.this, v,
                            position - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The adapter position goes to getItem unshifted, which matches only while
        // getHeaderLayoutCount is 0.
        convert(holder, getItem(position));
    }
}
