/*
 * Tests the live-stream controller in two ways. It checks that conference status changes from the
 * SDK's conference handler become live-stream statuses for the listener. It also checks that a
 * host can start and stop a stream to an address. Each test collects the statuses in its own local
 * list.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.InMeetingLiveStreamController;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamControllerTest {
    @Test
    public void liveStreamStatusOfTheCoreReachesTheHostApp() {
        final List<InMeetingLiveStreamController.MobileRTCLiveStreamStatus> statuses = new ArrayList<>();
        LiveStreamController controller = new LiveStreamController();
        controller.addListener(new InMeetingLiveStreamController.InMeetingLiveStreamListener() {
            @Override
            public void onLiveStreamStatusChange(InMeetingLiveStreamController.MobileRTCLiveStreamStatus status) {
                statuses.add(status);
            }
        });

        // Four status changes yield three statuses: (51, 0) gives StartSuccessed and (51, 1) gives
        // StartTimeout. Only one of the two remaining codes produces StartFailedOrEnded.
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(51, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(51, 1);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(53, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(54, 0);

        assertEquals(3, statuses.size());
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed, statuses.get(0));
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout, statuses.get(1));
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded, statuses.get(2));
    }

    @Test
    public void theHostStreamsTheMeetingToAnAddress() {
        final List<InMeetingLiveStreamController.MobileRTCLiveStreamStatus> statuses = new ArrayList<>();
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        LiveStreamController controller = new LiveStreamController();
        // A method reference works here because the listener type is a functional interface, which
        // the language requires for this form.
        controller.addListener(statuses::add);
        // An empty streaming URL is refused. A full one succeeds, and its StartSuccessed status is
        // delivered only when the main looper is idled.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, controller.startLiveStreamWithStreamingURL("", "key-1", ""));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS,
                controller.startLiveStreamWithStreamingURL("rtmp://live.example.com/app", "key-1", "https://example.com/watch"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed), statuses);
        // A second stop is SDKERR_WRONG_USEAGE because no stream is running after the first.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.stopLiveStream());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, controller.stopLiveStream());
    }
}
