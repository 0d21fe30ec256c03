/*
 * Queued task that re-reads every panel of InMeetingSecurityDialog from conference state when run.
 * The dialog pushes one through its event task manager for each observed user or status change, so
 * the refresh runs later rather than inside the listener callback.
 */
package com.belrozo.videobox.dialog.inmeetingsettings;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;

final class SettingUpdateAction extends EventAction {
    final InMeetingSecurityDialog dialog;

    /**
     * The dialog passes "sinkUpdateInMeetingSetting" as the description, which goes to
     * EventAction.
     */
    SettingUpdateAction(InMeetingSecurityDialog dialog, String description) {
        super(description);
        this.dialog = dialog;
    }

    @Override
    public void run(@NonNull IUIElement receiver) {
        // Refreshes all panels of the receiving dialog. Any other receiver type is logged and then
        // thrown as a NullPointerException.
        if (receiver instanceof InMeetingSecurityDialog) {
            ((InMeetingSecurityDialog)receiver).refreshAllPanels();
        } else {
            ZMLog.e(
                    "ZmInMeetingSettingSecurityDialog",
                    "sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
            throw new NullPointerException("sinkUpdateUI in ZmInMeetingSettingSecurityDialog");
        }
    }
}
