/*
 * Base scene that owns a list of renderer units, the scene's offset and size, and a set of
 * lifecycle flags (active, started, sized, paused, preloading). Subclasses supply the hooks
 * onLayoutSized, onStarted, onStopped, onReset, onLayoutChanged and onVisibilityChanged, and this
 * class decides when each one fires. Work sent through runOnGLThread is queued until the renderer
 * is initialized, and the queue is drained on the first surface-size callback. Sizing happens once
 * per reset, and units handed over from another scene wait in a separate list until
 * destroyRemovedUnits or reset destroys them. Most interface callbacks are empty defaults for
 * subclasses to override.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLButton;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.renderer.user.AbstractUserRenderer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * 视频场景基类. 管理渲染单元、场景尺寸与偏移, 以及激活/启动/暂停/预载等状态.
 */
public abstract class AbsNewVideoScene implements GalleryViewAccessor, VideoGestureListener, VideoUserListener {
    private static final String TAG = "AbsNewVideoScene";

    public static final int DEFAULT_FRAME_RATE = 45;

    @NonNull
    protected final ImmersiveVideoSceneMgr host;
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = 0;
    private int height = 0;
    /**
     * 场景是否为激活状态
     */
    private boolean active = false;
    /**
     * 场景是否已启动
     */
    private boolean started = false;
    /**
     * Set only when applySize receives a positive width and height. While it is true, further
     * applySize/setSize calls are ignored until reset clears it.
     */
    private boolean sized = false;
    /**
     * 场景是否为暂停状态. 暂停时渲染单元暂停绘制, 触屏事件不再转发
     */
    private boolean paused = false;
    /**
     * 预载状态. 处于预载状态的场景在重置后会重新预加载.
     */
    private boolean preloading = false;
    private boolean pendingRestart = false;
    @NonNull
    private List<IRendererUnit> renderUnits = new ArrayList<>();
    @NonNull
    private List<IRendererUnit> removedUnits = new ArrayList<>();
    @NonNull
    private LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public AbsNewVideoScene(@NonNull ImmersiveVideoSceneMgr host) {
        this.host = host;
    }

    private void enqueueTask(Runnable r) {
        pendingTasks.add(r);
    }

    /**
     * Runs the queued tasks in the order they were added, then clears the whole queue.
     */
    private void runPendingTasks() {
        for (Runnable r : pendingTasks) {
            r.run();
        }
        pendingTasks.clear();
    }

    @Override
    public void refresh() {
        // do nothing
    }

    @Override
    public void clear() {

    }

    @NonNull
    @Override
    public Rect getItemRect(int itemIndex) {
        return new Rect();
    }

    @Override
    public int getItemIndexAt(float x, float y) {
        return -1;
    }

    @NonNull
    @Override
    public CharSequence getItemDescription(int itemIndex) {
        return "";
    }

    @Override
    public void updateItemOrder(List<Integer> l) {

    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

    }

    @Override
    public void onDown(MotionEvent e) {

    }

    @Override
    public boolean onVideoViewSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public void onLayoutModeChanged(int newMode) {

    }

