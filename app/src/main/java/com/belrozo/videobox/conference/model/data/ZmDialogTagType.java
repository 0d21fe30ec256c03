package com.belrozo.videobox.conference.model.data;

/**
 * The tags of the meeting screen's waiting dialogs; a dialog shown under a tag is hidden with the
 * same tag.
 */
public enum ZmDialogTagType {
    /** While the apps with real-time access to the meeting are loaded. */
    APPS_SIGNALING_TAG
}
