package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.InMeetingLiveStreamController;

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

        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(51, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(51, 1);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(53, 0);
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(54, 0);

        assertEquals(3, statuses.size());
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed, statuses.get(0));
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout, statuses.get(1));
        assertEquals(InMeetingLiveStreamController.MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded, statuses.get(2));
    }
}
