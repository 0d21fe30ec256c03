/*
 * Ties activity lifecycle handlers to a conference UI session by forwarding the session's own
 * callbacks to every handler in its list. Each handler is reset when a session type is selected.
 * It is told to resume when the activity is created and to destroy when the activity is destroyed.
 * In all three cases the handlers run next to the parent's handling, in a fixed order.
 */
package com.belrozo.videobox.conference.context.uisession.viewgroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.uisession.BaseUISession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ActivityLifecycleHandler;
import us.zoom.proguard.ActivityLifecycleHandlerList;
import us.zoom.proguard.ConfInnerMsgNode;
import us.zoom.proguard.ConfUIEventsNode;

public class ConfSessionViewGroup extends BaseUISession {

    /**
     * Handlers are added through getListeners; the session only iterates them and never removes
     * any.
     */
    @NonNull
    protected final ActivityLifecycleHandlerList listeners = new ActivityLifecycleHandlerList();


    public ConfSessionViewGroup(@Nullable ConfUIEventsNode confUIEventsNode,
            @Nullable ConfInnerMsgNode confInnerMsgNode) {
        super(confUIEventsNode, confInnerMsgNode);
    }



    @Override
    public void onSessionTypeSelected(@NonNull ZMActivity zmActivity,
            @NonNull ZmContextGroupSessionType nextSessionType) {
        super.onSessionTypeSelected(zmActivity, nextSessionType);
        // Handlers are reset after the parent has applied the new session type, so any state they
        // rebuild sees the new type.
        for (ActivityLifecycleHandler l : listeners.getAll()) {
            l.reset();
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull ZMActivity currentActivity) {
        // Handlers receive onActivityDestroy before the parent handles the destroy.
        for (ActivityLifecycleHandler l : listeners.getAll()) {
            l.onActivityDestroy();
        }
        super.onActivityDestroyed(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull ZMActivity currentActivity) {
        // A newly created activity counts as a resume for the handlers, and they are notified
        // before the parent handles creation.
        for (ActivityLifecycleHandler l : listeners.getAll()) {
            l.onActivityResume();
        }
        super.onActivityCreated(currentActivity);
    }

    @NonNull
    public ActivityLifecycleHandlerList getListeners() {
        return listeners;
    }
}
