/*
 * Answers three questions about the current meeting's audio by querying ConfInstMgr's conference
 * and audio session objects. isOriginalSoundAllowed runs a chain of checks in which the first
 * failing one returns false, ending with policy queries on the audio session. isMicKeepOriInputOn
 * reports the current keep-original-input state, and hasAudioConnection inspects the local user's
 * audio status. Nothing is cached, so each call reflects the objects as they are at that moment.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

public class OriginalSoundUtil {

    // 是否支持原声（有没有音频，是否互动房间,web account管理是否支持）
    public static boolean isOriginalSoundAllowed() {
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return false;
        }
        AudioSessionMgr audioSessionMgr =
                ConfInstMgr.getInstance().getCurrentAudioObj();
        // No current audio object means it is not allowed.
        if (audioSessionMgr == null) {
            return false;
        }

        int audioType = audioSessionMgr.getAudioSessionType();
        // Only session type 0 passes; any other type rules it out.
        if (audioType != 0) {
            return false;
        }

        // 权限相关
        ZMPolicyDataHelper.BooleanQueryResult changeAudioResult = audioSessionMgr.isOriginalSoundChangable();
        // A missing or failed query counts as not allowed.
        if (changeAudioResult == null || !changeAudioResult.isSuccess()) {
            return false;
        }
        if (!changeAudioResult.getResult()) {
            return false;
        }

        ZMPolicyDataHelper.BooleanQueryResult keepOriAudioResult = audioSessionMgr.isMicKeepOriInputEnabled();
        if (keepOriAudioResult == null || !keepOriAudioResult.isSuccess()) {
            // Unlike the query above, a missing or failed keep-input query does not block, and the
            // setting is allowed.
            return true;
        }
        // 已经强制开启原声模式，则不支持用户设置
        return !keepOriAudioResult.isMandatory();
    }

    // 是否为原声
    public static boolean isMicKeepOriInputOn() {
        AudioSessionMgr audioSessionMgr =
                ConfInstMgr.getInstance().getCurrentAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }
        ZMPolicyDataHelper.BooleanQueryResult queryResult = audioSessionMgr.isMicKeepOriInputEnabled();
        // Off unless the query succeeded and returned true.
        return queryResult != null && queryResult.isSuccess()
                && queryResult.getResult();
    }

    // 是否有音频连接
    public static boolean hasAudioConnection() {
        if (ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            // The connection check uses the default instance, but the user comes from the current
            // one.
            CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
            if (user == null) {
                return false;
            }
            ConfAppProtos.CmmAudioStatus status = user.getAudioStatusObj();
            if (status == null) {
                return false;
            }
            long connectType = status.getAudiotype();
            // Audio type 2 counts as no connection; every other value counts as connected.
            return connectType != 2L;
        }
        return false;
    }

}
