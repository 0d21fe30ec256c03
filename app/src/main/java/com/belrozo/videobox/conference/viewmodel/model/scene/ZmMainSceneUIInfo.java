package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The content of the main scene. Types: 1 active speaker video, 2 another's share beside the
 * active video, 3 my share, 4 gallery container, 5 immersive view, 6 the backstage's off-air page
 * (ShareFragment), 7 host will be back, 8 cloud document.
 *
 * @param <T> extra data of the content
 */
public class ZmMainSceneUIInfo<T> {

    public static final int TYPE_SPEAKER = 1;
    public static final int TYPE_IMMERSIVE = 5;
    public static final int TYPE_HOST_WILL_BE_BACK = 7;
    public static final int TYPE_CLOUD_DOCUMENT = 8;

    private final int mainSceneType;
    @Nullable
    private final T data;

    public ZmMainSceneUIInfo(int mainSceneType, @Nullable T data) {
        this.mainSceneType = mainSceneType;
        this.data = data;
    }

    public int getMainSceneType() {
        return mainSceneType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    /** Immersive, host-will-be-back and cloud document contents are not shown in the PiP window. */
    public boolean isDisabledInPip() {
        return mainSceneType == TYPE_IMMERSIVE || mainSceneType == TYPE_HOST_WILL_BE_BACK
                || mainSceneType == TYPE_CLOUD_DOCUMENT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZmMainSceneUIInfo && ((ZmMainSceneUIInfo<?>) o).mainSceneType == mainSceneType;
    }

    @Override
    public int hashCode() {
        return mainSceneType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmMainSceneUIInfo{mainSceneType=" + mainSceneType + '}';
    }
}
