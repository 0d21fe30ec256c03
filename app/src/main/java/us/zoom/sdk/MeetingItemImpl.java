/*
 * Holds every MeetingItem value in a private field and returns it unchanged, with no checks,
 * copies or derived values. The interface setters cover the caller-editable settings. Extra public
 * setters fill the meeting number, ids, kind flags and invitation text, and only code in this
 * package can reach them because the class is package-private. Fields start at Java defaults
 * except the audio type, the auto-record type and the domain list.
 */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting item that the pre-meeting service creates and reads back from the server. The
 * number, id and kind of a meeting come only from the server.
 */
class MeetingItemImpl implements MeetingItem {
    private String meetingTopic;
    /**
     * startTime and repeatEndTime are raw longs. This class does no conversion or range check, so
     * any value, even a negative one, is kept.
     */
    private long startTime;
    /**
     * Any int is accepted, including 0 or negative values; for example, setDurationInMinutes(-5)
     * makes getDurationInMinutes return -5.
     */
    private int durationInMinutes;
    private int repeatType;
    private long repeatEndTime;
    /**
     * The password is held as a plain String and returned as stored.
     */
    private String password;
    private boolean canJoinBeforeHost;
    private boolean hostVideoOff;
    private boolean attendeeVideoOff;
    /**
     * Starts at AUDIO_TYPE_VOIP_AND_TELEPHONEY, so an item that is never given an audio type
     * reports that value rather than null.
     */
    private AudioType audioType = AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
    private String thirdPartyAudioInfo;
    private boolean usePmiAsMeetingID;
    private String timeZoneId;
    private boolean onlySignUserCanJoin;
    /**
     * Starts as an empty ArrayList, so getSpecifiedDomains returns a list rather than null until
     * setSpecifiedDomains replaces it. Passing null there makes the getter return null.
     */
    private List<String> specifiedDomains = new ArrayList<>();
    private String scheduleForHostEmail;
    /**
     * Null until set; there is no default dial-in country.
     */
    private MobileRTCDialinCountry availableDialinCountry;
    /**
     * Starts at AutoRecordType_Disabled rather than null.
     */
    private AutoRecordType autoRecordType = AutoRecordType.AutoRecordType_Disabled;
    private boolean hostInChinaEnabled;
    /**
     * The server-side values from here on stay 0, false or null until their setters run; for
     * example, getMeetingNumber on a fresh item returns 0.
     */
    private long meetingNumber;
    private long meetingUniqueId;
    private String meetingId;
    private boolean personalMeeting;
    private boolean webinarMeeting;
    private boolean recurringMeeting;
    private String invitationEmailContentWithTime;
    /**
     * createByUser is not part of MeetingItem, so only code holding a MeetingItemImpl can read or
     * set it.
     */
    private boolean createByUser;

    @Override
    public String getMeetingTopic() {
        return meetingTopic;
    }

