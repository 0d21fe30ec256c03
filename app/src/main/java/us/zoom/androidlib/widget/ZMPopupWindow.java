/*
 * A PopupWindow whose constructors pass the content view and size, plus an optional focusable
 * flag, straight to the platform class; the three-argument form is not focusable.
 */
package us.zoom.androidlib.widget;

import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

/** The program's popup window. */
public class ZMPopupWindow extends PopupWindow {

    public ZMPopupWindow(@Nullable View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public ZMPopupWindow(@Nullable View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
