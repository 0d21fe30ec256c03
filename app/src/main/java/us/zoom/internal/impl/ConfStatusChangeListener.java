/*
 * Listens for conference status changes and, when the event code is 1, posts a ClearEventRunnable
 * to the main handler so the helper's callback is cleared on the main thread.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

import us.zoom.internal.event.SDKConfUIEventHandler;

class ConfStatusChangeListener extends SDKConfUIEventHandler.SimpleSDKConfUIListener {
    final DirectShareServiceHelper helper;
    ConfStatusChangeListener(DirectShareServiceHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public boolean onConfStatusChanged2(int event, long data) {
        if (event == 1) {
            MainThreadHandlerProvider.getMainHandler().post(new ClearEventRunnable(this));
        }
        return true;
    }
}
