/*
 * Tells a listener when the user pressed Home or opened the recent apps, read from the reason
 * extra of the close-system-dialogs broadcast. Any other action or reason, or the lack of a
 * listener, is ignored.
 */
package us.zoom.androidlib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Receives the system's "close system dialogs" broadcast and tells from its reason whether the user
 * pressed Home or opened the recent apps.
 */
public class ZmCloseSystemDialogBroadcastReceiver extends BroadcastReceiver {

    public interface OnKeyListener {
        void onHomePressed();

        void onRecentPressed();
    }

    /**
     * These are the extra key and the two reason values that are acted on; the comparisons are
     * made on the constants, so a missing reason is simply ignored.
     */
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENT = "recentapps";

    @Nullable
    private OnKeyListener mListener;

    public void setKeyListener(@Nullable OnKeyListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that arrives before a listener is set is dropped rather than kept for later.
        if (mListener == null || intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(EXTRA_REASON);
        if (REASON_HOME.equals(reason)) {
            mListener.onHomePressed();
        } else if (REASON_RECENT.equals(reason)) {
            mListener.onRecentPressed();
        }
    }
}
