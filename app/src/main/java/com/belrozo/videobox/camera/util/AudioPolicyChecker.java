/*
 * Answers two audio policy questions from the current conference's audio session. A missing
 * session or a failed policy query counts as a no, except for the mic query in
 * canUseOriginalSound.
 */
package com.belrozo.videobox.camera.util;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

public class AudioPolicyChecker {

    public static boolean canUseOriginalSound() {
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }

        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }
        // Only session type 0 passes; any other value rules out original sound.
        if (audioSessionMgr.getAudioSessionType() != 0) {
            return false;
        }

        ZMPolicyDataHelper.BooleanQueryResult isOriginalSoundChangeAbleResult = audioSessionMgr.isOriginalSoundChangable();
        if (isOriginalSoundChangeAbleResult == null || !isOriginalSoundChangeAbleResult.isSuccess()) {
            return false;
        }

        if (!isOriginalSoundChangeAbleResult.getResult()) {
            return false;
        }

        // A failed or missing mic query allows original sound. A successful one blocks it only
        // when the query is marked mandatory, and its getResult value is not read here.
        ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabledResult = audioSessionMgr.isMicKeepOriInputEnabled();
        if (isMicKeepOriInputEnabledResult == null || !isMicKeepOriInputEnabledResult.isSuccess()) {
            return true;
        }

        return !isMicKeepOriInputEnabledResult.isMandatory();
    }

    /**
     * Unlike canUseOriginalSound, this skips the view-only and session-type checks and returns the
     * query's result directly.
     */
    public static boolean isMicKeepOriginalInputEnabled() {
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null) {
            return false;
        }

        ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabledResult = audioSessionMgr.isMicKeepOriInputEnabled();
        if (isMicKeepOriInputEnabledResult == null || !isMicKeepOriInputEnabledResult.isSuccess()) {
            return false;
        }

        return isMicKeepOriInputEnabledResult.getResult();
    }
}
