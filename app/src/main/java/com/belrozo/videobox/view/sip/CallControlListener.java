/*
 * Receives direct call-control protos for the in-call screen and wraps each in a
 * CallControlCommand. Only action types 4 to 7, 11 and 12 are passed on to SIPCallControlManager,
 * and only when the command's call id matches the manager's current call id. Each forwarded
 * command carries a CallControlResultListener built with the same action type, so the result
 * callback can choose the UI change on the shared SipInCallActivity.
 */
package com.belrozo.videobox.view.sip;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.CallControlCommand;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallControlSinkUI;
import com.belrozo.videobox.sip.server.SIPCallControlManager;

import us.zoom.androidlib.util.ZMLog;

class CallControlListener extends ISIPCallControlSinkUI.CallControlProtoListener {

    /**
     * Activity shared with CallControlResultListener, which reaches it through this field to
     * update the screen once a command finishes.
     */
    final SipInCallActivity activity;

    CallControlListener(SipInCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallControl(PTAppProtos.CmmPbxDirectCallControlProto protoData) {
        // A null proto is dropped before any command is built, so CallControlCommand never sees
        // null.
        if (protoData == null) {
            return;
        }
        CallControlCommand command = new CallControlCommand(protoData);
        switch (command.getActionType()) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                Object[] objArr = new Object[2];
                objArr[0] = Integer.valueOf(command.getActionType());
                objArr[1] = command.getCallId();
                ZMLog.i("SipInCallActivity", "onCallControlCommand[%d] receive callControl. callId:%s", objArr);
                // TextUtils.equals treats two nulls as equal, so a null command id passes when the
                // manager also has no current call id. Any other mismatch is logged with the
                // current id and dropped.
                if (!TextUtils.equals(command.getCallId(), CmmSIPCallManager.getInstance().getCurrentCallId())) {
                    Object[] objArr2 = new Object[2];
                    objArr2[0] = Integer.valueOf(command.getActionType());
                    objArr2[1] = CmmSIPCallManager.getInstance().getCurrentCallId();
                    ZMLog.i("SipInCallActivity", "onCallControlCommand[%d] callId not equals. currentCallId:%s", objArr2);
                    return;
                }
                SIPCallControlManager.getInstance().handleCallControlCommand(command, new CallControlResultListener(this, command.getActionType()));
                return;
            case 8:
            case 9:
            case 10:
            default:
                return;
        }
    }
}
