/*
 * Feeds a list of polling answers to an Android AdapterView, showing each answer's text in a popup
 * item layout and reusing views that are handed back.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PollingAnswer;
import us.zoom.videomeetings.R;

public class ZmDropDownAdapter extends BaseAdapter {
    @Nullable
    private Context mContext;
    @NonNull
    private List<PollingAnswer> mData = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public ZmDropDownAdapter(@NonNull Context context, @NonNull List<PollingAnswer> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public Object getItem(int i) {
        // Positions outside the list return null instead of throwing.
        if (i < 0 || i >= mData.size()) {
            return null;
        }
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (i < 0 || i >= mData.size()) {
            return 0;
        }
        // Ids come from the answer's hash code, and out-of-range positions get 0.
        return mData.get(i).hashCode();
    }

    @Nullable
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is rebound as is; only a missing one is inflated.
        if (view == null) {
            view = View.inflate(mContext, R.layout.zm_polling_list_item_popup_item, null);
        }
        onBind(i, view);
        return view;

    }

    private void onBind(int position, View view) {
        TextView tvAnswerContent = view.findViewById(R.id.answerContent);
        // A null entry leaves whatever text a recycled view already held.
        if (mData.get(position) == null) {
            return;
        }
        tvAnswerContent.setText(mData.get(position).getAnswerText());
    }
}
