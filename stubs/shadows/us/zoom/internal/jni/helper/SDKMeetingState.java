package us.zoom.internal.jni.helper;

import com.belrozo.videobox.mainboard.NativeCore;

/**
 * Stand-in for what the native core keeps for the SDK's own calls alone, in the meeting it is in (see
 * NativeCore for what the app and the SDK share): the spotlighted video, the
 * interpreters, the skin tone of my reactions, the live stream. It starts afresh with each
 * meeting and each reset of the core.
 */
final class SDKMeetingState {

    static long spotlightedUser;
    static int emojiSkinTone;
    /** Where the host streams the meeting (null: not streaming). */
    static String liveStreamUrl;
    /** The interpreters the host named, by node id, with their two languages. */
    static final java.util.Map<Long, us.zoom.internal.jni.bean.InterpreterInfoNative> interpreters = new java.util.LinkedHashMap<>();
    /** The language I speak as one of them (-1: none chosen). */
    static int interpreterActiveLan;

    private static String sMeeting = "";

    private SDKMeetingState() {
    }

    /** Call before reading or writing the state: it is emptied when the meeting changed. */
    static void fresh() {
        NativeCore.ensureFresh();
        String meeting = NativeCore.resets + ":" + NativeCore.meetingNumber + ":" + NativeCore.inMeeting();
        if (!meeting.equals(sMeeting)) {
            sMeeting = meeting;
            spotlightedUser = 0;
            emojiSkinTone = 1;
            liveStreamUrl = null;
            interpreters.clear();
            interpreterActiveLan = -1;
        }
    }

    /** The result of a host's call: 0 once done, else 2 wrong usage (no meeting), 12 no permission (not the host), 3 invalid parameter. */
    static int hostResult(boolean done) {
        if (done) {
            return 0;
        }
        if (!NativeCore.inMeeting()) {
            return 2;
        }
        return NativeCore.isHost ? 3 : 12;
    }
}
