package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Base of the GL views that show one scene of meeting video (see VideoView).
 */
public abstract class AbstractVideoView extends VideoView {
    public AbstractVideoView(Context context) {
        super(context);
    }

    public AbstractVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
