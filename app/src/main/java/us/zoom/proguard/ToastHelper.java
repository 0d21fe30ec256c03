package us.zoom.proguard;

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

public class ToastHelper {
  /**
   * Creates snackbar like toast with info background
   *
   * @param context
   * @param text the toast message
   * @param durationTime the time to show toast message
   */
  public static Toast makeInfoToast(Context context, CharSequence text, int durationTime) {
    return makeInfoToast(context, text, null, durationTime);
  }

  /** Creates snackbar like toast with info background */
  public static Toast makeInfoToast(
      Context context, CharSequence text, @Nullable Drawable icon, int durationTime) {
    return createSnackbarToast(
        context,
        text,
        icon,
        durationTime,
        context.getResources().getColor(R.color.zm_snackbar_info_bkg),
        context.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff));
  }

  /**
   * Creates snackbar like toast with error background
   *
   * @param context
   * @param text the toast message
   * @param durationTime the time to show toast message
   */
  public static Toast makeErrorToast(Context context, CharSequence text, int durationTime) {
    return makeErrorToast(context, text, null, durationTime);
  }

  /** Creates snackbar like toast with error background */
  public static Toast makeErrorToast(
      Context context, CharSequence text, @Nullable Drawable icon, int durationTime) {
    return createSnackbarToast(
        context,
        text,
        icon,
        durationTime,
        context.getResources().getColor(R.color.zm_snackbar_error_bkg),
        context.getResources().getColor(R.color.zm_ui_kit_color_black_232333));
  }

  /**
   * Creates snackbar like toast, using redraw toast style
   * @param context the context to create toast
   * @param text string of content in toast
   * @param duration the time to show toast message
   */
  public static Toast makeCompatToast(Context context, CharSequence text, int duration) {
    final Toast toast = makeErrorToast(context, text, duration);
    // Below Android R, show the toast at the top, full width, with a vertical offset
    if (!ZmOsUtils.isAtLeastR()) {
      toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, getBottomOffset(context));
    }
    return toast;
  }

  /**
   * From Android R the toast gets only its text. bgColor, txtColor and icon apply only on older
   * versions, which inflate a custom snackbar layout.
   */
  public static Toast createSnackbarToast(
      Context context, CharSequence text, @Nullable Drawable icon, int durationTime, int bgColor, int txtColor) {
    final Toast result = new Toast(context);
    // Custom toast views are deprecated from Android R, so the plain text toast is used there.
    if (ZmOsUtils.isAtLeastR()) {
      result.setText(text);
    } else {
      LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflate.inflate(R.layout.zm_snackbar_toast, null);
      v.setBackgroundColor(bgColor);
      TextView tv = (TextView) v.findViewById(android.R.id.message);
      tv.setTextColor(txtColor);
      // The minimum width equals the display width so the bar spans the screen.
      v.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
      tv.setText(text);
      if (icon != null) {
        tv.setCompoundDrawablesRelative(icon, null, null, null);
        tv.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.zm_margin_small_minus_size));
        // An animated icon is started once, here when the toast is built, not when it is shown.
        if (icon instanceof AnimatedVectorDrawable) {
          ((AnimatedVectorDrawable)icon).start();
        }
      }
      result.setView(v);
    }
    // durationTime is passed unchanged to Toast.setDuration.
    result.setDuration(durationTime);
    return result;
  }

  /**
   * 44 dp converted to pixels for the current density. makeCompatToast uses it as the vertical
   * offset from the top.
   */
  private static int getBottomOffset(Context context) {
    return ZmUIUtils.dip2px(context, 44f);
  }
}
