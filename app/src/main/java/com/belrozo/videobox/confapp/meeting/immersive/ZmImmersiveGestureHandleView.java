/*
 * An abstract multi-render view that sends every touch through a gesture detector created in each
 * constructor. Taps and double taps are hit-tested through the render unit controller to find the
 * topmost focusable unit in this view's group. The gesture model stored as an extra on that unit
 * then receives the event. Drag and zoom callbacks only check whether the immersive manager
 * reports this client as scene controller.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomerGestureModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;

public abstract class ZmImmersiveGestureHandleView extends ZmMultipleRenderView {
    private static final String TAG = "ZmImmersiveGestureHandleView";

    /**
     * Assigned by every constructor through initGestureDetector, each time with a new
     * OnGestureListener.
     */
    @Nullable
    private ZmGestureDetector mGestureDetector;

    public ZmImmersiveGestureHandleView(@NonNull Context context) {
        super(context);
        initGestureDetector(context);
    }

    public ZmImmersiveGestureHandleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public ZmImmersiveGestureHandleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    private void initGestureDetector(@NonNull Context context) {
        mGestureDetector = new ZmGestureDetector(context);
        mGestureDetector.setOnGestureListener(new OnGestureListener());
    }

    /**
     * Passes the touch to the gesture detector and reports whether the detector consumed it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector is absent the method returns false, so the touch is not consumed.
        return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
    }

    private class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        @Nullable
        private CustomerGestureModel findTargetModel(float x, float y) {
            // Touch coordinates are truncated to int, and the group index limits the search to
            // units belonging to this view's group.
            ZmBaseRenderUnit targetUnit = ZmRenderUnitController.getInstance().getTopFocusableUnitContainsPoint((int) x, (int) y, getGroupIndex());
            // Yields null when no unit contains the point or the unit has no extra under this key;
            // a non-null extra must be a CustomerGestureModel or the cast fails.
            return (CustomerGestureModel) (targetUnit == null ? null : targetUnit.getExtra("custom_layout_extra_custom_gesture_model"));
        }

        @Override
        public void onDragBegan(float startX, float startY) {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        public void onDragging(float currentX, float currentY, float distanceX, float distanceY) {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onDragFinished(float startX, float startY) {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        public void onZoomBegan(float focusX, float focusX1) {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        public void onZooming(float focusX, float focusY, float focusScale) {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        public void onZoomFinished() {
            if (!ZmImmersiveMgr.getInstance().isSceneController()) {
                return;
            }
        }

        @Override
        public void onClick(float x, float y) {
            ZMLog.d(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                // The log line also casts the model to CustomDataModel to read its id, so any
                // model found here must implement both types.
                ZMLog.d(TAG, "onClick() targetModel = [" + ((CustomDataModel) targetModel).getId() + "]");
                targetModel.onClick(x, y);
            }
        }

        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            // Uses the same hit test as onClick, then forwards the double tap to the model found.
            CustomerGestureModel targetModel = findTargetModel(x, y);
            if (targetModel != null) {
                ZMLog.d(TAG, "onDoubleClick() targetModel = [" + ((CustomDataModel) targetModel).getId() + "]");
                targetModel.onDoubleClick(x, y);
            }
        }
    }
}
