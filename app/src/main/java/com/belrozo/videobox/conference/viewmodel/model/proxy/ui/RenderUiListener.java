package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;

/**
 * Share-facing listener. It redeclares the BaseProxyUI render calls and adds delivery of share
 * subscriptions.
 */
public interface RenderUiListener extends BaseProxyUI {
    void sinkShareSubscription(@NonNull EmojiReactionInfo item);
    void sinkUpdateUnit();
    void sinkRenderOperations(@NonNull List<RenderItem> items);
    void restartRendering();
    void stopRendering(boolean canStart);
}
