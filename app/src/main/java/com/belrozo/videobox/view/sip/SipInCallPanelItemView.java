/*
 * Shows one action of the in-call panel as an icon and a text label, inflated from a shared item
 * layout. Each constructor inflates the layout into this frame and caches the image and text
 * children, so setItem and setItemBackground can be called right after construction. setItem
 * copies an item's icon, label, enabled and selected flags onto both children.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import us.zoom.videomeetings.R;

public class SipInCallPanelItemView extends FrameLayout {
    private View panelView;
    private ImageView panelImageView;
    private TextView panelTextView;

    public SipInCallPanelItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SipInCallPanelItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SipInCallPanelItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SipInCallPanelItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this, so the child references are set before any public setter runs;
     * the layout is attached to this view rather than returned as a separate root.
     */
    private void initViews() {
        inflate(getContext(), R.layout.zm_sip_in_call_panel_item_view, this);

        panelView = findViewById(R.id.panelView);
        panelImageView = findViewById(R.id.panelImage);
        panelTextView = findViewById(R.id.panelText);
    }

    /** The shape behind the item's icon (for example the round blue Send button). */
    public void setItemBackground(@DrawableRes int backgroundRes) {
        panelImageView.setBackgroundResource(backgroundRes);
    }

    /**
     * A null item leaves the current icon and label untouched. The label doubles as the icon's
     * content description, and the disabled flag is inverted into setEnabled on both children so
     * the icon and text always show the same state.
     */
    public void setItem(@Nullable SipInCallPanelView.SipPanelItem item) {
        if (item == null) {
            return;
        }
        panelImageView.setImageDrawable(item.getIcon());
        panelImageView.setContentDescription(item.getLabel());
        panelImageView.setEnabled(!item.isDisable());
        panelImageView.setSelected(item.isSelected());
        panelTextView.setSelected(item.isSelected());
        panelTextView.setEnabled(!item.isDisable());
        panelTextView.setText(item.getLabel());
    }
}
