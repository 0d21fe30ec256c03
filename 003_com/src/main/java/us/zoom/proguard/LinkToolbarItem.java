/*
 * Rich-text toolbar item that shows a link icon, has no title, and lazily builds a LinkStyle bound
 * to the toolbar's edit text.
 */
package us.zoom.proguard;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.styles.LinkStyle;
import us.zoom.videomeetings.richtext.styles.RichTextStyle;
import us.zoom.videomeetings.richtext.toolbar.items.BaseToolbarItem;

public class LinkToolbarItem extends BaseToolbarItem {

    public LinkToolbarItem(@Nullable Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public RichTextStyle<?> getLinkStyle() {
        // The style is created once, on the first call, from the edit text and config present at
        // that moment; later calls return the same style even if those have changed.
        if (this.style == null) {
            EditText editText = getEditText();
            this.style = new LinkStyle(context, editText, this.config);
        }
        return this.style;
    }

    @Override
    public int getIconResId() {
        return R.drawable.zm_tool_item_link;
    }

    @Nullable
    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onRangeChanged(int start, int end) {
    }
}
