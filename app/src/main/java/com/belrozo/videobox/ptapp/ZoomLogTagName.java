/*
 * Names integer attribute tag codes as interface constants, implicitly public, static and final
 * and inlined into callers at compile time. The named values cover 0 through 83 except 74,
 * declared in no numeric order and with no value repeated. General client fields take 0 to 10
 * (EVENT_TIME to CLIENT_OS), MEET_ tags mostly 11 to 39 and CHAT_ tags mostly 40 to 56, while tags
 * with either prefix also appear from 60 upward.
 */
package com.belrozo.videobox.ptapp;

public interface ZoomLogTagName {
    /**
     * 64, outside the 40 to 56 run that holds most CHAT_ tags.
     */
    public static final int ZOOM_LOG_ATT_CHAT_MESSAGE_ID = 64;
    public static final int ZOOM_LOG_ATT_DIRECT_NUMBER = 79;
    public static final int ZOOM_LOG_ATT_EXTENSION_ID = 81;
    public static final int ZOOM_LOG_ATT_IS_DISPLAY_CONTENT = 68;
    /**
     * Holds 84, one above the highest named tag (CHAT_OPEN_SOURCE, 83); because 74 has no name,
     * LAST exceeds the number of other constants here by one rather than equalling it.
     */
    public static final int ZOOM_LOG_ATT_LAST = 84;
    public static final int ZOOM_LOG_ATT_MEET_IS_ONZOOM = 66;
    public static final int ZOOM_LOG_ATT_MEET_SCREENSHARE_CONTENT = 38;
    public static final int ZOOM_LOG_ATT_MEET_ZR_NAME = 34;
    public static final int ZOOM_LOG_ATT_NOTE_DISPLAY_END_TIME = 71;
    public static final int ZOOM_LOG_ATT_PERSONAL_NOTE = 67;
    public static final int ZOOM_LOG_ATT_RINGTONE_ID = 80;
    public static final int ZOOM_LOG_ATT_CHAT_FILE_LOCATION = 50;
    public static final int ZOOM_LOG_ATT_CHAT_OPEN_SOURCE = 83;
    public static final int ZOOM_LOG_ATT_CHAT_LINK_URL = 51;
    public static final int ZOOM_LOG_ATT_CHAT_JID = 82;
    public static final int ZOOM_LOG_ATT_DISPLAY_TIME = 69;
    public static final int ZOOM_LOG_ATT_NOTE_DISPLAY_START_TIME = 70;
    public static final int ZOOM_LOG_ATT_ACCOUNT_ID = 65;
    public static final int ZOOM_LOG_ATT_MEET_DIRECTION = 62;
    public static final int ZOOM_LOG_ATT_CHAT_GIF_KEY_WORDS = 53;
    public static final int ZOOM_LOG_ATT_CHAT_VIDEO_ON_OFF = 56;
    public static final int ZOOM_LOG_ATT_CLIENT_OS = 10;
    public static final int ZOOM_LOG_ATT_OS_VERSION = 57;
    /**
     * 41, a separate tag from MEET_MEETING_ID (11) and MEET_NUMBER (32).
     */
    public static final int ZOOM_LOG_ATT_CHAT_MEETING_ID = 41;
    public static final int ZOOM_LOG_ATT_MEET_AUDIO_OPTIONS = 21;
    public static final int ZOOM_LOG_ATT_MEET_REQUIRE_PASSWORD = 22;
    public static final int ZOOM_LOG_ATT_CHAT_LINK_FOR = 77;
    public static final int ZOOM_LOG_ATT_CHAT_GROUP_CHAT = 42;
    public static final int ZOOM_LOG_ATT_IS_EMBEDDED_FILE_INTEGRATION = 78;
    /**
     * 73; the next named tag by value is CLOUD_SERVICES at 75, since no tag here uses 74.
     */
    public static final int ZOOM_LOG_ATT_SEARCH_FROM = 73;
    public static final int ZOOM_LOG_ATT_CLIENT_TYPE = 2;
    public static final int ZOOM_LOG_ATT_MEET_RECURRING_MEETING = 18;
    public static final int ZOOM_LOG_ATT_MEET_HOST_VIDEO = 19;
    public static final int ZOOM_LOG_ATT_MEET_PARTICIPANT_VIDEO = 20;
    public static final int ZOOM_LOG_ATT_TYPE = 61;
    public static final int ZOOM_LOG_ATT_MEET_EMAIL = 28;
    public static final int ZOOM_LOG_ATT_MEET_COPY_URL = 29;
    public static final int ZOOM_LOG_ATT_MEET_COPY_INVITATION = 30;
    public static final int ZOOM_LOG_ATT_MEET_GROUP_TYPE = 31;
    public static final int ZOOM_LOG_ATT_MEET_IS_CLOUD_RECORDING = 35;
    public static final int ZOOM_LOG_ATT_MEET_NO_OF_BO_ROOMS = 39;
    public static final int ZOOM_LOG_ATT_CHAT_UUID = 40;
    public static final int ZOOM_LOG_ATT_CHAT_MESSAGE_TYPE = 43;
    /**
     * 55, paired with CHAT_VIDEO_ON_OFF at 56 and separate from MEET_AUDIO_ON_OFF (13) and
     * MEET_VIDEO_ON_OFF (14).
     */
    public static final int ZOOM_LOG_ATT_CHAT_AUDIO_ON_OFF = 55;
    public static final int ZOOM_LOG_ATT_PLATFORM = 58;
    public static final int ZOOM_LOG_ATT_GOTO_RATE_APP = 59;
    public static final int ZOOM_LOG_ATT_MEET_SCORE = 60;
    public static final int ZOOM_LOG_ATT_MEET_PMI_ENABLED = 27;
    /**
     * 0, the lowest tag number.
     */
    public static final int ZOOM_LOG_ATT_EVENT_TIME = 0;
    public static final int ZOOM_LOG_ATT_EVENT_LOCATION = 3;
    public static final int ZOOM_LOG_ATT_CHAT_NOTIFICATION_SETTING = 47;
    public static final int ZOOM_LOG_ATT_FILE_MENU_OPTION = 76;
    public static final int ZOOM_LOG_ATT_CHAT_SHOW_GROUP_ON_CONTACT_LIST = 48;
    public static final int ZOOM_LOG_ATT_CHAT_EMOJI_CODE = 54;
    public static final int ZOOM_LOG_ATT_USER_EMAIL = 9;
    public static final int ZOOM_LOG_ATT_MEET_IN_MEETING = 12;
    public static final int ZOOM_LOG_ATT_MEET_START_TIME = 15;
    public static final int ZOOM_LOG_ATT_MEET_PMI = 24;
    public static final int ZOOM_LOG_ATT_MEET_ENABLE_JOIN_BEFORE_HOST = 25;
    public static final int ZOOM_LOG_ATT_MEET_OPTIMIZE_FOR_FULL_SCREEN_VID = 36;
    public static final int ZOOM_LOG_ATT_EVENT_NAME = 4;
    public static final int ZOOM_LOG_ATT_CHAT_DO_NOT_DISTURB_TIME = 46;
    public static final int ZOOM_LOG_ATT_CHAT_FILE_TYPE = 49;
    public static final int ZOOM_LOG_ATT_CHAT_KEYWORDS = 52;
    public static final int ZOOM_LOG_ATT_CLOUD_SERVICES = 75;
    public static final int ZOOM_LOG_ATT_CHAT_STATUS = 45;
    public static final int ZOOM_LOG_ATT_CLIENT_UUID = 6;
    public static final int ZOOM_LOG_ATT_DISMISSED_PRE_EXPIRY = 72;
    public static final int ZOOM_LOG_ATT_MEET_AUDIO_ON_OFF = 13;
    public static final int ZOOM_LOG_ATT_CHAT_IN_MEETING = 44;
    public static final int ZOOM_LOG_ATT_SUB_EVENT_NAME = 5;
    public static final int ZOOM_LOG_ATT_MEET_DURATION = 16;
    public static final int ZOOM_LOG_ATT_MEET_ATTENDEES = 33;
    public static final int ZOOM_LOG_ATT_MEET_CALENDAR = 26;
    public static final int ZOOM_LOG_ATT_MEET_GROUP_CHAT = 37;
    public static final int ZOOM_LOG_ATT_CLIENT_VERSION = 7;
    public static final int ZOOM_LOG_ATT_USER_ID = 8;
    public static final int ZOOM_LOG_ATT_MEET_TIME_ZONE = 17;
    public static final int ZOOM_LOG_ATT_IS_WEBINAR = 63;
    /**
     * 1, a separate tag from MEET_TIME_ZONE (17).
     */
    public static final int ZOOM_LOG_ATT_TIME_ZONE = 1;
    public static final int ZOOM_LOG_ATT_MEET_MEETING_ID = 11;
    public static final int ZOOM_LOG_ATT_MEET_VIDEO_ON_OFF = 14;
    public static final int ZOOM_LOG_ATT_MEET_RECORD = 23;
    public static final int ZOOM_LOG_ATT_MEET_NUMBER = 32;
}
