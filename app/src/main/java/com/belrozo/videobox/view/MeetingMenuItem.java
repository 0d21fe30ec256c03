/*
 * Defines a menu entry that carries an integer action ID together with a label, a toggle flag, an
 * icon, optional data and a color, all handed to ZMSimpleMenuItem. The ID constants name the
 * actions, and getIconResource maps each ID to an icon constant inherited from the superclass
 * hierarchy. The constructors that take no explicit icon call getIconResource with the action ID,
 * so the chosen action decides the icon. One constructor takes a ready Drawable instead and keeps
 * the ResolveInfo it came with in mResolveInfo.
 */
package com.belrozo.videobox.view;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.sdk.ActionItem;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class MeetingMenuItem extends ZMSimpleMenuItem {

    /**
     * ID_NONE and the reserved IDs (22, 36, 45, 80–83, 90) have no case in getIconResource, so
     * items built with them through the icon-deriving constructors get icon 0.
     */
    public static final int ID_NONE = 0;

    public static final int ID_SHARE_ONEDRIVE = 1;

    public static final int ID_SHARE_GOOGLE_DRIVE = 2;

    public static final int ID_SHARE_BOX = 3;

    public static final int ID_SHARE_PHOTO = 4;

    public static final int ID_SHARE_DOCUMENT = 5;

    public static final int ID_SHARE_WEB_URL = 6;

    public static final int ID_SHARE_BOOKMARK = 7;

    public static final int ID_SHARE_SCREEN = 8;

    public static final int ID_SHARE_CAMERA = 9;

    public static final int ID_SHARE_WHITEBOARD = 10;

    /**
     * Values are not contiguous (11–20, 23–32 and 61–79 are unassigned). A new constant needs a
     * value not already taken, and it needs its own case in getIconResource if it should get an
     * icon.
     */
    public static final int ID_ASK_ALL_UNMUTE = 21;

    public static final int ID_RESERVED_22 = 22;

    public static final int ID_RAISE_HANDS = 33;

    public static final int ID_LOWER_HANDS = 34;

    public static final int ID_SRAT_RECORD = 35;

    public static final int ID_RESERVED_36 = 36;

    public static final int ID_END_ALL_BO = 37;

    public static final int ID_DISCONNECT_AUDIO = 38;

    public static final int ID_SECURITY = 39;

    public static final int ID_CHAT = 40;

    public static final int ID_LANGUAGE_INTERPRETATION = 41;

    public static final int ID_ENABLE_ORIGINAL_SOUND = 42;

    public static final int ID_LOGIN_AS_HOST = 43;

    public static final int ID_CLAIM_HOST_ROLE = 44;

    public static final int ID_RESERVED_45 = 45;

    /**
     * From 46 to 60 the values run without gaps; ID_ENABLE_LIVE_TRANSCRIPT_ALT (59) shares the
     * icon of ID_ENABLE_LIVE_TRANSCRIPT (46).
     */
    public static final int ID_ENABLE_LIVE_TRANSCRIPT = 46;
    public static final int ID_DISABLE_LIVE_TRANSCRIPT = 47;
    public static final int ID_VIEW_FULL_TRANSCRIPT = 48;
    public static final int ID_MEETING_SETTINGS = 49;
    public static final int ID_VB = 50;
    public static final int ID_LIVE_STREAM_OPTIONS = 51;
    public static final int ID_LIVE_STREAM_YOUTUBE = 52;
    public static final int ID_LIVE_STREAM_FACEBOOK = 53;
    public static final int ID_LIVE_STREAM_WORKPLACE = 54;
    public static final int ID_CUSTOM_LIVE_STREAM = 55;
    public static final int ID_DISABLE_ORIGINAL_SOUND = 56;
    public static final int ID_FOCUS_MODE = 57;
    public static final int ID_STOP_FOCUS_MODE = 58;
    public static final int ID_ENABLE_LIVE_TRANSCRIPT_ALT = 59;
    public static final int ID_POLLING = 60;

    public static final int ID_RESERVED_80 = 80;
    public static final int ID_RESERVED_81 = 81;
    public static final int ID_RESERVED_82 = 82;
    public static final int ID_RESERVED_83 = 83;

    /**
     * Invite actions 84–89 each map to their own ACTION_PLIST_INVITE_TYPE constant in
     * getIconResource.
     */
    public static final int ID_INVITE_COPY_LINK = 84;
    public static final int ID_INVITE_ADDR_BOOK = 85;
    public static final int ID_INVITE_ZOOM_ROOMS = 86;
    public static final int ID_INVITE_BY_PHONE = 87;
    public static final int ID_INVITE_ROOM_SYSTEM = 88;
    public static final int ID_INVITE_ZOOM_PHONE = 89;


    public static final int ID_RESERVED_90 = 90;

    private static final SparseArray<Integer> iconCache = new SparseArray<>();

    /**
     * Public, and no constructor here assigns it, so it holds a value only if the code building
     * the item sets it directly.
     */
    public ActionItem mMenuItemData;

    /**
     * Only the Drawable constructor sets this; items made by the other constructors keep null, so
     * readers must check for null before use.
     */
    public ResolveInfo mResolveInfo = null;

    /**
     * Delegates with toggle true and null data, so the icon is derived from the action; for
     * example, action ID_CHAT (40) goes through getIconResource(40) and yields ICON_MORE_CHAT.
     */
    public MeetingMenuItem(String label, int action, @ColorInt int color) {
        this(label, action, true, null, color);
    }

    /**
     * Uses the given drawable resource instead of deriving one from the action, and passes no data
     * or color to the superclass.
     */
    public MeetingMenuItem(String label, int action, boolean toggle, @DrawableRes int icon) {
        super(action, label, toggle, icon);
    }

    /**
     * Takes the Drawable as-is with toggle true and null data, and keeps the ResolveInfo (the
     * result of resolving an intent) for whoever handles the item.
     */
    public MeetingMenuItem(ResolveInfo resolveInfo, String label, Drawable icon,
                           int action, @ColorInt int color) {
        super(action, label, true, icon, null, color);
        mResolveInfo = resolveInfo;
    }

    /**
     * Same as the first constructor, but forwards data, so the item carries a payload while its
     * icon is still derived from the action.
     */
    public MeetingMenuItem(String label, int action, Object data, @ColorInt int color) {
        this(label, action, true, data, color);
    }

    /**
     * All icon-deriving constructors end here. getIconResource is static so that it can run as an
     * argument of super(...), before the instance exists.
     */
    public MeetingMenuItem(String label, int action, boolean toggle, Object data,
                           @ColorInt int color) {
        super(action, label, toggle, getIconResource(action), data, color);
    }

    /**
     * Returns 0 for any ID without a case; for example, getIconResource(22) falls to default and
     * yields 0. Cases that return directly and cases that break to the final return give the same
     * result.
     */
    public static int getIconResource(int id) {
        int icon;
        switch (id) {
            case ID_SHARE_ONEDRIVE:
                // The OneDrive icon variant depends on AppConfig.useDefaultShareIcons(), which is
                // read on every call, so the result can change if that setting changes; every
                // other ID maps to one fixed constant.
                icon = AppConfig.useDefaultShareIcons() ? ICON_SHARE_ONEDRIVE : ICON_SHARE_ONEDRIVE_LIGHT;
                break;
            case ID_SHARE_GOOGLE_DRIVE:
                icon = ICON_SHARE_GOOGLE_DRIVE;
                break;
            case ID_SHARE_BOX:
                icon = ICON_SHARE_BOX;
                break;
            case ID_SHARE_PHOTO:
                icon = ICON_SHARE_PHOTO;
                break;
            case ID_SHARE_DOCUMENT:
                icon = ICON_SHARE_DOCMENT;
                break;
            case ID_SHARE_WEB_URL:
                icon = ICON_SHARE_WEB_URL;
                break;
            case ID_SHARE_BOOKMARK:
                icon = ICON_SHARE_BOOKMARK;
                break;
            case ID_SHARE_SCREEN:
                icon = ICON_SHARE_SCREEN;
                break;
            case ID_SHARE_CAMERA:
                icon = ICON_SHARE_CAMERA;
                break;

            case ID_SHARE_WHITEBOARD:
                icon = ICON_SHARE_WHITEBOARD;
                break;

            case ID_ASK_ALL_UNMUTE:
                icon = ICON_PLIST_ASK_ALL_UNMUTE;
                break;

            case ID_RAISE_HANDS:
                icon = ICON_MORE_RAISE_HANDS;
                break;

            case ID_LOWER_HANDS:
                icon = ICON_MORE_LOWER_HANDS;
                break;

            case ID_SRAT_RECORD:
                icon = ICON_MORE_SRAT_RECORD;
                break;

            case ID_END_ALL_BO:
                icon = ICON_MORE_END_ALL_BO;
                break;

            case ID_DISCONNECT_AUDIO:
                icon = ICON_MORE_DISCONNECT_AUDIO;
                break;

            case ID_SECURITY:
                icon = ICON_MORE_SECURITY;
                break;

            case ID_CHAT:
                icon = ICON_MORE_CHAT;
                break;

            case ID_LANGUAGE_INTERPRETATION:
                icon = ICON_MORE_LANGUAGE_INTERPRETATION;
                break;

            case ID_ENABLE_ORIGINAL_SOUND:
                icon = ICON_MORE_ENABLE_ORIGINAL_SOUND;
                break;

            case ID_LOGIN_AS_HOST:
                icon = ICON_MORE_LOGIN_AS_HOST;
                break;

            case ID_CLAIM_HOST_ROLE:
                icon = ICON_MORE_CLAIM_HOST_ROLE;
                break;

            // Both live-transcript enable IDs, 46 here and 59 below, return the same icon.
            case ID_ENABLE_LIVE_TRANSCRIPT: {
                return ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
            }

            case ID_ENABLE_LIVE_TRANSCRIPT_ALT: {
                return ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
            }

            case ID_DISABLE_LIVE_TRANSCRIPT: {
                return ICON_MORE_DISABLE_LIVE_TRANSCRIPT;
            }

            case ID_VIEW_FULL_TRANSCRIPT: {
                return ICON_MORE_VIEW_FULL_TRANSCRIPT;
            }

            case ID_FOCUS_MODE: {
                return ICON_MORE_FOCUS_MODE;
            }
            case ID_STOP_FOCUS_MODE: {
                return ICON_MORE_STOP_FOCUS_MODE;
            }

            case ID_MEETING_SETTINGS: {
                return ICON_MORE_MEETING_SETTINGS;
            }

            case ID_VB: {
                return ICON_MORE_VB;
            }

            // Live-stream and polling IDs take ACTION_-prefixed constants rather than ICON_ ones,
            // and they are still returned as the icon value.
            case ID_LIVE_STREAM_OPTIONS:
                icon = ACTION_MORE_LIVE_STREAM_OPTIONS;
                break;

            case ID_LIVE_STREAM_YOUTUBE:
                icon = ACTION_MORE_LIVE_STREAM_YOUTOBE;
                break;

            case ID_LIVE_STREAM_FACEBOOK:
                icon = ACTION_MORE_LIVE_STREAM_FACEBOOK;
                break;

            case ID_LIVE_STREAM_WORKPLACE:
                icon = ACTION_MORE_LIVE_STREAM_WORKPLACE;
                break;

            case ID_CUSTOM_LIVE_STREAM:
                icon = ACTION_MORE_CUSTOM_LIVE_STREAM;
                break;

            case ID_DISABLE_ORIGINAL_SOUND:
                icon = ICON_MORE_DISABLE_ORIGINAL_SOUND;
                break;

            case ID_POLLING:
                icon = ACTION_MORE_POLLING;
                break;
            case ID_INVITE_COPY_LINK:
                icon = ACTION_PLIST_INVITE_TYPE_COPY_LINK;
                break;
            case ID_INVITE_ADDR_BOOK:
                icon = ACTION_PLIST_INVITE_TYPE_ADDR_BOOK;
                break;
            case ID_INVITE_ZOOM_ROOMS:
                icon = ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS;
                break;
            case ID_INVITE_BY_PHONE:
                icon = ACTION_PLIST_INVITE_TYPE_BY_PHONE;
                break;
            case ID_INVITE_ROOM_SYSTEM:
                icon = ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM;
                break;

            case ID_INVITE_ZOOM_PHONE:
                icon = ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE;
                break;

            default:
                icon = 0;
        }
        return icon;
    }
}
