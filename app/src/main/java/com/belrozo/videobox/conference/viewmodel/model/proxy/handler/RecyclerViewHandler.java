/*
 * Rebuilds one participant's video-menu list whenever a host, co-host, audio or participant event
 * fires. Callers attach the RecyclerView, set the ids with setupParams, call setActive(true), then
 * bindObservers, which registers one shared observer for all four event types. Each event runs
 * refreshItems, which builds fresh items for the stored ids and hands them to the adapter.
 * pauseUpdates clears active and drops the registrations, so updates resume only after both
 * setActive(true) and another bindObservers call.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.MeetingMenuItem;
import us.zoom.proguard.VideoMenuDataUtils;

/**
 * Keeps the action list of one participant's video menu current: while active, a change of the
 * meeting's hosts, of audio or of the participants rebuilds the list's items for that participant.
 */
public class RecyclerViewHandler {
    @NonNull
    private final ConfLiveDataRegistry subscriptions = new ConfLiveDataRegistry();
    @Nullable
    private RecyclerView recyclerView;
    /**
     * These ids are passed to VideoMenuDataUtils on every refresh and stay 0 until setupParams
     * runs.
     */
    private int confInstType;
    private long userId;
    private long targetUserId;
    /**
     * This flag is checked by refreshItems and starts false, so events are ignored until
     * setActive(true).
     */
    private boolean active;

    public void attachRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setupParams(int confInstType, long userId, long targetUserId) {
        this.confInstType = confInstType;
        this.userId = userId;
        this.targetUserId = targetUserId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void bindObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        Observer<Object> refresh = new Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                refreshItems();
            }
        };
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
        // The same observer serves every type, so any of the four events triggers the same full
        // rebuild.
        observers.put(ZmConfLiveDataType.HOST_CHANGE, refresh);
        observers.put(ZmConfLiveDataType.CO_HOST_CHANGE, refresh);
        observers.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, refresh);
        observers.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, refresh);
        subscriptions.observeConfLiveDatas(activity, owner, observers);
    }

    @SuppressWarnings("unchecked")
    private void refreshItems() {
        // Returns silently when inactive, when no view is attached, or when the adapter is not a
        // BaseRecyclerViewAdapter, the only type whose setData this class calls.
        if (!active || recyclerView == null || !(recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter)) {
            return;
        }
        List<MeetingMenuItem> items = VideoMenuDataUtils.getVideoMenuItems(confInstType, userId, targetUserId, true);
        ((BaseRecyclerViewAdapter<MeetingMenuItem>) recyclerView.getAdapter()).setData(items);
    }

    /** The screen paused: no more updates until it is active again. */
    public void pauseUpdates() {
        active = false;
        subscriptions.releaseLiveData();
    }

    public void clearItems() {
        // Leaves active and the subscriptions unchanged, so the next event refills the list if
        // still active.
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter<?>) recyclerView.getAdapter()).setData(new ArrayList<>());
        }
    }

    public void destroy() {
        // Drops the subscriptions before clearing the view, so later events never reach
        // refreshItems.
        pauseUpdates();
        recyclerView = null;
    }
}
