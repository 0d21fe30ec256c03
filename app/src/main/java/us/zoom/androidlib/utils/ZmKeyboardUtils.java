/*
 * Gets the InputMethodManager from the given context and hides or shows the soft keyboard for a
 * view. Each public method does nothing when the context, the service or the view is missing. The
 * activity variant finds a view by itself and then uses the same hide path.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

/** Shows and hides the soft keyboard. */
public final class ZmKeyboardUtils {

    private ZmKeyboardUtils() {
    }

    @Nullable
    private static InputMethodManager imm(@Nullable Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void closeSoftKeyboard(@Nullable Context context, @Nullable View view) {
        // A flags value of 0 passes no hide options.
        closeSoftKeyboard(context, view, 0);
    }

    public static void closeSoftKeyboard(@Nullable Context context, @Nullable View view, int flags) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        // Hiding goes through the view's window token, so the keyboard of the whole window is
        // closed, not just that of the view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }

    public static void closeSoftKeyboardInActivity(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view is preferred, and the window's decor view is the fallback, since either
        // one supplies the window token.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        }
        closeSoftKeyboard(activity, focus);
    }

    public static void openSoftKeyboard(@Nullable Context context, @Nullable View view) {
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        openSoftKeyboard(context, view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Shows the keyboard for the view, with InputMethodManager's show flags (SHOW_IMPLICIT, SHOW_FORCED). */
    public static void openSoftKeyboard(@Nullable Context context, @Nullable View view, int flags) {
        InputMethodManager imm = imm(context);
        if (imm == null || view == null) {
            return;
        }
        // The view takes focus first, because showSoftInput works for the view that is receiving
        // input.
        view.requestFocus();
        imm.showSoftInput(view, flags);
    }
}
