/*
 * Decides whether an incoming chat message reaches listeners, then hands it to
 * dispatchChatMessage. Messages are dropped when the meeting is not connected or the local CmmUser
 * is missing, and waiting-room messages are kept only for a host or co-host. In a webinar the
 * message must also concern the local user: they are host or co-host, it went to everyone, it went
 * to panelists while they are a panelist, or they sent or received it.
 */
package us.zoom.internal.impl;

import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.sdk.InMeetingUserInfo;

class ChatMessageTask implements Runnable {
    final ConfUiEventListener listener;
    final long receiverId;
    final long senderId;
    final String msgId;
    final String senderName;
    final String receiverName;
    final String content;
    final long time;

    ChatMessageTask(ConfUiEventListener listener, long receiverId, long senderId, String msgId, String senderName, String receiverName, String content, long time) {
        this.listener = listener;
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.msgId = msgId;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.content = content;
        this.time = time;
    }

    @Override
    public void run() {
        if (!listener.service.isMeetingConnected()) {
            return;
        }
        if (ZoomMeetingSDKBridgeHelper.getInstance().getMyself() == null) {
            return;
        }
        // Receiver ID 4 is the same value that dispatchChatMessage treats as a waiting-room
        // message.
        boolean isToWaitingRoom = receiverId == 4;
        if (isToWaitingRoom && !MeetingStateHelper.isHost() && !MeetingStateHelper.isCoHost()) {
            return;
        }
        if (MeetingStateHelper.isWebinar()) {
            // Handle webinar specific chat receiver settings.
            InMeetingUserInfo me = listener.service.getMyUserInfo();
            // Without the local user info no role can be checked, so the webinar message is
            // dropped.
            if (me == null) {
                return;
            }
            boolean isMeHost = false;
            InMeetingUserInfo.InMeetingUserRole role = me.getInMeetingUserRole();
            if (role == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST || role == InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST) {
                isMeHost = true;
            }
            boolean receivedInGroup = receiverId == 0;
            // Example: a message to receiver 1 seen by a user whose role is not USERROLE_PANELIST
            // passes only through another of the five conditions, such as that user being its
            // sender.
            boolean receivedForPanelist = receiverId == 1
                    && role == InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
            boolean receivedForMe = receiverId == me.getUserId();
            boolean sendByMe = senderId == me.getUserId();
            boolean valid = isMeHost || receivedInGroup || receivedForPanelist || receivedForMe || sendByMe;
            if (!valid) {
                return;
            }
        }
        listener.service.dispatchChatMessage(msgId, senderId, senderName, receiverId, receiverName, content, time);
    }
}
