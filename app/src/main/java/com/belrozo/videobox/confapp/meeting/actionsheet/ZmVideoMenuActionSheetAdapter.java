package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.videomeetings.R;

/**
 * The action list of the video menu. The menu lies over the dimmed video, so an item without a
 * colour of its own is written in white.
 */
public class ZmVideoMenuActionSheetAdapter<T extends IZMMenuItem> extends ZmBaseActionSheetAdapter<T> {

    public ZmVideoMenuActionSheetAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        T item = getItem(position);
        TextView text = holder.itemView.findViewById(R.id.menu_text);
        if (item != null && text != null && item.getTextColor() == 0) {
            text.setTextColor(Color.WHITE);
        }
    }
}
