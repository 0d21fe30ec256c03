/*
 * Names each kind of share a meeting offers as a bare constant, with no data or behaviour
 * attached.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

public enum ShareOptionType {
    SHARE_BOOKMARK,
    SHARE_BOX,
    SHARE_CAMERA,
    SHARE_CUSTOM_SCREEN,
    SHARE_DROPBOX,
    SHARE_GOOGLE_DRIVE,
    SHARE_IMAGE,
    SHARE_NATIVE_FILE,
    SHARE_ONE_DRIVE,
    SHARE_ONE_DRIVE_BUSINESS,
    SHARE_SCREEN,
    SHARE_URL,
    SHARE_WHITEBOARD;
}
