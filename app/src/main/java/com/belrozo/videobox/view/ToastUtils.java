/*
 * Builds styled toasts. The info and error variants pass fixed background and text colors to
 * createSnackbarToast, and makeOffsetToast repositions an error toast. On Android R and later only
 * the text and duration are set, so the colors and icon are not applied. Earlier versions get an
 * inflated view with those colors and an optional leading icon.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ToastUtils {
    public static Toast makeInfoToast(Context context, CharSequence text, int duration) {
        return makeInfoToast(context, text, null, duration);
    }

    public static Toast makeInfoToast(Context context, CharSequence text, @Nullable Drawable icon, int duration) {
        return createSnackbarToast(context, text, icon, duration,
                context.getResources().getColor(R.color.zm_snackbar_info_bkg),
                context.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff));
    }

    public static Toast makeErrorToast(Context context, CharSequence text, int duration) {
        return makeErrorToast(context, text, null, duration);
    }

    public static Toast makeErrorToast(Context context, CharSequence text, @Nullable Drawable icon, int duration) {
        return createSnackbarToast(context, text, icon, duration,
                context.getResources().getColor(R.color.zm_snackbar_error_bkg),
                context.getResources().getColor(R.color.zm_ui_kit_color_black_232333));
    }

    public static Toast makeOffsetToast(Context context, CharSequence text, int duration) {
        Toast snackbarInfoToast = makeErrorToast(context, text, duration);
        // Before R the toast is placed at the top, filling the width, offset by 44 dp converted to
        // pixels. On R and later the default position is kept.
        if (!ZmOsUtils.isAtLeastR()) {
            int offset = getBottomOffset(context);
            snackbarInfoToast.setGravity(
                    Gravity.TOP | Gravity.FILL_HORIZONTAL,
                    0, offset);
        }
        return snackbarInfoToast;
    }

    public static Toast createSnackbarToast(Context context, CharSequence text, @Nullable Drawable icon, int duration, int bgColor, int textColor) {
        Toast toast = new Toast(context);
        if (ZmOsUtils.isAtLeastR()) {
            toast.setText(text);
        } else {
            //noinspection deprecation
            View v = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zm_snackbar_toast, null);
            v.setBackgroundColor(bgColor);
            TextView tv = v.findViewById(android.R.id.message);
            tv.setTextColor(textColor);
            // The minimum width is set to the full display width so the bar spans the screen.
            v.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

            tv.setText(text);
            if (icon != null) {
                // The relative setter puts the icon at the start side, which is on the left for
                // left-to-right text and on the right for right-to-left text.
                tv.setCompoundDrawablesRelative(icon, null, null, null);
                tv.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.zm_margin_small_minus_size));
                // Animated vector icons are started here so they play while the toast is visible.
                if (icon instanceof AnimatedVectorDrawable) {
                    ((AnimatedVectorDrawable) icon).start();
                }
            }
            toast.setView(v);
        }
        toast.setDuration(duration);
        return toast;
    }

    private static int getBottomOffset(Context context) {
        return ZmUIUtils.dip2px(context, 44);
    }
}
