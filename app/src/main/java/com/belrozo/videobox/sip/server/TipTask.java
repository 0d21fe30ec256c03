/*
 * Holds the settings of one tip: its offset, gravity, error flag, message, duration and optional
 * icon. When run, it pushes a TipAction wrapping itself onto the front activity's
 * EventTaskManager, and TipAction reads these fields back when it shows the snack-bar or toast.
 */
package com.belrozo.videobox.sip.server;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Queues a TipAction on the front activity.
 */
class TipTask implements Runnable {

    @NonNull
    final CmmSIPCallManager manager;
    /**
     * A value of zero or less means no offset was given, and TipAction may then substitute a title
     * bar or tab bar height.
     */
    final int offset;
    final int gravity;
    final boolean isError;
    @Nullable
    final String message;
    final int duration;
    @Nullable
    final Drawable icon;

    TipTask(@NonNull CmmSIPCallManager manager, int offset, int gravity, boolean isError,
            @Nullable String message, int duration, @Nullable Drawable icon) {
        this.manager = manager;
        this.offset = offset;
        this.gravity = gravity;
        this.isError = isError;
        this.message = message;
        this.duration = duration;
        this.icon = icon;
    }

    @Override
    public void run() {
        ZMActivity top = ZMActivity.getFrontActivity();
        if (top == null) {
            return;
        }
        EventTaskManager etm = top.getEventTaskManager();
        if (etm != null) {
            etm.push(new TipAction(this));
        }
    }
}
