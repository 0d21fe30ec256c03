/*
 * Turns a join or start url's query into the set of option keys that are on, and copies that set
 * to and from a ParamsList so a rebuilt meeting screen reads back the same options. Every getter
 * is a membership test on the one set, which parseFromUri or parseFromParamsList replaces as a
 * whole. saveParamList writes each boolean option explicitly, on or off, while the custom meeting
 * id travels on its own as a string.
 */
package com.belrozo.videobox.confapp.meeting;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ParamsList;

/**
 * The meeting options a join or start url carries (hide buttons, no end message, no driving
 * mode ...). They are read from the url, kept in the conference context's parameters, and read
 * back from there when the meeting screen is made again.
 */
public class ConfParams {

    /**
     * Each key is used unchanged as both the url query parameter name and the ParamsList key, so
     * the two sources and the saved params always agree on names.
     */
    private static final String NO_DRIVING_MODE = "no_driving_mode";
    private static final String NO_MEETING_END_MSG = "no_meeting_end_message";
    private static final String NO_MEETING_ERROR_MSG = "no_meeting_error_message";
    private static final String NO_TITLE_BAR = "no_titlebar";
    private static final String NO_BOTTOM_BAR = "no_bottom_toolbar";
    private static final String NO_INVITE = "no_invite";
    private static final String NO_AUDIO = "no_audio";
    private static final String NO_VIDEO = "no_video";
    private static final String NO_SHARE = "no_share";
    private static final String NO_PLIST = "no_participants";
    private static final String NO_MORE = "no_more";
    private static final String NO_LEAVE = "no_leave";
    private static final String NO_MEETING_ID = "no_meeting_id";
    private static final String NO_DISCONNECT_AUDIO = "no_disconnect_audio";
    private static final String NO_SWITCH_AUDIO_SOURCE = "no_switch_audio_source";
    private static final String CLOSE_ON_LEAVE = "close_on_leave_meeting";
    private static final String CUSTOM_MEETING_ID = "custom_meeting_id";

    /**
     * Every loop in the class walks this array, so a key constant left out of it is never read or
     * saved and its getter stays false; the custom meeting id is left out on purpose because it is
     * a string, not a flag.
     */
    private static final String[] FLAGS = {NO_DRIVING_MODE, NO_MEETING_END_MSG, NO_MEETING_ERROR_MSG, NO_TITLE_BAR,
            NO_BOTTOM_BAR, NO_INVITE, NO_AUDIO, NO_VIDEO, NO_SHARE, NO_PLIST, NO_MORE, NO_LEAVE, NO_MEETING_ID,
            NO_DISCONNECT_AUDIO, NO_SWITCH_AUDIO_SOURCE, CLOSE_ON_LEAVE};

    /**
     * Holds exactly the FLAGS keys that were on in the last parse; a key absent here reads as off.
     */
    @NonNull
    private final java.util.HashSet<String> flags = new java.util.HashSet<>();
    @Nullable
    private String customMeetingId;

    /** Reads the options from the url's query (a flag is on with the value 1 or true). */
    public void parseFromUri(@NonNull Uri uri) {
        // Clearing first means an option turned on by an earlier url goes off when this url does
        // not carry it.
        flags.clear();
        for (String key : FLAGS) {
            String value = uri.getQueryParameter(key);
            // The literal comes first, so a missing parameter (null) is simply off; for example
            // no_audio=1 or no_audio=TRUE turns it on, while no_audio=0 or no_audio=yes leaves it
            // off.
            if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
                flags.add(key);
            }
        }
        // Overwritten even when the url has no such parameter, in which case the id becomes null.
        customMeetingId = uri.getQueryParameter(CUSTOM_MEETING_ID);
    }

    /** Keeps the options in the conference context's parameters. */
    public void saveParamList(@Nullable ParamsList params) {
        // With no params nothing is saved and the options in this object are untouched.
        if (params == null) {
            return;
        }
        for (String key : FLAGS) {
            // False is written as well as true, so a key that the params held as on from before is
            // turned off when it is off here.
            params.putBoolean(key, flags.contains(key));
        }
        // With no custom id nothing is written, so whatever the params already held under that key
        // is left as it is.
        if (customMeetingId != null) {
            params.putString(CUSTOM_MEETING_ID, customMeetingId);
        }
    }

    /**
     * Reads back what saveParamList wrote; with null params the current options stay as they are,
     * nothing is cleared.
     */
    public void parseFromParamsList(@Nullable ParamsList params) {
        if (params == null) {
            return;
        }
        flags.clear();
        for (String key : FLAGS) {
            // A key the params do not hold counts as off.
            if (params.getBoolean(key, false)) {
                flags.add(key);
            }
        }
        customMeetingId = params.getString(CUSTOM_MEETING_ID, null);
    }

    public boolean isMbNoDrivingMode() { return flags.contains(NO_DRIVING_MODE); }
    public boolean isMbNoMeetingEndMsg() { return flags.contains(NO_MEETING_END_MSG); }
    public boolean isMbNoMeetingErrorMsg() { return flags.contains(NO_MEETING_ERROR_MSG); }
    public boolean isTitleBarDisabled() { return flags.contains(NO_TITLE_BAR); }
    public boolean isBottomBarDisabled() { return flags.contains(NO_BOTTOM_BAR); }
    public boolean isInviteDisabled() { return flags.contains(NO_INVITE); }
    public boolean isAudioButtonDisabled() { return flags.contains(NO_AUDIO); }
    public boolean isVideoButtonDisabled() { return flags.contains(NO_VIDEO); }
    public boolean isShareButtonDisabled() { return flags.contains(NO_SHARE); }
    public boolean isPlistButtonDisabled() { return flags.contains(NO_PLIST); }
    public boolean isMoreButtonDisabled() { return flags.contains(NO_MORE); }
    public boolean isLeaveButtonDisabled() { return flags.contains(NO_LEAVE); }
    public boolean isMeetingIdTextDisabled() { return flags.contains(NO_MEETING_ID); }
    public boolean isDisconnectAudioDisabled() { return flags.contains(NO_DISCONNECT_AUDIO); }
    public boolean isSwitchAudioSourceButtonDisabled() { return flags.contains(NO_SWITCH_AUDIO_SOURCE); }
    public boolean isMbCloseOnLeaveMeeting() { return flags.contains(CLOSE_ON_LEAVE); }

    @Nullable
    public String getCustomMeetingId() { return customMeetingId; }
}
