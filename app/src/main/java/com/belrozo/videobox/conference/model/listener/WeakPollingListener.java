/*
 * Polling UI listener whose target is held weakly; all five polling callbacks do nothing here. The
 * field is named ref rather than mRef as in the sibling weak listeners.
 */
package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.poll.PollingUI;

import java.lang.ref.WeakReference;

public class WeakPollingListener<V> implements PollingUI.IPollingUIListener {
    /**
     * target的引用.
     */
    @Nullable
    protected WeakReference<V> ref;

    public WeakPollingListener(@NonNull V target) {
        ref = new WeakReference<>(target);
    }

    /**
     * Final, unlike the sibling setters, so subclasses cannot change how the target is swapped;
     * the old reference is cleared before the new one is stored.
     */
    public final void setTarget(@NonNull V target) {
        if (ref != null) {
            ref.clear();
        }
        ref = new WeakReference<>(target);
    }

    @Override
    public void onPollingDocReceived() {
    }

    @Override
    public void onPollingStatusChanged(int cmd, String data) {
    }

    @Override
    public void onPollingResultUpdated(String data) {
    }

    @Override
    public void onPollingActionResult(int cmd, String data, int ret) {
    }

    @Override
    public void onPollingImageDownloaded(String questionId, String url, String path) {
    }
}
