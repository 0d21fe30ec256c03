package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

/**
 * Pager of the gallery of spotlighted users (mode 3): its page count follows the meeting's users
 * through the base observer.
 */
public class SpotlightGalleryViewPagerUI extends BaseGalleryViewPagerUI {
    public SpotlightGalleryViewPagerUI() {
        super(3);
    }
}
