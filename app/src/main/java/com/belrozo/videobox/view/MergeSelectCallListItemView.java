package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * Row of a call the current call can be merged with: its name and line; a call that cannot be
 * merged is shown disabled and does not react to taps.
 */
public class MergeSelectCallListItemView extends LinearLayout {
    private final TextView labelView;
    private final TextView subLabelView;

    public MergeSelectCallListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.zm_sip_caller_list_item, this);
        labelView = findViewById(R.id.txtLabel);
        subLabelView = findViewById(R.id.txtSubLabel);
    }

    public void bind(@Nullable final SipCallListItem item,
                     @Nullable final CallerActionListItem.CallerActionListener listener) {
        if (item == null) {
            return;
        }
        labelView.setText(item.getLabel());
        subLabelView.setText(item.getSubLabel());
        setEnabled(item.isMergeable());
        labelView.setEnabled(item.isMergeable());
        setOnClickListener(!item.isMergeable() || listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallerAction(item);
            }
        });
    }
}
