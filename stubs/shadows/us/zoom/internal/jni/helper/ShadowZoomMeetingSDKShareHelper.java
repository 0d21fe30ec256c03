package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK share calls (see NativeCore): my share, the one the meeting's share
 * session sends, follows start and stop; once the host locked sharing, only
 * the host shares; the annotation of my share ends, with its strokes, when it stops. Results are the
 * codes ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, or not sharing), 12 no
 * permission; share status 2 means my share is being sent, 3 that
 * another participant's share is shown, 0 none.
 */
@Implements(ZoomMeetingSDKShareHelper.class)
public class ShadowZoomMeetingSDKShareHelper {

    @Implementation
    protected int canStartShareImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        return NativeCore.shareLocked && !NativeCore.isHost ? 12 : 0;
    }

    @Implementation
    protected int startShareSessionImpl() {
        int result = canStartShareImpl();
        if (result == 0) {
            NativeCore.sharing = true;
        }
        return result;
    }

    /** Starts sending my share (a view's content). */
    @Implementation
    protected boolean startShareImpl(boolean enable1, boolean enable2) {
        return startShareSessionImpl() == 0;
    }

    @Implementation
    protected int stopShareImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting() || !NativeCore.sharing) {
            return 2;
        }
        NativeCore.sharing = false;
        com.belrozo.annotate.AnnoEngine.shutDown();
        return 0;
    }

    /** Whose share the meeting shows: mine while I send, else another participant's (0: none). */
    @Implementation
    protected long getActiveShareUserIdImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 0;
        }
        return NativeCore.sharing ? NativeCore.MY_NODE_ID : NativeCore.activeSharer;
    }

    @Implementation
    protected long getActiveShareUserIDImpl() {
        return getActiveShareUserIdImpl();
    }

    @Implementation
    protected int getShareStatusImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 0;
        }
        return NativeCore.sharing ? 2 : NativeCore.activeSharer != 0 ? 3 : 0;
    }

    @Implementation
    protected int lockShareImpl() {
        return setShareLocked(true);
    }

    @Implementation
    protected int unlockShareImpl() {
        return setShareLocked(false);
    }

    private static int setShareLocked(boolean lock) {
        NativeCore.ensureFresh();
        boolean host = NativeCore.inMeeting() && NativeCore.isHost;
        if (host) {
            NativeCore.shareLocked = lock;
        }
        return SDKMeetingState.hostResult(host);
    }

    @Implementation
    protected void isShareLockedImpl(boolean[] locked) {
        NativeCore.ensureFresh();
        locked[0] = NativeCore.inMeeting() && NativeCore.shareLocked;
    }
}
