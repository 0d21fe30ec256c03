/*
 * Declares the four rendering calls (stop, unit update, render operations and restart) that
 * RenderUiListener and UiProxy both extend.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.RenderItem;

interface BaseProxyUI {
    void stopRendering(boolean alreadyBound);

    void sinkUpdateUnit();

    void sinkRenderOperations(@NonNull List<RenderItem> items);
    void restartRendering();
}
