/*
 * Accessor contract for a meeting's topic, content, URL, numeric id, and both password forms.
 */
package us.zoom.proguard;

/**
 * Provides information about a meeting.
 */
public interface MeetingInfoProvider {
    String getTopic();

    String getContent();


    String getMeetingUrl();

    long getMeetingId();

    String getMeetingPassword();

    String getMeetingRawPassword();
}
