package com.belrozo.videobox.conference.ui.container.control;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.MeetingContainerListener;
import us.zoom.proguard.MeetingContainerParams;
import us.zoom.proguard.PaddingInfo;

/**
 * A part of the meeting screen's control layout (the toolbars, the status bar): it binds to its
 * views in the layout, observes the meeting's live data through its registry while bound, and
 * takes the layout's events. The layout calls the container under the names of the events; each
 * name leads to the hook a container overrides.
 */
public abstract class AbstractContainer {

    /** The view the container is bound to; null while unbound. */
    @Nullable
    protected ViewGroup containerView;
    protected boolean initialized;
    /** The registry of the container's live data observers, released when the container is unbound. */
    @NonNull
    protected final ConfLiveDataRegistry observerRegistry = new ConfLiveDataRegistry();
    // The same registry under the names the containers use for the kind of live data they observe.
    @NonNull
    protected final ConfLiveDataRegistry confLiveDataHelper = observerRegistry;
    @NonNull
    protected final ConfLiveDataRegistry shareLiveDataHelper = observerRegistry;
    @NonNull
    protected final ConfLiveDataRegistry dialogObserverRegistry = observerRegistry;

    @NonNull
    protected abstract String getLogTag();

    /** Binds the container to its views. */
    public void initView(@NonNull ViewGroup rootView) {
        containerView = rootView;
        initialized = true;
    }

    public void initViews(@NonNull ViewGroup container) {
        initView(container);
    }

    public void bindToolbarViews(@NonNull ViewGroup rootView) {
        initView(rootView);
    }

    public void bindViews(@NonNull ViewGroup container) {
        initViews(container);
    }

    /** Releases the observers and unbinds the views. */
    public void uninit() {
        observerRegistry.releaseLiveData();
        initialized = false;
        containerView = null;
    }

    /** The activity of the bound views, or null while unbound. */
    @Nullable
    public ZMActivity getActivity() {
        Context context = containerView == null ? null : containerView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The toolbar container of the layout this container is bound to. */
    @Nullable
    public BaseMeetingControlContainer getMeetingControlContainer() {
        return containerView instanceof MeetingContainerListener
                ? ((MeetingContainerListener) containerView).getMeetingControlContainer() : null;
    }

    /** The status container (the indicators) of the layout this container is bound to. */
    @Nullable
    public StatusContainer getMeetingStatusContainer() {
        return containerView instanceof MeetingContainerListener
                ? ((MeetingContainerListener) containerView).getMeetingStatusContainer() : null;
    }

    /** The meeting state or the layout changed (the toolbar's name for it). */
    public void onMeetingStateChanged(@NonNull Context context, @NonNull MeetingContainerParams params, boolean isUpdateUI) {
        updateContainer(context, params, isUpdateUI);
    }

    /** The meeting state or the layout changed (the status bar's name for it). */
    public void onStatusChanged(@NonNull Context context, @NonNull MeetingContainerParams params, boolean isUpdateUI) {
        onLayoutChanged(context, params, isUpdateUI);
    }

    public void updateContainer(@NonNull Context context, @NonNull MeetingContainerParams params, boolean isScreenOff) {
    }

    public void onLayoutChanged(@NonNull Context context, @NonNull MeetingContainerParams params, boolean landscape) {
    }

    public void onWindowInsetsChanged(@NonNull PaddingInfo paddingInfo) {
        updatePadding(paddingInfo);
    }

    public void updatePadding(@NonNull PaddingInfo paddingInfo) {
    }

    /** The layout's height after a layout pass; the containers lay out by their own views. */
    public void updateLayoutHeight(int height) {
    }

    public void refreshAll() {
    }

    public void onReset() {
    }

    public boolean onTouch(View view, @NonNull MotionEvent event) {
        return handleTouch(view, event);
    }

    public boolean handleTouch(View view, @NonNull MotionEvent event) {
        return false;
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
    }

    /** True when the container handled the result. */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        return false;
    }

    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
