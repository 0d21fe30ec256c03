/*
 * Callback through which a dialog reports its result, with negative action codes for failures and
 * a positive code for confirm.
 */
package com.belrozo.videobox.dialog;

import android.os.Bundle;

public interface DialogActionCallback {

    int ACTION_ERROR = -1;

    int ACTION_BUSY = -2;

    int ACTION_ABORT = -3;

    int ACTION_REJECT = -100;

    int ACTION_CONFIRM = 1;

    void performDialogAction(int dialogId, int actionId, Bundle retData);
}
