/*
 * Receives conference UI callbacks from SDKConfUIEventHandler and posts each one, wrapped in a
 * small Runnable, to the main-thread handler. WebinarControllerImpl therefore dispatches them on
 * that thread rather than the calling one.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

import us.zoom.internal.event.SDKConfUIEventHandler;

class ConfUIListener extends SDKConfUIEventHandler.SimpleSDKConfUIListener {
    final WebinarControllerImpl controller;

    ConfUIListener(WebinarControllerImpl webinarControllerImpl) {
        this.controller = webinarControllerImpl;
    }

    @Override
    public boolean onConfStatusChanged2(int event, long lParam) {
        // Returns true at once; dispatchConfStatus runs later and its result never reaches this
        // caller.
        MainThreadHandlerProvider.getHandler().post(new ConfStatusRunnable(this, event, lParam));
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int status, long userId, int type) {
        MainThreadHandlerProvider.getHandler().post(new UserStatusRunnable(this, status, userId));
        return true;
    }

    @Override
    public void onPromoteConfirmReceive(boolean promote, long userId) {
        MainThreadHandlerProvider.getHandler().post(new PromoteConfirmRunnable(this, promote, userId));
    }
}
