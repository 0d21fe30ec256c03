package us.zoom.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.RTCConferenceEventUI;

/** The raw-data helpers a host app uses: meeting audio, and a video source of its own. */
@RunWith(RobolectricTestRunner.class)
public class RawDataHelpersTest {

    private IZoomSDKAudioRawDataDelegate delegate;

    /** The core hands a frame of the meeting's mixed audio to its raw-data sink. */
    private static void coreSendsMixedAudio(int length) {
        ReflectionHelpers.callInstanceMethod(RTCConferenceEventUI.getInstance(), "onMixedAudioRawDataReceived",
                ClassParameter.from(ByteBuffer.class, ByteBuffer.allocateDirect(length)),
                ClassParameter.from(int.class, length), ClassParameter.from(int.class, 32000),
                ClassParameter.from(int.class, 1), ClassParameter.from(long.class, 0L));
    }

    @Test
    public void meetingAudioReachesTheHostAppUntilItUnsubscribes() {
        final List<String> frames = new ArrayList<>();
        ZoomSDKAudioRawDataHelper audio = new ZoomSDKAudioRawDataHelper();
        // The raw-data licence is refused; the frames below are what a licensed core would send.
        // The helper holds its delegate weakly, so the test keeps it, as a host app does.
        assertEquals(MobileRTCRawDataError.MobileRTCRawData_Wrongusage, audio.subscribe(delegate = new IZoomSDKAudioRawDataDelegate() {
            @Override
            public void onMixedAudioRawDataReceived(ZoomSDKAudioRawData rawData) {
                frames.add(rawData.getBufferLen() + " bytes at " + rawData.getSampleRate() + " Hz, " + rawData.getChannelNum() + " channel");
            }

            @Override
            public void onOneWayAudioRawDataReceived(ZoomSDKAudioRawData rawData, int userId) {
            }
        }));

        coreSendsMixedAudio(640);
        audio.unSubscribe();
        coreSendsMixedAudio(320);

        assertEquals(Arrays.asList("640 bytes at 32000 Hz, 1 channel"), frames);
    }

    @Test
    public void anExternalVideoSourceIsRefusedWithoutTheRawDataLicence() {
        ZoomSDKVideoSourceHelper video = ZoomSDK.getInstance().getVideoSourceHelper();

        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, video.setExternalVideoSource(new ZoomSDKVideoSource() { }));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, video.setPreProcessor(new ZoomSDKPreProcessor() { }));
    }
}
