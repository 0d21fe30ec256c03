/*
 * Menu entry for meeting menus that carries an int action code, optional tag, color and icon. The
 * constants group the codes by range: share 1 to 10, participant-list actions from 21, more
 * actions 33 to 65, invite handlers 80 to 90, and extras 91 to 94. Constructors that take no icon
 * derive it from the code through getIconForType, so the code alone decides the look. One
 * constructor also keeps the ResolveInfo of an external app offered as a share target.
 */
package us.zoom.proguard;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class MeetingMenuItem extends ZMSimpleMenuItem {
    /* action for share type */
    public static final int ACTION_TYPE_NONE = 0;
    /**
     * Share codes run from 1 to 10; 0 is kept for no action and maps to no icon.
     */
    public static final int SHARE_ONEDRIVE = 1;
    public static final int SHARE_GOOGLE_DRIVE = 2;
    public static final int SHARE_BOX = 3;
    public static final int SHARE_PHOTO = 4;
    public static final int SHARE_DOCUMENT = 5;
    public static final int SHARE_WEB_URL = 6;
    public static final int SHARE_BOOKMARK = 7;
    public static final int SHARE_SCREEN = 8;
    public static final int SHARE_CAMERA = 9;
    public static final int SHARE_WHITEBOARD = 10;

    /* action for plist action */
    public static final int ASK_ALL_UNMUTE = 21;
    /**
     * These codes have no case in getIconForType, so items built from them get icon 0.
     */
    public static final int MENU_ID_22 = 22;
    public static final int MENU_ID_23 = 23;
    public static final int MENU_ID_24 = 24;
    public static final int MENU_ID_25 = 25;
    public static final int MENU_ID_26 = 26;

    /* action for more action */
    public static final int MORE_RAISE_HANDS = 33;
    public static final int MORE_LOWER_HANDS = 34;
    public static final int MORE_SRAT_RECORD = 35;
    /**
     * Codes 36 and 45 are not mapped, so they also fall through to icon 0.
     */
    public static final int MENU_ID_36 = 36;
    public static final int MORE_END_ALL_BO = 37;
    public static final int MORE_DISCONNECT_AUDIO = 38;
    public static final int MORE_SECURITY = 39;
    public static final int MORE_CHAT = 40;
    public static final int MORE_LANGUAGE_INTERPRETATION = 41;
    public static final int MORE_ENABLE_ORIGINAL_SOUND = 42;
    public static final int MORE_LOGIN_AS_HOST = 43;
    public static final int MORE_CLAIM_HOST_ROLE = 44;
    public static final int MENU_ID_45 = 45;
    public static final int MORE_ENABLE_LIVE_TRANSCRIPT = 46;
    public static final int MORE_DISABLE_LIVE_TRANSCRIPT = 47;
    public static final int MORE_VIEW_FULL_TRANSCRIPT = 48;
    public static final int MORE_MEETING_SETTINGS = 49;
    public static final int MORE_VB = 50;
    public static final int MORE_LIVE_STREAM_OPTIONS = 51;
    public static final int MORE_LIVE_STREAM_YOUTUBE = 52;
    public static final int MORE_LIVE_STREAM_FACEBOOK = 53;
    public static final int MORE_LIVE_STREAM_WORKPLACE = 54;
    public static final int MENU_ID_55 = 55;
    public static final int MORE_DISABLE_ORIGINAL_SOUND = 56;
    public static final int MORE_FOCUS_MODE = 57;
    public static final int MORE_STOP_FOCUS_MODE = 58;
    /**
     * 59 shares the enable-live-transcript icon with code 46.
     */
    public static final int LIVE_TRANSCRIPT_ON_ALT = 59;
    public static final int MORE_POLLING = 60;
    public static final int MORE_MINIMIZE_MEETING = 61;
    public static final int MORE_BACK_STAGE = 62;
    /**
     * 63 and 62 both resolve to the back-stage value.
     */
    public static final int MORE_BACK_STAGE_ALT = 63;
    public static final int MORE_REACTIONS = 64;
    /**
     * 64 and 65 both resolve to the reactions icon.
     */
    public static final int MORE_REACTIONS_ALT = 65;

    /* action for invite handlers */
    public static final int MENU_ID_80 = 80;
    public static final int MENU_ID_81 = 81;
    public static final int MENU_ID_82 = 82;
    public static final int MENU_ID_83 = 83;
    public static final int INVITE_COPY_LINK = 84;
    public static final int INVITE_ADDR_BOOK = 85;
    public static final int INVITE_ZOOM_ROOMS = 86;
    public static final int INVITE_BY_PHONE = 87;
    public static final int INVITE_ROOM_SYSTEM = 88;
    public static final int INVITE_ZOOM_PHONE = 89;
    public static final int MENU_ID_90 = 90;

    /**
     * 91 and 92 reuse the icons of 46 and 47, so the pairs look the same.
     */
    public static final int MORE_ENABLE_LIVE_TRANSCRIPT_B = 91;
    public static final int MORE_DISABLE_LIVE_TRANSCRIPT_B = 92;

    /**
     * 93 draws like the whiteboard share (10), and 94 like code 55.
     */
    public static final int MENU_ID_93 = 93;
    public static final int MENU_ID_94 = 94;

    /**
     * Set only by the ResolveInfo constructor; items built any other way keep null here.
     */
    public ResolveInfo resolveInfo = null;

    /**
     * Public and never assigned in this class, so whoever builds the item must set it before it is
     * read.
     */
    public MenuItemInfo actionHandler;

    /**
     * Delegates to the five-argument constructor with enabled true and a null tag, so the icon
     * also comes from getIconForType.
     */
    public MeetingMenuItem(String text, int type, @ColorInt int customColor) {
        this(text, type, true, null, customColor);
    }

    /**
     * Takes an explicit icon resource, so getIconForType is skipped.
     */
    public MeetingMenuItem(String text, int type, boolean enabled, @DrawableRes int iconRes) {
        super(type, text, enabled, iconRes);
    }

    public MeetingMenuItem(String text, int type, boolean enabled, @DrawableRes int iconRes, Object nTag) {
        super(type, text, enabled, iconRes, nTag);
    }

    /**
     * Always enabled; the caller's icon is used, not a derived one, and null is passed after it.
     */
    public MeetingMenuItem(ResolveInfo resolveInfo, String text,
            Drawable startIcon, int actionType, @ColorInt int customColor) {
        super(actionType, text, true, startIcon, null, customColor);
        this.resolveInfo = resolveInfo;
    }

    public MeetingMenuItem(String text, int action, Object tag, @ColorInt int customColor) {
        this(text, action, true, tag, customColor);
    }

    public MeetingMenuItem(String text, int action, boolean enabled, Object tag, @ColorInt int customColor) {
        // The icon is worked out from the action code here; for example action 8 gives
        // ICON_SHARE_SCREEN, and an unmapped code such as 22 gives 0.
        super(action, text, enabled, getIconForType(action), tag, customColor);
    }

    /**
     * Maps an action code to the icon or action value the base menu item expects, and returns 0
     * for any code without a case. Some cases return ACTION_ constants from ZMSimpleMenuItem
     * instead of ICON_ ones; callers get whatever int that constant holds. Trace:
     * getIconForType(10) and getIconForType(93) both fall into the same case and return
     * ICON_SHARE_WHITEBOARD, while getIconForType(0) reaches the default and returns 0.
     */
    public static int getIconForType(int action) {
        switch (action) {
            case MeetingMenuItem.SHARE_SCREEN:
                return ICON_SHARE_SCREEN;
            case MeetingMenuItem.SHARE_DOCUMENT:
                return ICON_SHARE_DOCMENT;
            case MeetingMenuItem.SHARE_PHOTO:
                return ICON_SHARE_PHOTO;
            case MeetingMenuItem.SHARE_ONEDRIVE:
                return ICON_SHARE_ONEDRIVE;
            case MeetingMenuItem.SHARE_BOX:
                return ICON_SHARE_BOX;
            case MeetingMenuItem.SHARE_CAMERA:
                return ICON_SHARE_CAMERA;
            case MeetingMenuItem.SHARE_GOOGLE_DRIVE:
                return ICON_SHARE_GOOGLE_DRIVE;
            case MeetingMenuItem.SHARE_WEB_URL:
                return ICON_SHARE_WEB_URL;
            case MeetingMenuItem.SHARE_BOOKMARK:
                return ICON_SHARE_BOOKMARK;
            case MeetingMenuItem.SHARE_WHITEBOARD:
            // Stacked case labels share one return; changing either code's icon means splitting
            // the pair.
            case MeetingMenuItem.MENU_ID_93: {
                return ICON_SHARE_WHITEBOARD;
            }
            case MeetingMenuItem.ASK_ALL_UNMUTE:
                return ICON_PLIST_ASK_ALL_UNMUTE;
            case MeetingMenuItem.MORE_RAISE_HANDS:
                return ZMSimpleMenuItem.ICON_MORE_RAISE_HANDS;
            case MeetingMenuItem.MORE_LOWER_HANDS:
                return ZMSimpleMenuItem.ICON_MORE_LOWER_HANDS;
            case MeetingMenuItem.MORE_SRAT_RECORD:
                return ZMSimpleMenuItem.ICON_MORE_SRAT_RECORD;
            case MeetingMenuItem.MORE_END_ALL_BO:
                return ZMSimpleMenuItem.ICON_MORE_END_ALL_BO;
            case MeetingMenuItem.MORE_DISCONNECT_AUDIO:
                return ZMSimpleMenuItem.ICON_MORE_DISCONNECT_AUDIO;
            case MeetingMenuItem.MORE_MINIMIZE_MEETING:
                return ZMSimpleMenuItem.ICON_MORE_MINIMIZE_MEETING;
            case MeetingMenuItem.MORE_CHAT:
                return ZMSimpleMenuItem.ICON_MORE_CHAT;
            case LIVE_TRANSCRIPT_ON_ALT:
            case MORE_ENABLE_LIVE_TRANSCRIPT:
                return ZMSimpleMenuItem.ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
            case MORE_DISABLE_LIVE_TRANSCRIPT:
                return ZMSimpleMenuItem.ICON_MORE_DISABLE_LIVE_TRANSCRIPT;
            case MORE_VIEW_FULL_TRANSCRIPT:
                return ZMSimpleMenuItem.ICON_MORE_VIEW_FULL_TRANSCRIPT;
            case MORE_REACTIONS:
            case MORE_REACTIONS_ALT:
                return ZMSimpleMenuItem.ICON_MORE_REACTIONS;
            case MORE_SECURITY:
                return ZMSimpleMenuItem.ICON_MORE_SECURITY;
            case MeetingMenuItem.MORE_MEETING_SETTINGS:
                return ZMSimpleMenuItem.ICON_MORE_MEETING_SETTINGS;
            case MeetingMenuItem.MORE_VB:
                return ZMSimpleMenuItem.ICON_MORE_VB;
            case MeetingMenuItem.MORE_LANGUAGE_INTERPRETATION:
                return ZMSimpleMenuItem.ICON_MORE_LANGUAGE_INTERPRETATION;
            case MeetingMenuItem.MORE_ENABLE_ORIGINAL_SOUND:
                return ZMSimpleMenuItem.ICON_MORE_ENABLE_ORIGINAL_SOUND;
            case MeetingMenuItem.MORE_DISABLE_ORIGINAL_SOUND:
                return ZMSimpleMenuItem.ICON_MORE_DISABLE_ORIGINAL_SOUND;
            case MeetingMenuItem.MORE_CLAIM_HOST_ROLE:
                return ZMSimpleMenuItem.ICON_MORE_CLAIM_HOST_ROLE;
            case MeetingMenuItem.MORE_LOGIN_AS_HOST:
                return ZMSimpleMenuItem.ICON_MORE_LOGIN_AS_HOST;
            case MeetingMenuItem.MORE_FOCUS_MODE:
                return ZMSimpleMenuItem.ICON_MORE_FOCUS_MODE;
            case MeetingMenuItem.MORE_STOP_FOCUS_MODE:
                return ZMSimpleMenuItem.ICON_MORE_STOP_FOCUS_MODE;
            // From here through the invite cases the returned constants are the ACTION_ ones, not
            // ICON_ ones.
            case MeetingMenuItem.MORE_LIVE_STREAM_OPTIONS:
                return ZMSimpleMenuItem.ACTION_MORE_LIVE_STREAM_OPTIONS;
            case MeetingMenuItem.MENU_ID_55:
            case MeetingMenuItem.MENU_ID_94:
                return ZMSimpleMenuItem.ACTION_MORE_CUSTOM_LIVE_STREAM;
            case MeetingMenuItem.MORE_LIVE_STREAM_YOUTUBE:
                return ZMSimpleMenuItem.ACTION_MORE_LIVE_STREAM_YOUTOBE;
            case MeetingMenuItem.MORE_LIVE_STREAM_FACEBOOK:
                return ZMSimpleMenuItem.ACTION_MORE_LIVE_STREAM_FACEBOOK;
            case MeetingMenuItem.MORE_LIVE_STREAM_WORKPLACE:
                return ZMSimpleMenuItem.ACTION_MORE_LIVE_STREAM_WORKPLACE;
            case MeetingMenuItem.MORE_POLLING:
                return ZMSimpleMenuItem.ACTION_MORE_POLLING;
            case MeetingMenuItem.INVITE_COPY_LINK:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_COPY_LINK;
            case MeetingMenuItem.INVITE_ADDR_BOOK:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_ADDR_BOOK;
            case MeetingMenuItem.INVITE_ZOOM_ROOMS:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS;
            case MeetingMenuItem.INVITE_BY_PHONE:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_BY_PHONE;
            case MeetingMenuItem.INVITE_ROOM_SYSTEM:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM;
            case MeetingMenuItem.INVITE_ZOOM_PHONE:
                return ZMSimpleMenuItem.ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE;
            case MORE_BACK_STAGE_ALT:
            case MORE_BACK_STAGE:
                return ZMSimpleMenuItem.ACTION_MORE_BACK_STAGE;
            case MORE_ENABLE_LIVE_TRANSCRIPT_B:
                return ZMSimpleMenuItem.ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
            case MORE_DISABLE_LIVE_TRANSCRIPT_B:
                return ZMSimpleMenuItem.ICON_MORE_DISABLE_LIVE_TRANSCRIPT;
            // Any code not listed, including 0, 21 to 26 except 21, 36, 45, 80 to 83 and 90, ends
            // here with 0.
            default: {
                return 0;
            }
        }
    }
}
