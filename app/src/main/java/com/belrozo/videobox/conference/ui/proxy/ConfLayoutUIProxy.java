package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;

/**
 * The layout proxy of the conference window. The layout events of the window (toolbar
 * visibility, pinned video, relayout of the scene) are observed by ZmConfDialogUIProxy and by
 * the views themselves; this proxy holds the attached activity and the subscriptions that
 * detach() releases.
 */
public class ConfLayoutUIProxy extends BaseConfUiProxy {

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmConfLayoutUIProxy";
    }
}
