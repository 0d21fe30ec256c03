package com.belrozo.videobox.conference.ui.view.share;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.data.WBPageChangedEvent;
import com.belrozo.videobox.share.model.AnnotateCallback;
import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.proguard.PageChangedEvent;

/**
 * What the share view tells the annotation of the shown content, as the meeting screen's events
 * name it, passed on to the content's AnnotateCallback.
 */
public class ZmShareAnnotationHandle {

    @NonNull
    private final AnnotateCallback mCallback;
    private boolean mToolbarVisible = true;

    public ZmShareAnnotationHandle(@NonNull AnnotateCallback callback) {
        mCallback = callback;
    }

    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        return mCallback.handleRequestPermissionResult(requestCode, permission, grantResult);
    }

    /** A share that stops sending pauses the annotation; one that sends again resumes it. */
    public void onShareSendStatusChanged(boolean isStarted) {
        mCallback.onSharePauseChanged(!isStarted);
    }

    /**
     * Annotation that is no longer supported closes; when it is, the drawing button is shown again
     * as the toolbar allows.
     */
    public void onAnnotationSupportChanged(boolean supported) {
        if (supported) {
            mCallback.setToolbarVisible(mToolbarVisible);
        } else {
            mCallback.closeAnnotateView();
        }
    }

    public void onAnnotateStartedUp(boolean isMySelfAnnotation, ShareContentViewType type, long viewHandle) {
        mCallback.onAnnotateStarted(isMySelfAnnotation, type, viewHandle);
    }

    public void onAnnotateShutDown() {
        mCallback.onAnnotateShutDown();
    }

    public void closeAnnotateView() {
        mCallback.closeAnnotateView();
    }

    public void onPageChanged(@NonNull PageChangedEvent event) {
        mCallback.updateWhiteboardPage(new WBPageChangedEvent(event.getCurrentPage(), event.getTotalPageNum(),
                event.getChangeType(), event.getPageId()));
    }

    public void onToolbarVisibilityChanged(boolean visible) {
        mToolbarVisible = visible;
        mCallback.setToolbarVisible(visible);
    }

    public boolean isEditing() {
        return mCallback.isEditing();
    }

    public void release() {
        mCallback.unregisterAnnotateListener();
    }
}
