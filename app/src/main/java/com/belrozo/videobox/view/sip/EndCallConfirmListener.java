/*
 * Dialog button listener used when a different monitored call is already active. On click it hangs
 * up the current call, then posts an EndCallConfirmRunnable on the fragment's handler, which
 * starts monitoring with the values stored here.
 */
package com.belrozo.videobox.view.sip;

import android.content.DialogInterface;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

class EndCallConfirmListener implements DialogInterface.OnClickListener {
    final PhonePBXCQMonitorAgentFragment fragment;
    final String monitorId;
    final int monitorType;
    final String monitorAction;

    EndCallConfirmListener(PhonePBXCQMonitorAgentFragment phonePBXCQMonitorAgentFragment, String monitorName, int monitorType, String monitorAction) {
        this.fragment = phonePBXCQMonitorAgentFragment;
        this.monitorId = monitorName;
        this.monitorType = monitorType;
        this.monitorAction = monitorAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CmmSIPCallManager.getInstance().hangupCurrentCall();
        // startMonitor is posted rather than called here, so it runs after this click handler has
        // returned.
        fragment.mHandler.post(new EndCallConfirmRunnable(this));
    }
}
