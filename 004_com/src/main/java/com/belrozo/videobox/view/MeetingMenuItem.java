/*
 * Defines menu items for meeting actions: sharing, hands, recording, transcripts, live streaming
 * and invites. Each item is tagged by an integer type code. The name-and-type constructors pick an
 * icon resource from that code through getIconResource, while the ResolveInfo constructor takes a
 * ready drawable instead. Callers can tell items apart by the type code, the tag, or the attached
 * ResolveInfo or invite item.
 */
package com.belrozo.videobox.view;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.sdk.MeetingInviteMenuItem;

public final class MeetingMenuItem extends ZMSimpleMenuItem {
    /**
     * The type code is passed as the first superclass argument and also selects the icon in
     * getIconResource; codes with no case there, such as this one, get icon 0.
     */
    public static final int TYPE_DEFAULT = 0;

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

    /**
     * Codes are not contiguous; the switch below only needs each value to be distinct, so a new
     * code must not reuse an existing number.
     */
    public static final int ASK_ALL_UNMUTE = 21;

    public static final int MENU_TYPE_22 = 22;

    public static final int RAISE_HANDS = 33;

    public static final int LOWER_HANDS = 34;

    public static final int SRAT_RECORD = 35;

    public static final int MENU_TYPE_36 = 36;

    public static final int END_ALL_BO = 37;

    public static final int MENU_TYPE_38 = 38;

    public static final int SECURITY = 39;

    public static final int CHAT = 40;

    public static final int LANGUAGE_INTERPRETATION = 41;

    public static final int ENABLE_ORIGINAL_SOUND = 42;

    public static final int LOGIN_AS_HOST = 43;

    public static final int CLAIM_HOST_ROLE = 44;

    public static final int MENU_TYPE_45 = 45;

    public static final int ENABLE_LIVE_TRANSCRIPT = 46;

    public static final int DISABLE_LIVE_TRANSCRIPT = 47;

    public static final int VIEW_FULL_TRANSCRIPT = 48;

    public static final int MEETING_SETTINGS = 49;

    public static final int MORE_VB = 50;

    public static final int LIVE_STREAM_OPTIONS = 51;

    public static final int LIVE_STREAM_YOUTUBE = 52;

    public static final int LIVE_STREAM_FACEBOOK = 53;

    public static final int LIVE_STREAM_WORKPLACE = 54;

    public static final int CUSTOM_LIVE_STREAM = 55;

    public static final int DISABLE_ORIGINAL_SOUND = 56;

    public static final int MENU_TYPE_80 = 80;

    public static final int MENU_TYPE_81 = 81;

    public static final int MENU_TYPE_82 = 82;

    public static final int MENU_TYPE_83 = 83;

    public static final int INVITE_COPY_LINK = 84;

    public static final int INVITE_ADDR_BOOK = 85;

    public static final int INVITE_ZOOM_ROOMS = 86;

    public static final int INVITE_BY_PHONE = 87;

    public static final int INVITE_ROOM_SYSTEM = 88;

    public static final int MENU_TYPE_62231 = 62231;

    public static final int MENU_TYPE_57 = 57;

    /**
     * No constructor here sets this public field, so it stays null until a caller assigns it.
     */
    public MeetingInviteMenuItem inviteMenuItem;

    private final static SparseArray<Integer> iconCache = new SparseArray<Integer>();

    /**
     * Delegates with a null tag, so the item carries only its label, its type and the icon derived
     * from the type.
     */
    public MeetingMenuItem(String label, int type) {
        this(label, type, null);
    }

    /**
     * getIconResource is static because it runs inside the super(...) argument list, before any
     * instance method could be called.
     */
    private MeetingMenuItem(String label, int type, Object tag) {
        super(type, label, true, getIconResource(type), tag);
    }

