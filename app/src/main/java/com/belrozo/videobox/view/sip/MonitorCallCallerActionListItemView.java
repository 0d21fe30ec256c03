package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.CallerActionListItem;

import us.zoom.videomeetings.R;

/**
 * Row of a monitoring action on a call (barge, take over): its icon and label. A row the user may
 * not use shows the disabled icon and ignores taps; a row not meant to show is hidden.
 */
public class MonitorCallCallerActionListItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView labelView;

    public MonitorCallCallerActionListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        View.inflate(context, R.layout.zm_sip_monitor_action_item, this);
        iconView = findViewById(R.id.imgIcon);
        labelView = findViewById(R.id.txtLabel);
    }

    public void update(@Nullable final BargeTakeOverItem item,
                       @Nullable final CallerActionListItem.CallerActionListener listener) {
        if (item == null) {
            return;
        }
        setVisibility(item.isVisible() ? VISIBLE : GONE);
        boolean allowed = item.isAllowed();
        int icon = allowed ? item.getIconRes() : item.getDisabledIconRes();
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        labelView.setText(item.getLabel());
        labelView.setEnabled(allowed);
        setEnabled(allowed);
        setOnClickListener(!allowed || listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallerAction(item);
            }
        });
    }
}
