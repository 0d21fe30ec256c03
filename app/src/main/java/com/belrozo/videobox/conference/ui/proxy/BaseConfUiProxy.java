/*
 * Common base for conference UI proxies: it holds the attached activity weakly, plus two
 * subscription holders that detach releases before dropping the activity.
 */
package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataBinder;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import us.zoom.androidlib.app.ZMActivity;

public abstract class BaseConfUiProxy {
    @NonNull
    protected ConfLiveDataRegistry subscriptions = new ConfLiveDataRegistry();
    @NonNull
    protected ConfLiveDataBinder eventSubscriptions = new ConfLiveDataBinder();

    /**
     * A weak reference keeps the proxy from holding the activity alive, so getActivity can return
     * null even while attached; callers check for that.
     */
    @Nullable
    private WeakReference<ZMActivity> activityRef;

    public void attachActivity(@NonNull ZMActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Releases both holders, then clears the reference; calling it before any attach just skips
     * the clear.
     */
    public void detach() {
        this.subscriptions.releaseLiveData();
        this.eventSubscriptions.release();
        if (this.activityRef != null) {
            this.activityRef.clear();
        }
        this.activityRef = null;
    }

    @Nullable
    protected ZMActivity getActivity()  {
        return this.activityRef == null ? null : this.activityRef.get();
    }

    @NonNull
    protected abstract String getLogTag();
}
