/*
 * Process-wide singleton, created lazily under the class lock, that hands share-UI listeners
 * straight to native code, which later raises the annotation-support callback on them.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomShareUI object.
 */
public class ZoomShareUI {



    @Nullable
    private static ZoomShareUI sInstance;

    @NonNull
    public static synchronized ZoomShareUI getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomShareUI();
        }
        return sInstance;
    }

    private ZoomShareUI() {
    }

    /**
     * Nothing is kept on the Java side; the registration lives only in native code.
     */
    public void addListener(ZoomShareUI.IZoomShareUIListener shareUiListener) {
        addListenerImpl(shareUiListener);
    }

    public interface IZoomShareUIListener {
        void OnShareSourceAnnotationSupportPropertyChanged(long sharesource, boolean support);
    }

    /**
     * No-op base, so a listener can extend it and override only the callbacks it needs.
     */
    public static class SimpleZoomShareUIListener implements IZoomShareUIListener {
        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long sharesource, boolean support) {
        }
    }

    private native void addListenerImpl(ZoomShareUI.IZoomShareUIListener shareUiListener);
}
