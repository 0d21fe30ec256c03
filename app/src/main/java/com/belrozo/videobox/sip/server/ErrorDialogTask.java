/*
 * Carries one error dialog request (title, message and code). When run, it wraps itself in an
 * ErrorDialogAction and pushes that onto the front activity's EventTaskManager, and the action
 * later reads these same fields to build the dialog.
 */
package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Queues an ErrorDialogAction on the front activity.
 */
@SuppressWarnings("WeakerAccess")
class ErrorDialogTask implements Runnable {

    @NonNull
    final CmmSIPCallManager manager;
    @Nullable
    final String title;
    @Nullable
    final String message;
    final int code;

    ErrorDialogTask(@NonNull CmmSIPCallManager manager, @Nullable String title,
            @Nullable String message, int code) {
        this.manager = manager;
        this.title = title;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        ZMActivity top = ZMActivity.getFrontActivity();
        // With no front activity the request is dropped silently; nothing is retried or kept for
        // later.
        if (top == null) {
            return;
        }

        EventTaskManager etm = top.getEventTaskManager();
        if (etm != null) {
            etm.push(new ErrorDialogAction(this));
        }
    }
}
