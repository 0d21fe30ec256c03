package com.belrozo.videobox.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Toasts styled like snackbars. On R and later only plain text is set, so the colours, layout and
 * gravity apply only before R.
 */
public final class SnackbarToast {

    /**
     * An info toast which supposed to be match the snackbar-info
     */
    private static Toast makeInfoToast(Context context, CharSequence text, int toastDuration) {
        return createToast(context, text, toastDuration,
                context.getResources().getColor(R.color.zm_snackbar_info_bkg),
                context.getResources().getColor(R.color.zm_ui_kit_color_white_ffffff));
    }

    /**
     * make an error toast which supposed to be match the snackbar-error
     */
    public static Toast makeErrorToast(Context context, CharSequence text, int toastDuration) {
        return createToast(context, text, toastDuration,
                context.getResources().getColor(R.color.zm_snackbar_error_bkg),
                context.getResources().getColor(R.color.zm_ui_kit_color_black_232333));
    }
    
    /**
     * Uses error styling shown long. Before R it is placed at the top, full width, 44 dp down, the
     * same offset getToastYOffset returns.
     */
    public static Toast makeToast(Context context, CharSequence text) {
        Toast toast = makeErrorToast(context, text, Toast.LENGTH_LONG);
        if (!ZmOsUtils.isAtLeastR()) {
            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, ZmUIUtils.dip2px(context, 44));
        }
        return toast;
    }

    private static int getToastYOffset(Context context) {
        return ZmUIUtils.dip2px(context, 44);
    }

    /**
     * Make a toast that just contains a text view.
     *
     * @param context  The context to use.
     * @param text     The text to show.
     * @param duration How long to display the message.
     * @param bgColor  Background color of the toast view.
     * @param txtColor Text color of the message.
     */
    public static Toast createToast(Context context, CharSequence text, int duration, int bgColor, int txtColor) {
        Toast result = new Toast(context);

        if (ZmOsUtils.isAtLeastR()) {
            result.setText(text);
        } else {
            LayoutInflater inflate = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflate.inflate(R.layout.zm_snackbar_toast, null);
            v.setBackgroundColor(bgColor);

            // The layout must hold a TextView with android.R.id.message whose parent is a
            // LinearLayout, or the cast below fails.
            final TextView tv = v.findViewById(android.R.id.message);
            tv.setTextColor(txtColor);

            // textView width is set to expand to the Screen
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;

            tv.setText(text);

            result.setView(v);
        }

        result.setDuration(duration);

        return result;
    }
}
