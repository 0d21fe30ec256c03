/*
 * Starts and stops live streaming of the meeting and lists the channels it can stream to.
 * LiveStreamChannel pairs a stream key with a URL, and listeners added through addListener hear
 * each status change.
 */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Live streaming of the meeting.
 */
public interface InMeetingLiveStreamController {
    /**
     * Ordinals are 0 for StartSuccessed, 1 for StartFailedOrEnded and 2 for StartTimeout.
     */
    enum MobileRTCLiveStreamStatus {
        MobileRTCLiveStreamStatus_StartSuccessed,
        MobileRTCLiveStreamStatus_StartFailedOrEnded,
        MobileRTCLiveStreamStatus_StartTimeout
    }

    interface InMeetingLiveStreamListener extends IListener {
        void onLiveStreamStatusChange(MobileRTCLiveStreamStatus status);
    }

    /**
     * A live stream channel: its key and the URL that it streams to.
     */
    class LiveStreamChannel {
        /**
         * Both fields are final and set only by the constructor, so a channel never changes after
         * it is built. Null arguments are stored as given.
         */
        private final String liveStreamKey;
        private final String liveStreamUrl;

        public LiveStreamChannel(String liveStreamKey, String liveStreamUrl) {
            this.liveStreamKey = liveStreamKey;
            this.liveStreamUrl = liveStreamUrl;
        }

        public String getLiveStreamKey() {
            return liveStreamKey;
        }

        public String getLiveStreamUrl() {
            return liveStreamUrl;
        }
    }

    void addListener(InMeetingLiveStreamListener listener);

    void removeListener(InMeetingLiveStreamListener listener);

    List<LiveStreamChannel> getLiveStreamChannels();

    /**
     * Takes the streaming URL, the stream key and the broadcast URL as three separate strings
     * rather than as a LiveStreamChannel.
     */
    MobileRTCSDKError startLiveStreamWithStreamingURL(String streamingURL, String streamKey, String broadcastURL);

    MobileRTCSDKError stopLiveStream();
}
