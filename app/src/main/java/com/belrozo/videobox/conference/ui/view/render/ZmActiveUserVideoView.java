/*
 * Shows one subscribed user's main video and builds its render unit with emoji, optional
 * watermark, label and name-tag extensions. It also turns touches into listener callbacks and
 * camera zoom. createRenderUnit reuses mRenderingUnit when one exists. getExtensionMarginOperation
 * reads the toolbar's visible height from the activity's ConfViewModel and pushes it as the emoji
 * bottom margin, both when the unit is created and whenever updateExtensionMargin runs. The nested
 * gesture handler forwards single and double taps to an optional listener. When zooming the
 * current user is allowed at pinch start, it passes each pinch step's span change to the
 * VideoCapturer singleton until the pinch ends.
 */
package com.belrozo.videobox.conference.ui.view.render;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ZmRenderOperationType;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.RenderItem;

public class ZmActiveUserVideoView extends ZmSingleUserSubscribingView {

    private static final String logTag = "ZmActiveUserVideoView";

    /**
     * Receives taps from the gesture handler; while it is null, single and double taps are
     * dropped.
     */
    @Nullable
    private OnVideoClickListener clickListener;

    public ZmActiveUserVideoView(@NonNull Context context) {
        super(context);
        initGestureListener();
    }

    public ZmActiveUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureListener();
    }

    public ZmActiveUserVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureListener();
    }

    private void initGestureListener() {
        setOnGestureListener(new GestureHandler());
    }

    @NonNull
    private List<RenderItem> getExtensionMarginOperation() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        // Stays 0 when no ConfViewModel is found for the activity, so the emoji then gets no extra
        // bottom margin.
        int emojiBottomMargin = 0;
        ConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class
                .getName());
        if (viewModel != null) {
            emojiBottomMargin = viewModel.getFoldState().getToolbarVisibleHeight();
        }

        // Builds two operations in this order: the emoji bottom margin from the toolbar's visible
        // height, then the name tag bottom margin reset to 0. For example, a visible toolbar of
        // 120 gives SET_EMOJI_BOTTOM_MARGIN 120 and UPDATE_NAME_TAG_BOTTOM_MARGIN 0.
        ArrayList<RenderItem> operations = new ArrayList<>();
        operations.add(new RenderItem(ZmRenderOperationType.SET_EMOJI_BOTTOM_MARGIN, emojiBottomMargin));
        operations.add(new RenderItem(ZmRenderOperationType.UPDATE_NAME_TAG_BOTTOM_MARGIN, 0));
        return operations;
    }

    @Override
    @NonNull
    public IZmRenderUnit createRenderUnit(int group, int width, int height) {
        ZMLog.d(logTag, "createRenderUnit() called with: groupIndex = [" + group + "], width = [" + width + "], height " +
                "= " + "[" + height + "]");
        // An existing unit is returned as it is, so group, width and height are ignored once a
        // unit has been built.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        ZmUserVideoRenderUnit renderUnit = new ZmUserVideoRenderUnit(group, width, height);
        renderUnit.addExtension(new ZmEmojiRenderUnitExtension());
        // The watermark extension is added only when InMeetingUtils.shouldShowWatermark(2) allows
        // it.
        if (InMeetingUtils.shouldShowWatermark(2)) {
            renderUnit.addExtension(new ZmWatermarkRenderUnitExtension());
        }
        // Label and name tag are added together as one extension group rather than as two separate
        // extensions.
        renderUnit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension()
        ));
        renderUnit.setId(logTag);
        // Marks the unit as the main video. The current margin operations are applied right away,
        // so the margins are set from creation and do not wait for updateExtensionMargin.
        renderUnit.setMainVideo(true);
        renderUnit.doRenderOperations(getExtensionMarginOperation());
        return renderUnit;
    }

    @Override
    @NonNull
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        // Returns a clone rather than the passed area itself.
        return area.clone();
    }

    /**
     * Takes an OnVideoClickListener, so it overloads rather than replaces View.setOnClickListener.
     * Taps reach this listener through the gesture handler.
     */
    public void setOnClickListener(@Nullable OnVideoClickListener listener) {
        clickListener = listener;
    }

    /**
     * Does nothing before a render unit exists. Otherwise it re-reads the toolbar's visible height
     * and reapplies both margin operations.
     */
    public void updateExtensionMargin() {
        if (mRenderingUnit != null) {
            mRenderingUnit.doRenderOperations(getExtensionMarginOperation());
        }
    }

    public interface OnVideoClickListener {
        /**
         * The boolean result is not used by the gesture handler.
         */
        boolean onClick(float x, float y);

        /**
         * Default no-op, so implementers need to supply only onClick.
         */
        default void onDoubleClickUser(int confInstType, long userId) {}
    }

    private class GestureHandler extends ZmGestureDetector.SimpleZmOnGestureListener {

        /**
         * Set by onZoomBegan when zoom is allowed for the current user and cleared by
         * onZoomFinished. It gates every onZooming step in between.
         */
        private boolean canZoom;

        public void onDoubleClick(float x, float y) {
            ZMLog.d(logTag, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (clickListener == null) {
                return;
            }
            // A double tap reaches the listener only for a running unit that subscribes to a user,
            // because that unit supplies the conf instance type and user id.
            if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
                return;
            }
            if (!mRenderingUnit.isInRunning()) {
                return;
            }
            IZmUserSubscribingRenderUnit subscribingRenderUnit = (IZmUserSubscribingRenderUnit) mRenderingUnit;
            clickListener.onDoubleClickUser(subscribingRenderUnit.getConfInstType(), subscribingRenderUnit.getUserId());
        }

        @Override
        public void onClick(float x, float y) {
            ZMLog.d(logTag, "onClick() called with: x = [" + x + "], y = [" + y + "]");
            if (clickListener == null) {
                return;
            }
            clickListener.onClick(x, y);
        }


        /**
         * Can only raise canZoom; only onZoomFinished clears it.
         */
        public void onZoomBegan(float x, float y) {
            if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
                return;
            }
            if (!mRenderingUnit.isInRunning()) {
                return;
            }
            IZmUserSubscribingRenderUnit subscribingRenderUnit = (IZmUserSubscribingRenderUnit) mRenderingUnit;
            if (InMeetingUtils.canZoomUser(subscribingRenderUnit.getConfInstType(),
                    subscribingRenderUnit.getUserId())) {
                canZoom = true;
            }
        }

        @Override
        public void onZooming(float scaleFactor, float focusX, float focusY, float lastSpan,
                float currentSpan) {
            // Steps are dropped unless onZoomBegan allowed zoom. For example, lastSpan 200 and
            // currentSpan 230 pass 30, and a closing pinch passes a negative value. scaleFactor
            // and the focus point are unused.
            if (!canZoom) {
                return;
            }
            // Only the step's change of the distance between the fingers is passed on.
            VideoCapturer.getInstance().handleZoomWithPointerDistance(currentSpan - lastSpan, 0);
        }

        public void onZoomFinished() {
            canZoom = false;
        }
    }

    @Override
    public void onStartRunning(int confInstType, long userId) {
        super.onStartRunning(confInstType, userId);
        // After the base start, re-applies the aspect mode from ConfUtils to the running unit.
        if (mRenderingUnit != null) {
            mRenderingUnit.setAspectMode(ConfUtils.getAspectMode());
        }
    }
}
