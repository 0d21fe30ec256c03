package us.zoom.internal.jni.bean;

/**
 * Java side of the native ZoomMeetingBridgeChatStatus object.
 */
public class ZoomMeetingBridgeChatStatus {

    public ZoomMeetingBridgeChatStatus() {

    }
}
