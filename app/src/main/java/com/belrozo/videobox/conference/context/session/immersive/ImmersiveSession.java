package com.belrozo.videobox.conference.context.session.immersive;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseSessionContext;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;

/**
 * The Immersive session of the main meeting activity: the immersive scene's fragments, pager and
 * seats register the UI commands and inner messages they handle on its nodes, and it passes those
 * on to them.
 */
public class ImmersiveSession extends BaseSessionContext {
    public ImmersiveSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }
}
