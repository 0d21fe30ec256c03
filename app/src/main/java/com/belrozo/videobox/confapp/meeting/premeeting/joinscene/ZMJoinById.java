package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Joins a meeting by its number, or by its personal link name, under the name the user gives.
 */
public class ZMJoinById {

    private final long meetingNumber;
    @Nullable
    private final String screenName;
    @Nullable
    private final String vanityUrl;
    @Nullable
    private final String password;
    private final boolean noAudio;
    private final boolean noVideo;

    public ZMJoinById(long meetingNumber, @Nullable String screenName, @Nullable String vanityUrl,
                      @Nullable String password, boolean noAudio, boolean noVideo) {
        this.meetingNumber = meetingNumber;
        this.screenName = screenName;
        this.vanityUrl = vanityUrl;
        this.password = password;
        this.noAudio = noAudio;
        this.noVideo = noVideo;
    }

    /** By the meeting's personal link name (meetingId); the typed password wins over the stored one. */
    public ZMJoinById(@Nullable String userName, @Nullable String meetingId, @Nullable String password,
                      boolean isVanity, @Nullable String pwd) {
        this(0, userName, meetingId, ZmStringUtils.isEmptyOrNull(pwd) ? password : pwd, false, false);
    }

    /** By the meeting's number, shown under displayName when one is given, else the user's name. */
    public ZMJoinById(long meetingNumber, @Nullable String userName, @Nullable String password,
                      @Nullable String participantId, @Nullable String displayName, @Nullable String pwd) {
        this(meetingNumber, ZmStringUtils.isEmptyOrNull(displayName) ? userName : displayName, null,
                ZmStringUtils.isEmptyOrNull(pwd) ? password : pwd, false, false);
    }

    /** 0 when the meeting screen was opened. */
    public int startConfrence(@NonNull Context context) {
        return ConfActivity.joinById(context, meetingNumber, screenName, vanityUrl, password, noAudio, noVideo);
    }
}
