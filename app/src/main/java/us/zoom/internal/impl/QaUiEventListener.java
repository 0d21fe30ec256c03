/*
 * Turns webinar attendee hand events from the Q&A event handler into tasks posted to the
 * main-thread handler. notifyLowOrRaiseHand and the listener callbacks then run on that handler's
 * thread.
 */
package us.zoom.internal.impl;

import us.zoom.internal.event.SDKQAUIEventHandler;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

class QaUiEventListener extends SDKQAUIEventHandler.SimpleSDKQAUIListener {
    final InMeetingServiceImpl service;

    QaUiEventListener(InMeetingServiceImpl service) {
        this.service = service;
    }


    @Override
    public void onWebinarAttendeeRaisedHand(long userId) {
        MainThreadHandlerProvider.getHandler().post(new QaRaiseHandTask(this, userId));
    }

    @Override
    public void onWebinarAttendeeLowerHand(long userId) {
        MainThreadHandlerProvider.getHandler().post(new QaLowerHandTask(this, userId));
    }
}
