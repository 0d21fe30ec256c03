/*
 * Holds one meeting's details as plain fields and builds them in three ways: from the core's
 * meeting description, from a calendar event with or without a meeting, and as a field-by-field
 * copy. The core gives times in seconds and calendar events give them as numeric text; both are
 * stored in milliseconds, and calendar durations are turned into minutes. For a recurring meeting
 * listed for one day, a copy is made and marked with setmIsRecCopy and setmRecCopyStartTime, after
 * which getRealStartTime returns that day's start instead of the series start.
 */
package com.belrozo.videobox.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.io.Serializable;

/**
 * One meeting of the user's list: what the core tells of it, plus, for a recurring meeting shown
 * for one day, the start time of that occurrence.
 */
public class ScheduledMeetingItem implements Serializable {
    /**
     * The serialized form is tied to this value; changing it makes items serialized before the
     * change unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The text fields start empty, so an item built from a calendar event still returns a non-null
     * id, topic and password.
     */
    private String id = "";
    private long meetingNo;
    private String topic = "";
    private String password = "";
    private long startTime;
    private int duration;
    private int repeatType;
    private long repeatEndTime;
    private String joinMeetingUrl = "";
    private String personalLink = "";
    private int extendMeetingType;
    private boolean canJoinBeforeHost;
    private boolean hostVideoOff;
    private boolean attendeeVideoOff;
    private boolean telephonyOff;
    private boolean voipOff;
    private boolean selfTelephonyOn;
    private boolean usePmiAsMeetingID;
    private boolean disablePMIMeeting;
    private boolean enableWaitingRoom;
    private boolean supportWaitingRoom;
    private boolean onlySignJoin;
    /**
     * Starts true, so items from fromMeetingInfo may be started by the user; only the calendar
     * builder can set it to false.
     */
    private boolean mIsCanStartMeetingForMySelf = true;
    private boolean mIsEnableE2eeMeeting;
    private boolean mIsEventDirectMeeting;
    private String mEventDirectMeetingJoinUrl = "";
    private String mJoinUrlDomain = "";
    /**
     * True for core meetings and for calendar events with a meeting; only
     * fromGoogCalendarEventForNotZoomMeeting leaves it false.
     */
    private boolean mIsZoomMeeting = true;
    private boolean mIsRecCopy;
    /**
     * Read only while mIsRecCopy is set; see getRealStartTime.
     */
    private long mRecCopyStartTime;

    /** The meeting as the core describes it; times from the core are in seconds. */
    @NonNull
    public static ScheduledMeetingItem fromMeetingInfo(@NonNull MeetingInfoProtos.MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.id = info.getId();
        item.meetingNo = info.getMeetingNumber();
        item.topic = info.getTopic();
        item.password = info.getPassword();
        // Seconds become milliseconds; the long factor keeps the product in long arithmetic, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
        item.startTime = info.getStartTime() * 1000L;
        item.duration = info.getDuration();
        item.repeatType = info.getRepeatType();
        item.repeatEndTime = info.getRepeatEndTime() * 1000L;
        item.joinMeetingUrl = info.getJoinMeetingUrl();
        item.extendMeetingType = info.getExtendMeetingType();
        item.canJoinBeforeHost = info.getCanJoinBeforeHost();
        item.hostVideoOff = info.getHostVideoOff();
        item.attendeeVideoOff = info.getAttendeeVideoOff();
        item.telephonyOff = info.getTelephonyOff();
        item.voipOff = info.getVoipOff();
        item.selfTelephonyOn = info.getIsSelfTelephonyOn();
        item.mIsEnableE2eeMeeting = info.getIsE2EeEnabled();
        // personalLink, the PMI, waiting-room and sign-in flags, and the direct-join and domain
        // fields are not read here and keep their defaults.
        return item;
    }

    /**
     * A calendar event with a meeting: its number or link, its direct join link and its times
     * (seconds, as text). A local event is one the user may start: a meeting of the user's own list
     * or a plain event.
     */
    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEvent(@NonNull PTAppProtos.GoogCalendarEvent event,
                                                             boolean isLocalEvent) {
        // Starts from the plain-event item to get the times, then marks it as a meeting again,
        // since that builder sets mIsZoomMeeting to false.
        ScheduledMeetingItem item = fromGoogCalendarEventForNotZoomMeeting(event);
        item.meetingNo = event.getMeetNo();
        item.personalLink = event.getPersonalLink();
        item.mEventDirectMeetingJoinUrl = event.getStrEventDirectMeetingJoinUrl();
        // The event counts as a direct meeting exactly when it carries a non-empty direct join
        // link.
        item.mIsEventDirectMeeting = !item.mEventDirectMeetingJoinUrl.isEmpty();
        item.mIsZoomMeeting = true;
        item.mIsCanStartMeetingForMySelf = isLocalEvent;
        return item;
    }

