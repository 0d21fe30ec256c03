/*
 * Forwards annotation commands (start, stop, tool width, color, tool type, undo, redo, erase) to
 * one delegate held by a lazily created, process-wide instance. Each command reads the delegate
 * once. It returns false when no delegate is set, and otherwise calls the delegate and returns
 * true. So the result says whether the command was passed on, not whether it worked. Commands have
 * no effect until code in this package calls setDelegate.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.annotate.AnnoToolType;

public class AnnotationController {
    private AnnoEditListener mAnnotationDelegate;

    private static AnnotationController sInstance;

    private AnnotationController() {

    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized AnnotationController getInstance() {
        if (sInstance == null) {
            sInstance = new AnnotationController();
        }
        return sInstance;
    }

    /**
     * The next getInstance builds a fresh controller with no delegate, so commands return false
     * until setDelegate is called again.
     */
    static synchronized void resetInstance() {
        sInstance = null;
    }

    void setDelegate(AnnoEditListener delegate) {
        mAnnotationDelegate = delegate;
    }

    public boolean startAnnotation() {
        // The local copy means the null check and the call use the same reference, even if the
        // field is reassigned between them.
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.startAnnotation();
        return true;
    }

    public boolean stopAnnotation() {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.stopAnnotation();
        return true;
    }

    public boolean setToolWidth(int width) {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.setToolWidth(width, true);
        return true;
    }

    public boolean setToolColor(int color) {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.setToolColor(color);
        return true;
    }

    public boolean setCurrentTool(AnnoToolType toolType) {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.setCurAnnoTool(toolType);
        return true;
    }

    public boolean redo() {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.redo();
        return true;
    }

    public boolean undo() {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.undo();
        return true;
    }

    public boolean eraseAll() {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        delegate.eraseAll();
        return true;
    }

    /**
     * Gives false both when no delegate is set and when the delegate answers false, so callers
     * cannot tell these cases apart.
     */
    public boolean isPresenter() {
        AnnoEditListener delegate = mAnnotationDelegate;
        if (delegate == null) {
            return false;
        }
        return delegate.isPresenter();
    }
}
