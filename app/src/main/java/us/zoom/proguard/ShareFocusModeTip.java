package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.TipDialogUtil;

import us.zoom.videomeetings.R;

/**
 * Tells a participant who shares in focus mode that only the hosts and co-hosts see the share. The
 * tip points with its arrow on the given side (a ZMTip.ARROW_ value) and goes after three seconds,
 * as the focus mode's other share tip does.
 */
public class ShareFocusModeTip {

    private static final String TAG = "ShareFocusModeTip";
    private static final long DURATION_MS = 3000;

    private ShareFocusModeTip() {
    }

    public static void show(@NonNull FragmentManager fm, int arrow) {
        TipDialogUtil.showTip(fm, TAG, null,
                VideoBoxApplication.getNonNullInstance().getString(
                        R.string.zm_alert_focus_mode_my_share_can_be_seen_by_hosts_msg_271149),
                0, arrow, DURATION_MS);
    }
}
