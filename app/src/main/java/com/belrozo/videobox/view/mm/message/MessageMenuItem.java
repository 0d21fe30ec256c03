/*
 * Defines a menu entry for message actions, identified by an integer action code. The two
 * constructors without an icon differ. The label-and-action form and the boolean form look up an
 * icon with getMenuIcon. The priority form passes only action, label and priority to the
 * superclass.
 */
package com.belrozo.videobox.view.mm.message;

import androidx.annotation.DrawableRes;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class MessageMenuItem extends ZMSimpleMenuItem {

  /**
   * These values are the action codes handed to the superclass. Callers compare against them to
   * decide what a tapped item does, so changing a value changes which icon getMenuIcon returns for
   * it.
   */
  public static final int ACTION_ADD_COMMENT = 6;
  public static final int ACTION_SHARE = 12;
  public static final int ACTION_COPY_15 = 15;
  public static final int ACTION_EDIT = 18;
  public static final int ACTION_SAVE_IMAGE = 21;
  public static final int ACTION_SAVE_EMOJI = 24;
  public static final int ACTION_UNREAD = 27;
  public static final int ACTION_READ = 30;
  public static final int ACTION_PIN = 33;
  public static final int ACTION_UNPIN = 36;
  public static final int ACTION_STAR = 39;
  public static final int ACTION_UNSTAR = 42;
  public static final int ACTION_45 = 45;
  public static final int ACTION_48 = 48;
  public static final int ACTION_51 = 51;
  public static final int ACTION_54 = 54;
  public static final int ACTION_57 = 57;
  public static final int ACTION_60 = 60;
  public static final int ACTION_COPY_63 = 63;
  public static final int ACTION_COPY_66 = 66;
  public static final int ACTION_JOIN_MEETING = 69;
  public static final int ACTION_297 = 297;
  public static final int ACTION_300 = 300;

  public static final int ACTION_303 = 303;
  private static final int ACTION_3 = 3;
  public static final int ACTION_9 = 9;

  /**
   * Builds an enabled item whose icon comes from getMenuIcon.
   */
  public MessageMenuItem(String label, int action) {
    this(label, action, true);
  }

  public MessageMenuItem(String label, int action, int priority) {
    super(action, label, priority);
  }

  public MessageMenuItem(String label, int action, boolean isEnabled) {
    super(action, label, isEnabled, getMenuIcon(action));
  }

  public MessageMenuItem(String label, int action, boolean isEnabled, @DrawableRes int iconRes) {
    super(action, label, isEnabled, iconRes);
  }

  /**
   * Maps an action code to a superclass icon constant. Several codes share an icon: 9 and 12 both
   * use the share icon, and 15, 63 and 66 all use the copy icon. Any code not listed here, such as
   * 45 or 300, returns -1.
   */
  @DrawableRes
  private static int getMenuIcon(int action) {
    switch (action) {
      case MessageMenuItem.ACTION_ADD_COMMENT:
        return ZMSimpleMenuItem.ICON_ADD_COMMENTS_MESSAGE;
      case MessageMenuItem.ACTION_9:
      case MessageMenuItem.ACTION_SHARE:
        return ZMSimpleMenuItem.ICON_SHARE;
      case MessageMenuItem.ACTION_COPY_15:
      case MessageMenuItem.ACTION_COPY_63:
      case MessageMenuItem.ACTION_COPY_66:
        return ZMSimpleMenuItem.ICON_COPY;
      case MessageMenuItem.ACTION_EDIT:
        return ZMSimpleMenuItem.ICON_EDIT;
      case MessageMenuItem.ACTION_SAVE_IMAGE:
        return ZMSimpleMenuItem.ICON_SAVE_IMAGE;
      case MessageMenuItem.ACTION_SAVE_EMOJI:
        return ZMSimpleMenuItem.ICON_SAVE_EMOJI;
      case MessageMenuItem.ACTION_UNREAD:
        return ZMSimpleMenuItem.ICON_UNREAD;
      case MessageMenuItem.ACTION_READ:
        return ZMSimpleMenuItem.ICON_READ;
      case MessageMenuItem.ACTION_PIN:
        return ZMSimpleMenuItem.ICON_PIN;
      case MessageMenuItem.ACTION_UNPIN:
        return ZMSimpleMenuItem.ICON_UNPIN;
      case MessageMenuItem.ACTION_STAR:
        return ZMSimpleMenuItem.ICON_STAR;
      case MessageMenuItem.ACTION_UNSTAR:
        return ZMSimpleMenuItem.ICON_UNSTAR;
      case MessageMenuItem.ACTION_JOIN_MEETING:
        return ZMSimpleMenuItem.ICON_JOIN_MEETING;
      default:
    }

    return -1;
  }
}
