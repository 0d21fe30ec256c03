/*
 * Runs when SIPCallControlManager finishes a forwarded command and applies the matching change to
 * the activity held by the CallControlListener. The branch comes from the action type saved at
 * construction, not from the result argument. Nothing happens when the manager has no current call
 * item.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.sip.server.CallControlCommand;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallControlManager;

class CallControlResultListener implements SIPCallControlManager.CommandCallback {

    final int actionType;

    final CallControlListener listener;

    CallControlResultListener(CallControlListener listener, int actionType) {
        this.listener = listener;
        this.actionType = actionType;
    }

    @Override
    public void onCommandResult(CallControlCommand result) {
        CmmSIPCallItem currentCallItem = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (currentCallItem == null) {
            return;
        }
        // Types 5 and 6 both call holdCallFromRemote, but type 5 only for direction 0 and type 6
        // only for direction 1. For example, type 5 on a direction 1 call does nothing.
        switch (this.actionType) {
            case 4:
                this.listener.activity.updateCallStatus();
                return;
            case 5:
                if (currentCallItem.getDirection() == 0) {
                    this.listener.activity.holdCallFromRemote();
                    return;
                }
                return;
            case 6:
                if (currentCallItem.getDirection() == 1) {
                    this.listener.activity.holdCallFromRemote();
                    return;
                }
                return;
            case 7:
                // Both the panel and its meeting view must exist before showMeetingPanel runs;
                // otherwise the result is ignored.
                if (this.listener.activity.inCallPanel != null && this.listener.activity.inCallPanel.getPanelToMeetingView() != null) {
                    this.listener.activity.showMeetingPanel();
                    return;
                }
                return;
            case 8:
            case 9:
            case 10:
            default:
                return;
            case 11:
                // Types 11 and 12 are opposites. Type 11 finishes the call UI only when the item
                // is neither locally held nor switching to carrier, and type 12 only when it is
                // one of them.
                if (!CmmSIPCallManager.getInstance().isItemLocalHold(currentCallItem) && !CmmSIPCallManager.getInstance().isItemInSwitchingToCarrier(currentCallItem)) {
                    this.listener.activity.finishCallUi();
                    return;
                }
                return;
            case 12:
                if (CmmSIPCallManager.getInstance().isItemLocalHold(currentCallItem) || CmmSIPCallManager.getInstance().isItemInSwitchingToCarrier(currentCallItem)) {
                    this.listener.activity.finishCallUi();
                    return;
                }
                return;
        }
    }
}
