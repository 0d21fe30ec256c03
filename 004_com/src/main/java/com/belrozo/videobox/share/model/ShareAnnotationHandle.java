/*
 * Manages the floating drawing button and the annotation drawing view that sit over shared
 * content. init must run first: it wires the button's touches to a gesture detector, creates the
 * drawing view through ShareContentViewFactory and looks up the notify space. Dragging the button
 * stores a pointer relative to the content offset, and refresh lays the button out again from it.
 * Tapping the button raises the drawing view to the top of the container and turns on edit mode.
 * Button visibility is recomputed from toolbarVisible, isEditEnabled, editMode and immersive
 * state, and every overridden controller method except unregisterListener returns early while the
 * share type is Camera.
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
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.events.WhiteboardPageInfo;
import com.belrozo.videobox.conference.model.message.InnerMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.sdk.SdkManager;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareDrawingViewHolder;
import com.belrozo.videobox.share.SharePDFContentView;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class ShareAnnotationHandle implements AnnotationController {
    private static final String TAG = "ZmAnnotationHandle";
    @Nullable
    FrameLayout container;
    @Nullable
    ShareBaseContentView contentView;
    @Nullable
    EditListener listener;
    @Nullable
    private AnnoDrawingView drawingView;
    @Nullable
    private ImageView drawingButton;
    @Nullable
    private ShareDrawingViewHolder shareListener;
    /**
     * Set only by setEditMode and required before the button may show. editMode, in contrast, is
     * true only while drawing is active and changes only through applyEditMode.
     */
    private boolean isEditEnabled = false;
    private boolean editMode = false;
    @Nullable
    private Context context;
    @Nullable
    private GestureDetector gestureDetector;
    /**
     * Button anchor without the content offset. It stays null until setPointerPosition or a drag
     * sets it, and bindContentView resets it to null.
     */
    @Nullable
    private PointF pointer;
    /**
     * Content offset, added to the pointer when the button is laid out.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * True only when the bound content is a PDF view that already reported ready. It lets the
     * button take a default spot without a pointer and skips the bottom-margin adjustment.
     */
    private boolean isPdf = false;
    private boolean toolbarVisible = true;
    private View notifySpace;
    /**
     * These hold the raw values 30 and 46 until init converts the dp defaults into pixels for the
     * display.
     */
    private int pointerOffsetX = 30;
    private int pointerOffsetY = 46;

    private static final int DEFAULT_OFFSET_X = 30;
    private static final int DEFAULT_OFFSET_Y = 46;

    @Override
    public final void setPointerPosition(int x, int y) {
        if (isCameraShare()) {
            return;
        }
        if (pointer == null) {
            pointer = new PointF(x, y);
        } else {
            pointer.set(x, y);
        }
        refresh();
    }

    @Override
    public final void updateWhiteboardPage(@NonNull WhiteboardPageInfo event) {
        if (isCameraShare()) {
            return;
        }
        if (drawingView == null) {
            return;
        }
        // Forwards the page range to the drawing view, then calls getCacheDrawingView on the share
        // holder when one is set.
        drawingView.updateWBPageNum( event.getCurPage(), event.getTotalPageCount(), event.getMinPage(),
                event.getMaxPage());
        if (this.shareListener != null) {
            this.shareListener.getCacheDrawingView();
        }
    }

    @Override
    public final void onViewSizeChanged() {
        if (isCameraShare()) {
            return;
        }
        if (drawingView == null) {
            return;
        }
        drawingView.onAnnotateViewSizeChanged();
    }

    @Override
    public final void setToolbarVisible(boolean visible) {
        if (isCameraShare()) {
            return;
        }
        // Stored before refreshVisibility because shouldShowToolbar reads it; the content view is
        // told afterwards.
        this.toolbarVisible = visible;
        refreshVisibility();
        if (contentView != null) {
            contentView.onToolbarVisibilityChanged(visible);
        }
    }

    @Override
    public final boolean isAnnotationEnabled() {
        if (isCameraShare()) {
            return false;
        }
        return editMode;
    }

    @Override
    public final void unregisterListener() {
        if (drawingView != null) {
            drawingView.unregisterAnnotateListener();
        }
    }

    @Override
    public final void setSharePaused(boolean paused) {
        if (isCameraShare()) {
            return;
        }
        if (drawingView == null) {
            return;
        }
        ZMLog.d(TAG, "setSharePauseStatuChanged: ");
        // Pausing hides the button and notify space outright. Resuming does not restore them
        // directly but recomputes visibility from the current flags.
        if (paused) {
            hideControls();
            this.drawingView.onSharePaused();
        } else {
            refreshVisibility();
        }
    }

    @Override
    public final boolean handlePermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        if (isCameraShare()) {
            return false;
        }
        if (drawingView == null) {
            return false;
        }
        return drawingView.handleRequestPermissionResult(requestCode, permission, grantResult);
    }

    @Override
    public final void closeAnnotation() {
        if (isCameraShare()) {
            return;
        }
        if (drawingView == null) {
            return;
        }
        drawingView.closeAnnotateView();
    }

    @Override
    public final void setEditMode(boolean enabled) {
        if (isCameraShare()) {
            return;
        }
        this.isEditEnabled = enabled;
        // Turning editing off also ends any active drawing. Passing the drawing view makes
        // onContentViewChanged show the button, clear drawing mode and send onStopEdit. The
        // following refreshVisibility then hides the button again because isEditEnabled is now
        // false.
        if (!isEditEnabled) {
            onContentViewChanged(drawingView);
        }
        refreshVisibility();
    }

    @Override
    public final void onAnnotationStarted(boolean isImageShareType, boolean isActive, long annoID) {
        if (container == null || drawingView == null) {
            return;
        }
        // 批注启动时，就将它放置在顶层
        if (isCameraShare()) {
            return;
        }
        updateDrawingView();
        drawingView.onAnnotateStartedUp(isImageShareType, annoID, isActive);
    }

    /**
     * Makes the drawing view the container's last child, which a FrameLayout draws above the
     * others. If it is already a child lower down, its annotation is shut down, then it is removed
     * and re-added, since adding a view that still has a parent throws. Example: with three
     * children and the drawing view at index 1, count - 1 is 2, so it is moved.
     */
    private void updateDrawingView() {
        if (drawingView == null || container == null) {
            return;
        }
        int count = container.getChildCount();
        int indexOfDrawingView = container.indexOfChild(drawingView);
        ZMLog.d(TAG, "updateDrawingView: count = %d, indexOfDrawingView = %d",
            count, indexOfDrawingView);
        if (indexOfDrawingView == -1) {
            container.addView(drawingView);
        } else if (indexOfDrawingView != count - 1) {// 不在顶层，需要将它放在顶层
            this.drawingView.onAnnotateShutDown();
            container.removeView(drawingView);
            container.addView(drawingView);
        }
        drawingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void shutDownAnnotation() {
        if (drawingView == null) {
            return;
        }
        if (isCameraShare()) {
            return;
        }
        // Resets the flag so shouldShowToolbar starts from visible again for the next session.
        toolbarVisible = true;
        drawingView.onAnnotateShutDown();
    }

    public final void setShareListener(@Nullable ShareDrawingViewHolder shareListener) {
        this.shareListener = shareListener;
    }

    public final void onContentViewChanged(final @Nullable ShareBaseContentView shareBaseContentView) {
        if (isCameraShare()) {
            return;
        }
        // The button is forced visible and drawing mode is cleared only when the passed view is an
        // AnnoDrawingView, as in the call from setEditMode(false). Any call still ends editing and
        // recomputes visibility.
        if (shareBaseContentView instanceof AnnoDrawingView && drawingButton != null) {
            setButtonVisibility(View.VISIBLE);
            disableDrawingMode();
        }
        if (listener != null) {
            listener.onStopEdit();
        }
        applyEditMode(false);
        refreshVisibility();
    }

    /**
     * Must run before the other methods can do anything, since it sets the context, container,
     * button and drawing view that they check for null.
     */
    public final void init(@NonNull FrameLayout container,
            @NonNull View rootView,
            @NonNull Context context,
            @NonNull ShareContentViewListener shareContentViewListener) {
        this.context = context;
        this.container = container;
        this.pointerOffsetX = ZmUIUtils.dip2px(context, DEFAULT_OFFSET_X);
        this.pointerOffsetY = ZmUIUtils.dip2px(context, DEFAULT_OFFSET_Y);
        gestureDetector = new GestureDetector(context,
                new GestureListener());
        // With long press off, holding the button before dragging still yields onScroll calls; a
        // detected long press would suppress them.
        gestureDetector.setIsLongpressEnabled(false);
        drawingButton = rootView.findViewById(R.id.btnDrawing);
        // Each touch first refreshes the button and then goes to the detector. When the detector
        // consumes the up event of a tap, the view's own click handling does not run, so ordinary
        // taps reach switchToEditMode through onSingleTapUp.
        drawingButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refresh();
                return gestureDetector.onTouchEvent(event);
            }
        });
        drawingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZMLog.d(TAG, "onClick");
                // Clicks act only when spoken accessibility feedback is on, so activation through
                // a screen reader can still enter edit mode.
                if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(ShareAnnotationHandle.this.context)) {
                    return;
                }
                switchToEditMode();
            }
        });
        ShareContentViewFactory.getInstance();
        // The DrawView request carries no data, and the factory always builds an AnnoDrawingView
        // for that type, so the cast holds.
        drawingView = (AnnoDrawingView) ShareContentViewFactory.createContentView(
                context,
                new ShareContentRequest(ShareContentViewType.DrawView, null),
                shareContentViewListener);
        if (context instanceof ConfActivity) {
            notifySpace = ((ConfActivity) context).findViewById(R.id.notifySpace);
        }
    }

    /**
     * The button is refreshed even when not editing. Drawing is paused and the annotate view
     * closed only while edit mode is on.
     */
    public final void pause() {
        if (drawingView == null) {
            return;
        }
        refresh();
        if (!editMode) {
            return;
        }
        drawingView.pause();
        drawingView.closeAnnotateView();
    }

    public final void resume() {
        if (drawingView == null) {
            return;
        }
        drawingView.resume();
        refresh();
    }

    public final void stop() {
        if (drawingView == null) {
            return;
        }
        drawingView.stop();
        applyEditMode(false);
        toolbarVisible = true;
    }

    /**
     * New content stops the drawing view and drops the old pointer, so the button is not placed at
     * a position taken from the previous content.
     */
    public final void bindContentView(@NonNull ShareBaseContentView view) {
        if (drawingView != null) {
            drawingView.stop();
        }
        contentView = view;
        isPdf = false;
        pointer = null;
        if (contentView instanceof SharePDFContentView) {
            isPdf = ((SharePDFContentView) contentView).isContentReady();
        }
    }

    public final void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        refresh();
    }

    public final void drawAnnotation(@NonNull Canvas canvas) {
        if (drawingView == null) {
            return;
        }
        // Draws only while the drawing view is a child of the container; before the first raise or
        // after removal nothing is drawn.
        if (isDrawingViewAttached()) {
            drawingView.drawShareContent(canvas);
        }
    }

    public final boolean isDrawingViewAttached() {
        return container != null && container.indexOfChild(drawingView) != -1;
    }

    private static boolean isCameraShare() {
        return ZMConfComponentMgr.getInstance().getShareType() == ShareContentViewType.Camera;
    }

    /**
     * Raises the drawing view, turns editMode on (which also sends the scroll message), notifies
     * the listener and refreshes. That refresh hides the button because shouldShowToolbar needs
     * editMode to be off. Last, the content view switches to drawing mode.
     */
    private void switchToEditMode() {
        ZMLog.d(TAG, "switchToEditMode: ");
        if (drawingView == null) {
            return;
        }
        updateDrawingView();
        applyEditMode(true);
        if (listener != null) {
            listener.onStartEdit();
        }
        refresh();
        if (contentView != null) {
            contentView.setDrawingMode(true);
        }
    }

    /**
     * Without a pending immersive refresh, or while the share is paused, visibility is just
     * shouldShowToolbar. Otherwise the immersive share fragment must also be showing.
     */
    private boolean isAnnotationVisible() {
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return shouldShowToolbar();
        }
        if (ShareUtils.isShareStatusPaused()) {
            return shouldShowToolbar();
        }
        return shouldShowToolbar()
                && ZmImmersiveMgr.getInstance().isInImmersiveShareFragment(true);
    }

    /**
     * When both bars are disabled the toolbar flag is ignored. Example: toolbarVisible false, bars
     * hidden, editing allowed, not drawing and not view-only gives true. The same case with
     * editMode true gives false.
     */
    private boolean shouldShowToolbar() {
        boolean isVisible = toolbarVisible;
        if (isImmersiveBarsHidden()) {
            isVisible = true;
        }
        return isVisible
                && isEditEnabled
                && !editMode
                && !ConfMgr.getInstance().isViewOnlyMeeting();
    }

    private void setNotifySpaceVisibility(final int visibility) {
        if (notifySpace != null) {
            notifySpace.setVisibility(visibility);
        }
    }

    private void setListener(final EditListener mListener) {
        this.listener = mListener;
    }

    private void disableDrawingMode() {
        if (drawingView == null) {
            return;
        }
        if (contentView != null) {
            contentView.setDrawingMode(false);
        }
        applyEditMode(false);

    }

    /**
     * Only when the context is a ZMActivity, it sends the view-pager scroll-disable message on
     * entering edit mode and the scroll-enable one on leaving. editMode and the drawing view's
     * edit state are updated either way.
     */
    private void applyEditMode(boolean enabled) {
        if (drawingView == null) {
            return;
        }
        if (context instanceof ZMActivity) {
            InnerMessage msg;
            if (enabled) {
                msg = new InnerMessage(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_DISABLE, null);
            } else {
                msg = new InnerMessage(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_SCROLL_ENABLE, null);
            }
            ContextGroupSessionManager.getInstance().sendInnerMsg((ZMActivity) context, msg);
        }
        editMode = enabled;
        drawingView.setEditModel(enabled);
    }

    private void refreshVisibility() {
        if (isAnnotationVisible()) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void hideControls() {
        setButtonVisibility(View.GONE);
        setNotifySpaceVisibility(View.GONE);
    }

    private void showControls() {
        setButtonVisibility(View.VISIBLE);
        setNotifySpaceVisibility(View.VISIBLE);
    }

    /**
     * For a Camera share, or a CameraPic share on a device without a touch screen, the button
     * stays gone whatever visibility is requested. When it is shown for non-PDF content in a
     * ConfActivity, its bottom margin is adjusted.
     */
    private void setButtonVisibility(final int visibility) {
        if (drawingButton == null) {
            return;
        }
        ShareContentViewType type = ZMConfComponentMgr.getInstance().getShareType();
        if (type == ShareContentViewType.Camera
                || (type == ShareContentViewType.CameraPic
                        && !ZmDeviceUtils.isTouchScreenSupported(context))) {
            drawingButton.setVisibility(View.GONE);
            return;
        }

        drawingButton.setVisibility(visibility);
        if (isPdf == false && visibility == View.VISIBLE && context instanceof ConfActivity) {
            ConfActivity activity = (ConfActivity) context;
            ZmMeetingUtils.adjustViewBottomMargin(activity, drawingButton);
        }
    }

    /**
     * Centres the button horizontally on the anchor with its bottom edge on it, then shifts it
     * inside the container. Without a pointer, only PDF content gets a default anchor. Example:
     * offset (0, 100), pointer offsets of 60 and 92 px, a 40x40 button and container top 0 give x0
     * = 60 and y0 = 8. That makes left 40 and top -32, so top is clamped to 0 and bottom becomes
     * 40.
     */
    private void layoutDrawingButton() {
        if (container == null || drawingButton == null) {
            return;
        }
        final int x0;
        final int y0;
        if (pointer == null) {
            if (isPdf == false) {
                return;
            }
            x0 = offsetX + this.pointerOffsetX;
            y0 = offsetY - this.pointerOffsetY;
        } else {
            x0 = (int) (offsetX + pointer.x);
            y0 = (int) (offsetY + pointer.y);
        }
        int left, right, top, bottom;
        left = x0 - drawingButton.getWidth() / 2;
        top = y0 - drawingButton.getHeight();
        bottom = top + drawingButton.getHeight();
        right = left + drawingButton.getWidth();
        if (left < container.getLeft()) {
            left = container.getLeft();
            right = left + drawingButton.getWidth();
        }
        if (right > container.getRight()) {
            right = container.getRight();
            left = right - drawingButton.getWidth();
        }
        if (top < container.getTop()) {
            top = container.getTop();
            bottom = top + drawingButton.getHeight();
        }
        if (bottom > container.getBottom()) {
            bottom = container.getBottom();
            top = bottom - drawingButton.getHeight();
        }
        drawingButton.layout(left, top, right, bottom);
    }

    /**
     * Visibility first, then position. Touch, offset and pointer changes all come through here.
     */
    public final void refresh() {
        refreshVisibility();
        layoutDrawingButton();
    }

    /**
     * Null conference params count as bars shown.
     */
    private static boolean isImmersiveBarsHidden() {
        ConfParams uiParams = SdkManager.getInstance().getConfParams();
        if (uiParams == null) {
            return false;
        }
        return uiParams.isBottomBarDisabled() && uiParams.isTitleBarDisabled();
    }

    /**
     * Handles the drawing button's gestures: a tap enters edit mode and a drag moves the button.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            switchToEditMode();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (container == null) {
                return false;
            }
            Rect containerRect = new Rect();
            container.getDrawingRect(containerRect);
            // Raw screen coordinates minus the content offset give the stored pointer.
            // layoutDrawingButton adds the offset back, so the button follows the finger.
            float x = e2.getRawX() - offsetX;
            float y = e2.getRawY() - offsetY;
            if (pointer == null) {
                pointer = new PointF(x, y);
            } else {
                pointer.set(x, y);
            }
            // Dragging also schedules the conference toolbar to hide after its default delay.
            if (context instanceof ConfActivity) {
                ((ConfActivity) context).hideToolbarDefaultDelayed();
            }
            refresh();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Confirmed taps are consumed with no action, since onSingleTapUp already switched
            // modes.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
