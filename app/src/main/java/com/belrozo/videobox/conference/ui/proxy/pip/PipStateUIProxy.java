package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The meeting-state and audio proxy of the picture-in-picture window, and the base of the
 * conference window's one (ZmConfStateUIProxy). The picture-in-picture window shows no leave UI,
 * so at this level no leave observer is registered; a subclass that shows one registers its
 * observers through registerLeaveObservers, into this proxy's subscriptions, which detach()
 * releases.
 */
public class PipStateUIProxy extends BaseConfUiProxy {

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfPipStateUIProxy";
    }

    /** Hook for the leave observers of a window that shows the leave UI. */
    protected void registerLeaveObservers(@NonNull ZMActivity activity) {
    }
}
