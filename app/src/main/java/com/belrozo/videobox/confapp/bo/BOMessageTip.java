package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.TipDialogUtil;

/**
 * The tips that tell of breakout-room messages (a broadcast from the host, a help request, the
 * host joining the room), each under its own kind, anchored to a toolbar button.
 */
public final class BOMessageTip {

    private static final String TAG_PREFIX = BOMessageTip.class.getName() + ":";

    private BOMessageTip() {
    }

    /** Shows the message under the anchor view; a tip of the same kind is replaced. */
    public static void show(@Nullable FragmentManager fm, @NonNull String kind, @Nullable String message, int anchorId) {
        TipDialogUtil.showTip(fm, TAG_PREFIX + kind, null, message, anchorId, 1);
    }

    /** Whether a tip of any kind is shown. */
    public static boolean isShown(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith(TAG_PREFIX)
                    && TipDialogUtil.isTipShown(fm, fragment.getTag())) {
                return true;
            }
        }
        return false;
    }

    /** Closes the tips of every kind; false when none was shown. */
    public static boolean dismissAll(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        boolean dismissed = false;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment.getTag() != null && fragment.getTag().startsWith(TAG_PREFIX)
                    && TipDialogUtil.dismissTip(fm, fragment.getTag())) {
                dismissed = true;
            }
        }
        return dismissed;
    }
}
