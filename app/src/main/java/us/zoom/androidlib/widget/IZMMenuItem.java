package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/** What a menu row shows of an entry (ZMSimpleMenuItem is the common one). */
public interface IZMMenuItem {
    int getAction();

    @Nullable
    String getLabel();

    @Nullable
    String getSubLabel();

    @Nullable
    Drawable getIcon();

    @DrawableRes
    int getIconRes();

    boolean isDisable();

    boolean isSelected();

    boolean isShowIcon();

    @ColorInt
    int getTextColor();
}
