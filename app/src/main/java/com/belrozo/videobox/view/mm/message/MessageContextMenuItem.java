/*
 * Menu entry for a chat message's context menu that pairs a display label with an int action code.
 * The code says which operation was chosen, such as delete, copy, star or forward. An optional
 * label colour is passed through to the base menu item.
 */
package com.belrozo.videobox.view.mm.message;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

/**
 * the context menu item for mm message
 *
 */
public class MessageContextMenuItem extends ZMSimpleMenuItem {

    /**
     * Each action code is a distinct int, and the numbering is not contiguous.
     */
    public final static int ACTION_DELETE = 0;
    public final static int ACTION_COPY = 1;
    public final static int ACTION_RESEND = 2;
    public final static int ACTION_SHARE = 4;
    public final static int ACTION_SAVE_EMOJI = 6;
    public final static int ACTION_EDIT = 8;
    public final static int ACTION_UNREAD = 9;
    public final static int ACTION_READ = 10;
    public final static int ACTION_SAVE_IMAGE = 11;
    public final static int ACTION_JOIN_MEETING = 12;
    public final static int ACTION_COPY_URL = 13;
    public final static int ACTION_LOCAL_DELETE = 14;
    public final static int ACTION_STARRED_MESSAGE = 15;
    public final static int ACTION_DISCARD_STAR_MESSAGE = 16;
    public final static int ACTION_COPY_LINK = 17;
    public final static int ACTION_OPEN_WITH_OTHER_APP = 18;
    public final static int ACTION_SAVE_TO_DROPBOX = 19;
    public final static int ACTION_FORWARD_MESSAGE = 20;
    public final static int ACTION_ADD_COMMENTS_MESSAGE = 21;
    public final static int ACTION_CANCEL = 22;
    public final static int ACTION_FOLLOW = 23;
    public final static int ACTION_UNFOLLOW = 24;

    /**
     * Argument order is label then action here, but the base constructor is called with action
     * first.
     */
    public MessageContextMenuItem(String label, int action) {
        super(action, label);
    }

    public MessageContextMenuItem(String label, int action, int labelColor) {
        super(action, label, labelColor);
    }
}
