/*
 * A read-only view of the signed-in account: its name and email, the defaults it gives new
 * meetings (audio, recording, video, join before host, allowed domains), the features it supports,
 * and the users it may schedule for. Each member only reads.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * The signed-in account: its name and the defaults it gives new meetings.
 */
public interface AccountService {
    String getAccountName();

    String getAccountEmail();

    MeetingItem.AudioType getDefaultAudioOption();

    boolean isTelephonySupported();

    boolean isThirdPartyAudioSupported();

    String getDefaultThirdPartyAudioInfo();

    boolean isSignedInUserMeetingOn();

    /**
     * Each entry is an Alternativehost.
     */
    List<Alternativehost> getCanScheduleForUsersList();

    boolean isLocalRecordingSupported();

    boolean isCloudRecordingSupported();

    MeetingItem.AutoRecordType getDefaultAutoRecordType();

    boolean isHostMeetingInChinaFeatureOn();

    boolean isSpecifiedDomainsCanJoinFeatureOn();

    List<String> getDefaultCanJoinUserSpecifiedDomains();

    boolean isTurnOnHostVideoByDefault();

    boolean isTurnOnAttendeeVideoByDefault();

    boolean isEnableJoinBeforeHostByDefault();

    MobileRTCDialinCountry getAvailableDialInCountry();
}