    @Override
    public void onUsersAdded(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onUsersRemoved(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onVideoStarted(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onAudioChanged(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onUserUpdated(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onUsersUpdated(@NonNull List<Long> nodeIds) {

    }

    @Override
    public void onPageChanged(int page) {

    }

    /**
     * 通知对应用户的视频单元其视频状态已变化. 用户数超过 100 时通知全部视频单元
     */
    @Override
    public void onVideoStopped(@NonNull List<Long> nodeIds) {
        // The missing-manager check comes before the empty-list check, so a null manager is logged
        // even when nodeIds is empty.
        VideoSessionMgr mgr = ConfMgr.getInstance().getVideoObj();
        if (mgr == null) {
            ZMLog.e(TAG, "onUserVideoStatusChanged: videoMgr is null");
            return;
        }
        if (nodeIds.isEmpty()) {
            return;
        }
        // With more than 100 ids, every VideoUnit is notified once instead of comparing each id
        // against each unit. For example, 150 ids and 20 units would otherwise cost 3000
        // isSameVideo checks.
        if (nodeIds.size() > 100) {
            for (IRendererUnit unit : renderUnits) {
                if (unit instanceof VideoUnit) {
                    ((VideoUnit) unit).onUserVideoStatus();
                }
            }
        } else {
            VideoUnit videoUnit;
            for (long nodeId : nodeIds) {
                for (IRendererUnit unit : renderUnits) {
                    if (!(unit instanceof VideoUnit)) {
                        continue;
                    }

                    videoUnit = (VideoUnit) unit;
                    // If several ids match the same unit, that unit is notified once per matching
                    // id.
                    if (mgr.isSameVideo(videoUnit.getUser(), nodeId)) {
                        videoUnit.onUserVideoStatus();
                    }
                }
            }
        }
    }

    @NonNull
    public ImmersiveVideoSceneMgr getHost() {
        return host;
    }

    @Nullable
    public ConfActivity getActivity() {
        return host.getConfActivity();
    }

    protected boolean isActivityActive() {
        ZMActivity zmActivity = host.getConfActivity();
        return zmActivity != null && zmActivity.isActive();
    }

    public boolean isPreloading() {
        return preloading;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPendingRestart() {
        return pendingRestart;
    }

    public void setPendingRestart(boolean pendingRestart) {
        this.pendingRestart = pendingRestart;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * onVisibilityChanged fires on every call, even when the value does not change.
     */
    public void setActive(boolean active) {
        this.active = active;
        onVisibilityChanged();
    }

    public boolean isSized() {
        return sized;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * True for a scene that preload() put into the background, because preload pauses the scene
     * and then starts it.
     */
    public boolean isPreloadingPaused() {
        return isPreloading() && paused;
    }

    @NonNull
    protected RendererUnitInfo createRendererUnitInfo() {
        return new RendererUnitInfo(getOffsetX(), getOffsetY(),
                getWidth(), getHeight());
    }

    public boolean hasRenderUnits() {
        return renderUnits.size() > 0;
    }

    public void addRenderUnit(IRendererUnit unit) {
        renderUnits.add(unit);
    }

    public void removeRenderUnit(IRendererUnit unit) {
        renderUnits.remove(unit);
    }

    public boolean containsRenderUnit(IRendererUnit unit) {
        return renderUnits.indexOf(unit) >= 0;
    }

    public void notifyFocusModeWhitelistChanged() {
        for (IRendererUnit unit : renderUnits) {
            if (unit instanceof VideoUnit) {
                ((VideoUnit) unit).onVideoFocusModeWhitelistChanged();
            }
        }
    }

    /**
     * Moves the non-null units into the other scene's removedUnits and empties this list without
     * destroying anything. The receiving scene becomes responsible for destroying them.
     */
    public void transferUnitsTo(@NonNull AbsNewVideoScene other) {
        for (IRendererUnit unit : renderUnits) {
            if (unit != null) {
                other.removedUnits.add(unit);
            }
        }
        renderUnits.clear();
    }

    public boolean hasRemovedUnits() {
        return removedUnits.size() > 0;
    }

    /**
     * Uses two passes, so every user renderer drops its user before any unit's onDestroy runs.
     * After that it clears the list and calls the onUnitsRemoved hook.
     */
    public void destroyRemovedUnits() {
        for (IRendererUnit unit : removedUnits) {
            if (unit instanceof AbstractUserRenderer) {
                ((AbstractUserRenderer) unit).removeUser();
            }
        }
        for (IRendererUnit unit : removedUnits) {
            if (unit != null) {
                unit.onDestroy();
            }
        }
        removedUnits.clear();
        onUnitsRemoved();
    }

    protected void onUnitsRemoved() {

    }

    public LegacyVideoRenderer getRenderer() {
        return host.getRenderer();
    }

    /**
     * Once the renderer reports itself initialized, r runs right away on the calling thread.
     * Before that, r is queued for onGLSurfaceChanged. If there is no renderer, r is dropped and
     * an error is logged.
     */
    public void runOnGLThread(@Nullable Runnable r) {
        if (r == null) {
            return;
        }
        LegacyVideoRenderer renderer = getHost().getRenderer();
        if (renderer == null) {
            ZMLog.e(TAG, "runOnGLThread: mRenderer is null");
            return;
        }
        if (renderer.isInitialized()) {
            r.run();
        } else {
            enqueueTask(r);
        }
    }

    /**
     * A zero width and height means the scene has no size yet, either for the first time or after
     * a reset. For example, a preload queued before the renderer was ready runs here and applies
     * the renderer's size while keeping its offset, so the setSize on the next line then does
     * nothing because sized is already true.
     */
    public void onGLSurfaceChanged(LegacyVideoRenderer renderer, int width, int height) {
        if (getWidth() == 0 && getHeight() == 0) {
            runPendingTasks();
            setSize(width, height);
        } else {
            for (IRendererUnit unit : renderUnits) {
                if (unit != null) {
                    unit.onGLViewSizeChanged(width, height);
                }
            }
            onSizeChanged(width, height);
        }
    }

    protected void onInit() {

    }

    public void setSize(int width, int height) {
        applySize(width, height, true);
    }

    /**
     * If either dimension is not positive, the values are stored but sized stays false, so a later
     * call can try again. With resetPos false, the current offset is kept.
     */
    public void applySize(int width, int height, boolean resetPos) {
        if (sized) {
            return;
        }
        if (resetPos) {
            offsetX = 0;
            offsetY = 0;
        }
        this.width = width;
        this.height = height;
        if (width > 0 && height > 0) {
            onLayoutSized();
            sized = true;
            // start() may have run before the scene had a size, so onStarted is called again now
            // that the layout exists.
            if (isStarted()) {
                ZMLog.i(TAG, "onCreateUnits, call onStart again for it has been started");
                onStarted();
            }
        }
    }

    protected abstract void onLayoutSized();

    /**
     * Does nothing if the scene is already started or the conference is leaving. The started flag
     * is set before onVisibilityChanged so that the hook sees the new state.
     */
    public void start() {
        if (started) {
            return;
        }
        if (ConfLeaveHelper.isLeaving()) {
            return;
        }
        this.started = true;
        onVisibilityChanged();
        onStarted();
    }

    public void notifyIdle() {
        for (int i = 0; i < renderUnits.size(); i++) {
            IRendererUnit unit = renderUnits.get(i);
            if (unit != null) {
                unit.onIdle();
            }
        }
    }

    /**
     * 暂停视频界面, 暂停各渲染单元的绘制.
     * <p>
     * 调用 {@link AbsNewVideoScene#preload()} 后触发.
     */
    public void pause() {
        // The flag is set first, because onTouchEvent checks it to stop forwarding events.
        paused = true;
        for (IRendererUnit unit : renderUnits) {
            if (unit != null) {
                unit.pause();
            }
        }
        onPaused();
    }

    protected void onPaused() {

    }

    /**
     * 恢复视频界面绘制.
     */
    public void resume() {
        paused = false;
        for (IRendererUnit unit : renderUnits) {
            if (unit != null) {
                unit.resume();
            }
        }
        onResumed();
    }

    protected void onResumed() {

    }

    protected abstract void onStarted();

    public void stop() {
        if (!started) {
            return;
        }
        this.started = false;
        onVisibilityChanged();
        onStopped();
    }

    protected abstract void onStopped();

    /**
     * If the scene was not started, stop() does nothing. start() can still refuse while the
     * conference is leaving, which leaves the scene stopped.
     */
    public void restart() {
        stop();
        start();
    }

    protected abstract void onVisibilityChanged();

    protected void onActiveChanged(boolean active) {

    }

    /**
     * 预加载视频界面. 已有渲染单元时跳过.
     *
     * <p>在 GL 线程上设定偏移与尺寸, 然后暂停并启动场景.
     */
    public void preload() {
        ZMLog.i(TAG, "preload");
        if (hasRenderUnits()) {
            return;
        }
        setPreloading(true);
        // Inside the task, the x offset comes from VideoUtils.getDisplayCacheValue() and y is 0.
        // applySize uses resetPos false so that this offset survives. The scene is paused before
        // it is started, so it begins in the preloaded-paused state.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                setOffset(VideoUtils.getDisplayCacheValue(), 0);
                applySize(getRenderer().getWidth(), getRenderer().getHeight(), false);
                pause();
                start();
            }
        });
    }

    /**
     * 重建视频界面.
     */
    public void reconstruct() {
        ZMLog.d(TAG, "reconstruct");
        // A preloaded-paused scene is only reset, and because forReconstruct is true it is not
        // preloaded again. An active scene keeps its width and height across the reset and is
        // resized and restarted. Any other scene is left alone.
        if (isPreloadingPaused()) {
            reset(true);
        } else if (isActive()) {
            stop();
            // The size must be read before reset, because reset sets it to zero.
            int width = getWidth();
            int height = getHeight();
            reset(true);
            setSize(width, height);
            start();
        }
    }

    public void release() {
        // Passes false, so a scene that is preloading preloads again if its activity is active.
        reset(false);
    }

    /**
     * @param forReconstruct 是否为了重建渲染. 为 false 且处于预载状态时会重新预加载
     */
    protected void reset(boolean forReconstruct) {
        // An unsized scene is left completely untouched, including any units in removedUnits.
        if (!isSized()) {
            return;
        }
        if (hasRemovedUnits()) {
            destroyRemovedUnits();
        }
        if (renderUnits.size() > 0) {
            for (IRendererUnit unit : renderUnits) {
                if (unit != null) {
                    unit.onDestroy();
                }
            }
            renderUnits.clear();
        }
        // onReset runs before the flags, offset and size are cleared, so it can still read them.
        onReset();
        sized = false;
        started = false;
        onVisibilityChanged();
        offsetX = 0;
        offsetY = 0;
        width = 0;
        height = 0;
        // Reset never clears the preloading flag, which is what allows this re-preload.
        if (!forReconstruct && isPreloading()) {
            ZMActivity zmActivity = getActivity();
            if (zmActivity != null && zmActivity.isActive()) {
                preload();
            }
        }
    }

    protected abstract void onReset();

    protected void onReleased() {

    }

    protected void onCleared() {

    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * Right edge of the scene, for example offset 100 plus width 720 gives 820.
     */
    public int getRight() {
        return offsetX + width;
    }

    /**
     * onLayoutChanged fires only for a sized scene with a positive width and height. Otherwise the
     * offset is just stored.
     */
    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        if (isSized() && (height > 0 && width > 0)) {
            onLayoutChanged();
        }
    }

    /**
     * Updates the dimensions without touching sized or the offset, and relayouts only when both
     * dimensions are positive.
     */
    protected void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.height > 0 && this.width > 0) {
            onLayoutChanged();
        }
    }

    protected abstract void onLayoutChanged();

    public void updateAvatars() {
        if (!isSized()) {
            return;
        }
        for (IRendererUnit unit : renderUnits) {
            if (unit instanceof VideoUnit) {
                ((VideoUnit) unit).updateAvatar();
            }
        }
    }

    public void refreshLayout() {
        if (!sized) {
            return;
        }
        onLayoutChanged();
    }

    /**
     * Shifts the offset relative to its current value, for example (100, 0) offsetBy(-30, 0) gives
     * (70, 0).
     */
    public void offsetBy(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
        if (isSized() && (height > 0 && width > 0)) {
            onLayoutChanged();
        }
    }

    public void onRelayout() {
        ZMLog.i(TAG, "onRelayout");
        refreshLayout();
    }

    /**
     * 转发触屏事件.
     *
     * @return 须返回是否事件已被 renderUnit 消费
     */
    public boolean onTouchEvent(MotionEvent event) {
        // While paused, no event is forwarded. Only GLButton and GLImage units receive events, and
        // the first one that consumes the event, in list order, stops the dispatch.
        if (isPaused()) {
            return false;
        }
        for (IRendererUnit unit : renderUnits) {
            if (unit instanceof GLButton) {
                if (((GLButton) unit).onTouchEvent(event)) {
                    return true;
                }
            } else if (unit instanceof GLImage) {
                if (((GLImage) unit).onTouchEvent(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 用户事件
     */
    public void onUserEvent(int code, long nodeId, int eventId) {
    }

    public void onDetach() {

    }

    public void onDestroy() {

    }
}
