/*
 * Carries one attendee talk-status change (a user id plus need and can flags) to the main thread.
 * There run passes the flags to dispatchAttendeeAudio as allowTalk and isAllowAudioToMeHost.
 */
package us.zoom.internal.impl;

class TalkStatusRunnable implements Runnable {
    final long userId;
    final boolean need;
    final boolean can;
    final CustomEventListener listener;

    TalkStatusRunnable(CustomEventListener customEventListener, long userId, boolean need, boolean can) {
        this.listener = customEventListener;
        this.userId = userId;
        this.need = need;
        this.can = can;
    }

    @Override
    public void run() {
        this.listener.controller.dispatchAttendeeAudio(this.userId, this.need, this.can);
    }
}
