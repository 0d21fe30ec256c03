/*
 * Feeds a list of phone number strings to an AdapterView, one text row per number, and recycles
 * row views through a tagged view holder. A null list is accepted and shows as an empty list.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.videomeetings.R;

public class ContactPBXNumberAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    @Nullable private List<String> mDataList = null;

    public ContactPBXNumberAdapter(Context context, @Nullable List<String> data) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows.
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public String getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    @Nullable
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated without a parent and gets a holder stored as its tag. Recycled
        // rows reuse that holder, which skips the findViewById lookup.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.zm_sip_contact_pbx_number_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.txtNumber);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mDataList.get(position));
        return convertView;
    }

    /**
     * Caches the number TextView of one row view.
     */
    private final static class ViewHolder {
        TextView textView;
    }

}
