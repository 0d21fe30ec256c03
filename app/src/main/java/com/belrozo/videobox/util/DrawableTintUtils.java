/*
 * Loads drawables and colors from resources and tints them, either with one fixed color or with a
 * color state list that follows the view's state. Each resource-based method resolves its ids
 * through ContextCompat and hands off to tintWithColor or tintWithStateList, which do the wrapping
 * and tinting.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtils {
  @NonNull
  public static Drawable tintFromResource(@NonNull Context context, @DrawableRes int drawableRes,
                                          @ColorRes int colorRes) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
    return tintWithColorRes(context, drawable, colorRes);
  }

  @NonNull
  public static Drawable tintWithColorRes(@NonNull Context context, @NonNull Drawable drawable,
                                          @ColorRes int colorRes) {
    @ColorInt int color = ContextCompat.getColor(context, colorRes);
    return tintWithColor(drawable, color);
  }

  @NonNull
  public static Drawable tintWithColor(@NonNull Drawable drawable, @ColorInt int color) {
    // mutate gives this drawable its own state, so the tint does not spread to other drawables
    // loaded from the same resource. The result may be a wrapper rather than the object passed in,
    // so callers must use the return value.
    drawable = DrawableCompat.wrap(drawable).mutate();
    DrawableCompat.setTint(drawable, color);
    return drawable;
  }

  @NonNull
  public static Drawable tintWithStateListRes(@NonNull Context context, @DrawableRes int drawableRes,
                                              @ColorRes int colorRes) {
    Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
    return tintWithStateListColorRes(context, drawable, colorRes);
  }

  @NonNull
  public static Drawable tintWithStateListColorRes(@NonNull Context context, @NonNull Drawable drawable,
                                                   @ColorRes int colorRes) {
    ColorStateList colors = ContextCompat.getColorStateList(context, colorRes);
    return tintWithStateList(drawable, colors);
  }

  @NonNull
  public static Drawable tintWithStateList(@NonNull Drawable drawable, @NonNull ColorStateList colors) {
    drawable = DrawableCompat.wrap(drawable).mutate();
    // setTintList makes the tint follow the drawable's state, choosing the matching list entry
    // whenever that state changes, for example to pressed or disabled.
    DrawableCompat.setTintList(drawable, colors);
    return drawable;
  }
}
