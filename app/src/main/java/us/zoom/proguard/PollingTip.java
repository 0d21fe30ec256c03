package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.TipDialogUtil;

/** The tip that tells of a poll in the meeting, pointing at the toolbar button that opens it. */
public final class PollingTip {

    private PollingTip() {
    }

    /** Shows the message under the anchor view, with the arrow on the given side (a ZMTip.ARROW_ value). */
    public static void show(@Nullable FragmentManager fm, @Nullable String message, int anchorId, int arrow) {
        TipDialogUtil.showTip(fm, PollingTip.class.getName(), null, message, anchorId, arrow);
    }

    public static boolean isShown(@Nullable FragmentManager fm) {
        return TipDialogUtil.isTipShown(fm, PollingTip.class.getName());
    }

    /** Closes the tip; false when none is shown. */
    public static boolean dismiss(@Nullable FragmentManager fm) {
        return TipDialogUtil.dismissTip(fm, PollingTip.class.getName());
    }
}
