/*
 * Receives custom SDK events for panelist video permission and attendee talk status. Each is
 * posted to the main-thread handler as a Runnable that later calls the matching dispatch method of
 * WebinarControllerImpl.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

import us.zoom.internal.event.SDKCustomEventHandler;

class CustomEventListener extends SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener {
    final WebinarControllerImpl controller;

    CustomEventListener(WebinarControllerImpl webinarControllerImpl) {
        this.controller = webinarControllerImpl;
    }

    @Override
    public void onAllowDisallowStartVideoNotification(boolean allow) {
        MainThreadHandlerProvider.getHandler().post(new VideoStatusRunnable(this, allow));
    }

    @Override
    public void onAttendeeCanTalkStatusChanged(long userId, boolean need, boolean can) {
        MainThreadHandlerProvider.getHandler().post(new TalkStatusRunnable(this, userId, need, can));
    }
}
