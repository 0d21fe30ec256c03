/*
 * Confirm-dialog callback for starting a monitor while meeting audio is connected. Confirming
 * posts an InMeetingCallbackRunnable on the fragment's handler, which calls startMonitor with the
 * three values kept here.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.dialog.ConfirmDialog;

class InMeetingCallback extends ConfirmDialog.SIPDialogCallback {
    final PhonePBXCQMonitorAgentFragment fragment;
    final String monitorId;
    final int monitorType;
    final String monitorAction;
    InMeetingCallback(PhonePBXCQMonitorAgentFragment phonePBXCQMonitorAgentFragment, String monitorName, int monitorType, String monitorAction) {
        this.fragment = phonePBXCQMonitorAgentFragment;
        this.monitorId = monitorName;
        this.monitorType = monitorType;
        this.monitorAction = monitorAction;
    }

    @Override
    public void onConfirm() {
        fragment.mHandler.post(new InMeetingCallbackRunnable(this));
    }
}
