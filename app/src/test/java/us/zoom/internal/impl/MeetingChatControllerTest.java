package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKChatHelper;
import us.zoom.sdk.InMeetingChatController.MobileRTCChatGroup;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKChatHelper.class)
public class MeetingChatControllerTest {
    @Before
    public void startCore() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMessageToEveryoneReachesTheMeetingChat() {
        MeetingChatController chat = new MeetingChatController();
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello all"));

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, ""));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello all"));

        ConfMgr confMgr = ConfMgr.getInstance();
        assertEquals(1, confMgr.getChatMessageCount());
        ConfChatMessage message = confMgr.getChatMessageItemByID(confMgr.getChatMessageAt(0).getId());
        assertEquals("Hello all", message.getMessageContent());
        assertEquals(0, message.getReceiverID());
    }
}
