/*
 * Adds a group-action callback, taking an action code, a node id and a flag, to the shared
 * rendering calls, which it declares again.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.proguard.RenderItem;

public interface UiProxy extends BaseProxyUI {

    void onGroupAction(int groupAction, long nodeId, boolean needSunMuted);
    void stopRendering(boolean alreadyBound);
    void sinkRenderOperations(@NonNull List<RenderItem> items);
    void restartRendering();
    void sinkUpdateUnit();

}
