package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK remote-control calls (see NativeCore): once the participant who shares
 * has given me control of its share, I may start (or grab) control of it, and my taps, moves and keys
 * go to it. Results are the codes ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, or
 * not controlling), 3 invalid parameter (not the sharer), 12 no permission (control not given).
 */
@Implements(ZoomMeetingSDKRemoteCtrlHelper.class)
public class ShadowZoomMeetingSDKRemoteCtrlHelper {

    @Implementation
    protected int hasRemoteControlPrivilegeImpl(long userId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && userId == NativeCore.activeSharer && NativeCore.remoteControlGranted ? 0 : 12;
    }

    @Implementation
    protected int isRemoteControllerImpl(long nodeId) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && nodeId == NativeCore.activeSharer && NativeCore.remoteControlling ? 0 : 2;
    }

    @Implementation
    protected int startRemoteControlImpl() {
        return grabRemoteControlImpl(NativeCore.activeSharer);
    }

    /** Takes control of the sharer's share; the SDK's sink hears that remote control started (68). */
    @Implementation
    protected int grabRemoteControlImpl(long nodeId) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || NativeCore.activeSharer == 0) {
            return 2;
        }
        if (nodeId != NativeCore.activeSharer) {
            return 3;
        }
        if (!NativeCore.remoteControlGranted) {
            return 12;
        }
        NativeCore.remoteControlling = true;
        NativeCore.raiseUserStatus(68, nodeId);
        return 0;
    }

    private int input() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.remoteControlling ? 0 : 2;
    }

    @Implementation
    protected int singleTapImpl(float x, float y) {
        return input();
    }

    @Implementation
    protected int doubleTapImpl(float x, float y) {
        return input();
    }

    @Implementation
    protected int longPressImpl(float x, float y) {
        return input();
    }

    @Implementation
    protected int doubleScrollImpl(float moveVertical, float moveHorizontal) {
        return input();
    }

    @Implementation
    protected int singleMoveImpl(float x, float y) {
        return input();
    }

    @Implementation
    protected int charInputImpl(String str) {
        return str == null || str.isEmpty() ? 3 : input();
    }

    @Implementation
    protected int keyInputImpl(int inputType) {
        return input();
    }
}
