/*
 * Contract for a rich text style source: it supplies a required default style, an optional
 * secondary style and style view, takes a text size, holds a menu action and receives activity
 * results.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.richtext.styles.RichTextStyle;

public interface RichTextStyleProvider {

    @NonNull
    RichTextStyle<?> getDefaultStyle();

    @Nullable
    RichTextStyle<?> getSecondaryStyle();

    @Nullable
    View createStyleView(Context context);

    void setTextSize(int unit, int size);

    /**
     * @return the menu item, or null if there is none
     */
    @Nullable
    RichTextAction getMenuItem();

    void setMenuItem(@NonNull RichTextAction menuItem);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
