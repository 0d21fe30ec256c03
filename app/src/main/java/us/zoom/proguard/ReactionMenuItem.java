/*
 * Menu item for message actions that pairs an integer action id with a label and an optional icon
 * or text color. Constructors without an explicit icon or color look the icon up from the action
 * id.
 */
package us.zoom.proguard;

import androidx.annotation.DrawableRes;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * Menu item whose icon can be derived from its action ID. IDs must stay unique, as getMenuIcon
 * switches over them.
 */
public class ReactionMenuItem
extends ZMSimpleMenuItem {
    /**
     * Most action ids step by 3, with 19 and 22 as exceptions. The getMenuIcon cases match these
     * values directly.
     */
    public static final int ADD_COMMENT = 6;
    /**
     * Private, so only this class can name action 3; it has no icon case.
     */
    private static final int MENU_ACTION_3 = 3;
    public static final int SHARE_MESSAGE = 9;
    public static final int COPY_TEXT = 12;
    public static final int COPY_LINK = 15;
    public static final int SHARE_FILE = 18;
    public static final int SAVE_IMAGE = 19;
    public static final int COPY_CODE = 21;
    public static final int QUOTE = 22;
    public static final int EDIT = 24;
    public static final int SAVE_FILE = 27;
    public static final int SAVE_EMOJI = 30;
    public static final int MARK_UNREAD = 33;
    public static final int MARK_READ = 36;
    public static final int PIN = 39;
    public static final int UNPIN = 42;
    public static final int BOOKMARK = 45;
    public static final int REMOVE_BOOKMARK = 48;
    public static final int MENU_ACTION_51 = 51;
    public static final int MENU_ACTION_54 = 54;
    public static final int MENU_ACTION_57 = 57;
    public static final int MENU_ACTION_60 = 60;
    public static final int MENU_ACTION_63 = 63;
    public static final int MENU_ACTION_66 = 66;
    public static final int JOIN_MEETING = 69;
    public static final int MENU_ACTION_297 = 297;
    public static final int MENU_ACTION_300 = 300;
    public static final int MENU_ACTION_303 = 303;

    /**
     * Defaults to enabled, which goes through getMenuIcon.
     */
    public ReactionMenuItem(String label, int action) {
        this(label, action, true);
    }

    /**
     * The only constructor that takes a text color instead of an icon; it never calls getMenuIcon.
     */
    public ReactionMenuItem(String label, int action, int textColor) {
        super(action, label, textColor);
    }

    /**
     * Example: action 12 gets ICON_COPY, and action 51 gets -1 because it has no case.
     */
    public ReactionMenuItem(String label, int action, boolean enabled) {
        super(action, label, enabled, ReactionMenuItem.getMenuIcon(action));
    }

    /**
     * Skips getMenuIcon, so a caller can give any id its own drawable, including ids that would
     * otherwise get -1.
     */
    public ReactionMenuItem(String label, int action, boolean enabled, @DrawableRes int iconRes) {
        super(action, label, enabled, iconRes);
    }

    /**
     * Several actions share an icon, e.g. COPY_TEXT, COPY_LINK and COPY_CODE all map to ICON_COPY.
     * IDs without a case, such as 3, 51 to 66 and 297 to 303, return -1.
     */
    @DrawableRes
    private static int getMenuIcon(int action) {
        // A new action constant also needs a case here to get an icon.
        switch (action) {
            case SHARE_FILE: 
            case SHARE_MESSAGE: {
                return ICON_SHARE;
            }
            case COPY_CODE: 
            case COPY_LINK: 
            case COPY_TEXT: {
                return ICON_COPY;
            }
            case BOOKMARK: {
                return ICON_BOOKMARK;
            }
            case SAVE_EMOJI: {
                return ICON_SAVE_EMOJI;
            }
            case SAVE_FILE: 
            case SAVE_IMAGE: {
                return ICON_SAVE_IMAGE;
            }
            case JOIN_MEETING: {
                return ICON_JOIN_MEETING;
            }
            case QUOTE: {
                return ICON_QUOTE;
            }
            case EDIT: {
                return ICON_EDIT;
            }
            case PIN: {
                return ICON_PIN;
            }
            case REMOVE_BOOKMARK: {
                return ICON_REMOVE_BOOKMARK;
            }
            case UNPIN: {
                return ICON_UNPIN;
            }
            case ADD_COMMENT: {
                return ICON_ADD_COMMENTS_MESSAGE;
            }
            case MARK_READ: {
                return ICON_READ;
            }
            case MARK_UNREAD: {
                return ICON_UNREAD;
            }
        }
        return -1;
    }
}
