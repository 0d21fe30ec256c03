package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.proxy.BaseConfUiProxy;

/**
 * The share proxy of the picture-in-picture window, and the base of the conference window's one
 * (ZmConfShareUIProxy), which observes the share events that need the full window: the pickers,
 * the permission dialogs and the capture results. The picture-in-picture window shows none of
 * them; it holds the attached activity and the subscriptions that detach() releases.
 */
public class PipShareUIProxy extends BaseConfUiProxy {

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfPipShareUIProxy";
    }
}
