/*
 * Plain mutable holder for one chat message. Each getter returns its field as the matching setter
 * stored it, with no validation or copying. Fields stay null, 0 or false until a setter runs.
 */
package us.zoom.sdk;

/**
 * A chat message of the meeting, as InMeetingServiceListener receives it.
 */
public class InMeetingChatMessage {
    private String msgId;
    private long senderUserId;
    private String senderDisplayName;
    /**
     * receiverUserId is a long that stays 0 until setReceiverUserId runs, and this class gives 0
     * no meaning of its own.
     */
    private long receiverUserId;
    private String receiverDisplayName;
    private String content;
    /**
     * time is stored exactly as given, and this class fixes no unit for it.
     */
    private long time;
    /**
     * The message type and the three chatTo flags below are set separately, so setting one never
     * changes the others.
     */
    private ZoomSDKChatMessageType chatMessageType;
    /**
     * The three chatTo flags are independent booleans. Nothing here stops more than one of them
     * from being true at once, or all three from being false.
     */
    private boolean chatToAll;
    private boolean chatToAllPanelist;
    private boolean chatToWaitingroom;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public long getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    public void setReceiverDisplayName(String receiverDisplayName) {
        this.receiverDisplayName = receiverDisplayName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ZoomSDKChatMessageType getChatMessageType() {
        return chatMessageType;
    }

    public void setChatMessageType(ZoomSDKChatMessageType chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public boolean isChatToAll() {
        return chatToAll;
    }

    public void setChatToAll(boolean chatToAll) {
        this.chatToAll = chatToAll;
    }

    public boolean isChatToAllPanelist() {
        return chatToAllPanelist;
    }

    public void setChatToAllPanelist(boolean chatToAllPanelist) {
        this.chatToAllPanelist = chatToAllPanelist;
    }

    public boolean isChatToWaitingroom() {
        return chatToWaitingroom;
    }

    public void setChatToWaitingroom(boolean chatToWaitingroom) {
        this.chatToWaitingroom = chatToWaitingroom;
    }
}
