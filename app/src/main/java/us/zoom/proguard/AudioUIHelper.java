/*
 * Two static checks run before turning audio on in a meeting. Both need a connected default
 * conference, a current user and that user's audio status object, and return false early if any is
 * missing. When the audio type is 0 and RECORD_AUDIO is not granted, checkAudioPermission asks the
 * given activity for the permission directly. requestAudioPermission instead launches a
 * request-permission intent from the application context; both then return false.
 */
package us.zoom.proguard;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.model.intent.ConfIntentActions;
import com.belrozo.videobox.conference.model.intent.RequestPermissionPipAction;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;

public class AudioUIHelper {

    private static final String TAG = "ZmAudioUIHelper";

    /**
     * 检查是否有权限，有的话直接返回，无的话发出请求然后返回
     *
     * @param activity 持有 ZmBaseConfPermissionActivity 上下文的组件
     * @return true表示已经有权限无需任何请求动作，
     * false分两种情况：
     * <ul>
     * <li>因为自己不满足基本条件，所以没有申请权限</li>
     * <li>因为缺少声音权限，所以申请了声音权限</li>
     * </ul>
     */
    public static boolean checkAudioPermission(@NonNull ZmBaseConfPermissionActivity activity) {
        ZMLog.i(TAG, "onClickBtnAudio");
        // Connection is checked on the default conference instance, while the user is read from
        // the current one.
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return false;
        }
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }
        // no RECORD_AUDIO permission
        if (audioStatus.getAudiotype() == 0
                && !ZmPermissionUtils.hasPermission(activity,
                Manifest.permission.RECORD_AUDIO)) {
            // request RECORD_AUDIO permission
            activity.requestPermission(Manifest.permission.RECORD_AUDIO,
                    1016,
                    0);
            // Returns false as soon as the request is issued, before the user answers; the outcome
            // arrives later through the permission result.
            return false;
        }
        return true;
    }


    /**
     * 请求音频，并返回当前是否获得权限
     *
     * @param activity 持有 ZmBaseConfPermissionActivity 上下文的组件
     * @return true表示已经有权限，无需任何请求动作，
     * false表示自己不满足基本条件，或因为缺少声音权限而发起了权限申请
     */
    public static boolean requestAudioPermission(@NonNull ZmBaseConfPermissionActivity activity) {
        ZMLog.i(TAG, "onClickBtnAudio");
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return false;
        }
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user == null) {
            return false;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = user.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }
        // no RECORD_AUDIO permission
        if (audioStatus.getAudiotype() == 0
                && !ZmPermissionUtils.hasPermission(activity,
                Manifest.permission.RECORD_AUDIO)) {
            // request RECORD_AUDIO permission
            ZMLog.i(TAG, "no RECORD_AUDIO");
            // Launched from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set;
            // here the activity argument is used only for the hasPermission check.
            new IntegrationLaunchParams(Intent.FLAG_ACTIVITY_NEW_TASK,
                    ConfIntentActions.REQUEST_PERMISSION,
                    new RequestPermissionPipAction(
                            Manifest.permission.RECORD_AUDIO,
                            1016)).launch(
                    VideoBoxApplication.getNonNullInstance());
            return false;
        }
        return true;
    }
}
