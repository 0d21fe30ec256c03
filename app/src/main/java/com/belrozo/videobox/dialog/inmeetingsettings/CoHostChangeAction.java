package com.belrozo.videobox.dialog.inmeetingsettings;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

/**
 * Event action that refreshes {@link InMeetingSecurityDialog} after a host change,
 * or finishes the settings when they are no longer available.
 */
final class CoHostChangeAction extends EventAction {

    final InMeetingSecurityDialog dialog;

    CoHostChangeAction(InMeetingSecurityDialog dialog, String taskDescription) {
        super(taskDescription);
        this.dialog = dialog;
    }

    /**
     * Acts on the receiver passed in, not on the stored dialog field. A receiver that is not an
     * InMeetingSecurityDialog throws ClassCastException.
     */
    @Override
    public void run(@NonNull IUIElement receiver) {
        if (ConfLeaveHelper.canManageSettings()) {
            ((InMeetingSecurityDialog)receiver).refreshAllPanels();
        } else {
            ((InMeetingSecurityDialog)receiver).finishSettingsActivity();
        }
    }
}
