package us.zoom.proguard;

import android.Manifest;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;

import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.util.ZMLog;

/**
 * The toolbar's video button: whether a click may toggle my video now.
 */
public final class VideoUIHelper {
    private static final String TAG = "VideoUIHelper";
    /** The request code camera permission results come back with: a grant toggles my video. */
    private static final int REQUEST_CAMERA = ZMConfRequestConstant.REQUEST_AV_TOGGLE_MUTE;

    private VideoUIHelper() {
    }

    /**
     * False while the meeting is not connected or I'm not in it, and when the camera permission
     * is missing: then it is requested and the click waits for the answer.
     */
    public static boolean canHandleVideoClick(@NonNull ZmBaseConfPermissionActivity activity) {
        ZMLog.i(TAG, "onClickBtnVideo");
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return false;
        }
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null) {
            return false;
        }
        if (!ZmPermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            activity.requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA, 0);
            return false;
        }
        return true;
    }
}
