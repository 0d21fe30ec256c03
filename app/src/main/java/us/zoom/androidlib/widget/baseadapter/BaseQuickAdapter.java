package us.zoom.androidlib.widget.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule;
import us.zoom.androidlib.widget.baseadapter.module.LoadMoreModule;

/**
 * A list adapter over a list of items, each row inflated from one layout and filled by convert().
 * With an empty list it shows the empty view when one is set; an adapter that is a LoadMoreModule
 * ends its list with the load-more row of its BaseLoadMoreModule. Row and child clicks go to the
 * listeners.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int EMPTY_VIEW = 0x10000555;
    public static final int LOAD_MORE_VIEW = 0x10000222;

    @LayoutRes
    private final int mLayoutResId;
    @NonNull
    private List<T> mData;
    @Nullable
    private Context mContext;
    @Nullable
    private FrameLayout mEmptyLayout;
    @Nullable
    private OnItemClickListener mOnItemClickListener;
    @Nullable
    private OnItemChildClickListener mOnItemChildClickListener;
    @NonNull
    private final Set<Integer> mChildClickViewIds = new LinkedHashSet<>();
    @Nullable
    private final BaseLoadMoreModule mLoadMoreModule;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreModule = this instanceof LoadMoreModule ? new BaseLoadMoreModule(this) : null;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public static View inflateView(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @NonNull
    public Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("the adapter is not attached to a list yet");
        }
        return mContext;
    }

    @Nullable
    public BaseLoadMoreModule getLoadMoreModule() {
        return mLoadMoreModule;
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Shows these items instead of the current ones. */
    public void setList(@Nullable Collection<? extends T> list) {
        if (list != mData) {
            List<T> copy = new ArrayList<>();
            if (list != null) {
                copy.addAll(list);
            }
            mData = copy;
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    /** Replaces the item at position and rebinds its row. */
    public void setData(int position, @NonNull T item) {
        if (position >= 0 && position < mData.size()) {
            mData.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void removeAt(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            if (mData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    /** The view shown in place of the rows while the list is empty. */
    public void setEmptyView(@NonNull View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Children of each row whose taps go to the OnItemChildClickListener. */
    public void addChildClickViewIds(@IdRes int... ids) {
        for (int id : ids) {
            mChildClickViewIds.add(id);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return mData.size() + (mLoadMoreModule != null && mLoadMoreModule.hasLoadMoreView() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        return position >= mData.size() ? LOAD_MORE_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The holder of one row, inflated from the row layout; a subclass may adjust the view first. */
    @NonNull
    protected VH createBaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(inflateView(parent, layoutResId));
    }

    @NonNull
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(@NonNull View view) {
        return (VH) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            return (VH) new BaseViewHolder(mEmptyLayout);
        }
        if (viewType == LOAD_MORE_VIEW && mLoadMoreModule != null && mLoadMoreModule.getLoadMoreView() != null) {
            return (VH) new BaseViewHolder(mLoadMoreModule.getLoadMoreView().getRootView(parent));
        }
        final VH holder = createBaseViewHolder(parent, mLayoutResId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        for (int id : mChildClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    if (mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) {
            return;
        }
        if (type == LOAD_MORE_VIEW) {
            if (mLoadMoreModule != null) {
                mLoadMoreModule.bind(holder);
            }
            return;
        }
        convert(holder, getItem(position));
    }
}
