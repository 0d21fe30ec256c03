package com.belrozo.videobox.view.video;

import android.content.Context;

/**
 * A meeting video view; it either shows the active speaker (speaker view) or another scene.
 */
public class ConfVideoView extends AbstractVideoView {
    private final boolean speakerView;

    public ConfVideoView(Context context, boolean speakerView) {
        super(context);
        this.speakerView = speakerView;
    }

    public boolean isSpeakerView() {
        return speakerView;
    }
}
