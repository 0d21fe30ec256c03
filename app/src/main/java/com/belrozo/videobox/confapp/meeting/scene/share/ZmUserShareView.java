/*
 * Shows one user's shared screen inside the GL view and lets touch gestures zoom and pan it.
 * createRenderUnitArea fits the share frame into the GL view area at the frame's aspect ratio, or
 * reuses the area saved in mSavedStatus when the same user's share comes back at the same frame
 * size. Double tap, one-finger drag and pinch reach switchToNextZoomLevel, scroll and zoom through
 * OnGestureListener. Each of these builds a new area, keeps it inside the view (zooming through
 * ensureShareContentPosition, dragging through filterScroll) and pushes it to the render unit. On
 * success the area is stored by saveCurrentShareStatus. mZoomLevel and mZoomFactor are shared by
 * these paths, and clearSavedStatus resets both to the unzoomed state.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.proguard.ShareDataListener;
import us.zoom.proguard.RenderUnitUtils;

/**
 * Share frame size changes arrive through updateShareDataSize, which recomputes the displayed area
 * for the running user.
 */
public class ZmUserShareView extends ZmSingleUserSubscribingView implements ShareDataListener {

    private static final String TAG = "ZmUserShareView";

    /**
     * Factor 1 means the frame is shown at its fitted, unzoomed size.
     */
    private static final double SMALLEST_FACTOR = 1;
    // 缩放比列表
    @NonNull
    private static final double[] ZOOM_FACTORS;

    /**
     * Last entry of ZOOM_FACTORS (4), the cap for both pinch zoom and setZoomFactor.
     */
    private static final double LARGEST_FACTOR;
    static {
        // mZoomLevel indexes this table, and each double tap steps one entry forward until the
        // last one wraps back to index 0.
        ZOOM_FACTORS = new double[]{
                1,
                2,
                3,
                4,
        };
        LARGEST_FACTOR = ZOOM_FACTORS[ZOOM_FACTORS.length - 1];
    }

    /**
     * Tolerance used by zoom to treat two factors as equal, so a pinch that changes nothing does
     * not redraw.
     */
    private static final double DOUBLE_COMPARE_THRESHOLD = 0.001;

    @NonNull
    private OnGestureListener mGestureListener = new OnGestureListener();

    /** 保存的上一次共享显示状态 */
    @NonNull
    private ShareContentStatus mSavedStatus = new ShareContentStatus();

    /**
     * Index into ZOOM_FACTORS; after a pinch, ensureZoomLevel derives it from mZoomFactor.
     */
    private int mZoomLevel = 0;

    private double mZoomFactor = SMALLEST_FACTOR; // 缩放比[1, LARGEST_FACTOR]

    /**
     * Width divided by height of the last valid share frame; 0 means no frame size is known yet,
     * and ensureShareRatio then leaves the area alone.
     */
    private float mShareRatio = 0; // 共享帧图像的比例

    /**
     * Pixel size of the last valid share frame, saved with the status and used to map touches; a
     * width of 0 makes transformTouchPoint return null.
     */
    private int mActualShareContentWidth = 0;
    private int mActualShareContentHeight = 0;


    /** 点击事件监听 */
    @Nullable
    private IOnClickListener mOnClickListener;


    public ZmUserShareView(@NonNull Context context) {
        super(context);
        preprocess(context);
    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preprocess(context);
    }

    /** 预处理 */
    private void preprocess(@NonNull Context context) {
        // Routes the detector's gestures to the inner listener, which drives all zooming and
        // panning.
        setOnGestureListener(mGestureListener);
    }


