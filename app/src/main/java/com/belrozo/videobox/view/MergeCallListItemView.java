package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * Row of one party of a merged call: its name, its number ("tap to end"), and whether the number
 * is verified. A tap reports the row, so its leg can be ended.
 */
public class MergeCallListItemView extends LinearLayout {
    private final TextView labelView;
    private final TextView subLabelView;
    private final TextView verifiedView;

    public MergeCallListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.zm_sip_caller_list_item, this);
        labelView = findViewById(R.id.txtLabel);
        subLabelView = findViewById(R.id.txtSubLabel);
        verifiedView = findViewById(R.id.verifiedCallerText);
    }

    public void bind(@Nullable final SipMergeCallItem item,
                     @Nullable final CallerActionListItem.CallerActionListener listener) {
        if (item == null) {
            return;
        }
        labelView.setText(item.getLabel());
        subLabelView.setText(item.getSubLabel());
        verifiedView.setVisibility(item.isAttested() ? VISIBLE : GONE);
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallerAction(item);
            }
        });
    }
}