    /** A calendar event without a meeting: only its times. */
    @NonNull
    public static ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(@NonNull PTAppProtos.GoogCalendarEvent event) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        long start = parseSeconds(event.getStartTime());
        long end = parseSeconds(event.getEndTime());
        item.startTime = start * 1000L;
        // Seconds become whole minutes and are never negative: start 1000 and end 4600 give 60,
        // and an end before the start gives 0.
        item.duration = (int) (Math.max(0, end - start) / 60);
        item.mIsZoomMeeting = false;
        // The id, number, topic and links stay at their defaults.
        return item;
    }

    private static long parseSeconds(@Nullable String seconds) {
        try {
            // Null or non-numeric text gives 0, which becomes a start at the epoch; surrounding
            // spaces are trimmed, so " 42 " parses as 42.
            return seconds == null ? 0 : Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy, such as one occurrence of a recurring meeting. */
    @NonNull
    public static ScheduledMeetingItem fromMeetingItem(@NonNull ScheduledMeetingItem other) {
        // Every field is copied, including the occurrence flag and its start; a new field has to
        // be added here too, or copies lose it.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.id = other.id;
        item.meetingNo = other.meetingNo;
        item.topic = other.topic;
        item.password = other.password;
        item.startTime = other.startTime;
        item.duration = other.duration;
        item.repeatType = other.repeatType;
        item.repeatEndTime = other.repeatEndTime;
        item.joinMeetingUrl = other.joinMeetingUrl;
        item.personalLink = other.personalLink;
        item.extendMeetingType = other.extendMeetingType;
        item.canJoinBeforeHost = other.canJoinBeforeHost;
        item.hostVideoOff = other.hostVideoOff;
        item.attendeeVideoOff = other.attendeeVideoOff;
        item.telephonyOff = other.telephonyOff;
        item.voipOff = other.voipOff;
        item.selfTelephonyOn = other.selfTelephonyOn;
        item.usePmiAsMeetingID = other.usePmiAsMeetingID;
        item.disablePMIMeeting = other.disablePMIMeeting;
        item.enableWaitingRoom = other.enableWaitingRoom;
        item.supportWaitingRoom = other.supportWaitingRoom;
        item.onlySignJoin = other.onlySignJoin;
        item.mIsCanStartMeetingForMySelf = other.mIsCanStartMeetingForMySelf;
        item.mIsEnableE2eeMeeting = other.mIsEnableE2eeMeeting;
        item.mIsEventDirectMeeting = other.mIsEventDirectMeeting;
        item.mEventDirectMeetingJoinUrl = other.mEventDirectMeetingJoinUrl;
        item.mJoinUrlDomain = other.mJoinUrlDomain;
        item.mIsZoomMeeting = other.mIsZoomMeeting;
        item.mIsRecCopy = other.mIsRecCopy;
        item.mRecCopyStartTime = other.mRecCopyStartTime;
        return item;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getMeetingNo() {
        return meetingNo;
    }

    @NonNull
    public String getTopic() {
        return topic;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    public boolean hasPassword() {
        // An empty password counts as no password.
        return password != null && !password.isEmpty();
    }

    public long getStartTime() {
        return startTime;
    }

    /** The start of the occurrence shown: the copy's own for one day of a recurring meeting. */
    public long getRealStartTime() {
        // For a series that starts on Monday and is shown on Wednesday, the copy returns
        // Wednesday's start; an item not marked as a copy returns startTime even if
        // mRecCopyStartTime was set.
        return mIsRecCopy ? mRecCopyStartTime : startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public boolean isRecurring() {
        // Any non-zero repeat type counts as recurring.
        return repeatType != 0;
    }

    public long getRepeatEndTime() {
        return repeatEndTime;
    }

    @NonNull
    public String getJoinMeetingUrl() {
        return joinMeetingUrl;
    }

    @NonNull
    public String getPersonalLink() {
        return personalLink;
    }

    public int getExtendMeetingType() {
        return extendMeetingType;
    }

    public boolean getCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    public boolean isHostVideoOff() {
        return hostVideoOff;
    }

    public boolean isAttendeeVideoOff() {
        return attendeeVideoOff;
    }

    public boolean isTelephonyOff() {
        return telephonyOff;
    }

    public boolean isVoipOff() {
        return voipOff;
    }

    /** The meeting's audio is third-party audio (its own numbers). */
    public boolean isSelfTelephoneOn() {
        return selfTelephonyOn;
    }

    public boolean isUsePmiAsMeetingID() {
        return usePmiAsMeetingID;
    }

    public boolean isDisablePMIMeeting() {
        return disablePMIMeeting;
    }

    public boolean isEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    public boolean isSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public boolean isOnlySignJoin() {
        return onlySignJoin;
    }

    public boolean ismIsCanStartMeetingForMySelf() {
        return mIsCanStartMeetingForMySelf;
    }

    public boolean ismIsEnableE2eeMeeting() {
        return mIsEnableE2eeMeeting;
    }

    public boolean ismIsEventDirectMeeting() {
        return mIsEventDirectMeeting;
    }

    @NonNull
    public String getmEventDirectMeetingJoinUrl() {
        return mEventDirectMeetingJoinUrl;
    }

    @NonNull
    public String getmJoinUrlDomain() {
        return mJoinUrlDomain;
    }

    public boolean ismIsZoomMeeting() {
        return mIsZoomMeeting;
    }

    /**
     * Together with setmRecCopyStartTime, this switches getRealStartTime over to the occurrence's
     * own start.
     */
    public void setmIsRecCopy(boolean isRecCopy) {
        mIsRecCopy = isRecCopy;
    }

    public void setmRecCopyStartTime(long startTime) {
        mRecCopyStartTime = startTime;
    }

    @Nullable
    @Override
    public String toString() {
        // Gives the topic followed by the number, such as "Weekly sync (123456789)"; the
        // concatenation never yields null.
        return topic + " (" + meetingNo + ")";
    }
}
