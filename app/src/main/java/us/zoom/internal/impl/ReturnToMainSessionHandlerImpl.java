/*
 * Returns to the main breakout session through BOController unless ignore was called first; after
 * that, every return attempt yields false.
 */
package us.zoom.internal.impl;

import us.zoom.internal.BOController;
import us.zoom.sdk.ReturnToMainSessionHandler;

class ReturnToMainSessionHandlerImpl implements ReturnToMainSessionHandler {
    private boolean ignored;

    @Override
    public boolean returnToMainSession() {
        if (ignored) {
            return false;
        }
        return BOController.getInstance().returnToMainSession();
    }

    @Override
    public void ignore() {
        this.ignored = true;
    }
}
