/*
 * Lists seven kinds of dialog fragment as plain constants with no fields.
 */
package com.belrozo.videobox.conference.model;

public enum ZmDialogFragmentType {
    ARCHIVE_REMINDER,
    LanguageInterpretationDialog,
    LiveStreamDialog,
    NDI_BROADCAST_STATUS_CHANGED,
    RECORDING_REMINDER_DIALOG,
    RecordControl,
    UNMUTE_REQUEST_DIALOG;
}
