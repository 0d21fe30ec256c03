/*
 * Hands each call to AnnoEngine after its ensureFresh and ignores the conference type and view
 * handle; isShareSessionCreatedImpl always returns true.
 */
package com.belrozo.videobox.conference.jni.annotation;

import com.belrozo.annotate.AnnoEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native annotation session (see AnnoEngine): it keeps the tool, each tool's
 * colour and line width, and answers undo, redo and clear on the strokes drawn.
 */
@Implements(AnnotationSession.class)
public class ShadowAnnotationSession {

    @Implementation
    protected boolean isShareSessionCreatedImpl(int confInstType) {
        return true;
    }

    @Implementation
    protected boolean setToolImpl(int confInstType, long viewHandle, int type) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.setTool(type);
    }

    @Implementation
    protected boolean setColorImpl(int confInstType, long viewHandle, int color) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.setColor(color);
    }

    @Implementation
    protected int getColorImpl(int confInstType, long viewHandle, int toolType) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.getColor(toolType);
    }

    @Implementation
    protected boolean setLineWidthImpl(int confInstType, long viewHandle, int lineWidth) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.setLineWidth(lineWidth);
    }

    @Implementation
    protected long getLineWidthImpl(int confInstType, long viewHandle, int toolType) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.getLineWidth(toolType);
    }

    @Implementation
    protected boolean undoImpl(int confInstType, long viewHandle) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.undo();
    }

    @Implementation
    protected boolean redoImpl(int confInstType, long viewHandle) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.redo();
    }

    @Implementation
    protected boolean eraserImpl(int confInstType, long viewHandle, int clearType) {
        AnnoEngine.ensureFresh();
        return AnnoEngine.clear(clearType);
    }
}
