package com.belrozo.annotate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native annotation window (see AnnoEngine): the touches it is sent draw strokes
 * with the current tool; touches marked not valid (a text box is open) draw nothing.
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
        if (touchValid) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchDown(x, y);
        }
    }

    @Implementation
    protected void touchMoveImpl(long handle, boolean touchValid, int seqID, float x, float y) {
        if (touchValid) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchMove(x, y);
        }
    }

    @Implementation
    protected void touchUpImpl(long handle, boolean touchValid, int seqID, float x, float y) {
        if (touchValid) {
            AnnoEngine.ensureFresh();
            AnnoEngine.touchUp(x, y);
        }
    }
}
