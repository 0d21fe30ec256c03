/*
 * Reads the audio session's policy query results to decide whether the mic keeps original input
 * and whether the original-sound setting may be changed.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

public final class OriginalSoundHelper {
    /**
     * True only when the audio object exists and the keep-original query is non-null, succeeds and
     * reports true; a failed query counts as false.
     */
    public static boolean isMicKeepOriginalInput() {
        ZMPolicyDataHelper.BooleanQueryResult keepOriInputEnabled;
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        if (audioSessionMgr == null || (keepOriInputEnabled = audioSessionMgr.isMicKeepOriInputEnabled()) == null || !keepOriInputEnabled.isSuccess() || !keepOriInputEnabled.getResult()) {
            return false;
        }
        return true;
    }

    private static boolean canChangeOriginalSound() {
        ZMPolicyDataHelper.BooleanQueryResult keepOriInputEnabled;
        ZMPolicyDataHelper.BooleanQueryResult changable;
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        AudioSessionMgr audioSessionMgr = ConfMgr.getInstance().getAudioObj();
        // Only audio session type 0 can proceed; a missing audio object or a null or failed
        // changeability query returns false.
        if (audioSessionMgr == null || audioSessionMgr.getAudioSessionType() != 0 || (changable = audioSessionMgr.isOriginalSoundChangable()) == null || !changable.isSuccess()) {
            return false;
        }
        if (!changable.getResult()) {
            return false;
        }
        // A mandatory keep-original-input policy locks the setting
        if (!((keepOriInputEnabled = audioSessionMgr.isMicKeepOriInputEnabled()) == null || !keepOriInputEnabled.isSuccess())) {
            return !keepOriInputEnabled.isMandatory();
        }
        // Reached when the keep-original query is null or fails, so an unknown policy does not
        // block the change.
        return true;
    }
}