    /**
     * 根据GLView窗口大小及共享帧数据大小，计算一个合适的按比例缩放显示的区域
     * @param glViewArea GLView窗口大小
     * @return 返回一个在GLView区域内按共享帧图像比例完整显示的区域
     */
    @NonNull
    private ZmRenderUnitArea createRenderUnitArea(
            @NonNull ZmRenderUnitArea glViewArea,
            @Nullable VideoSize simulatedShareSize) {
        // A 1x1 area at the origin is the fallback when there is no share unit, no render info, or
        // no usable frame size.
        if (!(mRenderingUnit instanceof ZmUserShareRenderUnit)) {
            return new ZmRenderUnitArea(0, 0, 1, 1);
        }
        ZmUserShareRenderUnit unit = (ZmUserShareRenderUnit) mRenderingUnit;
        long renderInfo = unit.getRenderInfo();
        if (renderInfo == 0) {
            return new ZmRenderUnitArea(0, 0, 1, 1);
        }
        // 获取共享帧的大小
        VideoSize shareSize = simulatedShareSize;
        if (shareSize == null) {
            shareSize = ShareUtils.getShareResolution(unit.getConfInstType(), unit.getUserId());
        }
        // Each dimension must be in 1..65534; other sizes leave ratio and content size unchanged.
        if (shareSize.width <= 0 || shareSize.width >= 65535 || shareSize.height <= 0 || shareSize.height >= 65535) {
            return new ZmRenderUnitArea(0, 0, 1, 1);
        }
        // For example, a 1920x1080 frame gives a ratio of about 1.778.
        mShareRatio = 1.f * shareSize.width / shareSize.height;
        mActualShareContentWidth = shareSize.width;
        mActualShareContentHeight = shareSize.height;

        // A saved area is reused only when tryToGetSavedArea matches it. Otherwise the zoom state
        // is cleared, because the fitted area from getFitRect is the unzoomed layout.
        ZmRenderUnitArea ret = tryToGetSavedArea(glViewArea, shareSize);
        if (ret == null) {
            // 计算适配窗口的显示区域
            clearSavedStatus();
            Rect rect = RenderUnitUtils.getFitRect(glViewArea.getWidth(), glViewArea.getHeight(),
                    shareSize.width, shareSize.height);
            ret = new ZmRenderUnitArea(rect.left, rect.top, rect.width(), rect.height());
        }
        // The corrections also run on a reused area, so a changed GL view size still re-centres or
        // edge-aligns it and keeps the height matched to the frame ratio.
        ensureShareContentPosition(ret);
        ensureShareRatio(ret);
        return ret;
    }

    /**
     * 获取下一个缩放等级并应用缩放，最大到上限则重置到最小缩放等级
     */
    private boolean switchToNextZoomLevel(float focusX, float focusY) {
        if (mRenderingUnit == null) {
            return false;
        }
        boolean ret = false;
        ZmRenderUnitArea currentArea = mRenderingUnit.getRenderUnitArea();
        // From level 3 (factor 4), a double tap resets to the fitted area instead of going
        // further.
        if (mZoomLevel + 1 >= ZOOM_FACTORS.length) {
            // 已经最大了，重置到最小
            ret = switchToSmallestZoomLevel();
        } else {
            int zoomLevel = mZoomLevel + 1;
            double targetZoomFactor = ZOOM_FACTORS[zoomLevel];
            // The scale is relative to the current factor. From factor 1 at level 0 the target is
            // 2, giving a delta of 2; from a pinched factor of 2.5 to 3 the delta is 1.2.
            double deltaFactor = targetZoomFactor * 1.0 / mZoomFactor;

            // The clone gets the delta and the tap point, and the new level and factor are
            // recorded before the area is corrected and applied.
            ZmRenderUnitArea targetArea = currentArea.clone(deltaFactor, focusX, focusY);
            mZoomLevel = zoomLevel;
            mZoomFactor = ZOOM_FACTORS[zoomLevel];

            ensureShareContentPosition(targetArea);
            ensureShareRatio(targetArea);
            mRenderingUnit.updateRenderInfo(targetArea);
            ret = true;
        }
        return ret;
    }

    /**
     * 重置到最小缩放等级
     */
    private boolean switchToSmallestZoomLevel() {
        if (mRenderingUnit == null) {
            return false;
        }
        clearSavedStatus();
        // clearSavedStatus must come first so tryToGetSavedArea finds nothing and the fitted area
        // is rebuilt.
        ZmRenderUnitArea area = createRenderUnitArea(getGLViewArea());
        mRenderingUnit.updateRenderInfo(area);
        return true;
    }

