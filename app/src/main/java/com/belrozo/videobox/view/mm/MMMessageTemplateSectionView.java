/*
 * Renders one template section as a vertical column inside a message row. bindSection removes the
 * children from any earlier bind, then draws the top bar as a divider shown only at the beginning.
 * It adds a text view for each block that has text and routes a long press to the row's
 * context-menu listener.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.richtext.ContentBlock;
import com.belrozo.videobox.richtext.TemplateSection;
import com.belrozo.videobox.richtext.TemplateSectionStyle;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * One section of a message template: its blocks one under another below a line of the section's
 * colour. A block is shown by its text; a block with no text is left out.
 */
public class MMMessageTemplateSectionView extends AbsMessageView {

    public MMMessageTemplateSectionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MMMessageTemplateSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindSection(@Nullable MMMessageItem messageItem, @Nullable TemplateSection section,
                            @Nullable TemplateSectionStyle style) {
        // The message item is stored before the null check, so a null section still updates the
        // item but shows no children.
        setMessageItemOnly(messageItem);
        removeAllViews();
        if (section == null) {
            return;
        }
        int padding = ZmUIUtils.dip2px(getContext(), 8);
        // 8dp on the sides and half that above and below; at density 2 this is 16 px and 8 px.
        setPadding(padding, padding / 2, padding, padding / 2);
        int barColor = ContextCompat.getColor(getContext(), R.color.zm_ui_kit_color_blue_0E71EB);
        GradientDrawable bar = new GradientDrawable();
        // A style can override the default blue; getSidebarColor receives the default.
        bar.setColor(style == null ? barColor : style.getSidebarColor(barColor));
        // In a vertical layout only the divider's height counts, so it is drawn 2dp tall across
        // the full width.
        bar.setSize(1, ZmUIUtils.dip2px(getContext(), 2));
        setDividerDrawable(bar);
        setShowDividers(SHOW_DIVIDER_BEGINNING);
        for (ContentBlock block : section.getContentBlocks()) {
            if (block == null || TextUtils.isEmpty(block.getText())) {
                continue;
            }
            TextView text = new TextView(getContext());
            text.setText(block.getText());
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.zm_v2_txt_primary));
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The listener and the item are read at press time, not at bind time. The press is not
        // consumed if either is missing.
        setOnLongClickListener(v -> getOnShowContextMenuListener() != null
                && getMessageItem() != null
                && getOnShowContextMenuListener().onShowContextMenu(v, getMessageItem()));
    }
}
