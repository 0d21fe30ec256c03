/*
 * Re-declares MeetingInfo getters unchanged, so the invite topic, content, URL, ID and both
 * passwords are read through this type.
 */
package us.zoom.sdk;

import com.belrozo.videobox.sdk.MeetingInfo;

public interface IMeetingInviteItemInfo extends MeetingInfo {

    @Override
    String getTopic();

    @Override
    String getContent();

    @Override
    String getMeetingUrl();

    @Override
    long getMeetingId();

    @Override
    String getMeetingPassword();

    @Override
    String getMeetingRawPassword();
}
