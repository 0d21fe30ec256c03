/*
 * Event action built from an ErrorDialogTask: when it runs on a ZMActivity, it copies the task's
 * title, message and code into an ErrorInfo and shows an ErrorMsgConfirmDialog on that activity.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.ErrorMsgConfirmDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shows the ErrorMsgConfirmDialog on the activity that runs this action.
 */
class ErrorDialogAction extends EventAction {

    /**
     * Holds the request that queued this action; its title, message and code are read only when
     * run executes, not at construction.
     */
    @NonNull
    final ErrorDialogTask task;

    ErrorDialogAction(@NonNull ErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void run(@NonNull IUIElement receiver) {
        ZMLog.i("CmmSIPCallManager", "showErrorDialog, EventAction.run");
        if (receiver instanceof ZMActivity) {
            ErrorMsgConfirmDialog.ErrorInfo errorInfo = new ErrorMsgConfirmDialog.ErrorInfo(task.title, task.message, task.code);
            // Passed false so that dismissing the dialog is not set to finish the receiving
            // activity.
            errorInfo.setFinishActivityOnDismiss(false);
            ErrorMsgConfirmDialog.show((ZMActivity) receiver, errorInfo);
        } else {
            ZMLog.e("CmmSIPCallManager", "run: showErrorDialog");
            throw new NullPointerException("CmmSIPCallManagershowErrorDialog");
        }
    }
}
