package com.belrozo.videobox.conference.model.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ConfSessionLifecycle;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Keeps the session group of each meeting activity: follows the activities' lifecycle and hands
 * out the routers of an activity's sessions, where listeners register.
 */
public interface ContextGroupSessionController extends ConfSessionLifecycle {
    @Nullable
    ConfUICmdRouter getConfUIEventsNode(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType);

    @Nullable
    ConfInnerMsgRouter getConfInnerMsgNode(@NonNull ZMActivity activity, @NonNull ZmUISessionType sessionType);

    @Nullable
    ConfRootRouter getConfNode(@NonNull ZMActivity activity);
}
