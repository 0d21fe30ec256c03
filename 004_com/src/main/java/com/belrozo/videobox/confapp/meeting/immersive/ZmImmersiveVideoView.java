/*
 * Renders an immersive layout described by a CustomCanvas model, sized to the canvas's aspect
 * ratio inside the space its parent offers. The inherited render hooks drive the canvas through a
 * small state machine: run from Default or Released, update only while Running, stop from Running,
 * resume from Stopped, and release only from Stopped. Each measure pass also publishes the
 * canvas-to-view scale to the immersive data manager. updateCanvas merges a newer canvas into the
 * running one by id. It re-runs only the seats and float-panel render ports whose source or
 * position changed, and keeps the rest of the layout.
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
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 沉浸式视频渲染 View。
 */
public class ZmImmersiveVideoView extends ZmMultipleRenderView {
    private static final String TAG = "ZmImmersiveVideoView";

    /**
     * Tracks where mCustomCanvas is in its run/stop/release cycle, so each hook calls only the
     * canvas method that fits the current state. For example, releaseRenderUnits on a Running
     * canvas does nothing until stopRenderUnits has moved it to Stopped.
     */
    private enum ModelRenderStatus {
        Default,
        Running,
        Stopped,
        /**
         * Back to Default.
         */
        Released
    }
    
    @Nullable
    private CustomCanvas mCustomCanvas;
    
    @NonNull
    private ModelRenderStatus mModelRenderStatus = ModelRenderStatus.Default;