    /**
     * 根据边框超出关系，过滤滚动值
     */
    @NonNull
    private ScrollDiff filterScroll(float dx, float dy) {
        if (mRenderingUnit == null) {
            return new ScrollDiff(0, 0);
        }
        ZmRenderUnitArea currentArea = mRenderingUnit.getRenderUnitArea();
        ZmRenderUnitArea glArea = getGLViewArea();
        // A positive dx moves content right. It is allowed only while the left edge is off-screen,
        // and is cut so that edge stops at 0: left -50 with dx 80 becomes 50.
        if (dx > 0) {
            // 可能超出左边界（手指向右滑）
            if (currentArea.getLeft() < 0) {
                dx = Math.min(dx, -(currentArea.getLeft()));
            } else {
                // 不能滑出左边了
                dx = 0;
            }
        } else if (dx < 0) {
            // 可能超出右边界（手指向左滑）
            if (currentArea.getRight() > glArea.getWidth()) {
                // Right edge at 1200 in a 1000-wide view with dx -300 is cut to -200, so the right
                // edge lands on the view's edge.
                dx = Math.max(dx, glArea.getWidth() - currentArea.getRight());
            } else {
                dx = 0;
            }
        }
        // Vertical movement follows the same rule against the top edge and the bottom edge.
        if (dy > 0) {
            // 可能超出上边界（手指向下滑）
            if (currentArea.getTop() < 0) {
                dy = Math.min(dy, -(currentArea.getTop()));
            } else {
                dy = 0;
            }
        } else if (dy < 0) {
            // 可能超出下边界（手指向上滑）
            if (currentArea.getBottom() > glArea.getHeight()) {
                dy  = Math.max(dy, glArea.getHeight() - currentArea.getBottom());
            } else {
                dy = 0;
            }
        }
        return new ScrollDiff(dx, dy);
    }

    /**
     * 滚动
     */
    private boolean scroll(float distanceX, float distanceY) {
        if (mRenderingUnit == null) {
            return false;
        }
        ZmRenderUnitArea currentArea = mRenderingUnit.getRenderUnitArea();
        ScrollDiff scrollDiff = filterScroll(distanceX, distanceY);
        float dx = scrollDiff.dx;
        float dy = scrollDiff.dy;
        if (dx == 0 && dy == 0) {
            ZMLog.d(TAG, "scroll() return, dx == 0 && dy == 0");
            return false;
        }
        // The int casts drop fractions, so a delta below one pixel moves nothing even though true
        // was returned.
        ZmRenderUnitArea targetArea = currentArea.clone((int) dx, (int) dy, 0, 0);
        mRenderingUnit.updateRenderInfo(targetArea);
        return true;
    }

    /**
     * 缩放
     */
    private boolean zoom(float scaleFactor, float focusX, float focusY) {
        if (mRenderingUnit == null) {
            return false;
        }
        // The product is clamped and scaleFactor is rescaled to match: factor 3.5 with scale 1.5
        // gives 5.25, capped to 4, with scale 4/3.5.
        double targetZoomFactor = mZoomFactor * scaleFactor;
        if (targetZoomFactor >= LARGEST_FACTOR) {
            targetZoomFactor = LARGEST_FACTOR;
            scaleFactor = (float)(LARGEST_FACTOR / mZoomFactor);
        }
        if (targetZoomFactor <= SMALLEST_FACTOR) {
            // 最小了
            targetZoomFactor = SMALLEST_FACTOR;
            scaleFactor = (float)(SMALLEST_FACTOR / mZoomFactor);
        }
        // Pinching further while already at a limit gives a target equal to the current factor and
        // ends here.
        if (Math.abs(targetZoomFactor - mZoomFactor) <= DOUBLE_COMPARE_THRESHOLD) {
            ZMLog.d(TAG, "zoom() return, targetFactor == mZoomFactor");
            return false;
        }
        // An exact compare works because the clamp above assigns the constant itself; reaching
        // factor 1 rebuilds the fitted area.
        if (targetZoomFactor == SMALLEST_FACTOR) {
            // 最小了，则重置到最小
            return switchToSmallestZoomLevel();
        }
        mZoomFactor = targetZoomFactor;
        ZmRenderUnitArea currentArea = mRenderingUnit.getRenderUnitArea();
        ZmRenderUnitArea targetArea = currentArea.clone(scaleFactor, focusX, focusY);
        ensureShareContentPosition(targetArea);
        ensureShareRatio(targetArea);
        // Runs after mZoomFactor is updated, because the level is derived from it.
        ensureZoomLevel();
        mRenderingUnit.updateRenderInfo(targetArea);
        return true;
    }

