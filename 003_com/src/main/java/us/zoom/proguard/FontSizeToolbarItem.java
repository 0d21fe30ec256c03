/*
 * Supplies a rich-text toolbar entry with no label, only a font-size icon, whose style is a
 * font-size style built from the inherited context, edit text and toolbar.
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.styles.FontSizeStyle;
import us.zoom.videomeetings.richtext.styles.RichTextStyle;
import us.zoom.videomeetings.richtext.toolbar.items.BaseToolbarItem;

public class FontSizeToolbarItem extends BaseToolbarItem {


    public FontSizeToolbarItem(@Nullable Context context) {
        this.context = context;


    }

    @Nullable
    @Override
    public CharSequence getLabel() {
        return null;
    }

    @Override
    public int getIconResId() {
        return R.drawable.zm_tool_item_fontsize;
    }

    @NonNull
    @Override
    public RichTextStyle<?> getStyle() {
        // Built on the first call and cached in the inherited field, so every later call returns
        // the same style tied to the edit text found at that moment.
        if (style == null) {
            EditText editText = getEditText();
            style = new FontSizeStyle(context, editText, toolbar);

        }

        return style;
    }

    /**
     * Selection changes are ignored here.
     */
    @Override
    public void onSelectionChanged(int selectStart, int selectEnd) {

    }
}
