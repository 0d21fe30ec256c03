/*
 * Read-only view of one meeting's topic, content, URL, ID and passwords.
 */
package com.belrozo.videobox.sdk;

public interface MeetingInfo {

    String getTopic();

    String getContent();

    String getMeetingUrl();

    long getMeetingId();

    String getMeetingPassword();

    String getMeetingRawPassword();

}