    /**
     * 把当前状态保存起来
     */
    private void saveCurrentShareStatus() {
        if (!(mRenderingUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        // The user id, the current area and the frame size are the three keys that
        // tryToGetSavedArea checks.
        mSavedStatus.shareId = ((ZmUserShareRenderUnit) mRenderingUnit).getUserId();
        mSavedStatus.unitArea.setArea(mRenderingUnit.getRenderUnitArea());
        mSavedStatus.shareSize.setSize(mActualShareContentWidth, mActualShareContentHeight);
    }

    /**
     * 获取一个缓存的位置区域
     */
    @Nullable
    private ZmRenderUnitArea tryToGetSavedArea(
            @NonNull ZmRenderUnitArea glArea,
            @Nullable VideoSize shareSize) {
        // Returns the saved area itself rather than a copy, so the corrections in
        // createRenderUnitArea modify the saved area directly.
        if (!(mRenderingUnit instanceof ZmUserShareRenderUnit)) {
            return null;
        }
        if (mSavedStatus.isEmpty()) {
            return null;
        }
        if (mSavedStatus.unitArea.isEmpty()) {
            return null;
        }
        long shareId = ((ZmUserShareRenderUnit) mRenderingUnit).getUserId();
        // A user id of 0 or less skips the id check, so only the frame size has to match.
        if (shareId > 0 && mSavedStatus.shareId != shareId) {
            return null;
        }
        if (!mSavedStatus.shareSize.equals(shareSize)) {
            return null;
        }
        return mSavedStatus.unitArea;
    }

    /**
     * An area no larger than the view is centred on that axis. A larger one is moved so no gap
     * shows: with a 1000-wide view and a 2000-wide area, left 100 becomes 0, and left -1200 (right
     * 800) becomes -1000.
     */
    private void ensureShareContentPosition(@NonNull ZmRenderUnitArea area) {
        ZmRenderUnitArea glArea = getGLViewArea();
        if (glArea.getWidth() >= area.getWidth()) {
            area.setLeft((glArea.getWidth() - area.getWidth()) / 2);
        } else {
            if (area.getLeft() > 0) {
                area.setLeft(0);
            }
            if (area.getRight() < glArea.getRight()) {
                area.setLeft(glArea.getWidth() - area.getWidth());
            }
        }
        if (glArea.getHeight() >= area.getHeight()) {
            area.setTop((glArea.getHeight() - area.getHeight()) / 2);
        } else {
            if (area.getTop() > 0) {
                area.setTop(0);
            }
            if (area.getBottom() < glArea.getBottom()) {
                area.setTop(glArea.getHeight() - area.getHeight());
            }
        }
    }

    /**
     * Finds the index of the factor nearest mZoomFactor, with ties going to the lower index
     * because of the strict compare. When that index is above the current level, it steps back
     * one. From level 0, factor 1.8 is nearest 2 (index 1) but stays level 0, so the next double
     * tap targets 2.
     */
    private void ensureZoomLevel() {
        int between = 0;
        double dist = Math.abs(SMALLEST_FACTOR - mZoomFactor);
        for (int i = 1; i < ZOOM_FACTORS.length; i++) {
            double tmp = Math.abs(ZOOM_FACTORS[i] - mZoomFactor);
            if (tmp < dist) {
                dist = tmp;
                between = i;
            }
        }
        if (mZoomLevel < between) {
            between -= 1;
        }
        mZoomLevel = between;
    }

    /**
     * Height follows width to keep the frame's aspect: width 1600 with ratio 1.778 gives 899 after
     * the int cast truncates.
     */
    private void ensureShareRatio(@NonNull ZmRenderUnitArea area) {
        if (mShareRatio == 0) {
            return;
        }
        area.setHeight((int)(1.f * area.getWidth() / mShareRatio));
    }

    @Override
    @NonNull
    public IZmRenderUnit createRenderUnit(int sceneId, int groupId, int priority) {
        // An existing unit is returned as is; a new one is tagged with TAG and gets a watermark
        // extension when watermarking is enabled.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }
        ZmUserShareRenderUnit unit = new ZmUserShareRenderUnit(sceneId, groupId, priority);
        unit.setId(TAG);
        if (InMeetingUtils.isWatermarkEnabled(1)) {
            unit.addExtension(new ZmWatermarkRenderUnitExtension());
        }
        return unit;
    }

    @Override
    @NonNull
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea glViewArea) {
        // Passing null makes the helper query the current share resolution itself.
        return createRenderUnitArea(glViewArea, null);
    }

    @Override
    public void onStartRunning(int confInstType, long userId) {
        super.onStartRunning(confInstType, userId);
        // The running unit's area is rebuilt once the base class has started it.
        updateShareDataSize(confInstType, userId);
    }

    @Override
    public void onRelease() {
        // Annotation is closed first, and the saved status is cleared so the next share starts
        // unzoomed.
        if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            ((ZmUserShareRenderUnit) mRenderingUnit).closeAnnotation();
        }
        clearSavedStatus();
        super.onRelease();
    }

