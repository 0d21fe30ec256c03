/*
 * Wraps a ListView and a letter column in a FrameLayout and shows a caller's
 * QuickSearchListDataAdapter through an internal SectionAdapter. The list is rebuilt whenever the
 * data, star mode, quick-search mode or a category title changes. A rebuild sorts the item indices
 * by sort key (unless the data reports itself sorted), inserts a Header row before each new
 * category and recreates the letter column from the categories it found. SectionAdapter maps its
 * rows back to data items, so the positions that click listeners see are positions in the
 * sectioned list, not data indices; getItemAtPosition turns them into items. Scroll events pass
 * through an internal listener that forwards them to the one set with setmOnScrollListener.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * A list of people sorted by name with a quick-search index: the rows are grouped under a header per
 * first letter ('#' for the rest, '*' for starred entries when enabled), and a letter column on the
 * right jumps to a group. With quick search off the rows are shown plain.
 */
public class QuickSearchListView extends FrameLayout {

    /** The data of a QuickSearchListView: rows with a sort key each. */
    public abstract static class QuickSearchListDataAdapter extends BaseAdapter {
        /** The text the item is sorted and grouped by; a key starting with '!' or '*' is a starred item. */
        public abstract String getItemSortKey(Object item);

        /**
         * Returning true makes rebuild keep the adapter's order. A header is still inserted at
         * each change of category, so an order that is not grouped by category repeats headers and
         * letters.
         */
        public boolean isDataSorted() {
            return false;
        }

        /**
         * Does nothing by default; a subclass decides how a filter narrows its items.
         */
        public void setFilter(@Nullable String filter) {
        }

        /** Reloads the items; by default the list just redraws them. */
        public void reloadAll() {
            // Reaches rebuild through the observer that setAdapter registered.
            notifyDataSetChanged();
        }
    }

    /**
     * Category of starred keys; it sorts before all letters.
     */
    private static final char STAR = '*';
    /**
     * Category of keys that do not start with A-Z; it sorts after all letters.
     */
    private static final char OTHER = '#';

    @NonNull
    private final ListView mListView;
    @NonNull
    private final LinearLayout mIndexBar;
    @NonNull
    private final SectionAdapter mSectionAdapter = new SectionAdapter();
    /**
     * The caller's data; null shows an empty list.
     */
    @Nullable
    private QuickSearchListDataAdapter mAdapter;
    private boolean mQuickSearchEnabled = true;
    private boolean mEnableStar;
    /**
     * Header text per category; when a category has no entry, its letter is used as the header.
     */
    @NonNull
    private final SparseArray<String> mCategoryTitles = new SparseArray<>();
    @Nullable
    private AbsListView.OnScrollListener mScrollListener;

    public QuickSearchListView(@NonNull Context context) {
        this(context, null);
    }

