/*
 * Lazily created singleton that forwards webinar role and permission calls to native methods one
 * to one. Attendee and panelist ids are passed as longs, and the commands return native int codes.
 * Most queries return booleans, but isSupportAttendeeTalk returns an int.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKWebinarHelper object.
 */
public class ZoomMeetingSDKWebinarHelper {

    @Nullable
    private static ZoomMeetingSDKWebinarHelper sInstance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    @NonNull
    public static synchronized ZoomMeetingSDKWebinarHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKWebinarHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKWebinarHelper() {
    }

    /**
     * allowAttendeeTalk and disallowAttendeeTalk each take the attendee's id, while the
     * panelist-video pair below takes no id.
     */
    public int allowAttendeeTalk(long attendee) {
        return allowAttendeeTalkImpl(attendee);
    }

    public int allowPanelistStartVideo() {
        return allowPanelistStartVideoImpl();
    }

    /**
     * Moves a panelist back to attendee, the reverse of promptAttendee2Panelist. Both pass the id
     * through unchecked.
     */
    public int depromptPanelist2Attendee(long panelist) {
        return depromptPanelist2AttendeeImpl(panelist);
    }

    public int disallowAttendeeTalk(long attendee) {
        return disallowAttendeeTalkImpl(attendee);
    }

    public int disallowPanelistStartVideo() {
        return disallowPanelistStartVideoImpl();
    }

    /**
     * This method and isAttendeeChatAllowed have close names but call separate native methods, so
     * the two are not interchangeable.
     */
    public boolean isAllowAttendeeChat() {
        return isAllowAttendeeChatImpl();
    }

    public boolean isAllowPanelistStartVideo() {
        return isAllowPanelistStartVideoImpl();
    }

    public boolean isAttendeeChatAllowed() {
        return isAttendeeChatAllowedImpl();
    }

    /**
     * Returns an int rather than a boolean, unlike the other is-queries here.
     */
    public int isSupportAttendeeTalk() {
        return isSupportAttendeeTalkImpl();
    }

    public int promptAttendee2Panelist(long attendee) {
        return promptAttendee2PanelistImpl(attendee);
    }

    private native int allowAttendeeTalkImpl(long attendee);
    private native int allowPanelistStartVideoImpl();
    private native int depromptPanelist2AttendeeImpl(long panelist);
    private native int disallowAttendeeTalkImpl(long attendee);
    private native int disallowPanelistStartVideoImpl();
    private native boolean isAllowAttendeeChatImpl();
    private native boolean isAllowPanelistStartVideoImpl();
    private native boolean isAttendeeChatAllowedImpl();
    private native int isSupportAttendeeTalkImpl();
    private native int promptAttendee2PanelistImpl(long attendee);
}
