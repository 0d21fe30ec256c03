package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/** Shows a toast, optionally placed with a gravity and offsets. */
public final class ZMToast {

    private ZMToast() {
    }

    @Nullable
    public static Toast show(@Nullable Context context, @StringRes int resId, int duration) {
        return context == null ? null : show(context, context.getString(resId), duration);
    }

    @Nullable
    public static Toast show(@Nullable Context context, @Nullable CharSequence text) {
        return show(context, text, Toast.LENGTH_SHORT);
    }

    @Nullable
    public static Toast show(@Nullable Context context, @Nullable CharSequence text, int duration) {
        return show(context, text, duration, null, 0, 0);
    }

    @Nullable
    public static Toast show(@Nullable Context context, @Nullable CharSequence text, int duration, int gravity) {
        return show(context, text, duration, gravity, 0, 0);
    }

    /** With a null gravity the toast keeps the system's place and the offsets are not used. */
    @Nullable
    public static Toast show(@Nullable Context context, @Nullable CharSequence text, int duration,
                             @Nullable Integer gravity, int xOffset, int yOffset) {
        if (context == null || text == null || text.length() == 0) {
            return null;
        }
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != null) {
            toast.setGravity(gravity == 0 ? Gravity.CENTER : gravity, xOffset, yOffset);
        }
        toast.show();
        return toast;
    }
}
