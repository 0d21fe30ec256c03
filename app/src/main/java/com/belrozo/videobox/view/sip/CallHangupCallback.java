/*
 * Callback interface with one method, onHangup, which takes no arguments.
 */
package com.belrozo.videobox.view.sip;

public interface CallHangupCallback {
    public void onHangup();
}
