/*
 * Dialog click handler that hangs up the current call at once and then posts an EndCallRunnable.
 * That runnable runs endCallById for the stored call id on a later handler pass.
 */
package com.belrozo.videobox.view.sip;

import android.content.DialogInterface;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

class EndCallClickListener implements DialogInterface.OnClickListener {

    final SipInCallActivity activity;

    final String callId;

    EndCallClickListener(SipInCallActivity activity, String callId) {
        this.activity = activity;
        this.callId = callId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CmmSIPCallManager.getInstance().hangupCurrentCall();
        this.activity.handler.post(new EndCallRunnable(this));
    }
}
