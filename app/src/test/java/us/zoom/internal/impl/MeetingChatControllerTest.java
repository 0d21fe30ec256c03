/*
 * Tests the meeting chat controller with the chat helper shadowed. It covers sending to everyone
 * or to one user, changing whom attendees may chat with, and hearing messages on the in-meeting
 * service listener. Every test first initialises the core, then joins or starts a meeting by URL
 * action, and reads stored messages back through ConfMgr by index and id. Listener tests attach a
 * dynamic proxy that records one callback's argument and answers equals and hashCode by identity.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.confapp.ConfChatCore;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKChatHelper;
import us.zoom.sdk.InMeetingChatController;
import us.zoom.sdk.InMeetingChatController.MobileRTCChatGroup;
import us.zoom.sdk.InMeetingChatController.MobileRTCMeetingChatPriviledge;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingServiceListener;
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
        // Before any meeting is joined, sending is SDKERR_WRONG_USEAGE. Once joined, empty text is
        // an invalid parameter.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello all"));

        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, ""));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS,
                chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello all"));

        // The message is stored once and found through the id of the first entry, with receiver 0
        // for a message to everyone.
        ConfMgr confMgr = ConfMgr.getInstance();
        assertEquals(1, confMgr.getChatMessageCount());
        ConfChatMessage message = confMgr.getChatMessageItemByID(confMgr.getChatMessageAt(0).getId());
        assertEquals("Hello all", message.getMessageContent());
        assertEquals(0, message.getReceiverID());
    }

    @Test
    public void theHostLetsParticipantsChatWithTheHostOnlyAndMayNoLongerChangeItOncePassingTheRole() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        long bob = NativeCore.addParticipant("Bob");
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        InMeetingChatController chat = service.getInMeetingChatController();
        ConfMgr confMgr = ConfMgr.getInstance();
        List<Object> heard = new ArrayList<>();
        // The proxy records the first argument of onSinkAttendeeChatPriviledgeChanged. Any other
        // method returns null, except equals and hashCode.
        service.addListener((InMeetingServiceListener) Proxy.newProxyInstance(InMeetingServiceListener.class.getClassLoader(),
                new Class<?>[] {InMeetingServiceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSinkAttendeeChatPriviledgeChanged")) {
                        heard.add(args[0]);
                    }
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : null;
                }));
        // Host_Only is stored in the conference status as 3, while the listener receives 1 for the
        // same change after idling.
        assertTrue(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.Host_Only));
        assertEquals(3, confMgr.getConfStatusObj().getAttendeeChatPriviledge());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), heard);

        // Bob hosts now: I may still write to him privately, and may no longer change whom participants chat with.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.makeHost(bob));
        // A private message to the new host is stored as the first message. The privilege change
        // is refused with false, and the stored value stays 3.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, chat.sendChatToUser(bob, "Hello host"));
        assertEquals("Hello host", confMgr.getChatMessageItemByID(confMgr.getChatMessageAt(0).getId()).getMessageContent());
        assertFalse(chat.changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge.No_One));
        assertEquals(3, confMgr.getConfStatusObj().getAttendeeChatPriviledge());
    }

    @Test
    public void theHostAppHearsBobsMessagesAndItsOwnToEveryoneAndToOne() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        long bob = NativeCore.addParticipant("Bob");
        InMeetingServiceImpl service = new InMeetingServiceImpl();
        List<InMeetingChatMessage> heard = new ArrayList<>();
        service.addListener((InMeetingServiceListener) Proxy.newProxyInstance(InMeetingServiceListener.class.getClassLoader(),
                new Class<?>[] {InMeetingServiceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onChatMessageReceived")) {
                        heard.add((InMeetingChatMessage) args[0]);
                    }
                    return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : null;
                }));

        // ConfChatCore.receive simulates messages from the participant: receiver 0 marks a message
        // to everyone, and the caller's node id marks a private one.
        assertTrue(ConfChatCore.receive(bob, 0, "Hello all"));
        assertTrue(ConfChatCore.receive(bob, NativeCore.MY_NODE_ID, "Hello Ann"));
        shadowOf(Looper.getMainLooper()).idle();

        // Each heard message carries the sender's id and name, the text, the stored message's
        // timestamp, and whether it went to everyone. Index i in `heard` matches index i in
        // ConfMgr's stored list.
        assertEquals(2, heard.size());
        String[] texts = {"Hello all", "Hello Ann"};
        ConfMgr confMgr = ConfMgr.getInstance();
        for (int i = 0; i < 2; i++) {
            InMeetingChatMessage message = heard.get(i);
            assertEquals(bob, message.getSenderUserId());
            assertEquals("Bob", message.getSenderDisplayName());
            assertEquals(texts[i], message.getContent());
            assertEquals(confMgr.getChatMessageItemByID(confMgr.getChatMessageAt(i).getId()).getTimeStamp(), message.getTime());
            assertEquals(i == 0, message.isChatToAll());
            assertEquals(i == 0 ? 0 : NativeCore.MY_NODE_ID, message.getReceiverUserId());
        }

        // The host app hears each message it sends, once, from itself to whom it chose.
        InMeetingChatController chat = service.getInMeetingChatController();
        // The caller's own sends arrive as entries 2 and 3 of `heard`, with the caller's node id
        // as sender and receiver 0 for everyone or the participant's id.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup.MobileRTCChatGroup_All, "Hi all"));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, chat.sendChatToUser(bob, "Hi Bob"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, heard.size());
        for (int i = 2; i < 4; i++) {
            InMeetingChatMessage message = heard.get(i);
            assertEquals(NativeCore.MY_NODE_ID, message.getSenderUserId());
            assertEquals(i == 2 ? "Hi all" : "Hi Bob", message.getContent());
            assertEquals(i == 2 ? 0 : bob, message.getReceiverUserId());
            assertEquals(i == 2, message.isChatToAll());
        }
    }
}