    public ZmImmersiveVideoView(@NonNull Context context) {
        super(context);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmImmersiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a canvas the view measures as its parent class does.
        if (mCustomCanvas == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int modelWidth = mCustomCanvas.getWidth();
        int modelHeight = mCustomCanvas.getHeight();

        ZMLog.i(TAG, "parent width: " + widthSize);
        ZMLog.i(TAG, "parent height: " + heightSize);
        ZMLog.i(TAG, "parent width mode: " + widthMode);
        ZMLog.i(TAG, "parent height mode: " + heightMode);

        ZMLog.i(TAG, "canvas width: " + modelWidth);
        ZMLog.i(TAG, "canvas height: " + modelHeight);

        int targetWidth;
        int targetHeight;
        // Compares aspect ratios by cross-multiplying instead of dividing. Example: a 1080x1920
        // parent and a 1600x900 canvas give 1080*900=972000 <= 1920*1600=3072000, so the width is
        // filled. The target is 1080 by (int)(1080*900/1600)=607, and the ratio stored is
        // 1080/1600=0.675. A parent relatively wider than the canvas fills the height instead.
        if ((widthSize * modelHeight) <= (heightSize * modelWidth)) {
            targetWidth = widthSize;
            targetHeight = (int) (widthSize * modelHeight * 1.0f / modelWidth);
        } else {
            targetHeight = heightSize;
            targetWidth = (int) (heightSize * modelWidth * 1.0f / modelHeight);
        }
        // The ratio is always target width over canvas width. It matches the height ratio except
        // for the int truncation of the derived side, and it is stored on the shared data manager
        // on every measure pass.
        ZmImmersiveMgr.getInstance().getDataMgr().setRatio(targetWidth * 1.0f / modelWidth);
        ZMLog.i(TAG, "target width: " + targetWidth);
        ZMLog.i(TAG, "target height: " + targetHeight);

        // The parent's measure modes are kept and only the sizes change, so the parent class
        // measures against the fitted size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, heightMode);
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void createRenderUnits() {
        // do nothing.
    }

    @Override
    protected void runRenderUnits() {
        if (mCustomCanvas == null) {
            return;
        }
        if (mModelRenderStatus == ModelRenderStatus.Running) {
            return;
        }
        // Default and Released both start from scratch with run(this). Stopped resumes the
        // existing run and requests a layout pass, which remeasures against the canvas and
        // refreshes the stored ratio.
        if (mModelRenderStatus == ModelRenderStatus.Default || mModelRenderStatus == ModelRenderStatus.Released) {
            mCustomCanvas.run(this);
            mModelRenderStatus = ModelRenderStatus.Running;
        } else if (mModelRenderStatus == ModelRenderStatus.Stopped) {
            mCustomCanvas.resume();
            mModelRenderStatus = ModelRenderStatus.Running;
            requestLayout();
        }
    }

    @Override
    protected void updateRenderUnits(int width, int height) {
        if (mCustomCanvas == null) {
            return;
        }
        // Updates reach the canvas only while Running, so an update before run or after stop is
        // dropped, not queued.
        if (mModelRenderStatus != ModelRenderStatus.Running) {
            return;
        }
        mCustomCanvas.update();
    }

    @Override
    protected void stopRenderUnits() {
        if (mCustomCanvas == null) {
            return;
        }
        if (mModelRenderStatus != ModelRenderStatus.Running) {
            return;
        }
        mCustomCanvas.stop();
        mModelRenderStatus = ModelRenderStatus.Stopped;
    }

    @Override
    protected void releaseRenderUnits() {
        if (mCustomCanvas == null) {
            return;
        }
        // Release is accepted only from Stopped. Afterwards a new run starts over, because
        // Released is treated like Default.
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

    public void setCustomCanvas(@Nullable CustomCanvas customCanvas) {
        // Replaces the reference without changing mModelRenderStatus.
        mCustomCanvas = customCanvas;
    }

    /**
     * 支持单个座位动态刷新、布局不变的场景。
     */
    public void updateCanvas(@Nullable final CustomCanvas findCanvas) {
        // Does nothing when either canvas is missing. Before the first run the newer canvas is
        // simply adopted. After that only matching children are updated in place, and the old
        // canvas object is kept.
        if (findCanvas == null || mCustomCanvas == null) {
            return;
        }
        if (mModelRenderStatus == ModelRenderStatus.Default) {
            mCustomCanvas = findCanvas;
            return;
        }
        ZMLog.d(TAG, "updateCanvas");
        // Walks the current canvas's models and looks up each seat and float panel in findCanvas
        // by id. A child with no same-typed match is left as it is, and models present only in
        // findCanvas are not added here.
        CustomDataModel.Iterator iterator = mCustomCanvas.iterator();
        while (iterator.hasNext()) {
            CustomDataModel child = iterator.next();
            // 比较 seat 的查找。
            if (child instanceof CustomSeat) {
                CustomDataModel seatObj = findCanvas.findDataModelById(child.getId());
                if (seatObj instanceof CustomSeat) {
                    updateCustomSeat(mCustomCanvas, (CustomSeat) child, (CustomSeat) seatObj);
                }
            }
            if (child instanceof CustomFloatPanel) {
                CustomDataModel passiveFloatPanelObj = findCanvas.findDataModelById(child.getId());
                if (passiveFloatPanelObj instanceof CustomFloatPanel) {
                    updateCustomFloatPanel(mCustomCanvas, (CustomFloatPanel) child, (CustomFloatPanel) passiveFloatPanelObj);
                }
            }
        }
    }

    /**
     * Re-runs the seat with the newer seat's data only when its source or source value differs.
     * Equal strings leave the rendering untouched.
     */
    private void updateCustomSeat(@NonNull CustomCanvas self, @NonNull CustomSeat currentSeat, @NonNull CustomSeat passiveSeat) {
        if (!ZmStringUtils.isSameString(currentSeat.getSource(), passiveSeat.getSource())
                || !ZmStringUtils.isSameString(currentSeat.getSourceValue(), passiveSeat.getSourceValue())) {
            ZMLog.d(TAG, "updateCustomSeat");
            currentSeat.runAsNewSeat(self, passiveSeat);
        }
    }

    private void updateCustomFloatPanel(@NonNull CustomCanvas self, @NonNull CustomFloatPanel currentFloatPanel,
                                        @NonNull CustomFloatPanel passiveFloatPanel) {
        ZMLog.d(TAG, "updateCustomFloatPanel");
        // Children are paired by index, not by id. Example: 3 current and 5 newer children compare
        // indices 0 to 2, then add the newer ports at 3 and 4. With 5 current and 2 newer, indices
        // 0 and 1 are compared, then 2 to 4 are released and dropped.
        ArrayList<CustomDataModel> currentChildren = currentFloatPanel.getChildren();
        ArrayList<CustomDataModel> passiveChildren = passiveFloatPanel.getChildren();
        int currentChildrenCount = currentChildren.size();
        int passiveChildrenCount = passiveChildren.size();

        // 对比可以更新的个数。
        int compareCount = Math.min(currentChildrenCount, passiveChildrenCount);
        for (int i = 0; i < compareCount; i++) {
            CustomDataModel currentChild = currentChildren.get(i);
            CustomDataModel passiveChild = passiveChildren.get(i);
            // Pairs where either side is not a render port are skipped.
            if (!(currentChild instanceof CustomRenderPort && passiveChild instanceof CustomRenderPort)) {
                continue;
            }
            CustomRenderPort currentRenderPort = (CustomRenderPort) currentChild;
            CustomRenderPort passiveRenderPort = (CustomRenderPort) passiveChild;
            // A port is re-run when its source, source value or position differs. getPos is
            // compared with equals, so the current port's position must not be null.
            if (!ZmStringUtils.isSameString(currentRenderPort.getSource(), passiveRenderPort.getSource())
                    || !ZmStringUtils.isSameString(currentRenderPort.getSourceValue(), passiveRenderPort.getSourceValue())
                    || !currentChild.getPos().equals(passiveChild.getPos())) {
                currentRenderPort.runAsNewPort(self, passiveRenderPort);
            }
        }

        // 按需新增。
        if (currentChildrenCount <= passiveChildrenCount) {
            for (int i = compareCount; i < passiveChildrenCount; i++) {
                CustomDataModel obj = passiveChildren.get(i);
                if (obj instanceof CustomRenderPort) {
                    CustomRenderPort renderPort = (CustomRenderPort) obj;
                    // The port object from findCanvas is adopted directly: it is run at the
                    // current panel's absolute position, reparented and appended. It therefore
                    // also stays in findCanvas's child list.
                    renderPort.run(self, currentFloatPanel.getAbsPos());
                    renderPort.setParent(currentFloatPanel);
                    currentFloatPanel.addChild(renderPort);
                }
            }
            return;
        }

        // 按需移除。
        for (int i = compareCount; i < currentChildrenCount; i++) {
            CustomDataModel obj = currentChildren.get(i);
            // Each surplus render port is released and detached, with its own children cleared,
            // before the list is trimmed.
            if (obj instanceof CustomRenderPort) {
                CustomRenderPort renderPort = (CustomRenderPort) obj;
                renderPort.release();
                renderPort.getChildren().clear();
                renderPort.setParent(null);
            }
        }
        // The subList clear removes every surplus entry in one step, render port or not, so the
        // panel ends with as many children as the newer one.
        currentChildren.subList(compareCount, currentChildrenCount).clear();
    }
}