    @Override
    public void updateShareDataSize(int confInstType, long userId) {
        ZMLog.d(TAG, "updateShareDataSize() called with: confInstType = [" + confInstType + "], userId = [" + userId
                + "]");
        if (!(mRenderingUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        ZmUserShareRenderUnit unit = (ZmUserShareRenderUnit) mRenderingUnit;
        // Updates for a unit that is not running, or for a different user, are ignored.
        if (!unit.isInRunning()) {
            return;
        }
        if (!InMeetingUtils.isSameUser(confInstType, userId, unit.getConfInstType(), unit.getUserId())) {
            return;
        }
        VideoSize shareSize = ShareUtils.getShareResolution(unit.getConfInstType(), unit.getUserId());
        if (shareSize.width <= 0 || shareSize.width >= 65535 || shareSize.height <= 0 || shareSize.height >= 65535) {
            return;
        }
        // The fetched size is passed on so the helper does not query it again.
        ZmRenderUnitArea targetArea = createRenderUnitArea(getGLViewArea(), shareSize);
        unit.updateRenderInfo(targetArea);
    }

    /**
     * 设置点击监听
     */
    public void setOnClickListener(@Nullable IOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public double getZoomFactor() {
        return mZoomFactor;
    }

    /**
     * Clamps to [1, LARGEST_FACTOR]; neither mZoomLevel nor the displayed area is changed.
     */
    public void setZoomFactor(double zoomFactor) {
        if (zoomFactor < SMALLEST_FACTOR) {
            mZoomFactor = SMALLEST_FACTOR;
        } else if (zoomFactor > LARGEST_FACTOR){
            mZoomFactor = LARGEST_FACTOR;
        } else {
            mZoomFactor = zoomFactor;
        }
    }

    /**
     * 重置缩放等级
     */
    public void clearSavedStatus() {
        mSavedStatus.reset();
        mZoomLevel = 0;
        // Back to SMALLEST_FACTOR, matching level 0.
        mZoomFactor = 1;
    }

    /**
     * 即将滚动dx dy，指定dx dy是否允许滚动
     */
    public boolean canScroll(float dx, float dy) {
        if (mRenderingUnit == null) {
            return false;
        }
        ScrollDiff scrollDiff = filterScroll(dx, dy);
        // True when filterScroll leaves any movement on either axis.
        return (scrollDiff.dx != 0 || scrollDiff.dy != 0);
    }

    /**
     * 转换屏幕触摸坐标到共享帧内容内的坐标
     */
    @Nullable
    public Point transformTouchPoint(@NonNull Point screenPoint) {
        // Returns null with no unit, no known frame width, or a point outside the area (its edges
        // count as inside).
        if (mRenderingUnit == null || mActualShareContentWidth == 0) {
            return null;
        }
        ZMLog.d(TAG, "transformTouchPoint() called with: input = [" + screenPoint + "]");
        ZmRenderUnitArea unitArea = mRenderingUnit.getRenderUnitArea();
        if (screenPoint.x < unitArea.getLeft()
                || screenPoint.x > unitArea.getRight()
                || screenPoint.y < unitArea.getTop()
                || screenPoint.y > unitArea.getBottom()) {
            ZMLog.d(TAG, "transformTouchPoint(): out of bounds");
            return null;
        }
        int inContentX = screenPoint.x - unitArea.getLeft();
        int inContentY = screenPoint.y - unitArea.getTop();
        // One width-based factor is used for both axes; ensureShareRatio keeps the height in step.
        // With a 2000-wide area and a 1000-wide frame the factor is 2, so area point (300, 100)
        // maps to (150, 50).
        float screenContentFactor = 1.f * unitArea.getWidth() / mActualShareContentWidth;
        Point output = new Point((int) (1.f * inContentX / screenContentFactor),
                (int) (1.f * inContentY / screenContentFactor));
        ZMLog.d(TAG, "transformTouchPoint() called with: contentZoomRatio = [" + screenContentFactor + "], output = [" + output+ "]");
        return output;
    }

    public interface IOnClickListener {
        boolean onClick(float x, float y);
        boolean onLongClick(float x, float y);
        boolean onDoubleClick(float x, float y);
        boolean onDoubleDragging(float dxFromBegin, float dyFromBegin, float dxFromLast, float dyFromLast);
    }


    /** 共享内容状态 */
    private static class ShareContentStatus {
        /**
         * The status counts as empty only when id, area and size are all empty; reset clears each
         * of them.
         */
        long shareId = 0;
        @NonNull
        ZmRenderUnitArea unitArea = new ZmRenderUnitArea();
        @NonNull
        VideoSize shareSize = new VideoSize();
        boolean isEmpty() {
            return shareId == 0 && unitArea.isEmpty() && shareSize.isEmpty();
        }
        void reset() {
            shareId = 0;
            unitArea.reset();
            shareSize.reset();
        }
    }

    /** 滚动值 */
    private static class ScrollDiff {
        /**
         * Movement that filterScroll still allows on each axis.
         */
        float dx;
        float dy;

        public ScrollDiff(float dx, float dy) {
            this.dx = dx;
            this.dy = dy;
        }
    }

    /** 手势监听实现类 */
    private class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        /**
         * The click listener gets the double tap first; returning true consumes it, otherwise the
         * next zoom level is applied and saved.
         */
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnClickListener != null && mOnClickListener.onDoubleClick(x, y)) {
                return;
            }
            if (switchToNextZoomLevel(x, y)) {
                saveCurrentShareStatus();
            }
        }

        public void onDragging(float dxFromBegin, float dyFromBegin, float dxFromLast,
                float dyFromLast) {
            ZMLog.d(TAG, "onDragging() called with: dxFromBegin = [" + dxFromBegin + "], dyFromBegin = ["
                    + dyFromBegin + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast
                    + "]");
            // The per-event deltas are used, so each event pans only by the movement since the
            // last one.
            if (scroll(dxFromLast, dyFromLast)) {
                saveCurrentShareStatus();
            }
        }

        @Override
        public void onMultiDragging(float dxFromBegin, float dyFromBegin, float dxFromLast,
                float dyFromLast, int pointerCount) {
            ZMLog.d(TAG, "onMultiScrolling() called with: dxFromBegin = [" + dxFromBegin + "], dyFromBegin = ["
                    + dyFromBegin + "], dxFromLast = [" + dxFromLast + "], dyFromLast = [" + dyFromLast
                    + "], pointerCount = [" + pointerCount + "]");
            // Only two-finger drags are handled, and they go to the click listener; the view
            // itself does not pan on them.
            if (pointerCount != 2) {
                return;
            }
            if (mOnClickListener != null) {
                mOnClickListener.onDoubleDragging(dxFromBegin, dyFromBegin, dxFromLast, dyFromLast);
                return;
            }
        }

        @Override
        public void onZooming(float scaleFactor, float focusX, float focusY, float lastSpan,
                float currentSpan) {
            ZMLog.d(TAG, "onZooming() called with: scale = [" + scaleFactor + "], centerX = [" + focusX
                    + "], centerY = [" + focusY + "], lastSpan = [" + lastSpan + "], currentSpan = ["
                    + currentSpan + "]");
            // Status is saved only when the pinch changed the zoom.
            if (zoom(scaleFactor, focusX, focusY)) {
                saveCurrentShareStatus();
            }
        }

        @Override
        public void onClick(float x, float y) {
            ZMLog.d(TAG, "onClick() called with: x = [" + x + "], y = [" + y + "]");
            // Single and long clicks are only forwarded, and the listener's return value is
            // ignored.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(x, y);
                return;
            }
        }

        public void onLongClick(float x, float y) {
            ZMLog.d(TAG, "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnClickListener != null) {
                mOnClickListener.onLongClick(x, y);
                return;
            }
        }
    }
}