    /**
     * Maps a type code to an icon resource. For example, SHARE_BOX (3) yields ICON_SHARE_BOX,
     * while MENU_TYPE_22 matches no case and yields 0.
     */
    private static int getIconResource(int type) {
        int icon = 0;
        switch (type) {
            case SHARE_ONEDRIVE:
                // The color mode is read once, when the item is built, so an item created before a
                // mode change keeps its old icon.
                icon = ColorModeUtil.isDefaultMode() ? ICON_SHARE_ONEDRIVE : ICON_SHARE_ONEDRIVE_LIGHT;
                break;
            case SHARE_GOOGLE_DRIVE:
                icon = ICON_SHARE_GOOGLE_DRIVE;
                break;
            case SHARE_BOX:
                icon = ICON_SHARE_BOX;
                break;
            case SHARE_PHOTO:
                icon = ICON_SHARE_PHOTO;
                break;
            case SHARE_DOCUMENT:
                icon = ICON_SHARE_DOCMENT;
                break;
            case SHARE_WEB_URL:
                icon = ICON_SHARE_WEB_URL;
                break;
            case SHARE_BOOKMARK:
                icon = ICON_SHARE_BOOKMARK;
                break;
            case SHARE_SCREEN:
                icon = ICON_SHARE_SCREEN;
                break;
            case SHARE_WHITEBOARD:
                icon = ICON_SHARE_WHITEBOARD;
                break;
            case SHARE_CAMERA:
                icon = ICON_SHARE_CAMERA;
                break;
            case ASK_ALL_UNMUTE:
                icon = ICON_PLIST_ASK_ALL_UNMUTE;
                break;
            case RAISE_HANDS:
                icon = ICON_MORE_RAISE_HANDS;
                break;
            case SRAT_RECORD:
                icon = ICON_MORE_SRAT_RECORD;
                break;
            case LOWER_HANDS:
                icon = ICON_MORE_LOWER_HANDS;
                break;
            case END_ALL_BO:
                icon = ICON_MORE_END_ALL_BO;
                break;
            case SECURITY:
                icon = ICON_MORE_SECURITY;
                break;
            case CHAT:
                icon = ICON_MORE_CHAT;
                break;
            case ENABLE_ORIGINAL_SOUND:
                icon = ICON_MORE_ENABLE_ORIGINAL_SOUND;
                break;
            case LOGIN_AS_HOST:
                icon = ICON_MORE_LOGIN_AS_HOST;
                break;
            case CLAIM_HOST_ROLE:
                icon = ICON_MORE_CLAIM_HOST_ROLE;
                break;
            case LANGUAGE_INTERPRETATION:
                icon = ICON_MORE_LANGUAGE_INTERPRETATION;
                break;
            case ENABLE_LIVE_TRANSCRIPT:
                icon = ICON_MORE_ENABLE_LIVE_TRANSCRIPT;
                break;
            case DISABLE_LIVE_TRANSCRIPT:
                icon = ICON_MORE_DISABLE_LIVE_TRANSCRIPT;
                break;
            case VIEW_FULL_TRANSCRIPT:
                icon = ICON_MORE_VIEW_FULL_TRANSCRIPT;
                break;
            case MEETING_SETTINGS:
                icon = ICON_MORE_MEETING_SETTINGS;
                break;
            case MORE_VB:
                icon = ICON_MORE_VB;
                break;
            case LIVE_STREAM_OPTIONS:
                icon = ACTION_MORE_LIVE_STREAM_OPTIONS;
                break;
            case LIVE_STREAM_YOUTUBE:
                icon = ACTION_MORE_LIVE_STREAM_YOUTOBE;
                break;
            case LIVE_STREAM_FACEBOOK:
                icon = ACTION_MORE_LIVE_STREAM_FACEBOOK;
                break;
            case LIVE_STREAM_WORKPLACE:
                icon = ACTION_MORE_LIVE_STREAM_WORKPLACE;
                break;
            case CUSTOM_LIVE_STREAM:
                icon = ACTION_MORE_CUSTOM_LIVE_STREAM;
                break;
            case DISABLE_ORIGINAL_SOUND:
                icon = ICON_MORE_DISABLE_ORIGINAL_SOUND;
                break;
            case INVITE_COPY_LINK:
                icon = ACTION_PLIST_INVITE_TYPE_COPY_LINK;
                break;
            case INVITE_ADDR_BOOK:
                icon = ACTION_PLIST_INVITE_TYPE_ADDR_BOOK;
                break;
            case INVITE_ZOOM_ROOMS:
                icon = ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS;
                break;
            case INVITE_BY_PHONE:
                icon = ACTION_PLIST_INVITE_TYPE_BY_PHONE;
                break;
            case INVITE_ROOM_SYSTEM:
                icon = ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM;
                break;
        }
        // Stays 0 for TYPE_DEFAULT, the MENU_TYPE_ codes and any unknown value, so these items are
        // built with icon resource 0.
        return icon;
    }

    /**
     * Only the drawable constructor sets this; items built from a label and type keep null here.
     */
    public ResolveInfo resolveInfo = null;

    /**
     * Takes a ready drawable and skips getIconResource entirely, so the type code here affects
     * identification only, not the icon; the tag is null.
     */
    public MeetingMenuItem(ResolveInfo resolveInfo, String label, Drawable iconDrawable, int type) {
        super(type, label, true, iconDrawable, null);
        this.resolveInfo = resolveInfo;
    }

    /**
     * Fixes the type to LIVE_STREAM_YOUTUBE, so every item built this way shows that icon, and
     * callers must tell such items apart by their tag.
     */
    public MeetingMenuItem(String label, Object tag) {
        this(label, LIVE_STREAM_YOUTUBE, tag);
    }
}
