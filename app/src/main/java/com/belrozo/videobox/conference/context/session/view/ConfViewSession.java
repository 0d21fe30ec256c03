/*
 * Relays the activity's create, resume and destroy to the view lifecycle listeners registered on
 * this session, alongside the base session's own handling. Listeners join and leave through the
 * root router, which is the session itself. Each relay walks a copy of the set, so a listener may
 * add or remove listeners while being called. On create and resume the base runs first; on destroy
 * the listeners hear it first, then the set is emptied and the base runs last.
 */
package com.belrozo.videobox.conference.context.session.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseSessionContext;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.listener.ActivityLifecycleListener;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfRootRouter;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The View session of a context group: the views of the activity register their UI commands and
 * inner messages on its nodes, and follow the activity's create, resume and destroy through it
 * (its root router).
 */
public class ConfViewSession extends BaseSessionContext implements ConfRootRouter {
    /**
     * A set, so adding the same listener twice keeps one entry and it is called once per event.
     */
    @NonNull
    private final HashSet<ActivityLifecycleListener> viewLifeCycles = new HashSet<>();

    public ConfViewSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public void addConfViewLifeCycle(@NonNull ActivityLifecycleListener listener) {
        viewLifeCycles.add(listener);
    }

    @Override
    public void removeConfViewLifeCycle(@NonNull ActivityLifecycleListener listener) {
        viewLifeCycles.remove(listener);
    }

    @NonNull
    public ConfRootRouter getRootRouter() {
        // The router is this session, so listeners added through it land in viewLifeCycles.
        return this;
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity context, @NonNull ZmContextGroupSessionType sessionType) {
        super.onActivityCreate(context, sessionType);
        for (ActivityLifecycleListener listener : new ArrayList<>(viewLifeCycles)) {
            listener.onActivityCreate(context);
        }
    }

    @Override
    public void onActivityResume(@NonNull ZMActivity context) {
        super.onActivityResume(context);
        for (ActivityLifecycleListener listener : new ArrayList<>(viewLifeCycles)) {
            listener.onActivityResume();
        }
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity context) {
        for (ActivityLifecycleListener listener : new ArrayList<>(viewLifeCycles)) {
            listener.onActivityDestroy();
        }
        // Emptied after the relay, so a later create or resume reaches only listeners registered
        // anew.
        viewLifeCycles.clear();
        super.onActivityDestroy(context);
    }
}
