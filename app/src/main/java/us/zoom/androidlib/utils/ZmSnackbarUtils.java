/*
 * Wraps one Material Snackbar in a chainable builder. Short creates the snackbar with
 * LENGTH_SHORT, each styling method then changes the snackbar's view and returns this, and show
 * displays it, so styling belongs before show. Text styling works through the view found by
 * messageView and does nothing when that view is absent. Position and margins apply only when the
 * view's layout params are of the right kind.
 */
package us.zoom.androidlib.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds and shows a snackbar message: its colours, text alignment and icon, where it sits (top or
 * bottom), its margins and padding, and how long it stays.
 */
public class ZmSnackbarUtils {

    /**
     * Created once in the constructor; every builder call changes this same snackbar.
     */
    @NonNull
    private final Snackbar mSnackbar;

    private ZmSnackbarUtils(@NonNull View parent, @Nullable CharSequence message, int duration) {
        // A null message becomes an empty string.
        mSnackbar = Snackbar.make(parent, message == null ? "" : message, duration);
    }

    @NonNull
    public static ZmSnackbarUtils Short(@NonNull View parent, @Nullable CharSequence message) {
        return new ZmSnackbarUtils(parent, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Looks up Material's message text view by its id and returns null when it is missing or is
     * not a TextView.
     */
    @Nullable
    private TextView messageView() {
        View v = mSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return v instanceof TextView ? (TextView) v : null;
    }

    @NonNull
    public ZmSnackbarUtils backColor(@ColorInt int color) {
        mSnackbar.getView().setBackgroundColor(color);
        return this;
    }

    @NonNull
    public ZmSnackbarUtils messageColor(@ColorInt int color) {
        TextView tv = messageView();
        if (tv != null) {
            tv.setTextColor(color);
        }
        return this;
    }

    @NonNull
    public ZmSnackbarUtils messageCenter() {
        TextView tv = messageView();
        if (tv != null) {
            tv.setGravity(Gravity.CENTER);
            // Gravity and text alignment are both set, so the text is centred whichever of the two
            // the view follows.
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return this;
    }

    @NonNull
    public ZmSnackbarUtils drawableStart(@Nullable Drawable icon) {
        TextView tv = messageView();
        if (tv != null && icon != null) {
            // Relative placement puts the icon on the start side: left in left-to-right layouts,
            // right in right-to-left ones. A null icon leaves the current drawables unchanged.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        }
        return this;
    }

    /** Gravity.TOP puts the message at the top of its parent; anything else keeps it at the bottom. */
    @NonNull
    public ZmSnackbarUtils gravity(int gravity) {
        ViewGroup.LayoutParams lp = mSnackbar.getView().getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity | Gravity.CENTER_HORIZONTAL;
            // Setting the params back applies the change to the view's layout.
            mSnackbar.getView().setLayoutParams(lp);
        }
        return this;
    }

    /** How long it shows, in milliseconds (or a Snackbar LENGTH_ constant). */
    @NonNull
    public ZmSnackbarUtils duration(int duration) {
        // Replaces the LENGTH_SHORT set by Short.
        mSnackbar.setDuration(duration);
        return this;
    }

    @NonNull
    public ZmSnackbarUtils margins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = mSnackbar.getView().getLayoutParams();
        // Margins are set only when the layout params support them; otherwise the call does
        // nothing.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            mSnackbar.getView().setLayoutParams(lp);
        }
        return this;
    }

    @NonNull
    public ZmSnackbarUtils padding(int left, int top, int right, int bottom) {
        // Values are in pixels and replace the view's existing padding.
        mSnackbar.getView().setPadding(left, top, right, bottom);
        return this;
    }

    public void show() {
        mSnackbar.show();
    }
}
