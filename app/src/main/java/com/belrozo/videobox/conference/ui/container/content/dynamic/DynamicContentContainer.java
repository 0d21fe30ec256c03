package com.belrozo.videobox.conference.ui.container.content.dynamic;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.ConfState;

import us.zoom.proguard.ContainerHost;

/**
 * A pop-up panel over the meeting content, added on demand by DynamicContentFactory, which is its
 * host. A shown panel is brought up to date through refresh (or onDetach, as the owners call it);
 * it stays bound until the factory hides it.
 */
public abstract class DynamicContentContainer extends ConfState {

    @NonNull
    protected final ContainerHost host;

    protected DynamicContentContainer(@NonNull ContainerHost host) {
        this.host = host;
    }

    @Override
    public void onDetach() {
        refresh();
    }
}
