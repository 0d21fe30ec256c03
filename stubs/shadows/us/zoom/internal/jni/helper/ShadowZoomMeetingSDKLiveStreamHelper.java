package us.zoom.internal.jni.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native SDK live-stream calls (see NativeCore): the host streams the meeting to a
 * streaming address (with a scheme) under a key, and stops it; the meeting hears that the stream
 * started (conference command 51, 1) or ended (54). Results are the codes ErrorCodeConverter reads:
 * 0 success, 2 wrong usage (no meeting, or not in that state), 3 invalid parameter (no address or
 * key), 12 no permission.
 */
@Implements(ZoomMeetingSDKLiveStreamHelper.class)
public class ShadowZoomMeetingSDKLiveStreamHelper {

    @Implementation
    protected int canStartLiveStreamImpl() {
        SDKMeetingState.fresh();
        if (NativeCore.inMeeting() && SDKMeetingState.liveStreamUrl != null) {
            return 2;
        }
        return SDKMeetingState.hostResult(NativeCore.inMeeting() && NativeCore.isHost);
    }

    @Implementation
    protected int startLiveStreamWithSteamingURLImpl(String streamingUrl, String streamingKey, String broadcastUrl) {
        int result = canStartLiveStreamImpl();
        if (result != 0) {
            return result;
        }
        if (TextUtils.isEmpty(streamingUrl) || TextUtils.isEmpty(Uri.parse(streamingUrl).getScheme()) || TextUtils.isEmpty(streamingKey)) {
            return 3;
        }
        SDKMeetingState.liveStreamUrl = streamingUrl;
        NativeCore.raiseConfStatus2(51, 1);
        return 0;
    }

    @Implementation
    protected int stopLiveStreamImpl() {
        SDKMeetingState.fresh();
        if (!NativeCore.inMeeting() || SDKMeetingState.liveStreamUrl == null) {
            return 2;
        }
        SDKMeetingState.liveStreamUrl = null;
        NativeCore.raiseConfStatus2(54, 0);
        return 0;
    }
}
