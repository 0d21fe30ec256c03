/*
 * Handles gestures for a layout model that is moved and scaled on screen. Drag or zoom begins by
 * registering this model with ZmImmersiveMgr, but only if it is draggable or zoomable, and the
 * finish callbacks clear that registration. While moving, the render unit area is updated in view
 * coordinates and the model position is shifted by the same amount divided by the data manager's
 * ratio.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

import us.zoom.androidlib.util.ZmGestureDetector;

public class CustomerGestureModel extends CustomDataModel implements ZmGestureDetector.IZmOnGestureListener {

    @Override
    public void onClick(float x, float y) {
        if (!isClickable()) {
            return;
        }
    }

    @Override
    public void onDoubleClick(float x, float y) {
        if (!isClickable()) {
            return;
        }
    }

    @Override
    public void onLongClick(float x, float y) {
        if (!isClickable()) {
            return;
        }
    }

    @Override
    public void onDragBegan(float x, float y) {
        if (!isDraggable()) {
            return;
        }
        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        dataMgr.setDraggingModel(this);
    }

    @Override
    public void onDragging(float downX, float downY, float moveX, float moveY) {
        if (null == mRenderUnit) {
            return;
        }

        // A copy of the current area, built from the drag values, goes to the render unit. The
        // model offset divides by ratio: at ratio 2 a value of 30 moves the position by 15, and
        // the int cast truncates, so 3 becomes 1.
        ZmRenderUnitArea unitArea = mRenderUnit.getRenderUnitArea().clone()
                .clone((int) downX, (int) downY, 0, 0);
        mRenderUnit.updateRenderInfo(unitArea);

        float ratio = ZmImmersiveMgr.getInstance().getDataMgr().getRatio();
        int offsetX = (int) (downX / ratio);
        int offsetY = (int) (downY / ratio);

        translatePos(offsetX, offsetY, offsetX, offsetY);
    }

    @Override
    public void onDragFinished(float lastPossibleDragX, float lastPossibleDragY) {
        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        dataMgr.setDraggingModel(null);
    }

    @Override
    public void onZoomBegan(float x, float y) {
        if (!isZoomable()) {
            return;
        }
        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        dataMgr.setZoomingModel(this);
    }

    @Override
    public void onZooming(float x, float y, float scale) {
        if (null == mRenderUnit) {
            return;
        }

        ZmRenderUnitArea oldArea = mRenderUnit.getRenderUnitArea().clone();
        ZmRenderUnitArea newArea = oldArea.clone(x, y, scale);
        mRenderUnit.updateRenderInfo(newArea);

        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        float ratio = dataMgr.getDataMgr().getRatio();

        // Shifts for the left/top edges and for the right/bottom edges in model units. An old left
        // of 100 and width of 200 and a new left of 80 and width of 240, at ratio 2, give offsetX1
        // -10 and offsetX2 10.
        int offsetX1 = (int) ((newArea.getLeft() - oldArea.getLeft()) / ratio);
        int offsetY1 = (int) ((newArea.getTop() - oldArea.getTop()) / ratio);
        int offsetX2 = (int) ((newArea.getLeft() + newArea.getWidth() - oldArea.getLeft() - oldArea.getWidth()) / ratio);
        int offsetY2 = (int) ((newArea.getTop() + newArea.getHeight() - oldArea.getTop() - oldArea.getHeight()) / ratio);
        translatePos(offsetX1, offsetY1, offsetX2, offsetY2);
    }

    @Override
    public void onZoomFinished() {
        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        dataMgr.setZoomingModel(null);
    }
}
