package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.INormalContainer;

/**
 * A panel that pops up over the meeting content (remote-control float, mouse, ...). The host
 * hands it its inflated panel in initView; the container keeps the host's root view (the area the
 * panel is laid out in) and a weak reference to the activity, and drops both in uninitView.
 */
public abstract class BaseDynamicContainer {

    @NonNull
    protected final INormalContainer normalContainer;

    /** The activity the panel is shown in; null while the container is not initialised. */
    @Nullable
    protected WeakReference<ZMActivity> activityRef;

    /** The host's root view group; null while the container is not initialised. */
    @Nullable
    protected ViewGroup rootView;

    /** The panel view group given to initView. */
    @Nullable
    protected ViewGroup containerView;

    /** The mode the host gave initView. */
    protected int mode;

    protected BaseDynamicContainer(@NonNull INormalContainer normalContainer) {
        this.normalContainer = normalContainer;
    }

    @NonNull
    protected abstract String getLogTag();

    /** Brings the panel up to date with the meeting state. */
    public abstract void refresh();

    /** Hides (true) or shows again (false) the panel while it stays initialised. */
    public abstract void setHidden(boolean hidden);

    public void initView(@NonNull ViewGroup containerViewGroup, int mode) {
        ZMLog.d(getLogTag(), "initView mode=" + mode);
        this.containerView = containerViewGroup;
        this.mode = mode;
        ViewGroup root = normalContainer.getRootViewGroup();
        this.rootView = root != null ? root : containerViewGroup;
        ZMActivity activity = findActivity(containerViewGroup.getContext());
        this.activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    public void uninitView() {
        ZMLog.d(getLogTag(), "uninitView");
        containerView = null;
        rootView = null;
        activityRef = null;
    }


    @Nullable
    protected ZMActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    @Nullable
    private static ZMActivity findActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof ZMActivity) {
                return (ZMActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
