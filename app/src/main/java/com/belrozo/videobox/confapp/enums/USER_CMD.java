/*
 * Defines integer command codes, numbered 0 through 98 with no gaps, whose names cover user,
 * video, audio and sharing changes in a meeting. As interface members they are compile-time
 * constants, so the compiler inlines each value into any class that reads it. Edits to a number
 * take effect there only after recompilation. Related codes sit in adjacent blocks, often as
 * paired on and off codes.
 */
package com.belrozo.videobox.confapp.enums;

/**
 * Fields are implicitly public, static and final, and the interface has no methods, so
 * implementing it only brings the names into scope unqualified.
 */
public interface USER_CMD {
    /**
     * Each value is one more than the one before, starting from zero, so the codes can serve as
     * switch case labels or as indexes into a table of 99 slots, with 98 the highest.
     */
    public static final int CMD_PRESENTER_CHANGED = 0;
    public static final int CMD_HOST_CHANGED = 1;
    public static final int CMD_ROSTER_CHANGE = 2;
    public static final int CMD_KB_ROSTER_CHANGE = 3;
    /**
     * CMD_VIDEO_JOIN at 4 through CMD_MYVIDEO_STATUS at 9 form the first video block. Further
     * video codes recur at 17, 18, 25 and 74 to 78, so video handling cannot rely on one range.
     */
    public static final int CMD_VIDEO_JOIN = 4;
    public static final int CMD_VIDEO_STATUS = 5;
    public static final int CMD_VIDEO_LEFT = 6;
    public static final int CMD_ACTIVE_VIDEO_FOR_DECK = 7;
    public static final int CMD_ACTIVE_VIDEO_FOR2NDSCREEN = 8;
    public static final int CMD_MYVIDEO_STATUS = 9;
    public static final int CMD_AUDIO_STATUS = 10;
    public static final int CMD_ACTIVE_VIDEO = 11;
    public static final int CMD_FREEWAY_INDEX_VIDEO_CHANGED = 12;
    public static final int CMD_ACTIVE_AUDIO = 13;
    public static final int CMD_VOICE_LEVEL = 14;
    /**
     * The picture pair here, 15 and 16, is mirrored by the BO_BACK_CONF pair at 88 and 89.
     */
    public static final int CMD_PIC_HIT_CACHE = 15;
    public static final int CMD_PIC_READY = 16;
    public static final int CMD_VIDEO_QUALITY_CHANGED = 17;
    public static final int CMD_VIDEO_DATASIZECHANGED = 18;
    public static final int CMD_TALKING_VIDEO = 19;
    public static final int CMD_NETWORKBW_CHANGED = 20;
    public static final int CMD_RECORD_PRIVILEGE_CHANGED = 21;
    public static final int CMD_PIN_MULTIPLE_VIDEO_PRIVILEGE_CHANGED = 22;
    public static final int CMD_AUDIO_TYPE_CHANGED = 23;
    public static final int CMD_SOUND_SETTING_CHANGE = 24;
    public static final int CMD_VIDEO_MUTEBYHOST = 25;
    public static final int CMD_VIDEO_REQUEST_UNMUTE_BYHOST = 26;
    public static final int CMD_BO_MODERATOR_CHANGED = 27;
    public static final int CMD_CC_PRIVILEGE_CHANGED = 28;
    public static final int CMD_USER_PUTONHOLD_UPON_ENTRY = 29;
    /**
     * Allow and disallow codes come in adjacent pairs with allow first: 30 and 31, 35 and 36, 37
     * and 38, 39 and 40. In each pair the disallow code is the allow code plus one.
     */
    public static final int CMD_USER_ALLOW_VIEWONLY_TALK = 30;
    public static final int CMD_USER_DISALLOW_VIEWONLY_TALK = 31;
    public static final int CMD_USER_EXPEL = 32;
    public static final int CMD_MASTER_USER_EXPEL = 33;
    public static final int CMD_USER_PASSHOST = 34;
    public static final int CMD_USER_ALLOW_RECORD = 35;
    public static final int CMD_USER_DISALLOW_RECORD = 36;
    public static final int CMD_USER_ALLOW_PIN_MULTIPLE_VIDEO = 37;
    public static final int CMD_USER_DISALLOW_PIN_MULTIPLE_VIDEO = 38;
    public static final int CMD_USER_ALLOW_EDIT_CC = 39;
    public static final int CMD_USER_DISALLOW_EDIT_CC = 40;
    /**
     * Raise hand at 41 and lower hand at 42 are single-user codes, while 43 carries the name for
     * all hands.
     */
    public static final int CMD_USER_RAISE_HAND = 41;
    public static final int CMD_USER_LOWER_HAND = 42;
    public static final int CMD_USER_LOWR_ALLHANDS = 43;
    public static final int CMD_USER_CLEAR_ALLFEEDBACKS = 44;
    public static final int CMD_USER_FEEDBACK_CHANGED = 45;
    public static final int CMD_USER_NAME_CHANGED = 46;
    public static final int CMD_USER_ENTER_SILENTMODE = 47;
    public static final int CMD_USER_LEAVE_SILENTMODE = 48;
    public static final int CMD_MASTER_USER_LEAVE_SILENTMODE = 49;
    public static final int CMD_USER_ASSIGNCOHOST = 50;
    public static final int CMD_USER_REVOKECOHOST = 51;
    public static final int CMD_USER_GUEST_STATUS_CHANGED = 52;
    /**
     * Audio mute, unmute, mute all and unmute all take 53 to 56 in that order, with each mute code
     * directly before its unmute.
     */
    public static final int CMD_AUDIO_MUTE = 53;
    public static final int CMD_AUDIO_UNMUTE = 54;
    public static final int CMD_AUDIO_MUTEALL = 55;
    public static final int CMD_AUDIO_UNMUTEALL = 56;
    public static final int CMD_AUDIO_HOST_ASK_UNMUTE = 57;
    public static final int CMD_DRAG_LAYOUT_UPDATE = 58;
    public static final int CMD_GROUP_LAYOUT_UPDATE = 59;
    public static final int CMD_SDK_MEETING_LOGO_UPDATE = 60;
    /**
     * The unencrypted-status codes follow the order audio 61, video 62, share 63.
     */
    public static final int CMD_AUDIO_UNENCYPTED_STATUS_CHANGED = 61;
    public static final int CMD_VIDEO_UNENCYPTED_STATUS_CHANGED = 62;
    public static final int CMD_SHARE_UNENCYPTED_STATUS_CHANGED = 63;
    /**
     * The CMD_SHARE block runs from 64 to 73 without interruption.
     */
    public static final int CMD_SHARE_ACTIVEUSER = 64;
    public static final int CMD_SHARE_USERRECEIVINGSTATUS = 65;
    public static final int CMD_SHARE_USERSENDINGSTATUS = 66;
    public static final int CMD_SHARE_DATASIZECHANGED = 67;
    public static final int CMD_SHARE_CAN_REMOTE_CONTROL = 68;
    public static final int CMD_SHARE_START_REMOTE_CONTROL = 69;
    public static final int CMD_SHARE_REQUEST_REMOTE_CONTROL = 70;
    public static final int CMD_SHARE_DECLINE_REMOTE_CONTROL = 71;
    public static final int CMD_SHARE_EXTERNAL_PLUGIN_CHANGED = 72;
    public static final int CMD_SHARE_READYFORSENDSHARE = 73;
    /**
     * The host video mute codes at 74 to 76 are separate from CMD_VIDEO_MUTEBYHOST at 25.
     */
    public static final int CMD_VIDEO_HOST_MUTEATTENDEE = 74;
    public static final int CMD_VIDEO_HOST_UNMUTEATTENDEE = 75;
    public static final int CMD_VIDEO_HOST_MUTE_ALL = 76;
    public static final int CMD_VIDEO_PARTICIPANT_UNMUTE_LATE = 77;
    public static final int CMD_VIDEO_INCONTROL_CAMERA_TYPE_CHANGED = 78;
    public static final int CMD_REMOTE_CONTROL_BEFORE_PLAYBACK = 79;
    public static final int CMD_REMOTE_CONTROL_AFTER_PLAYBACK = 80;
    public static final int CMD_VIDEO_FECC_UPDATE = 81;
    public static final int CMD_USER_OPEN_DIAL_PAD = 82;
    public static final int CMD_AUDIO_CONNECT_STATUS_CHANGE = 83;
    public static final int CMD_USER_AUDIO_LOG_STATUS_CHANGED = 84;
    public static final int CMD_VIDEO_LAYOUT_UPDATE = 85;
    public static final int CMD_FLOAT_LAYOUT_UPDATE = 86;
    public static final int CMD_SKIN_TONE_UPDATE = 87;
    public static final int CMD_BO_BACK_CONF_USER_PIC_HIT_CACHE = 88;
    public static final int CMD_BO_BACK_CONF_USER_PIC_READY = 89;
    public static final int CMD_USER_SHARE_PRONOUNS = 90;
    public static final int CMD_USER_UNSHARE_PRONOUNS = 91;
    public static final int CMD_USER_PRONOUNS_STATUS_CHANGED = 92;
    public static final int CMD_USER_MULTI_STREAM_VIDEO_POSITION_CHANGED = 93;
    public static final int CMD_USER_GR_STATUS_CHANGED = 94;
    public static final int CMD_USER_PROMPT_RECLAIM_HOST = 95;
    public static final int CMD_USER_IDP_IDENTITY_SHARING_STATUS_CHANGED = 96;
    public static final int CMD_USER_IDP_IDENTITY_CHANGED = 97;
    /**
     * This is the highest code, 98. A command appended after it would take 99, and no count
     * constant exists here to update.
     */
    public static final int CMD_USER_NAMETAG_CHANGED = 98;
}
