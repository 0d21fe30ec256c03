package com.belrozo.videobox.share.model;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * It is listener of drawView
 *
 */
public interface AnnotateViewListener {

    /**
     * switch the drawing view into or out of edit mode
     */
    void setEditModel(boolean editModel);

    /**
     * exit drawview
     */
    void closeAnnotateView();

    /**
     * onSizeChanged in drawView
     */
    void onAnnotateViewSizeChanged();

    /**
     * callback when annotation started
     *
     * @param isPPT  means current page share type is whiteboard or not
     * @param jvmWBPage current whiteboard page
     * @param type share content type
     */
    void onAnnotateStartedUp(boolean isPPT, long jvmWBPage, ShareContentViewType type);

    /**
     * callback when annotation shut down
     */
    void onAnnotateShutDown();

    /**
     * whiteboard page added or removed
     */
    void updateWBPageNum(int type, int currentCount, int contentId, int oldIdx);

    /**
     * Reached through the handler's unregisterAnnotateListener, which skips the call when there is
     * no drawing view.
     */
    void unregisterAnnotateListener();

    /**
     * handle request permission result
     */
    boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult);

    /**
     * The handler calls this only while this view is a child of its container.
     */
    void setBlendCanvas(@NonNull Canvas canvas);

    /**
     * The handler calls this only while this view is attached. Otherwise it reports false itself.
     */
    boolean isAnnoDataChanged();
}
