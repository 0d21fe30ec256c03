/*
 * Keeps an annotation drawing view layered over a share content view, plus a draggable button that
 * switches into drawing (edit) mode. initView must run first: it stores the context and container,
 * converts the margins to pixels, wires touch and click handling onto the button and creates the
 * drawing view through the factory. Touches on the button go to ShareGestureListener, where a tap
 * enters edit mode and a scroll updates dragOffset; both end in refreshLayout, which first decides
 * button visibility and then positions the button inside the container. The shared fields
 * editMode, toolbarVisible, dragOffset and the touch reference point drive both steps, and most
 * AnnotateCallback methods return early during camera share.
 */
package com.belrozo.videobox.share.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ShareUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.data.WBPageChangedEvent;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.sdk.SdkPrefs;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareCacheListener;
import com.belrozo.videobox.share.SharePDFContentView;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * manages the annotation on top of the share content view
 */
public class ShareAnnotationHandler implements AnnotateCallback {
    private static final String TAG = "ZmAnnotationHandle";

    /**
     * Margin in dp between the touch point and the button; initView converts it to pixels and
     * stores it in buttonMarginX.
     */
    private static final int DEFAULT_MARGIN_X = 30;

    private static final int DEFAULT_MARGIN_Y = 46;

    /**
     * when switch to drawing, this view will add to parent frame layout so that we can draw something
     */
    @Nullable
    private AnnoDrawingView annotateView;

    /**
     * the body view showing content, e.g. pic, pdf
     */
    @Nullable
    ShareBaseContentView contentView;

    /**
     * button that switches to drawing, can be dragged
     */
    @Nullable
    private ImageView drawingButton;

    /**
     * detects taps and drags on the drawing button
     */
    @Nullable
    private GestureDetector gestureDetector;

    /**
     * activity context
     */
    @Nullable
    private Context context;

    /**
     * parent layout of body view or paintView
     */
    @Nullable
    FrameLayout container;

    /**
     * whether the drawing view is in edit mode
     */
    private boolean editMode = false;

    /**
     * reference x, used to calculate new drawingButton position
     */
    private int touchX = 0;

    /**
     * reference y, used to calculate new drawingButton position
     */
    private int touchY = 0;

    /**
     * state taken from the pdf content view
     */
    private boolean isPdfShare = false;

    /**
     * whether or not showing toolbar
     */
    private boolean toolbarVisible = true;

    /**
     * Looked up by id only when the context is a ConfActivity, otherwise it stays null; its
     * visibility follows the drawing button's.
     */
    private View notifySpace;
    @Nullable
    private ShareCacheListener cacheListener;
    /**
     * offset of the dragged drawingButton, used to layout drawingButton
     */
    @Nullable
    private PointF dragOffset;
    /**
     * Hold the raw dp defaults as pixels until initView replaces them with dip2px results.
     */
    private int buttonMarginX = DEFAULT_MARGIN_X;
    private int buttonMarginY = DEFAULT_MARGIN_Y;

    /**
     * Told when edit mode starts and stops.
     */
    @Nullable
    AnnotateEditListener editListener;

