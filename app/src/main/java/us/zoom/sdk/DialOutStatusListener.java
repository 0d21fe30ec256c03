package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Changes of a dial-out call's status.
 */
public interface DialOutStatusListener extends IListener {
    void onDialOutStatusChanged(int status);
}
