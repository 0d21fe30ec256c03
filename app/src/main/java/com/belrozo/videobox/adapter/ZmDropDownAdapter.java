/*
 * A list adapter that feeds poll answers to a drop-down, showing each answer's text in a popup
 * item layout. It inflates a row only when no view is handed in for reuse. getItem and getItemId
 * check bounds, returning null and 0 for positions outside the list, and ids are the answers' hash
 * codes.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class ZmDropDownAdapter extends BaseAdapter {
    @Nullable
    private Context mContext;
    @NonNull
    private List<PollingAnswer> mData = new ArrayList<>();

    /**
     * The list is kept by reference, so changes made to it later show up on the next redraw.
     */
    public ZmDropDownAdapter(@NonNull Context context, @NonNull List<PollingAnswer> data) {
        mContext = context;
        mData = data;
    }

    /**
     * A null entry returns before the text is set, so a reused row keeps the text it showed
     * before.
     */
    private void onBind(int position, View converView) {
        TextView content = converView.findViewById(R.id.answerContent);
        PollingAnswer answer = mData.get(position);
        if (answer == null) {
            return;
        }
        content.setText(mData.get(position).getAnswerText());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mData.size()) {
            return 0;
        }
        PollingAnswer answer = mData.get(position);
        // A null entry gets id 0, the same as an out-of-range position.
        return answer == null ? 0 : answer.hashCode();
    }

    @Nullable
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when the list passes no view to reuse; with a null root, no
        // layout params from the parent are applied.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = View.inflate(mContext, R.layout.zm_polling_list_item_popup_item, null);
        }

        onBind(position, view);
        return view;
    }
}
