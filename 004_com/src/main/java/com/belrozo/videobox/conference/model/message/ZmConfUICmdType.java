/*
 * Lists the kinds of UI command, each a plain constant with no fields or methods, which UiCommand
 * pairs with an optional payload of any type. The constants are grouped under their header
 * comments: meeting, chat, captions and transcripts, participant, annotation, room system, immerse
 * mode, other events and user status.
 */
package com.belrozo.videobox.conference.model.message;

/**
 * Declaration order sets each constant's ordinal(), so inserting a constant anywhere but at the
 * end shifts the ordinal of every constant after it. The order used by compareTo, EnumSet and
 * EnumMap follows the same sequence.
 */
public enum ZmConfUICmdType {
    //////////////////////////////// Meeting related events //////////////////////////////////////

    JB_CONFIRM_MEETING_INFO,
    JB_CONFIRM_PASSWORD_VALIDATE_RESULT,
    JB_CONFIRM_MEETING_STATUS,
    JB_CONFIRM_MULTI_VANITY_URLS,
    JB_CONFIRM_UNRELIABLE_VANITY_URL,
    JB_CONFIRM_VERIFY_MEETING_INFO,
    JB_CONFIRM_VERIFY_MEETING_INFO_RESULT,
    JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT,
    JB_WEBINAR_NEED_REGISTER,
    JB_REQUEST_REAL_NAME_AUTH_SMS,

    //////////////////////////// Chat related events ////////////////////////////////////////////

    CHAT_MESSAGE_RECEIVED,
    CHAT_MESSAGE_DELETED,

    /////////////////////////// CC & Transcript ////////////////////////////////////

    CC_MESSAGE_RECEIVED,
    CC_REALTIME_MESSAGE_RECEIVED,
    CC_LIVE_TRANSCRIPTION_MESSAGE_RECEIVED,

    /////////////////////////////////  PT related events //////////////////////////////////////

    PT_ASK_TO_LEAVE,
    PT_INVITE_ROOM_SYSTEM_RESULT,
    PT_INVITATION_SENT,

    //////////////////////////////  Annotation events //////////////////////////////////////

    ANNOTATE_STARTED_UP,
    ANNOTATE_SHUTDOWN,
    ANNOTATE_ON_ATTENDEE_START_DRAW,
    ANNOTATE_WB_PAGE_CHANGED,

    ////////////////////////////  room system events ////////////////////////////////////////

    ROOM_SYSTEM_CALL_STATUS,
    NEW_INCOMING_CALL_CANCELED,
    LOGIN_RESULT_EVENT,
    SIP_CALL_EVENT,
    PT_COMMON_EVENT,

    ////////////////////////////  immerse mode events ////////////////////////////////////////

    IMMERSE_MODE_CROP_CHANGED,
    IMMERSE_MODE_ENABLE,
    IMMERSE_MODE_DISABLE,
    IMMERSE_MODE_UPDATE,
    IMMERSE_MODE_UPDATE_RELOAD,
    IMMERSE_MODE_SHOW_DOWNLOAD_BAR,
    IMMERSE_MODE_HIDE_DOWNLOAD_BAR,

    ////////////////////////////  Other events ////////////////////////////////////////

    LAUNCH_CONF_PARAM_READY,
    JUMP_TO_EXTERNAL_URL,
    CONF_STATUS_CHANGED,
    CONF_CMD_STATUS_CHANGED,
    CALL_TIME_OUT,

    /**
     * The constants from here down to ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS have no header of their
     * own and still fall under the Other events group.
     */
    DEVICE_STATUS_CHANGED,
    MY_AUDIO_SOURCE_TYPE_CHANGED,
    UPGRADE_THIS_FREE_MEETING,
    CHECK_CMR_PRIVILEGE,
    HOST_BIND_TEL_NOTIFICATION,
    LEAVING_SILENT_MODE_STATUS_CHANGED,
    SUSPEND_MEETING_RECEIVED,
    MY_VIDEO_DEVICE_RUN_STARTED,

    VIDEO_FECC_CMD,
    NEW_EMOJI_REACTION_RECEIVED,

    ACTION_CLOSE_VB_FRAGMENT,
    ACTION_PREEMPTION_AUDIO,
    ACTION_SHOW_HIDE_MYSELF,
    ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS,

    //for user
    USER_STATUS_CHANGED,
    USERS_STATUS_CHANGED,
    USER_EVENTS,
    MY_VIDEO_STATUS_CHANGED,
    MY_AUDIO_STATUS_CHANGED,
    /**
     * As the last constant, this one ends the list without a semicolon, so adding a field,
     * constructor or method to the enum needs a semicolon after it.
     */
    MY_AUDIO_TYPE_CHANGED
}
