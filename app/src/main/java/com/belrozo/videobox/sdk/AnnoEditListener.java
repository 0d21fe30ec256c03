package com.belrozo.videobox.sdk;

import com.belrozo.annotate.AnnoToolType;

/**
 * The annotation tools of a shared view, as the SDK's annotation controller drives them.
 */
public interface AnnoEditListener {
    void startAnnotation();

    void stopAnnotation();

    void setToolWidth(int width, boolean saveToCache);

    void setCurAnnoTool(AnnoToolType toolType);

    void setToolColor(int color);

    boolean isPresenter();

    void redo();

    void undo();

    void eraseAll();
}
