/*
 * Holds the items of a multiple-choice list and turns each into a checked text row. setList copies
 * the given items into a new list and calls init with the adapter's context on each one before
 * adding it. getView then reads the label and the selected flag of the item at that position.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * The rows of a choice list: each item shows its label, and is checked when it is selected.
 * Subclasses may draw their rows themselves.
 */
public class ZMListAdapter<T extends IZMListItem> extends BaseAdapter {
    @NonNull
    protected final Context mContext;
    @NonNull
    private List<T> mList = new ArrayList<>();

    public ZMListAdapter(@NonNull Context context) {
        mContext = context;
    }

    /** Shows these items, each with its texts read from the resources. */
    public void setList(@Nullable List<? extends T> list) {
        // A fresh list is built each time, so the list the caller passed in is not kept and later
        // changes to it do not show here. A null list leaves the adapter empty.
        mList = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                item.init(mContext);
                mList.add(item);
            }
        }
    }

    @NonNull
    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    @Nullable
    public T getItem(int position) {
        // Any out-of-range position, including -1, gives null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused only if it is already a CheckedTextView. Otherwise the
        // platform's multiple-choice row is inflated, which gives the row its check mark.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : (CheckedTextView) View.inflate(mContext, android.R.layout.simple_list_item_multiple_choice, null);
        T item = mList.get(position);
        view.setText(item.getLabel());
        view.setChecked(item.isSelected());
        return view;
    }
}
