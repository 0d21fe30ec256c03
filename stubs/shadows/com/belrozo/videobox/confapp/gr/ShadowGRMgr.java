package com.belrozo.videobox.confapp.gr;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native green room (webinar backstage) of the meeting the core is in (see
 * NativeCore): a webinar host may go backstage and come back; each move is raised as begun through
 * the program's CmmGREventSink. Reset with the application, like NativeCore.
 */
@Implements(GRMgr.class)
public class ShadowGRMgr {

    /** Whether the meeting has a backstage (set by the meeting's settings in the core). */
    public static boolean enabled;
    private static boolean sInGR;
    @Nullable private static Object sApplication;

    public static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            enabled = false;
            sInGR = false;
        }
    }

    private static boolean available() {
        ensureFresh();
        return enabled && NativeCore.inMeeting();
    }

    @Implementation protected boolean isGREnableImpl() { return available(); }
    @Implementation protected boolean isInGRImpl() { return available() && sInGR; }
    @Implementation protected boolean canShowGREntranceImpl() { return available() && NativeCore.isHost; }
    @Implementation protected boolean canIJoinViaEntranceImpl() { return canShowGREntranceImpl() && !sInGR; }
    @Implementation protected boolean canILeaveViaEntranceImpl() { return canShowGREntranceImpl() && sInGR; }

    @Implementation
    protected boolean joinGRImpl() {
        return move(true);
    }

    @Implementation
    protected boolean leaveGRImpl() {
        return move(false);
    }

    private static boolean move(boolean toGR) {
        if (!available() || !NativeCore.isHost || sInGR == toGR) {
            return false;
        }
        sInGR = toGR;
        CmmGREventSink.getInstance().onBeginJoinOrLeaveGR();
        return true;
    }
}
