/*
 * A caller-ID list row that inflates its item layout into itself, caches its label, sub-label and
 * verified-caller text views, and fills them from a CallerIdListItem in bind. Every constructor
 * runs initViews, so the child views are looked up before any bind or setter call.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

public class CallItemCallerIdListItemView extends LinearLayout {
    @Nullable
    protected CallerIdListItem item;

    private TextView labelView;

    private TextView subLabelView;

    private TextView verifiedView;

    public CallItemCallerIdListItemView(Context context) {
        super(context);
        initViews();
    }

    public CallItemCallerIdListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CallItemCallerIdListItemView(Context context, @Nullable AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this row, which is why the
     * findViewById calls that follow can find them.
     */
    private void initViews() {
        inflateLayout();

        labelView = findViewById(R.id.txtLabel);
        subLabelView = findViewById(R.id.txtSubLabel);
        verifiedView = findViewById(R.id.verifiedCallerText);
    }

    private void inflateLayout() {
        View.inflate(getContext(), R.layout.zm_sip_caller_list_item, this);
    }

    public void setTxtLabel(String label) {
        // A view is null when the inflated layout has no child with that id; the text is then
        // dropped.
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    public void setTxtSubLabel(String subLabel) {
        if (subLabelView != null) {
            subLabelView.setText(subLabel);
        }
    }

    /**
     * A null item returns early, so the row keeps the previous item and its texts.
     */
    public void bind(@Nullable CallerIdListItem item) {
        if (item == null) {
            return;
        }
        this.item = item;
        setTxtLabel(item.getLabel());
        setTxtSubLabel(item.getSubLabel());
        // GONE, not INVISIBLE, so unattested rows give up the badge's space.
        verifiedView.setVisibility(item.getAttested() ? VISIBLE : GONE);
    }
}
