/*
 * Shows recent search strings as a vertical list with dividers, followed by one clear-all row, and
 * reports taps to a single listener. The constructor builds the adapter, layout manager and
 * divider. Callers then push strings with setRecentSearches and register a RecentSearchListener.
 * The adapter appends the footer only when the list is non-empty. It binds each row's text and
 * delete button to the string at that position, and maps the footer to onClearAllClick.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.videomeetings.R;

public class MMRecentSearchesRecycleView extends RecyclerView {

    private static final String TAG = "MMRecentSearchesRecycleView";

    @Nullable
    private Context mContext;

    @Nullable
    private RecentSearchesAdapter mAdapter;


    /**
     * Chains through to the three-argument constructor with defStyle 0, so all setup happens in
     * one place.
     */
    public MMRecentSearchesRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public MMRecentSearchesRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMRecentSearchesRecycleView(@NonNull Context context, @Nullable AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mAdapter = new RecentSearchesAdapter(context);

        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.zm_search_recent_history_divider));
        addItemDecoration(dividerItemDecoration);
    }

    /**
     * Replaces the whole list. The adapter copies the strings, so later changes to the caller's
     * list do not appear until this is called again.
     */
    public void setRecentSearches(@NonNull List<String> list) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.setItems(list);
    }

    /**
     * A null listener is ignored, so an already set listener cannot be removed through this
     * method.
     */
    public void setItemOnClickListener(final RecentSearchListener listener) {
        if (mAdapter == null || listener == null) {
            return;
        }

        mAdapter.setOnClickListener(listener);
    }

    /**
     * Strings occupy positions 0 to n-1 and the footer sits at n; an empty list shows no rows at
     * all.
     */
    static final class RecentSearchesAdapter extends BaseRecyclerViewAdapter<BaseViewHolder> {

        private static final int VIEW_TYPE_ITEM = 0;

        private static final int VIEW_TYPE_FOOTER = 1;

        @Nullable
        private Context mContext;
        @NonNull
        private List<String> mRecentSearches = new ArrayList<>();
        @Nullable
        RecentSearchListener mListener;

        public RecentSearchesAdapter(@NonNull Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Tells the base adapter that a trailing footer row exists.
         */
        @Override
        public final boolean hasFooter() {
            return true;
        }

        public final void setItems(@NonNull List<String> items) {
            // Clearing then copying keeps mRecentSearches owned by the adapter;
            // notifyDataSetChanged rebinds every row, the footer included.
            mRecentSearches.clear();
            mRecentSearches.addAll(items);
            notifyDataSetChanged();
        }

        public final void setOnClickListener(@NonNull RecentSearchListener listener) {
            mListener = listener;
        }

        @Override
        public final void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
            // The footer branch never reads mRecentSearches, which matters because the footer's
            // position n is one past the last index.
            if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
                baseViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // mListener is read at tap time, not at bind time, so a listener set after
                        // binding still receives clicks.
                        if (mListener != null) {
                            mListener.onClearAllClick();
                        }
                    }
                });
            } else {
                RecentSearchViewHolder viewHolder = (RecentSearchViewHolder) baseViewHolder;
                // The string is captured on each bind, so a recycled holder's new listeners report
                // the new row's text.
                final String recentSearch = mRecentSearches.get(position);
                viewHolder.bind(recentSearch);
                // Only the text and the delete button get listeners; this code sets none on the
                // row view itself.
                viewHolder.itemView.findViewById(R.id.txt_item_recent_search).setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (mListener != null) {
                            mListener.onRecentSearchClick(recentSearch);
                        }
                    }
                });
                viewHolder.itemView.findViewById(R.id.btn_clear_item).setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (mListener != null) {
                            mListener.onRecentSearchDelete(recentSearch);
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder baseViewHolder;
            // Footer rows use a plain BaseViewHolder and all others a RecentSearchViewHolder,
            // which the cast in onBindViewHolder relies on.
            if (viewType == VIEW_TYPE_FOOTER) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.zm_search_item_recent_search_clear_all, parent, false);
                baseViewHolder = new BaseViewHolder(view);
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.zm_search_item_recent_search, parent, false);
                baseViewHolder = new RecentSearchViewHolder(view);
            }
            return baseViewHolder;
        }

        @Override
        public final int getItemCount() {
            // Example: 3 strings give 4 rows, while 0 strings give 0, so no lone clear-all row
            // appears.
            if (mRecentSearches.size() == 0) {
                return 0;
            } else {
                return mRecentSearches.size() + 1;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // The last position is always the footer, position 3 when there are 3 strings. It
            // follows getItemCount, so the footer moves as the list grows.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            } else {
                return VIEW_TYPE_ITEM;
            }
        }
    }


    /**
     * Looks up the title and delete-button views once per inflated row.
     */
    static final class RecentSearchViewHolder extends BaseViewHolder {

        private TextView titleView;
        private ImageButton clearButton;

        public RecentSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_item_recent_search);
            clearButton = itemView.findViewById(R.id.btn_clear_item);
        }

        public final void bind(@Nullable String name) {
            // A null or empty name leaves whatever text the title already has.
            if (TextUtils.isEmpty(name)) {
                return;
            }

            titleView.setText(name);
        }
    }

    /**
     * The row callbacks receive that row's string, and onClearAllClick comes from the footer row.
     */
    public interface RecentSearchListener {

        void onRecentSearchClick(String name);

        void onRecentSearchDelete(String content);

        void onClearAllClick();
    }

}