    @Override
    public void setMeetingTopic(String meetingTopic) {
        this.meetingTopic = meetingTopic;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    @Override
    public void setDurationInMinutes(int durationInMinutes) {
        this.durationInMinutes = durationInMinutes;
    }

    @Override
    public int getRepeatType() {
        return repeatType;
    }

    @Override
    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    @Override
    public long getRepeatEndTime() {
        return repeatEndTime;
    }

    @Override
    public void setRepeatEndTime(long repeatEndTime) {
        this.repeatEndTime = repeatEndTime;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean getCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    @Override
    public void setCanJoinBeforeHost(boolean canJoinBeforeHost) {
        this.canJoinBeforeHost = canJoinBeforeHost;
    }

    @Override
    public boolean isHostVideoOff() {
        return hostVideoOff;
    }

    @Override
    public void setHostVideoOff(boolean hostVideoOff) {
        this.hostVideoOff = hostVideoOff;
    }

    @Override
    public boolean isAttendeeVideoOff() {
        return attendeeVideoOff;
    }

    @Override
    public void setAttendeeVideoOff(boolean attendeeVideoOff) {
        this.attendeeVideoOff = attendeeVideoOff;
    }

    @Override
    public AudioType getAudioType() {
        return audioType;
    }

    /**
     * Stores null as given, which replaces the default audio type.
     */
    @Override
    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    @Override
    public String getThirdPartyAudioInfo() {
        return thirdPartyAudioInfo;
    }

    @Override
    public void setThirdPartyAudioInfo(String thirdPartyAudioInfo) {
        this.thirdPartyAudioInfo = thirdPartyAudioInfo;
    }

    @Override
    public boolean isUsePmiAsMeetingID() {
        return usePmiAsMeetingID;
    }

    @Override
    public void setUsePmiAsMeetingID(boolean usePmiAsMeetingID) {
        this.usePmiAsMeetingID = usePmiAsMeetingID;
    }

    @Override
    public String getTimeZoneId() {
        return timeZoneId;
    }

    @Override
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    @Override
    public boolean isOnlySignUserCanJoin() {
        return onlySignUserCanJoin;
    }

    @Override
    public void setOnlySignUserCanJoin(boolean onlySignUserCanJoin) {
        this.onlySignUserCanJoin = onlySignUserCanJoin;
    }

    /**
     * Returns the stored list itself, so adding to the returned list changes this item's domains
     * directly.
     */
    @Override
    public List<String> getSpecifiedDomains() {
        return specifiedDomains;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * in this item.
     */
    @Override
    public void setSpecifiedDomains(List<String> specifiedDomains) {
        this.specifiedDomains = specifiedDomains;
    }

    @Override
    public String getScheduleForHostEmail() {
        return scheduleForHostEmail;
    }

    @Override
    public void setScheduleForHostEmail(String scheduleForHostEmail) {
        this.scheduleForHostEmail = scheduleForHostEmail;
    }

    @Override
    public MobileRTCDialinCountry getAvailableDialinCountry() {
        return availableDialinCountry;
    }

    @Override
    public void setAvailableDialinCountry(MobileRTCDialinCountry availableDialinCountry) {
        this.availableDialinCountry = availableDialinCountry;
    }

    @Override
    public AutoRecordType getAutoRecordType() {
        return autoRecordType;
    }

    /**
     * Stores null as given, which replaces the AutoRecordType_Disabled default.
     */
    @Override
    public void setAutoRecordType(AutoRecordType autoRecordType) {
        this.autoRecordType = autoRecordType;
    }

    @Override
    public boolean isHostInChinaEnabled() {
        return hostInChinaEnabled;
    }

    @Override
    public void setHostInChinaEnabled(boolean hostInChinaEnabled) {
        this.hostInChinaEnabled = hostInChinaEnabled;
    }

    @Override
    public long getMeetingNumber() {
        return meetingNumber;
    }

    /**
     * Public but not on MeetingItem, so only code that has the concrete class can call it. The
     * same holds for every setter below.
     */
    public void setMeetingNumber(long meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    @Override
    public long getMeetingUniqueId() {
        return meetingUniqueId;
    }

    public void setMeetingUniqueId(long meetingUniqueId) {
        this.meetingUniqueId = meetingUniqueId;
    }

    @Override
    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    @Override
    public boolean isPersonalMeeting() {
        return personalMeeting;
    }

    public void setPersonalMeeting(boolean personalMeeting) {
        this.personalMeeting = personalMeeting;
    }

    @Override
    public boolean isWebinarMeeting() {
        return webinarMeeting;
    }

    public void setWebinarMeeting(boolean webinarMeeting) {
        this.webinarMeeting = webinarMeeting;
    }

    @Override
    public boolean isRecurringMeeting() {
        return recurringMeeting;
    }

    /**
     * Named setAsRecurringMeeting, unlike the other setters, while the matching getter is
     * isRecurringMeeting.
     */
    public void setAsRecurringMeeting(boolean recurringMeeting) {
        this.recurringMeeting = recurringMeeting;
    }

    @Override
    public String getInvitationEmailContentWithTime() {
        return invitationEmailContentWithTime;
    }

    public void setInvitationEmailContentWithTime(String invitationEmailContentWithTime) {
        this.invitationEmailContentWithTime = invitationEmailContentWithTime;
    }

    public boolean isCreateByUser() {
        return createByUser;
    }

    public void setCreateByUser(boolean createByUser) {
        this.createByUser = createByUser;
    }
}
