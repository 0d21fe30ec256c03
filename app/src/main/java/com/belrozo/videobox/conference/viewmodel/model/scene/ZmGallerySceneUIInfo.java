/*
 * Holds a gallery type and optional extra data for a gallery scene. Equality and hashCode use only
 * the type, so two infos with different data compare equal. Because the type is mutable, it must
 * not change while an instance is a key in a hash set or map.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The content of the gallery scene. Types: 1 normal gallery, 2 immersive gallery.
 *
 * @param <T> extra data of the gallery
 */
public class ZmGallerySceneUIInfo<T> {

    private int galleryType;
    @Nullable
    private final T data;

    public ZmGallerySceneUIInfo(int galleryType, @Nullable T data) {
        this.galleryType = galleryType;
        this.data = data;
    }

    public int getGalleryType() {
        return galleryType;
    }

    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZmGallerySceneUIInfo && ((ZmGallerySceneUIInfo<?>) o).galleryType == galleryType;
    }

    @Override
    public int hashCode() {
        return galleryType;
    }

    @NonNull
    @Override
    public String toString() {
        // Like equals, the string leaves out data.
        return "ZmGallerySceneUIInfo{galleryType=" + galleryType + '}';
    }
}
