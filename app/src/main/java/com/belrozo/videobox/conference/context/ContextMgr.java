package com.belrozo.videobox.conference.context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.PTUserSetting;

import us.zoom.androidlib.utils.ZmStringUtils;

/** What the signed-in account may turn on for the meetings it schedules. */
public class ContextMgr {

    private ContextMgr() {
    }

    /**
     * End-to-end encryption may be chosen for a meeting of userId (the signed-in user when empty):
     * the account supports it, and where that user's setting is locked it is locked on.
     */
    public static boolean isE2EAllowed(@Nullable String userId) {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile == null || !profile.isSupportE2eeMeeting()) {
            return false;
        }
        PTUserSetting setting = PTApp.getInstance().getUserSetting();
        boolean locked = setting != null && !ZmStringUtils.isEmptyOrNull(userId)
                ? setting.isLockE2eeMeeting(userId) : profile.isLockE2eeMeeting();
        return !locked || profile.isEnableE2eeMeeting();
    }
}
