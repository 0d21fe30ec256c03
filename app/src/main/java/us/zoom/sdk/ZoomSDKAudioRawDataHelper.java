/*
 * Forwards mixed audio, and audio from one user at a time, from conference events to an app
 * delegate. subscribe registers the event listener, stores the delegate and starts the native
 * audio data helper, and unSubscribe removes, clears and stops them again. Each callback wraps the
 * incoming buffer in a ZoomSDKAudioRawData before handing it on.
 */
package us.zoom.sdk;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import us.zoom.internal.ErrorCodeMapping;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;

public class ZoomSDKAudioRawDataHelper implements IZoomSDKAudioRawDataHelper {

    /**
     * Weak, so this helper does not keep the app's delegate alive. Once the delegate is collected,
     * incoming audio is silently dropped.
     */
    private WeakReference<IZoomSDKAudioRawDataDelegate> weakReference;

    public ZoomSDKAudioRawDataHelper() {

    }

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer buffer, int bufferLen, int sampleRate, int channel, long nativeHandle) {
            if (null != weakReference) {
                IZoomSDKAudioRawDataDelegate dataDelegate = weakReference.get();
                if (null != dataDelegate) {
                    ZoomSDKAudioRawData rawData = new ZoomSDKAudioRawData(buffer, bufferLen, sampleRate, channel, nativeHandle);
                    dataDelegate.onMixedAudioRawDataReceived(rawData);
                }
            }
        }

        @Override
        public void onOneWayAudioRawDataReceivedImpl(ByteBuffer buffer, int bufferLen, int sampleRate, int channel, int userId, long nativeHandle) {
            if (null != weakReference) {
                IZoomSDKAudioRawDataDelegate dataDelegate = weakReference.get();
                if (null != dataDelegate) {
                    ZoomSDKAudioRawData rawData = new ZoomSDKAudioRawData(buffer, bufferLen, sampleRate, channel, nativeHandle);
                    // The user id comes from the native callback and is passed beside the frame,
                    // since the frame object carries no user.
                    dataDelegate.onOneWayAudioRawDataReceived(rawData, userId);
                }
            }
        }
    };

    @Override
    public MobileRTCRawDataError subscribe(IZoomSDKAudioRawDataDelegate delegate) {
        // Without a conference, nothing is registered and Uninitialized is returned.
        if (null == RTCConference.getInstance()) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        // The listener and the delegate are in place before start, so callbacks right after start
        // can already reach the delegate.
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
        weakReference = new WeakReference<>(delegate);
        int ret = RTCConference.getInstance().getAudioDataHelper().start();
        return ErrorCodeMapping.mapping(ret);
    }

    @Override
    public MobileRTCRawDataError unSubscribe() {
        if (null == RTCConference.getInstance()) {
            return MobileRTCRawDataError.MobileRTCRawData_Uninitialized;
        }
        RTCConferenceEventUI.getInstance().removeListener(eventUIListener);
        weakReference = null;
        int ret = RTCConference.getInstance().getAudioDataHelper().stop();
        return ErrorCodeMapping.mapping(ret);
    }

}
