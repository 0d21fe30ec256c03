/*
 * Describes a scheduled meeting in two parts. Settings the caller can change have getter and
 * setter pairs, while values such as the meeting number, ids, meeting kind and invitation text
 * have getters only. MeetingItemImpl is the implementation shown, and its setters for the
 * read-only part are not on this interface.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * A scheduled meeting: what it is about, when it runs and how participants join it.
 */
public interface MeetingItem {
    /**
     * Ordinals are 0 for VOIP, 1 for TELEPHONY, 2 for VOIP_AND_TELEPHONEY and 3 for
     * THIRD_PARTY_AUDIO. MeetingItemImpl starts at AUDIO_TYPE_VOIP_AND_TELEPHONEY.
     */
    enum AudioType {
        AUDIO_TYPE_VOIP,
        AUDIO_TYPE_TELEPHONY,
        AUDIO_TYPE_VOIP_AND_TELEPHONEY,
        AUDIO_TYPE_THIRD_PARTY_AUDIO
    }

    /**
     * MeetingItemImpl starts at AutoRecordType_Disabled, which is ordinal 0.
     */
    enum AutoRecordType {
        AutoRecordType_Disabled,
        AutoRecordType_LocalRecord,
        AutoRecordType_CloudRecord
    }

    String getMeetingTopic();

    void setMeetingTopic(String meetingTopic);

    long getStartTime();

    void setStartTime(long startTime);

    /**
     * The duration is an int count of minutes, so a meeting of an hour and a half is 90.
     */
    int getDurationInMinutes();

    void setDurationInMinutes(int durationInMinutes);

    /**
     * The repeat type is a raw int, and this interface names none of its values.
     */
    int getRepeatType();

    void setRepeatType(int repeatType);

    long getRepeatEndTime();

    void setRepeatEndTime(long repeatEndTime);

    String getPassword();

    void setPassword(String password);

    boolean getCanJoinBeforeHost();

    void setCanJoinBeforeHost(boolean canJoinBeforeHost);

    boolean isHostVideoOff();

    void setHostVideoOff(boolean hostVideoOff);

    boolean isAttendeeVideoOff();

    void setAttendeeVideoOff(boolean attendeeVideoOff);

    AudioType getAudioType();

    void setAudioType(AudioType audioType);

    /**
     * The third-party audio info is a string kept apart from getAudioType, so setting one leaves
     * the other as it was.
     */
    String getThirdPartyAudioInfo();

    void setThirdPartyAudioInfo(String thirdPartyAudioInfo);

    boolean isUsePmiAsMeetingID();

    void setUsePmiAsMeetingID(boolean usePmiAsMeetingID);

    String getTimeZoneId();

    void setTimeZoneId(String timeZoneId);

    boolean isOnlySignUserCanJoin();

    void setOnlySignUserCanJoin(boolean onlySignUserCanJoin);

    List<String> getSpecifiedDomains();

    void setSpecifiedDomains(List<String> specifiedDomains);

    String getScheduleForHostEmail();

    void setScheduleForHostEmail(String scheduleForHostEmail);

    MobileRTCDialinCountry getAvailableDialinCountry();

    void setAvailableDialinCountry(MobileRTCDialinCountry availableDialinCountry);

    AutoRecordType getAutoRecordType();

    void setAutoRecordType(AutoRecordType autoRecordType);

    boolean isHostInChinaEnabled();

    void setHostInChinaEnabled(boolean hostInChinaEnabled);

    /**
     * From here down, values have getters only.
     */
    long getMeetingNumber();

    long getMeetingUniqueId();

    String getMeetingId();

    boolean isPersonalMeeting();

    boolean isWebinarMeeting();

    boolean isRecurringMeeting();

    String getInvitationEmailContentWithTime();
}
