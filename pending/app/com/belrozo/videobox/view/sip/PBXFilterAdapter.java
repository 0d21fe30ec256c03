package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ZMListAdapter;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * The choices of a call history or voicemail filter, each ticked while it is chosen.
 */
public class PBXFilterAdapter extends ZMListAdapter<IZMListItem> {

    public PBXFilterAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        IZMListItem item = getItem(position);
        view.setText(item == null ? null : item.getLabel());
        view.setChecked(item != null && item.isSelected());
        return view;
    }
}
