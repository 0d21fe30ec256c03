package com.belrozo.annotate;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native annotation window (see AnnoEngine): while the core has an annotation session on
 * (NativeCore.annotating), the touches it is sent draw strokes with the current tool; touches marked not valid (a
 * text box is open) draw nothing.
 */
@Implements(AnnoWindow.class)
public class ShadowAnnoWindow {

    /** Handle of the one native window. */
    static final long WINDOW_HANDLE = 7;

    @Implementation
    protected long nativeInit() {
        return WINDOW_HANDLE;
    }

    @Implementation
    protected void touchDownImpl(long handle, boolean touchValid, int seqID, float x, float y) {
        if (touchValid && NativeCore.annotating()) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchDown(x, y);
        }
    }

    @Implementation
    protected void touchMoveImpl(long handle, boolean touchValid, int seqID, float x, float y) {
        if (touchValid && NativeCore.annotating()) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchMove(x, y);
        }
    }

    @Implementation
    protected void touchUpImpl(long handle, boolean touchValid, int seqID, float x, float y) {
        if (touchValid && NativeCore.annotating()) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchUp(x, y);
        }
    }
}
