/*
 * Callbacks that drive an annotation view through start-up, shutdown, whiteboard paging,
 * permission results, resizing, closing and edit-mode changes.
 */
package com.belrozo.videobox.share.model;

import androidx.annotation.NonNull;

public interface AnnotateListener {

    public void onAnnotateStartedUp(boolean isImageShare, long annoId, boolean isRealShare);

    public void onAnnotateShutDown();

    public void updateWBPageNum(int curPage, int totalPageCount,
            int minPage, int maxPage);

    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult);

    public void unregisterAnnotateListener();

    public void onAnnotateViewSizeChanged();

    public void closeAnnotateView();

    void setEditModel(boolean clickDrawButton);
}
