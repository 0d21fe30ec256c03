package com.belrozo.videobox.share.model;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.WBPageChangedEvent;

/**
 * annotation operations used by the share views
 */
public interface AnnotateCallback {
    /**
     * drag offset of the drawing button
     */
    void setAnnotateOffset(int x, int y);

    /**
     * whiteboard page num change
     */
    void updateWhiteboardPage(@NonNull WBPageChangedEvent event);

    /**
     * view size change callback
     */
    void onAnnotateViewSizeChanged();

    /**
     * toolbar visibility changed
     */
    void setToolbarVisible(boolean visible);

    /**
     * draw panel is edit mode
     */
    boolean isEditing();

    /**
     * Detaches the drawing view's annotation listener. The handler does nothing when it has no
     * drawing view.
     */
    void unregisterAnnotateListener();

    /**
     * pause or resume drawing button.
     */
    void onSharePauseChanged(boolean isPause);

    /**
     * passes a permission result to the drawing view
     */
    boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult);

    /**
     * close draw panel
     */
    void closeAnnotateView();

    /**
     * edit mode of the drawing view toggled
     */
    void onEditToggled(boolean newEditMode);

    /**
     * drawing process start
     */
    void onAnnotateStarted(boolean isInWB, ShareContentViewType type, long jvmWBPage);

    /**
     * drawing process end
     */
    void onAnnotateShutDown();

    /**
     * Hands a canvas to the drawing view. The handler forwards it only while the drawing view is
     * attached to its container.
     */
    void setBlendCanvas(@NonNull Canvas canvas);

    /**
     * The handler returns false whenever the drawing view is not attached to its container.
     */
    boolean isAnnoDataChanged();
}
