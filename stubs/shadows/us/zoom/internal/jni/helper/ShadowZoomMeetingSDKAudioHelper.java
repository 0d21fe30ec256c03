package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK audio calls (see NativeCore): my mute state follows mute and
 * unmute; the host mutes another participant through the meeting's user command (47/48), the one the
 * meeting screen sends, mutes all, asks all to unmute, and sets the chime and mute on entry. Results
 * are the SDK's error codes: 0 success, 1 wrong state, 2 wrong usage, 3 invalid parameter, 12 no permission.
 */
@Implements(ZoomMeetingSDKAudioHelper.class)
public class ShadowZoomMeetingSDKAudioHelper {

    @Implementation
    protected int turnOnAudioSessionImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        NativeCore.setMyAudioConnected(true);
        return 0;
    }

    @Implementation
    protected int turnOffAudioSessionImpl() {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        NativeCore.setMyAudioConnected(false);
        return 0;
    }

    @Implementation
    protected int muteAudioImpl(long userId) {
        NativeCore.ensureFresh();
        return setMuted(userId, true);
    }

    @Implementation
    protected int unMuteAudioImpl(long userId) {
        NativeCore.ensureFresh();
        return setMuted(userId, false);
    }

    private static int setMuted(long userId, boolean muted) {
        if (!NativeCore.inMeeting()) {
            return 1;
        }
        if (userId != NativeCore.MY_NODE_ID) {
            if (!NativeCore.isHost) {
                return 12;
            }
            if (!NativeCore.others.containsKey(userId)) {
                return 3;
            }
            return ConfMgr.getInstance().handleUserCmd(muted ? 47 : 48, userId) ? 0 : 2;
        }
        if (!muted && (!NativeCore.isHost && !NativeCore.allowUnmuteSelf || !ShadowZmConfInst.mayTalk())) {
            return 12;
        }
        NativeCore.setMyAudioMuted(muted);
        return 0;
    }

    /** I may unmute myself when the meeting lets me (ConfMgr.canUnmuteMyself: my audio connected, and the host's switch). */
    @Implementation
    protected int canUnmuteBySelfImpl(boolean[] canUnmute) {
        NativeCore.ensureFresh();
        canUnmute[0] = ConfMgr.getInstance().canUnmuteMyself();
        return NativeCore.inMeeting() ? 0 : 1;
    }

    /** The host mutes every other participant and says whether they may unmute themselves. */
    @Implementation
    protected int muteAllAudioImpl(boolean allowUnmuteBySelf) {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return SDKMeetingState.hostResult(false);
        }
        NativeCore.allowUnmuteSelf = allowUnmuteBySelf;
        for (long userId : new java.util.ArrayList<>(NativeCore.others.keySet())) {
            ConfMgr.getInstance().handleUserCmd(47, userId);
        }
        return 0;
    }

    /** The host asks every other participant to unmute; the participants, played here, accept at once. */
    @Implementation
    protected int askAllToUnmuteAudioImpl() {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting() || !NativeCore.isHost) {
            return SDKMeetingState.hostResult(false);
        }
        for (long userId : new java.util.ArrayList<>(NativeCore.others.keySet())) {
            ConfMgr.getInstance().handleUserCmd(48, userId);
        }
        return 0;
    }

    @Implementation
    protected int enablePlayChimeWhenEnterOrExitImpl(boolean enable) {
        NativeCore.ensureFresh();
        boolean host = NativeCore.inMeeting() && NativeCore.isHost;
        if (host) {
            NativeCore.playChime = enable;
        }
        return SDKMeetingState.hostResult(host);
    }

    @Implementation
    protected boolean isPlayChimeOnImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.playChime;
    }

    @Implementation
    protected int enableMuteOnEntryImpl(boolean enable) {
        NativeCore.ensureFresh();
        boolean host = NativeCore.inMeeting() && NativeCore.isHost;
        if (host) {
            NativeCore.muteOnEntry = enable;
        }
        return SDKMeetingState.hostResult(host);
    }

    @Implementation
    protected boolean isMuteOnEntryOnImpl() {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.muteOnEntry;
    }
}
