package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.annotation.NonNull;

/**
 * Content UI of the gallery of spotlighted users (mode 3).
 */
public class SpotlightGalleryContentUI extends GalleryContentUIBase {
    public SpotlightGalleryContentUI() {
        super(3);
    }

    @NonNull
    @Override
    protected String getUiName() {
        return "ZmSpotlightGalleryContentUI";
    }
}