    /**
     * Makes the drawing view the last, and so topmost, child of the container. If it is missing it
     * is appended; if it is present but not last, it is shut down, removed and re-added. Example:
     * with 3 children and the drawing view at index 1, it ends at index 2.
     */
    private void updateDrawingViewOrder() {
        if (annotateView == null
                || container == null) {
            return;
        }

        int count = container.getChildCount();
        int indexOfDrawingView = (container.indexOfChild(annotateView));
        ZMLog.d(TAG, "updateDrawingView: count = %d, indexOfDrawingView = %d", count, indexOfDrawingView);
        if (indexOfDrawingView == -1) {
            container.addView(annotateView);
        } else if (indexOfDrawingView != count - 1) {
            annotateView.onAnnotateShutDown();
            container.removeView(annotateView);
            container.addView(annotateView);
        }

        annotateView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the share type from the global component manager on every call, so the result follows
     * the current share.
     */
    private boolean isCameraShare() {
        return ZMConfComponentMgr.getInstance().getShareType() == ShareContentViewType.Camera;
    }

    /**
     * Order matters: the drawing view is brought to the front first, then edit mode is set, so
     * that the refreshLayout below sees editMode true and hides the button.
     */
    private void switchToEditMode() {

        ZMLog.d(TAG, "switchToEditMode: ");
        if (annotateView == null) {
            return;
        }

        updateDrawingViewOrder();
        setEditMode(true);
        if (editListener != null) {
            editListener.onStartEdit();
        }

        refreshLayout();

        if (contentView != null) {

            contentView.setDrawingMode(true);
        }
    }

    /**
     * While the immersive pending flag is set and sharing is not paused, the button also requires
     * the immersive share fragment to be showing.
     */
    private boolean shouldShowDrawingButton() {

        if (ImmersiveStatusMgr.getInstance().isPendingFlag() && !ShareUtils.isSharePaused()) {

            return canShowDrawingButton()
                    && ZmImmersiveMgr.getInstance().isInImmersiveShareFragment(true);
        } else {

            return canShowDrawingButton();
        }
    }

    /**
     * The toolbar rule is skipped in SDK mode with always-show-toolbar. Beyond that, the user must
     * be allowed to annotate, must not be editing already and must not be in a view-only meeting.
     */
    private boolean canShowDrawingButton() {

        boolean toolbarVisible = this.toolbarVisible;
        if (SdkModeHelper.isSDKMode() && SdkPrefs.isAlwaysShowToolbar()) {
            toolbarVisible = true;
        }
        return toolbarVisible && ZmMeetingUtils.canAnnotate() && !editMode && !ConfMgr.getInstance().isViewOnlyMeeting();
    }

    /**
     * Changes only notifySpace; the button itself is handled by setButtonVisibility.
     */
    private void setDrawingButtonVisibility(int visibility) {

        if (notifySpace != null) {
            notifySpace.setVisibility(visibility);
        }
    }

    private void exitEditMode() {

        if (annotateView == null) {
            return;
        }

        if (contentView != null) {
            contentView.setDrawingMode(false);
        }
        setEditMode(false);
    }

    /**
     * With no drawing view this returns before storing, so editMode keeps its old value. In
     * immersive pending mode with a ZMActivity context, pager scrolling is disabled while editing
     * and enabled again afterwards.
     */
    private void setEditMode(boolean editMode) {

        if (annotateView == null) {
            return;
        }

        if (ImmersiveStatusMgr.getInstance().isPendingFlag()
                && context instanceof ZMActivity) {

            if (editMode) {
                ZMLog.d(TAG, "setEditModel: bEdit = true, send IMMERSE_VIEW_PAGER_SCROLL_DISABLE");
            } else {
                ZMLog.d(TAG, "setEditModel: bEdit = false, send IMMERSE_VIEW_PAGER_SCROLL_ENABLE");
            }
            ConfInnerMsg confInnerMsg = new ConfInnerMsg<>(
                    editMode ? ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_DISABLE
                            : ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_ENABLE, null);
            ContextGroupSessionMgr.getInstance().sendInnerMsg((ZMActivity) context, confInnerMsg);
        }
        this.editMode = editMode;
        annotateView.setEditModel(editMode);
    }

    private void refreshDrawingButton() {

        if (shouldShowDrawingButton()) {
            showDrawingButton();
        } else {
            hideDrawingButton();
        }
    }

    private void hideDrawingButton() {

        setButtonVisibility(View.GONE);
        setDrawingButtonVisibility(View.GONE);
    }

    private void showDrawingButton() {

        setButtonVisibility(View.VISIBLE);
        setDrawingButtonVisibility(View.VISIBLE);
    }

    /**
     * not draw, it is a button to turn to drawing
     */
    private void setButtonVisibility(int visibility) {
        if (drawingButton == null) {
            return;
        }

        ShareContentViewType type = ZMConfComponentMgr.getInstance().getShareType();
        if (type == ShareContentViewType.Camera
                || (type == ShareContentViewType.CameraPic && !ZmDeviceUtils.isTouchScreenSupported(context))) {
            drawingButton.setVisibility(View.GONE);
        } else {
            drawingButton.setVisibility(visibility);

            // Showing the button outside a PDF share inside ConfActivity also reports it to
            // ConfLeaveHelper.
            if (!isPdfShare && visibility == View.VISIBLE && context instanceof ConfActivity) {
                ConfLeaveHelper.onDrawingButtonShown((ConfActivity) context, drawingButton);
            }
        }
    }

    /**
     * lays the drawing button out at absolute coordinates, kept inside the container
     */
    private void layoutDrawingButton() {

        if (container == null
                || drawingButton == null) {
            return;
        }

        int x;
        int y;
        // calculate new Layout params from the reference position
        if (dragOffset == null) {
            if (!isPdfShare) {
                // A non-PDF share with no drag keeps the position given by normal layout.
                return;
            }
            x = touchX + buttonMarginX;
            y = touchY - buttonMarginY;
        } else {

            x = (int) (touchX + dragOffset.x);
            y = (int) (touchY + dragOffset.y);
        }

        int left = x - drawingButton.getWidth() / 2;
        int right;
        int top = y - drawingButton.getHeight();
        int bottom = top + drawingButton.getHeight();
        right = left + drawingButton.getWidth();

        // left < container.left
        if (left < container.getLeft()) {
            left = container.getLeft();
            right = left + drawingButton.getWidth();
        }
        // right > container.right
        if (right > container.getRight()) {
            right = container.getRight();
            left = right - drawingButton.getWidth();
        }

        // top < container.top
        if (top < container.getTop()) {
            top = container.getTop();
            bottom = top + drawingButton.getHeight();
        }

        // bottom > container.bottom
        if (bottom > container.getBottom()) {
            bottom = container.getBottom();
            top = bottom - drawingButton.getHeight();
        }
        drawingButton.layout(left, top, right, bottom);
    }


    //region interface in AnnotateCallback


    @Override
    public void setAnnotateOffset(int x, int y) {

        // Reuses the existing PointF when there is one, then lays the button out again with the
        // new offset.
        if (isCameraShare()) {
            return;
        }

        if (dragOffset == null) {
            dragOffset = new PointF(x, y);
        } else {
            dragOffset.set(x, y);
        }
        refreshLayout();
    }


    @Override
    public void updateWhiteboardPage(@NonNull WBPageChangedEvent pageChangedEvent) {
        if (isCameraShare()) {
            return;
        }

        if (annotateView == null) {
            return;
        }

        annotateView.updateWBPageNum(pageChangedEvent.getCurrentPage(), pageChangedEvent.getTotalPageNum(),
                pageChangedEvent.getChangeType(), pageChangedEvent.getPageId());
        if (cacheListener != null) {

            cacheListener.getCacheDrawingView();
        }
    }

    @Override
    public void onAnnotateViewSizeChanged() {
        if (isCameraShare()) {
            return;
        }
        if (annotateView == null) {
            return;
        }

        annotateView.onAnnotateViewSizeChanged();
    }

    @Override
    public void setToolbarVisible(boolean visible) {

        if (isCameraShare()) {
            return;
        }

        // The new flag takes effect at once through canShowDrawingButton.
        toolbarVisible = visible;
        refreshDrawingButton();

        if (contentView != null) {

            contentView.onToolbarVisibilityChanged(visible);
        }
    }

    @Override
    public boolean isEditing() {

        // Camera share always reports not editing, whatever editMode holds.
        if (isCameraShare()) {
            return false;
        }

        return editMode;
    }

    @Override
    public void unregisterAnnotateListener() {

        if (annotateView != null) {
            annotateView.unregisterAnnotateListener();
        }
    }

    @Override
    public void onSharePauseChanged(boolean isPause) {

        if (isCameraShare()
                || annotateView == null) {
            return;
        }

        ZMLog.d(TAG, "setSharePauseStatuChanged: ");
        // A pause hides the button and pauses the drawing view; a resume only recomputes the
        // button, and the drawing view is not told.
        if (isPause) {

            hideDrawingButton();
            annotateView.onSharePaused();
        } else {
            refreshDrawingButton();
        }
    }

    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {

        if (isCameraShare()
                || annotateView == null) {
            return false;
        }

        return annotateView.handleRequestPermissionResult(requestCode, permission, grantResult);
    }

    @Override
    public void closeAnnotateView() {
        if (isCameraShare()) {
            return;
        }

        if (annotateView == null) {
            return;
        }

        annotateView.closeAnnotateView();
    }

    @Override
    public void onEditToggled(boolean newEditMode) {

        if (isCameraShare()) {
            return;
        }

        // Passes the drawing view itself as the stopped view, so onContentViewStopped takes its
        // drawing-view branch when that view exists.
        if (!newEditMode) {
            onContentViewStopped(annotateView);

        }
        refreshDrawingButton();
    }


    @Override
    public void onAnnotateStarted(boolean isInWB, ShareContentViewType type, long jvmWBPage) {

        if (container == null
                || annotateView == null
                || isCameraShare()) {
            return;
        }
        // The drawing view is moved to the top before it starts, so strokes draw above the
        // content.
        updateDrawingViewOrder();
        annotateView.onAnnotateStartedUp(isInWB, jvmWBPage, type);
    }

    @Override
    public void onAnnotateShutDown() {

        if (annotateView == null || isCameraShare()) {
            return;
        }
        // Reset, out of drawing mode, so that the button can show again the next time annotation starts.
        toolbarVisible = true;
        exitEditMode();
        annotateView.onAnnotateShutDown();
    }

    //endregion

    public void setCacheListener(@Nullable ShareCacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }


    /**
     * When the stopped view is the drawing view and the button exists, the button is shown and
     * edit mode is left. In every non-camera case the listener hears that editing stopped, edit
     * mode is cleared and visibility is recomputed, which may hide the button again.
     */
    public void onContentViewStopped(@Nullable ShareBaseContentView oldContentView) {
        if (isCameraShare()) {
            return;
        }
        if (oldContentView instanceof AnnoDrawingView) {

            if (drawingButton != null) {

                setButtonVisibility(View.VISIBLE);
                exitEditMode();
            }
        }

        if (editListener != null) {
            editListener.onStopEdit();
        }

        setEditMode(false);

        refreshDrawingButton();
    }

    /**
     * Until this runs, annotateView and container are null, so the methods that check them return
     * early.
     */
    public void initView(@NonNull FrameLayout container,
                         @NonNull View parent,
                         @NonNull Context context,
                         @NonNull ShareContentViewListener viewListener) {
        this.context = context;
        this.container = container;

        buttonMarginX = ZmUIUtils.dip2px(context, DEFAULT_MARGIN_X);
        buttonMarginY = ZmUIUtils.dip2px(context, DEFAULT_MARGIN_Y);

        gestureDetector = new GestureDetector(context, new ShareGestureListener());

        // taps and drags only, no long press
        gestureDetector.setIsLongpressEnabled(false);

        drawingButton = parent.findViewById(R.id.btnDrawing);
        // Each touch refreshes the layout before the gesture detector sees it, and the detector's
        // result is returned as the touch result.
        drawingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                refreshLayout();
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        drawingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZMLog.d(TAG, "onClick");
                // Clicks act only while spoken feedback is on; ordinary taps reach
                // switchToEditMode through onSingleTapUp instead.
                if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                    return;
                }

                switchToEditMode();
            }
        });

        // The factory's DrawView branch always builds an AnnoDrawingView, and the content is null
        // because that branch does not read it.
        annotateView = (AnnoDrawingView) ShareContentViewFactory.getInstance().
                createContentView(context, new ShareContentData<>(ShareContentViewType.DrawView, null), viewListener);
        if (context instanceof ConfActivity) {
            notifySpace = ((ConfActivity) context).findViewById(R.id.notifySpace);
        }
    }

    /**
     * The layout is always refreshed, but the drawing view is paused and closed only while in edit
     * mode.
     */
    public void pauseAnnotation() {
        if (annotateView == null) {
            return;
        }

        refreshLayout();

        if (editMode) {

            annotateView.pause();
            annotateView.closeAnnotateView();
        }
    }

    public void resumeAnnotation() {
        if (annotateView == null) {
            return;
        }

        annotateView.resume();
        refreshLayout();
    }


    /**
     * Runs pauseAnnotation before stopping and resets toolbarVisible, so the next session starts
     * with the button allowed.
     */
    public void stopAnnotation() {
        if (annotateView == null) {
            return;
        }

        pauseAnnotation();
        annotateView.stop();
        setEditMode(false);
        toolbarVisible = true;
    }

    /**
     * Any current drawing is stopped. The drag offset is cleared so the button is placed from the
     * touch point again, and isPdfShare becomes true only for a PDF view that reports it has
     * loaded.
     */
    public void setContentView(@NonNull ShareBaseContentView contentView) {

        if (annotateView != null) {
            annotateView.stop();
        }
        this.contentView = contentView;
        isPdfShare = false;
        dragOffset = null;
        // only for pdf
        if (contentView instanceof SharePDFContentView) {

            isPdfShare = ((SharePDFContentView) contentView).isPdfLoaded();
        }
    }


    /**
     * Only left and bottom become the reference point; top and right are ignored.
     */
    public void setTouchPosition(int left, int top, int right, int bottom) {

        touchX = left;
        touchY = bottom;
        refreshLayout();
    }

    /**
     * Blending happens only while the drawing view is attached to the container.
     */
    @Override
    public void setBlendCanvas(@NonNull Canvas c) {

        if (annotateView != null && isAnnotationVisible()) {

            annotateView.setBlendCanvas(c);
        }
    }

    /**
     * Reports false whenever the drawing view is missing or detached.
     */
    @Override
    public boolean isAnnoDataChanged() {

        if (annotateView != null && isAnnotationVisible()) {

            return annotateView.isAnnoDataChanged();
        }
        return false;
    }

    public void drawShareContent(@NonNull Canvas c) {

        if (annotateView != null && isAnnotationVisible()) {

            annotateView.drawShareContent(c);
        }
    }

    /**
     * Here visible means attached as a child of the container, not the view's visibility flag.
     */
    public boolean isAnnotationVisible() {

        return container != null && container.indexOfChild(annotateView) != -1;
    }


    public void setEditListener(AnnotateEditListener editListener) {
        this.editListener = editListener;
    }

    public void refreshLayout() {
        refreshDrawingButton();
        layoutDrawingButton();
    }

    /**
     * A single tap enters edit mode. A scroll stores the pointer's offset from the touch reference
     * point in dragOffset, and a fling is not consumed.
     */
    private class ShareGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            switchToEditMode();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {

            if (container == null) {
                return false;
            }

            Rect rect = new Rect();
            container.getDrawingRect(rect);
            // The offset is the raw pointer position minus the reference point, and
            // layoutDrawingButton adds the reference back. Example: raw (300,600) with touch
            // (100,500) gives offset (200,100), so the button is placed at (300,600).
            float x = e2.getRawX() - touchX;
            float y = e2.getRawY() - touchY;

            if (dragOffset == null) {

                dragOffset = new PointF(x, y);
            } else {

                dragOffset.set(x, y);
            }
            // Dragging also schedules the conference toolbar to hide after its default delay.
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).hideToolbarDefaultDelayed();
            }
            refreshLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }
}
