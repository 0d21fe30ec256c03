package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ZMListAdapter;

import us.zoom.androidlib.widget.IZMListItem;

/**
 * The choices of a call history or voicemail filter: each row names the choice, with its detail
 * (the inbox owner's number, say) on a second line, and is ticked while chosen.
 */
public class PBXFilterAdapter extends ZMListAdapter<IZMListItem> {

    public PBXFilterAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        IZMListItem item = getItem(position);
        String subLabel = item == null ? null : item.getSubLabel();
        if (!TextUtils.isEmpty(subLabel)) {
            view.setText(item.getLabel() + "\n" + subLabel);
        }
        return view;
    }
}
