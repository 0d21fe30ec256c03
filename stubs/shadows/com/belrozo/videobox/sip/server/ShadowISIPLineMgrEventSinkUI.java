package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of the phone line manager's event sink (see ShadowISIPLineMgrAPI):
 * the signed-in user's line stays registered, and when the program creates the sink, that is starts
 * listening to its lines, the core raises the line's registration to it, as it does to a listener
 * that comes after the line registered.
 */
@Implements(ISIPLineMgrEventSinkUI.class)
public class ShadowISIPLineMgrEventSinkUI {

    /** Handle of the one line-manager sink. */
    private static final long SINK = 1;

    @Implementation
    protected long nativeInit() {
        // The event comes after the program has added its listener to the sink it just created.
        new Handler(Looper.getMainLooper()).post(
                () -> ShadowISIPLineMgrAPI.raiseRegisterResult(ShadowISIPLineMgrAPI.REG_STATUS_REGISTERED));
        return SINK;
    }
}
