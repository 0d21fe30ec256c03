package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.annotation.NonNull;

/**
 * Content UI of the normal gallery (mode 1): the base observers are all it follows.
 */
public class NormalGalleryContentUI extends GalleryContentUIBase {
    public NormalGalleryContentUI() {
        super(1);
    }

    @NonNull
    @Override
    protected String getUiName() {
        return "ZmNormalGalleryContentUI";
    }
}
