/*
 * Callbacks an annotation view uses to talk to its host: annotation startup and shutdown, size and
 * edit-mode changes, whiteboard page counts, permission results, drawing onto a blend canvas, and
 * whether annotation data changed.
 */
package us.zoom.proguard;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.belrozo.videobox.share.model.ShareContentViewType;

public interface AnnotateViewListener {
    void closeAnnotateView();

    void onAnnotateViewSizeChanged();

    void setEditModel(boolean isEditModel);

    void onAnnotateStartedUp(boolean isLargeShare, long shareId, ShareContentViewType viewType);

    void onAnnotateShutDown();

    void updateWBPageNum(int pageNo, int currentWBId, int totalPageCount, int totalWBCount);

    void unregisterAnnotateListener();

    boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult);
    void setBlendCanvas(@NonNull Canvas canvas);
    boolean isAnnoDataChanged();
}
