/*
 * Lists the kinds of context group handed to a session's onActivityCreate.
 */
package com.belrozo.videobox.conference.context;

public enum ZmContextGroupSessionType {
    CONF_MAIN,
    CONF_NORMAL,
    CONF_PLIST,
    CONF_VIDEO_EFFECTS;
}
