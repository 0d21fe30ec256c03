/*
 * Extends the shared rendering calls with user subscription and several default aliases:
 * sinkShareSubscription and showUser both forward to sinkSubscribeUser, clearRender passes its
 * flag to stopRendering, and applyOperations forwards to sinkRenderOperations. An implementer
 * therefore only has to supply sinkSubscribeUser and the four base methods, which are declared
 * again here.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;

public interface RenderUiListener extends BaseProxyUI {
    /** Starts rendering the user the item names, unless that user is shown already. */
    void sinkSubscribeUser(@NonNull EmojiReactionInfo item);

    default void sinkShareSubscription(@NonNull EmojiReactionInfo item) {
        sinkSubscribeUser(item);
    }

    default void showUser(@NonNull EmojiReactionInfo item) {
        sinkSubscribeUser(item);
    }

    default void clearRender(boolean clearFrame) {
        stopRendering(clearFrame);
    }

    default void applyOperations(@NonNull List<RenderItem> items) {
        sinkRenderOperations(items);
    }

    void sinkUpdateUnit();
    void sinkRenderOperations(@NonNull List<RenderItem> items);
    void restartRendering();
    void stopRendering(boolean canStart);
}
