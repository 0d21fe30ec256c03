/*
 * Renders an immersive layout described by a CustomCanvas model tree and keeps that tree in step
 * with later canvases. A four-state status field gates the overridden render hooks: run starts or
 * resumes the canvas, update and stop act only while running, and release acts only after a stop.
 * updateCanvas walks the live tree and, for each render port, seat or float panel whose id also
 * exists in the incoming canvas, changes the old node in place instead of replacing mCustomCanvas.
 * onMeasure shrinks the view to the canvas aspect ratio and stores the resulting scale in the
 * shared data manager.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomFloatPanel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomRenderPort;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomSeat;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ZmImmersiveVideoView extends ZmImmersiveGestureHandleView {
    private static final String TAG = "ZmImmersiveVideoView";

    @Nullable
    private CustomCanvas mCustomCanvas;

    /**
     * Starts at Default and changes only in the run, stop and release hooks; updateCanvas reads it
     * to choose between swapping the canvas, ignoring the update, or changing the tree in place.
     */
    @NonNull
    private ModelRenderStatus mModelRenderStatus = ModelRenderStatus.Default;

    private enum ModelRenderStatus {
        Default,
        Running,
        Stopped,
        Released;
    }

    public ZmImmersiveVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restarts the old port with the new port's data only when source or source value differ; a
     * position change alone is ignored here, unlike for ports inside a float panel.
     */
    private void updateCustomRenderPort(@NonNull CustomCanvas canvas,
                                        @NonNull CustomRenderPort oldModel,
                                        @NonNull CustomRenderPort newModel) {
        if (ZmStringUtils.isSameString(oldModel.getSource(), newModel.getSource()) &&
                ZmStringUtils.isSameString(oldModel.getSourceValue(), newModel.getSourceValue())) {
            return;
        }

        ZMLog.d(TAG, "updateCustomRenderPort");
        oldModel.runAsNewPort(canvas, newModel);
    }

    /**
     * Uses the same source and source-value test as render ports; when both match, the seat is
     * left untouched.
     */
    private void updateCustomSeat(@NonNull CustomCanvas canvas,
                                  @NonNull CustomSeat oldModel,
                                  @NonNull CustomSeat newModel) {
        if (ZmStringUtils.isSameString(oldModel.getSource(), newModel.getSource()) &&
                ZmStringUtils.isSameString(oldModel.getSourceValue(), newModel.getSourceValue())) {
            return;
        }

        ZMLog.d(TAG, "updateCustomSeat");
        oldModel.runAsNewSeat(canvas, newModel);
    }

    /**
     * Pairs children by index. Pairs that are both render ports are restarted when source, value
     * or position differs; other pairs are left as they are. Extra new ports are moved into the
     * old panel and started at its absolute position. Surplus old children are released if they
     * are ports, then cut from the list. Example: old has 3 children and new has 1, so index 0 is
     * compared, indices 1 and 2 are released, and the old list is trimmed to 1.
     */
    private void updateCustomFloatPanel(@NonNull CustomCanvas canvas,
                                        @NonNull CustomFloatPanel oldModel,
                                        @NonNull CustomFloatPanel newModel) {
        ZMLog.d(TAG, "updateCustomFloatPanel");

        ArrayList<CustomDataModel> oldModelList = oldModel.getChildren();
        ArrayList<CustomDataModel> newModelList = newModel.getChildren();
        int oldChildSize = oldModelList.size();
        int newChildSize = newModelList.size();
        int commonChildSize = Math.min(oldChildSize, newChildSize);

        for (int i = 0; i < commonChildSize; i++) {
            CustomDataModel dataModel = oldModelList.get(i);
            CustomDataModel newDataModel = newModelList.get(i);
            if (dataModel instanceof CustomRenderPort && newDataModel instanceof CustomRenderPort) {

                // 1st, handle render port update
                CustomRenderPort oldRenderPort = (CustomRenderPort) dataModel;
                CustomRenderPort newRenderPort = (CustomRenderPort) newDataModel;
                if (!ZmStringUtils.isSameString(oldRenderPort.getSource(), newRenderPort.getSource()) ||
                        !ZmStringUtils.isSameString(oldRenderPort.getSourceValue(), newRenderPort.getSourceValue()) ||
                        !dataModel.getPos().equals(newDataModel.getPos())) {
                    // 如果render的资源或位置不是同一个， 则认为发生了变化
                    oldRenderPort.runAsNewPort(canvas, newRenderPort);
                }
            }
        }

        // With equal sizes, neither tail loop runs any iterations.
        if (oldChildSize <= newChildSize) {
            for (int i = commonChildSize; i < newChildSize; i++) {
                CustomDataModel newDataModel = newModelList.get(i);

                if (newDataModel instanceof CustomRenderPort) {
                    CustomRenderPort newRenderPort = (CustomRenderPort) newDataModel;

                    // The new port is reparented to the old panel and added to its list, so the
                    // live tree owns it from here on.
                    newRenderPort.setParent(oldModel);
                    oldModel.addChild(newRenderPort);
                    newRenderPort.run(canvas, oldModel.getAbsPos());
                }
            }
        } else {
            // Only render ports are released, but the subList clear after this loop drops every
            // surplus child, ports or not.
            for (int i = commonChildSize; i < oldChildSize; i++) {
                CustomDataModel oldDataModel = oldModelList.get(i);
                if (oldDataModel instanceof CustomRenderPort) {
                    CustomRenderPort oldRenderPort = (CustomRenderPort) oldDataModel;
                    oldRenderPort.release();

                    // Detach the released port from its own children and its parent so the live
                    // tree keeps no links to it.
                    oldDataModel.getChildren().clear();
                    oldDataModel.setParent(null);
                }
            }

            // 从list里面删掉多余的子节点
            oldModelList.subList(commonChildSize, oldChildSize).clear();
        }
    }

    /**
     * Without a canvas, measuring falls back to the default. Otherwise one axis of the parent size
     * is shrunk so the view matches the canvas ratio. Cross-multiplying compares the two ratios
     * without dividing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCustomCanvas == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int targetWidth = parentWidth;
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int targetHeight = parentHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int canvasWidth = mCustomCanvas.getWidth();
        int canvasHeight = mCustomCanvas.getHeight();

        ZMLog.i(TAG, "parent width: " + parentWidth);
        ZMLog.i(TAG, "parent height: " + parentHeight);
        ZMLog.i(TAG, "parent width mode: " + widthMode);
        ZMLog.i(TAG, "parent height mode: " + heightMode);
        ZMLog.i(TAG, "canvas width: " + canvasWidth);
        ZMLog.i(TAG, "canvas height: " + canvasHeight);

        // 保持画布的宽高比
        if (parentWidth * canvasHeight <= canvasWidth * parentHeight) {
            // Example: a parent of 1080x1920 and a canvas of 1280x720 give 777600 <= 2457600, so
            // the height becomes 1080*720/1280 = 607 and the width stays 1080.
            targetHeight = (int) ((parentWidth * canvasHeight) * 1.0f / canvasWidth);
        } else {
            targetWidth = (int) ((canvasWidth * parentHeight) * 1.0f / canvasHeight);
        }

        // The scale is the fitted width over the canvas width, which is 1080/1280 = 0.84375 in the
        // example above; because the aspect ratio is kept, it also matches the height scale up to
        // truncation.
        ZmImmersiveMgr.getInstance().getDataMgr()
                .setRatio(targetWidth * 1.0f / canvasWidth);

        ZMLog.i(TAG, "target width: " + targetWidth);
        ZMLog.i(TAG, "target height: " + targetHeight);

        // The parent's modes are kept. Under EXACTLY the fitted size is imposed; under AT_MOST it
        // only acts as a cap.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, heightMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Intentionally empty: the canvas builds its units itself when runRenderUnits calls run.
     */
    @Override
    protected void createRenderUnits() {

    }

    /**
     * Default or Released does a full run bound to this view, and Stopped resumes the canvas.
     * requestLayout then triggers onMeasure again, which recomputes the size and the ratio. A
     * repeated call while already Running does nothing.
     */
    @Override
    protected void runRenderUnits() {
        if (mCustomCanvas == null) {
            return;
        }

        if (mModelRenderStatus == ModelRenderStatus.Running) {
            return;
        }

        if (mModelRenderStatus == ModelRenderStatus.Default ||
                mModelRenderStatus == ModelRenderStatus.Released) {
            mCustomCanvas.run(this);
            mModelRenderStatus = ModelRenderStatus.Running;
            return;
        }

        if (mModelRenderStatus == ModelRenderStatus.Stopped) {
            mCustomCanvas.resume();
            mModelRenderStatus = ModelRenderStatus.Running;
            requestLayout();
            return;
        }
    }

    /**
     * The width and height arguments are unused; the canvas updates itself, and only while
     * Running.
     */
    @Override
    protected void updateRenderUnits(int width, int height) {
        if (mCustomCanvas == null) {
            return;
        }

        if (mModelRenderStatus != ModelRenderStatus.Running) {
            return;
        }

        mCustomCanvas.update();
    }

    /**
     * Only a running canvas is stopped; playStill is passed through unchanged.
     */
    @Override
    protected void stopRenderUnits(boolean playStill) {
        if (mCustomCanvas == null) {
            return;
        }

        if (mModelRenderStatus != ModelRenderStatus.Running) {
            return;
        }

        mCustomCanvas.stop(playStill);
        mModelRenderStatus = ModelRenderStatus.Stopped;
    }

    /**
     * Releasing works only from Stopped, so a running canvas must be stopped first; calls in any
     * other state are dropped silently.
     */
    @Override
    protected void releaseRenderUnits() {
        if (mCustomCanvas == null) {
            return;
        }

        if (mModelRenderStatus != ModelRenderStatus.Stopped) {
            return;
        }

        mCustomCanvas.release();
        mModelRenderStatus = ModelRenderStatus.Released;
    }

    @Nullable
    public CustomCanvas getCustomCanvas() {
        return mCustomCanvas;
    }

    /**
     * Replaces the reference without changing mModelRenderStatus or the render state of the old
     * canvas.
     */
    public void setCustomCanvas(@Nullable CustomCanvas customCanvas) {
        this.mCustomCanvas = customCanvas;
    }

    /**
     * Both canvases must be non-null. Before the first run or after a release, the new canvas
     * simply replaces the old one. While Stopped, the update is dropped. Only while Running is the
     * old tree changed in place against the new one, matched by id, and the new canvas object
     * itself is never kept.
     */
    public void updateCanvas(@Nullable CustomCanvas customCanvas) {
        if (customCanvas == null || mCustomCanvas == null) {
            return;
        }

        if (mModelRenderStatus == ModelRenderStatus.Default ||
                mModelRenderStatus == ModelRenderStatus.Released) {
            ZMLog.d(TAG, "updateCanvas returned: mModelRenderStatus = " + mModelRenderStatus);
            mCustomCanvas = customCanvas;
            return;
        }

        if (mModelRenderStatus == ModelRenderStatus.Stopped) {
            ZMLog.d(TAG, "updateCanvas returned: mModelRenderStatus = " + mModelRenderStatus);
            return;
        }

        ZMLog.d(TAG, "updateCanvas");

        CustomDataModel.Iterator iterator = mCustomCanvas.iterator();
        while (iterator.hasNext()) {
            CustomDataModel oldModel = iterator.next();
            if (oldModel instanceof CustomRenderPort) {
                // A model that is missing from the new canvas, or has a different type there, is
                // left unchanged.
                CustomDataModel model = customCanvas.findDataModelById(oldModel.getId());
                if (model instanceof CustomRenderPort) {
                    updateCustomRenderPort(mCustomCanvas, (CustomRenderPort) oldModel, (CustomRenderPort) model);
                }
            }

            if (oldModel instanceof CustomSeat) {
                CustomDataModel model = customCanvas.findDataModelById(oldModel.getId());
                if (model instanceof CustomSeat) {
                    updateCustomSeat(mCustomCanvas, (CustomSeat) oldModel, (CustomSeat) model);
                }
            }

            if (oldModel instanceof CustomFloatPanel) {
                CustomDataModel model = customCanvas.findDataModelById(oldModel.getId());
                if (model instanceof CustomFloatPanel) {
                    updateCustomFloatPanel(mCustomCanvas, (CustomFloatPanel) oldModel, (CustomFloatPanel) model);
                }
            }
        }
    }
}
