/*
 * Concrete conference context with no behaviour of its own: it only hands the optional UI events
 * node and inner message node to BaseConfContext.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseConfContext;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;

public class ConfContextSession extends BaseConfContext {

    public ConfContextSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }
}
