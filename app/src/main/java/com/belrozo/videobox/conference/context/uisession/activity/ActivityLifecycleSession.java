/*
 * Forwards activity lifecycle events that reach this conference context to every listener in its
 * registry. On session-type set, listeners get onActivityCreate after the base context has handled
 * the call. On destroy and resume, listeners are notified before the base handler runs. The
 * registry is exposed through getListeners.
 */
package com.belrozo.videobox.conference.context.uisession.activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.handler.ActivityListener;
import com.belrozo.videobox.conference.model.registry.ActivityRegistryImpl;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;

import us.zoom.androidlib.app.ZMActivity;

/**
 * vc 入会，在activit层级状态管理的Session
 */
public class ActivityLifecycleSession extends BaseConfContext {

    /**
     * Created once per session and never replaced, so getListeners always returns this same
     * registry.
     */
    @NonNull
    protected final ActivityRegistryImpl listeners = new ActivityRegistryImpl();

    public ActivityLifecycleSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType type) {
        super.onSessionTypeSet(activity, type);
        // Runs after the base handler, so listeners see the activity once the base context has
        // processed the new session type.
        listeners.getListeners().forEach(l -> l.onActivityCreate(activity));
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        // Listeners are told before the base context handles destruction.
        listeners.getListeners().forEach(ActivityListener::onActivityDestroy);
        super.onActivityDestroyed(activity);
    }

    @Override
    public void onActivityResumed(@NonNull ZMActivity activity) {
        listeners.getListeners().forEach(ActivityListener::onActivityResume);
        super.onActivityResumed(activity);
    }

    @NonNull
    public ActivityRegistryImpl getListeners() {
        return listeners;
    }
}
