/*
 * A queued UI event that carries a practice-session flag to a WebinarPracticeTip and, when run,
 * hands the flag to that tip's status handler.
 */
package com.belrozo.videobox.view;

import androidx.annotation.NonNull;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

final class PracticeStatusAction extends EventAction {
    final WebinarPracticeTip tip;
    final boolean started;

    PracticeStatusAction(WebinarPracticeTip tip, String name, boolean param) {
        super(name);
        this.tip = tip;
        this.started = param;
    }

    @Override
    public void run(@NonNull IUIElement receiver) {
        // Any receiver other than a WebinarPracticeTip aborts with an exception, so the action is
        // only run against the tip that pushed it.
        if (!(receiver instanceof WebinarPracticeTip)) {
            throw new NullPointerException("ZmWebinarCardViewTip sinkConfPracticeSessionStatusChanged");
        }

        WebinarPracticeTip target = (WebinarPracticeTip) receiver;
        target.handleStatusChanged(started);
    }
}
