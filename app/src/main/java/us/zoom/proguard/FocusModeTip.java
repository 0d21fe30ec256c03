package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.TipDialogUtil;

import us.zoom.videomeetings.R;

/**
 * Tells the participants that focus mode has ended. The tip points with its arrow on the given
 * side (a ZMTip.ARROW_ value) and goes after three seconds, as the other focus mode tips do.
 */
public class FocusModeTip {

    private static final String TAG = "FocusModeTip";
    private static final long DURATION_MS = 3000;

    private FocusModeTip() {
    }

    public static void show(@NonNull FragmentManager fm, int arrow) {
        TipDialogUtil.showTip(fm, TAG, null,
                VideoBoxApplication.getNonNullInstance().getString(R.string.zm_tip_focus_mode_ended_confdlg),
                0, arrow, DURATION_MS);
    }
}
