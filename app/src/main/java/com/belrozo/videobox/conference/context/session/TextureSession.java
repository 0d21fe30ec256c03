package com.belrozo.videobox.conference.context.session;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.BaseSessionContext;
import com.belrozo.videobox.conference.model.router.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.router.ConfUIEventsNode;

/**
 * The Texture session of the main meeting activity: the video render views register the UI
 * commands and inner messages they handle on its nodes, and it passes those on to them.
 */
public class TextureSession extends BaseSessionContext {
    public TextureSession(@Nullable ConfUIEventsNode uiEventsNode, @Nullable ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }
}
