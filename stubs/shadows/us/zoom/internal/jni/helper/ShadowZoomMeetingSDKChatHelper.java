package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.ConfChatCore;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.jni.bean.ZoomMeetingBridgeChatStatus;

/**
 * Stand-in for the native SDK chat calls: a message goes into the chat of the meeting the core is
 * in (see ConfChatCore), the one the meeting screen reads. Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, no text, or chat the host does not allow me).
 */
@Implements(ZoomMeetingSDKChatHelper.class)
public class ShadowZoomMeetingSDKChatHelper {

    @Implementation
    protected int getChatStatusImpl(ZoomMeetingBridgeChatStatus status) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() ? 0 : 2;
    }

    @Implementation
    protected int sendChatMsgToImpl(long receiverId, ZoomMeetingBridgeChatStatus status, String content, int messageType) {
        return ConfChatCore.send(receiverId, content, messageType) ? 0 : 2;
    }

    /** The host changes whom participants may chat with, as on the meeting's Security page (CmmConfStatus). */
    @Implementation
    protected int setParticipantsChatPriviledgeImpl(int chatPrivilege) {
        NativeCore.ensureFresh();
        boolean host = NativeCore.inMeeting() && NativeCore.isHost;
        if (host) {
            ConfMgr.getInstance().getConfStatusObj().changeAttendeeChatPriviledge(chatPrivilege);
        }
        return SDKMeetingState.hostResult(host);
    }
}
