/*
 * Forwards live stream status events from the conference UI event handler to registered live
 * stream listeners, and offers start, stop and channel listing calls behind the meeting-connected
 * check. The constructor creates the listener list and subscribes confUiListener. Its
 * onConfStatusChanged2 passes every conference status event to dispatchLiveStreamStatus, which
 * turns three event codes into MobileRTCLiveStreamStatus values and calls each listener in turn.
 * Channel listing combines three sources: the channel count from the conference status, a key per
 * index from the live stream helper, and a URL per key from the conference context.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.confapp.CmmConfContext;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.confapp.SDKCmmConfStatus;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKLiveStreamHelper;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.MobileRTCSDKError;

class LiveStreamController implements InMeetingLiveStreamController {

    private SDKConfUIEventHandler.ISDKConfUIListener confUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener(){
        @Override
        public boolean onConfStatusChanged2(int event, long data) {
            return dispatchLiveStreamStatus(event, data);
        }
    };

    /**
     * Filled only through addListener, which accepts InMeetingLiveStreamListener.
     * dispatchLiveStreamStatus relies on this when it casts every entry to that type.
     */
    private ListenerList listeners;

    public LiveStreamController() {
        listeners = new ListenerList();
        SDKConfUIEventHandler.getInstance().addListener(confUiListener);
    }

    private boolean dispatchLiveStreamStatus(int event, long data) {
        // Every conference status event, even an unrelated one, loops over all listeners. Events
        // other than 51, 53 and 54 notify nobody.
        IListener[] listenerList = listeners.getAll();
        // With no listeners the event is still reported as handled. Every path of this method
        // returns true.
        if (listenerList == null) return true;
        for (IListener listener : listenerList) {
            InMeetingLiveStreamListener liveStreamListener = (InMeetingLiveStreamListener) listener;
            switch (event) {
                case 51:
                    // Event 51 notifies only when data is 1. For example, event 51 with data 0
                    // produces no callback at all.
                    if (data == 1) { // Start stream successed
                        liveStreamListener.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed);
                    }
                    break;
                case 54:
                    liveStreamListener.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded);
                    break;
                // Event 53 reports StartTimeout, and execution then runs on into the default
                // branch's break.
                case 53:
                    liveStreamListener.onLiveStreamStatusChange(MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout);
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void addListener(us.zoom.sdk.InMeetingLiveStreamController.InMeetingLiveStreamListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(us.zoom.sdk.InMeetingLiveStreamController.InMeetingLiveStreamListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<LiveStreamChannel> getLiveStreamChannels() {
        // Returns null, not an empty list, when the meeting is not connected or when the context
        // or status is missing. Callers must check for null.
        if (!MeetingStateHelper.isMeetingConnected()) {
            return null;
        }
        List<LiveStreamChannel> individualLiveStreams = new ArrayList<>();
        CmmConfContext confCtx = ZoomMeetingSDKBridgeHelper.getInstance().getConfContext();
        if (confCtx == null) {
            return null;
        }
        SDKCmmConfStatus confStatus = ZoomMeetingSDKBridgeHelper.getInstance().getConfStatus();
        if (confStatus == null) {
            return null;
        }
        int livePageCount = confStatus.getLiveChannelsCount();
        // Indexes run from 0 to count minus one, so a count of 0 gives an empty, non-null list.
        for (int pageIndex = 0; pageIndex < livePageCount; pageIndex++) {
            String key = ZoomMeetingSDKLiveStreamHelper.getInstance().getLiveChannelKey(pageIndex);
            // A channel is left out if its key is empty or its key maps to a null or empty URL.
            // The result can therefore be shorter than the channel count.
            if (key.length() > 0) {
                String streamUrl  = confCtx.getLiveUrlByKey(key);
                if (streamUrl != null && streamUrl.length() > 0) {
                    individualLiveStreams.add(new LiveStreamChannel(key, streamUrl));
                }
            }
        }

        return individualLiveStreams;
    }

    @Override
    public MobileRTCSDKError startLiveStreamWithStreamingURL(String streamingURL, String streamKey, String broadcastURL) {
        if (!MeetingStateHelper.isMeetingConnected())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        // The three strings go to the helper without any checks here, and its int result is mapped
        // to an SDK error.
        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKLiveStreamHelper.getInstance().startLiveStream(streamingURL, streamKey, broadcastURL));
    }

    @Override
    public MobileRTCSDKError stopLiveStream() {
        if (!MeetingStateHelper.isMeetingConnected())
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;

        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKLiveStreamHelper.getInstance().stopLiveStream());
    }
}
