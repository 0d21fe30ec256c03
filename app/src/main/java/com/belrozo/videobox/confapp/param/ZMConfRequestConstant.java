/*
 * Collects int request codes in the blocks 1001–1029, 2000–2004 and 3000–3003, plus a lone 1100 at
 * the end. As static final int fields set from literals they are compile-time constants, copied
 * into callers when those callers are compiled.
 */
package com.belrozo.videobox.confapp.param;

public class ZMConfRequestConstant {
    public static final int REQUEST_PLIST = 1001;
    public static final int REQUEST_CHAT = 1002;
    public static final int REQUEST_CONF_INFO = 1003;
    public static final int REQUEST_CHOOSE_PICTURE = 1004;
    public static final int REQUEST_CHOOSE_BOOKMARK = 1005;
    public static final int REQUEST_BOOKMARK = 1006;
    /**
     * The codes are not contiguous: 1007, 1009, 1014 and 1022–1024 are not assigned in this class.
     * Every value listed is distinct, so a new code must avoid all of them to stay
     * distinguishable.
     */
    public static final int REQUEST_CALL_ME = 1008;
    public static final int REQUEST_DOCUMENT = 1010;
    public static final int REQUEST_POLLING = 1011;
    public static final int REQUEST_POLLING_RESULT = 1012;
    public static final int REQUEST_SHARE_SCREEN_PERMISSION = 1013;
    public static final int REQUEST_AV_START = 1015;
    public static final int REQUEST_AV_TOGGLE_MUTE = 1016;
    public static final int REQUEST_ENABLE_BT = 1017;
    public static final int REQUEST_LOCATION_PERMISSION_FOR_KUBI = 1018;
    public static final int REQUEST_WAITING_JOIN = 1019;
    public static final int REQUEST_SYSTEM_ALERT_WINDOW = 1020;
    public static final int REQUEST_HOST_ASK_UNMUTE = 1021;
    public static final int REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE = 1025;
    public static final int REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE_DIALOG = 1026;
    public static final int REQUEST_SHARE_AUDIO = 1027;
    public static final int REQUEST_SHARE_SAVE_PHOTO = 1028;
    public static final int REQUEST_SHARE_PT_SHART_LOCAL_FILE = 1029;


    public static final int REQUEST_CAMERA_FOR_VB = 2000;
    public static final int REQUEST_CAMERA_FOR_PREVIEW = 2001;
    public static final int REQUEST_CAMERA_FOR_SHARE_CAMERA = 2004;

    public static final int REQUEST_PLIST_CHAT = 3000;
    public static final int REQUEST_PLIST_INVITE_BUDDIES = 3001;
    public static final int REQUEST_PLIST_INVITE_BY_PHONE = 3002;
    public static final int REQUEST_PLIST_INVITE_ROOM_SYSTEM = 3003;

    /**
     * 1100 is declared last but falls numerically between the 1000s block and 2000, and its
     * position in the source has no effect on the value.
     */
    public static final int REQUEST_SYSTEM_ALERT_WINDOW_MIN_MEETING = 1100;
}
