/*
 * Assigns integer request codes, one per kind of request, so the code that starts a request and
 * the code that handles its result can identify it by number. The numbers fall into bands:
 * 1001–1029, then 1100, 2000–2004 and 3000–3003. No two constants share a value, so each code
 * names exactly one request.
 */
package com.belrozo.videobox.confapp.param;

public class ZMConfRequestConstant {
    /**
     * The 1001–1029 band leaves gaps, for example 1007, 1009 and 1014. A new constant should take
     * a number that no other constant in this class uses.
     */
    public static final int REQUEST_PLIST = 1001;
    public static final int REQUEST_CHAT = 1002;
    public static final int REQUEST_CONF_INFO = 1003;
    public static final int REQUEST_CHOOSE_PICTURE = 1004;
    public static final int REQUEST_CHOOSE_BOOKMARK = 1005;
    public static final int REQUEST_BOOKMARK = 1006;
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

    // 用于请求在其他APP顶部显示的权限。
    public static final int REQUEST_SYSTEM_ALERT_WINDOW = 1020;
    public static final int REQUEST_HOST_ASK_UNMUTE = 1021;

    public static final int REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE = 1025;

    public static final int REQUEST_SHARE_AUDIO = 1027;
    public static final int REQUEST_SHARE_SAVE_PHOTO = 1028;
    public static final int REQUEST_SHARE_PT_SHART_LOCAL_FILE = 1029;

    /**
     * The camera codes skip 2002 and 2003, so only 2000, 2001 and 2004 are taken.
     */
    public static final int REQUEST_CAMERA_FOR_VB = 2000;
    public static final int REQUEST_CAMERA_FOR_PREVIEW = 2001;
    public static final int REQUEST_CAMERA_FOR_SHARE_CAMERA = 2004;


    public static final int REQUEST_PLIST_CHAT = 3000;
    public static final int REQUEST_PLIST_INVITE_BUDDIES = 3001;
    public static final int REQUEST_PLIST_INVITE_BY_PHONE = 3002;
    public static final int REQUEST_PLIST_INVITE_ROOM_SYSTEM = 3003;
    /**
     * At 1100 this value belongs numerically to the thousands band even though it is declared
     * after the 3000s. Check every value in the class, not just the nearby lines, before choosing
     * a new number.
     */
    public static final int REQUEST_SYSTEM_ALERT_WINDOW_MIN_MEETING = 1100;
}