    public QuickSearchListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        // The list fills the frame. The 20dp-wide letter column is added after it, so it is drawn
        // on top at the end edge.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(ZmUIUtils.dip2px(context, 20), LayoutParams.MATCH_PARENT,
                Gravity.END));
        mListView.setAdapter(mSectionAdapter);
        // Installed once, so an outside listener can be swapped through mScrollListener without
        // touching the ListView.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mScrollListener != null) {
                    mScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public void setAdapter(@Nullable QuickSearchListDataAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // Rebuilds first so the section rows match the new data, then sets the same SectionAdapter
        // again so the ListView reads its view type count anew.
        rebuild();
        mListView.setAdapter(mSectionAdapter);
    }

    @NonNull
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public void setOnItemClickListener(@Nullable AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    /**
     * Replaces the single forwarded scroll listener; null stops the forwarding.
     */
    public void setmOnScrollListener(@Nullable AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setQuickSearchEnabled(boolean enabled) {
        // Rebuilds only on a real change. With quick search off, rebuild adds no headers and the
        // letter column is hidden.
        if (mQuickSearchEnabled != enabled) {
            mQuickSearchEnabled = enabled;
            rebuild();
        }
    }

    public boolean isQuickSearchEnabled() {
        return mQuickSearchEnabled;
    }

    /** Removes the lines between rows. */
    public void hideDiver() {
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    /** Lets what is behind the list show through it. */
    public void setTransparentBg() {
        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        mListView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        mListView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
    }

    public void setEnableStar(boolean enableStar) {
        // Star mode decides whether keys starting with '!' or '*' form the '*' group, so the
        // grouping is rebuilt.
        if (mEnableStar != enableStar) {
            mEnableStar = enableStar;
            rebuild();
        }
    }

    /** The header text of a group; null or "" shows the group without a header. */
    public void setCategoryTitle(char category, @Nullable String title) {
        // Putting null or "" removes the header row, but the letter stays in the index column and
        // still jumps to the group.
        mCategoryTitles.put(category, title);
        rebuild();
    }

    /** The data item at a position of the shown list, or null for a header. */
    @Nullable
    public Object getItemAtPosition(int position) {
        // Header rows and out-of-range positions both give null.
        Object row = mSectionAdapter.getItem(position);
        return row instanceof Header ? null : row;
    }

    public int getDataItemCount() {
        // Counts data items only; headers are not included.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public void onResume() {
        // Rebuilds from the adapter's current contents.
        rebuild();
    }

    @NonNull
    public ListView getListView() {
        return mListView;
    }

    /**
     * Examples: "smith" gives 'S' and "Émile" gives '#'. "!bob" gives '*' with star mode on but
     * '#' with it off. Null or "" gives '#'.
     */
    private char categoryOf(@Nullable String key) {
        if (key == null || key.isEmpty()) {
            return OTHER;
        }
        char c = key.charAt(0);
        if (mEnableStar && (c == '!' || c == STAR)) {
            return STAR;
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? c : OTHER;
    }

    private int compareKeys(@Nullable String a, @Nullable String b) {
        char ca = categoryOf(a);
        char cb = categoryOf(b);
        if (ca != cb) {
            // For different categories, '*' comes first and '#' last, and letters follow their
            // char order. Example: 'B' against 'D' gives -2.
            return ca == STAR || cb == OTHER ? -1 : cb == STAR || ca == OTHER ? 1 : ca - cb;
        }
        // Within one category, the full keys are compared ignoring case, and null counts as empty.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }

    private void rebuild() {
        List<Object> rows = new ArrayList<>();
        List<Character> categories = new ArrayList<>();
        List<Integer> categoryRows = new ArrayList<>();
        if (mAdapter != null) {
            final QuickSearchListDataAdapter adapter = mAdapter;
            // Sorts indices rather than items, so each row keeps the adapter index that getView
            // and getItemViewType need.
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                order.add(i);
            }
            if (!adapter.isDataSorted()) {
                // The comparator fetches both items and their keys again on every comparison.
                Collections.sort(order, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer a, Integer b) {
                        return compareKeys(adapter.getItemSortKey(adapter.getItem(a)),
                                adapter.getItemSortKey(adapter.getItem(b)));
                    }
                });
            }
            // 0 matches no category, so the first item always opens a group.
            char last = 0;
            for (int i : order) {
                Object item = mAdapter.getItem(i);
                if (mQuickSearchEnabled) {
                    char c = categoryOf(mAdapter.getItemSortKey(item));
                    if (c != last) {
                        last = c;
                        categories.add(c);
                        // Records where the group starts (at its header when one is added), for
                        // the letter column to jump to.
                        categoryRows.add(rows.size());
                        // The default of String.valueOf(c) applies only when no title was put; an
                        // explicit null stays null and gives no header.
                        String title = mCategoryTitles.get(c, String.valueOf(c));
                        if (title != null && !title.isEmpty()) {
                            rows.add(new Header(title));
                        }
                    }
                }
                rows.add(new DataRow(i));
            }
        }
        // Replaces the rows and tells the ListView to redraw.
        mSectionAdapter.setRows(rows);
        buildIndexBar(categories, categoryRows);
    }

    private void buildIndexBar(@NonNull List<Character> categories, @NonNull final List<Integer> rows) {
        mIndexBar.removeAllViews();
        // The column is shown only with quick search on and at least two groups.
        mIndexBar.setVisibility(mQuickSearchEnabled && categories.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < categories.size(); i++) {
            TextView letter = new TextView(getContext());
            // Locale.US keeps the upper-casing independent of the device locale.
            letter.setText(String.valueOf(categories.get(i)).toUpperCase(Locale.US));
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(11);
            // Captured for each letter: the sectioned-list position of that group's first row.
            final int row = rows.get(i);
            letter.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Jumps on finger down only. Returning true consumes the whole gesture, so
                    // later moves and lifts do nothing more.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mListView.setSelection(row);
                        // performClick lets accessibility services see the touch as a click.
                        v.performClick();
                    }
                    return true;
                }
            });
            mIndexBar.addView(letter);
        }
    }

    /**
     * A group heading row; isEnabled makes it unclickable.
     */
    private static final class Header {
        @NonNull
        final String title;

        Header(@NonNull String title) {
            this.title = title;
        }
    }

    /**
     * Points to an item by its index in the caller's adapter.
     */
    private static final class DataRow {
        final int index;

        DataRow(int index) {
            this.index = index;
        }
    }

    /**
     * Serves the built rows, with headers drawn here and data rows handed to the caller's adapter.
     */
    private final class SectionAdapter extends BaseAdapter {
        @NonNull
        private List<Object> mRows = new ArrayList<>();

        void setRows(@NonNull List<Object> rows) {
            mRows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // An out-of-range position gives null, which getItemAtPosition passes on.
            if (position < 0 || position >= mRows.size()) {
                return null;
            }
            Object row = mRows.get(position);
            // A data row resolves to the caller's item; with no adapter the DataRow object itself
            // is returned.
            if (row instanceof DataRow && mAdapter != null) {
                return mAdapter.getItem(((DataRow) row).index);
            }
            return row;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever rebuild inserts or removes rows.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is kept for headers, and the caller's types move up by one. At least two
            // types are declared even without an adapter. Example: an adapter with 2 types gives 3
            // here.
            return 1 + (mAdapter == null ? 1 : Math.max(1, mAdapter.getViewTypeCount()));
        }

        @Override
        public int getItemViewType(int position) {
            Object row = mRows.get(position);
            if (row instanceof Header || mAdapter == null) {
                return 0;
            }
            // The caller's type t becomes t+1, which matches the count above.
            return 1 + mAdapter.getItemViewType(((DataRow) row).index);
        }

        @Override
        public boolean isEnabled(int position) {
            // Headers cannot be clicked or selected.
            return !(mRows.get(position) instanceof Header);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = mRows.get(position);
            if (row instanceof Header) {
                // Headers have view type 0 of their own, so a recycled view here comes from an
                // earlier header; any view that is not a TextView is replaced.
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                int pad = ZmUIUtils.dip2px(parent.getContext(), 8);
                tv.setPadding(pad * 2, pad / 2, pad, pad / 2);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setText(((Header) row).title);
                return tv;
            }
            // The caller's adapter builds data rows from its own index, so its recycling stays
            // within its own view types.
            return mAdapter.getView(((DataRow) row).index, convertView, parent);
        }
    }
}
