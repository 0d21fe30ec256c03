/*
 * Base class for one scene of video drawn by a shared renderer. It holds that scene's renderer
 * units, its offset and size, and its lifecycle flags. Units are created lazily by the subclass
 * once a positive size is known, through applySize or the first onSurfaceChanged. Later size,
 * scroll and refresh calls lay them out again through layoutUnits. Work posted before the renderer
 * is initialized is queued and run when the first surface size arrives. A scene can hand its units
 * to another scene's pending list, and that scene destroys them later. Subclasses supply
 * createUnits, layoutUnits, onStart, onStop, onStateChanged and clearResources.
 */
package com.belrozo.videobox.view.video;

import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLButton;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.IRendererUnit;
import com.belrozo.videobox.confapp.IVideoUnit;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.VideoUnit;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Accessibility, gesture and user-list callbacks default to no-ops or neutral results here, so
 * subclasses override only what they use.
 */
public abstract class AbsNewVideoScene implements AccessibleItemProvider, GestureHandler, VideoUserListener {
    private static final String TAG = "AbsNewVideoScene";
    @NonNull
    protected final SceneHost host;

    @NonNull
    public final SceneHost getHost() {
        return host;
    }

    @Nullable
    public final ConfActivity getActivity() {
        return host.getConfActivity();
    }

    /**
     * True only when the host has a conference activity and that activity reports itself active.
     */
    protected final boolean isActivityActive() {
        ZMActivity activity = host.getConfActivity();
        if (activity == null || !activity.isActive()) {
            return false;
        }
        return true;
    }

    /**
     * Only sets the flag; onActivated is not invoked from here.
     */
    public final void activate() {
        this.active = true;
    }

    protected void onActivated() {
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected void onVisibilityChanged(boolean visibility) {
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isReconstructable() {
        return this.reconstructable;
    }

    /**
     * Subclasses hear about the new value through onStateChanged, the same hook start, stop and
     * reset use.
     */
    public final void setReconstructable(boolean reconstructable) {
        this.reconstructable = reconstructable;
        onStateChanged();
    }

    public final boolean isUnitsCreated() {
        return this.unitsCreated;
    }

    public final boolean isStarted() {
        return this.started;
    }

    /**
     * True only for the combination preload leaves behind: marked active and paused. reconstruct
     * uses this to decide whether resetting alone is enough.
     */
    public final boolean isReady() {
        if (this.active && this.paused) {
            return true;
        }
        return false;
    }

    @Override
    public void updateItems(List<Integer> list) {
    }

    @Override
    public void addUsers(@NonNull List<Long> list) {
    }

    @Override
    public void removeUsers(@NonNull List<Long> list) {
    }

    @Override
    public void clearUsers() {
    }

    @Override
    public void refreshItems() {
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void updatePinnedUsers(@NonNull List<Long> list) {
    }

    @Override
    public void updateSpotlightUsers(@NonNull List<Long> list) {
    }

    @Override
    public void updateActiveUsers(@NonNull List<Long> list) {
    }

    /**
     * Exits early when the video manager is missing or the list is empty; otherwise notifies the
     * affected video units.
     */
    @Override
    public void onUserVideoStatusChanged(@NonNull List<Long> list) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            ZMLog.e(TAG, "onUserVideoStatusChanged: videoMgr is null", new Object[0]);
            return;
        }

        if (list.isEmpty()) {
            return;
        }

        // For large batches, refresh every video unit instead of matching each user.
        if (list.size() > 100) {
            for (IRendererUnit unit : this.units) {
                if (unit instanceof VideoUnit) {
                    ((VideoUnit) unit).onUserVideoStatus();
                }
            }
        } else {
            // Each id is checked against every unit with isSameVideo, so work grows as users times
            // units. A unit matching several ids is notified once per match.
            for (Long userId : list) {
                for (IRendererUnit unit2 : this.units) {
                    if (unit2 instanceof VideoUnit) {
                        VideoUnit videoUnit = (VideoUnit) unit2;
                        if (videoSessionMgr.isSameVideo(videoUnit.getUser(), userId.longValue())) {
                            videoUnit.onUserVideoStatus();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setPageSize(int size) {
    }

    @Override
    public void setMaxVisibleCount(int length) {
    }

    @NonNull
    protected final RendererUnitInfo getUnitInfo() {
        // A new info object is built from the current offset and size on each call, so it reflects
        // any scroll applied before the call.
        return new RendererUnitInfo(this.offsetX, this.offsetY, this.width, this.height);
    }

    public final boolean hasUnits() {
        if (this.units.size() > 0) {
            return true;
        }
        return false;
    }

    public final void addUnit(IRendererUnit unit) {
        this.units.add(unit);
    }

    public final void removeUnit(IRendererUnit unit) {
        this.units.remove(unit);
    }

    public final boolean containsUnit(IRendererUnit unit) {
        // Membership uses indexOf, so it follows the units' equals rather than identity alone.
        if (this.units.indexOf(unit) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Units are not destroyed here: non-null ones go into dest's pending list and this list is
     * emptied. dest must call releasePendingUnits to free them. unitsCreated stays unchanged.
     */
    public final void moveUnitsTo(@NonNull AbsNewVideoScene dest) {
        for (IRendererUnit unit : this.units) {
            if (unit != null) {
                dest.pendingUnits.add(unit);
            }
        }
        this.units.clear();
    }

    public final boolean hasPendingUnits() {
        if (this.pendingUnits.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Two passes: the first detaches users from every video unit, then every non-null unit is
     * destroyed. After that the list is cleared and the onUnitsReleased hook runs.
     */
    public final void releasePendingUnits() {
        for (IRendererUnit unit : this.pendingUnits) {
            if (unit instanceof IVideoUnit) {
                ((IVideoUnit) unit).removeUser();
            }
        }

        for (IRendererUnit unit2 : this.pendingUnits) {
            if (unit2 != null) {
                unit2.onDestroy();
            }
        }
        this.pendingUnits.clear();
        onUnitsReleased();
    }

    protected void onUnitsReleased() {
    }

    protected void onSceneStarted() {
    }

    protected void onSceneStopped() {
    }

    public final VideoRenderer getRenderer() {
        return host.getVideoRenderer();
    }

    /**
     * If the renderer is initialized, the task runs at once on the caller's thread; otherwise it
     * is queued for runPendingTasks. With no renderer it is logged and dropped.
     */
    public final void runOnGlThread(@Nullable Runnable task) {
        VideoRenderer renderer = host.getVideoRenderer();
        if (renderer == null) {
            ZMLog.e(TAG, "runOnGLThread: mRenderer is null", new Object[0]);
        } else if (renderer.isInitialized()) {
            task.run();
        } else {
            this.pendingTasks.add(task);
        }
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    protected void onResumed() {
    }

    /**
     * Two cases. If the scene already has a size, every unit gets the new view size, the size is
     * stored, and units are laid out when both dimensions are positive. If the size is 0x0, as
     * after construction or reset, queued tasks run first and then applySize creates the units.
     * Example: after reset, a 1080x1920 surface runs the queue, then creates units at offset 0,0.
     */
    public void onSurfaceChanged(VideoRenderer renderer, int i, int i2) {
        if (this.width != 0 || this.height != 0) {
            for (IRendererUnit unit : this.units) {
                if (unit != null) {
                    unit.onGLViewSizeChanged(i, i2);
                }
            }
            this.width = i;
            this.height = i2;
            if (this.width > 0 && this.height > 0) {
                layoutUnits();
            }
        } else if (this.width == 0 && this.height == 0) {
            runPendingTasks();
            applySize(i, i2, true);
        }
    }

    public final void updateSize(int width2, int height2) {
        applySize(width2, height2, true);
    }

    /**
     * Acts only before units exist; once unitsCreated is set, later calls are ignored and size
     * changes arrive through onSurfaceChanged. The flag only decides whether offsets are zeroed.
     * Units are created only when both dimensions are positive: 0x500 stores the size but creates
     * nothing.
     */
    public final void applySize(int width2, int height2, boolean layoutUnits) {
        if (!this.unitsCreated) {
            if (layoutUnits) {
                this.offsetX = 0;
                this.offsetY = 0;
            }
            this.width = width2;
            this.height = height2;
            if (this.width > 0 && this.height > 0) {
                createUnits();
                this.unitsCreated = true;
                // start may have run before any units existed, so onStart is repeated now that
                // there is something to start.
                if (this.started) {
                    ZMLog.i(TAG, "onCreateUnits, call onStart again for it has been started", new Object[0]);
                    onStart();
                }
            }
        }
    }

    public final void start() {
        // Ignored when already started or in silent mode. started is set before onStateChanged so
        // the subclass sees the new state.
        if (!this.started && !ZmMeetingUtils.isInSilentMode()) {
            this.started = true;
            onStateChanged();
            onStart();
        }
    }

    public final void dispatchIdle() {
        for (int i = 0; i < this.units.size(); i++) {
            IRendererUnit unit = this.units.get(i);
            if (unit != null) {
                unit.onIdle();
            }
        }
    }

    /**
     * A paused scene also ignores touches in dispatchTouch.
     */
    public final void pause() {
        this.paused = true;
        for (IRendererUnit unit : this.units) {
            if (unit != null) {
                unit.pause();
            }
        }
    }

    /**
     * Units resume before the onResumed hook runs, so the hook sees running units.
     */
    public final void resume() {
        this.paused = false;
        for (IRendererUnit unit : this.units) {
            if (unit != null) {
                unit.resume();
            }
        }
        onResumed();
    }

    /**
     * No effect unless started, so onStop never runs twice in a row.
     */
    public final void stop() {
        if (this.started) {
            this.started = false;
            onStateChanged();
            onStop();
        }
    }

    private void restart() {
        stop();
        start();
    }

    /**
     * Does nothing if units already exist. Otherwise it marks the scene active and, now or once
     * the renderer is initialized, sets offsetX to Integer.MIN_VALUE and creates units at the
     * renderer's size. It then pauses and starts the scene, leaving the active-and-paused state
     * that isReady reports.
     */
    public final void preload() {
        ZMLog.i(TAG, "preload", new Object[0]);
        if (hasUnits()) {
            return;
        }
        this.active = true;
        runOnGlThread(new Runnable() {
            @Override
            public final void run() {
                AbsNewVideoScene.this.setScrollX(Integer.MIN_VALUE);
                // Passing false keeps the offset set just above instead of zeroing it.
                AbsNewVideoScene.this.applySize(AbsNewVideoScene.this.getRenderer().getWidth(), AbsNewVideoScene.this.getRenderer().getHeight(), false);
                AbsNewVideoScene.this.pause();
                AbsNewVideoScene.this.start();
            }
        });
    }

    /**
     * A preloaded scene is only reset, with no preload afterwards. A reconstructable one is
     * stopped, reset, resized to its former size at offset 0,0 and started again. In any other
     * case nothing happens.
     */
    public final void reconstruct() {
        ZMLog.d(TAG, "reconstruct", new Object[0]);
        if (isReady()) {
            reset(true);
            return;
        }
        if (this.reconstructable) {
            stop();
            // Saved first because reset zeroes width and height.
            int w = this.width;
            int h = this.height;
            reset(true);
            applySize(w, h, true);
            start();
        }
    }

    /**
     * Unlike reconstruct, this reset may preload again when the scene is active and its activity
     * is active.
     */
    public final void release() {
        reset(false);
    }

    /**
     * Nothing happens if units were never created. Order: pending units are released, live units
     * destroyed, subclass resources cleared, flags dropped and reported, geometry zeroed. paused
     * and active are left as they were. The zero size sends the next onSurfaceChanged down its
     * first-size path.
     */
    private void reset(boolean reconstruct) {
        if (!this.unitsCreated) {
            return;
        }
        if (hasPendingUnits()) {
            releasePendingUnits();
        }
        if (this.units.size() > 0) {
            for (IRendererUnit unit : this.units) {
                if (unit != null) {
                    unit.onDestroy();
                }
            }
            this.units.clear();
        }
        clearResources();
        this.unitsCreated = false;
        this.started = false;
        onStateChanged();
        this.offsetX = 0;
        this.offsetY = 0;
        this.width = 0;
        this.height = 0;
        // Units were just cleared, so preload's hasUnits check passes and the scene rebuilds
        // itself paused.
        if (!reconstruct && this.active) {
            ConfActivity activity = this.host.getConfActivity();
            if (activity != null && activity.isActive()) {
                preload();
            }
        }
    }

    protected abstract void createUnits();

    public final int getWidth2() {
        return this.width;
    }

    public final int getHeight2() {
        return this.height;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    /**
     * Right edge in scroll coordinates, e.g. offsetX 1080 and width 1080 give 2160.
     */
    public final int getRight() {
        return this.offsetX + this.width;
    }

    private int getBottom() {
        return this.offsetY + this.height;
    }

    protected abstract void layoutUnits();

    /**
     * Horizontal scrolling only: offsetY is always reset to 0. Layout happens only once units
     * exist and both dimensions are positive.
     */
    public final void setScrollX(int scrollX) {
        this.offsetX = scrollX;
        this.offsetY = 0;
        if (this.unitsCreated && this.width > 0 && this.height > 0) {
            layoutUnits();
        }
    }

    private void setViewSize(int w, int h) {
        this.width = w;
        this.height = h;
        if (this.width > 0 && this.height > 0) {
            layoutUnits();
        }
    }

    /**
     * Only VideoUnit instances refresh their avatar; other unit kinds are skipped.
     */
    public final void updateAvatars() {
        if (this.unitsCreated) {
            for (IRendererUnit unit : this.units) {
                if (unit instanceof VideoUnit) {
                    ((VideoUnit) unit).updateAvatar();
                }
            }
        }
    }

    /**
     * Lays out again whenever units exist, without checking the stored size.
     */
    public final void refresh() {
        if (this.unitsCreated) {
            layoutUnits();
        }
    }

    protected abstract void onStateChanged();

    /**
     * Relative to the current offset, e.g. offset 0 and delta -200 give -200, and units are laid
     * out at the new position.
     */
    public final void scrollBy(int deltaX) {
        this.offsetX += deltaX;
        this.offsetY += 0;
        if (this.unitsCreated && this.width > 0 && this.height > 0) {
            layoutUnits();
        }
    }

    public final void relayout() {
        ZMLog.i(TAG, "onRelayout", new Object[0]);
        refresh();
    }

    protected abstract void onStart();

    protected abstract void onStop();

    /**
     * Default accessibility answers: an empty rectangle, index -1 for no item, and an empty
     * description.
     */
    @Override
    @NonNull
    public Rect getItemRect(int index) {
        Rect rect = new Rect();
        return rect;
    }

    @Override
    public int getItemIndexAt(float x, float y) {
        return -1;
    }

    @Override
    @NonNull
    public CharSequence getItemDescription(int index) {
        return "";
    }

    /**
     * Returns false while paused. Otherwise the event goes to GLButton and GLImage units in list
     * order, and the first one that consumes it ends the search.
     */
    public boolean dispatchTouch(MotionEvent event) {
        if (this.paused) {
            return false;
        }

        for (IRendererUnit iRendererUnit : this.units) {
            if (iRendererUnit instanceof GLButton) {
                if (((GLButton) iRendererUnit).onTouchEvent(event)) {
                    return true;
                }
            } else if ((iRendererUnit instanceof GLImage) && ((GLImage) iRendererUnit).onTouchEvent(event)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onTouchEvent2(MotionEvent event) {
    }

    @Override
    public void onScroll(float distanceX, float distanceY) {
    }

    @Override
    public void onFling(float velocityX, float velocityY) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        return false;
    }

    /**
     * Starts from 100x100, which is returned as is when the user, yourself, the user's video
     * status or the conference status is missing. Your own size comes from the session while video
     * is started or previewing. Other users who are not sending return 100x100 directly.
     */
    @NonNull
    protected static VideoSize getVideoSize(long userId) {
        VideoSize size = new VideoSize(100, 100);
        CmmUser userById = ConfMgr.getInstance().getUserById(userId);
        if (userById == null) {
            return size;
        }
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null) {
            return size;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = userById.getVideoStatusObj();
        if (videoStatus == null) {
            return size;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return size;
        }
        if (confStatusObj.isSameUser(userId, me.getNodeId())) {
            VideoSessionMgr vSession = ConfMgr.getInstance().getVideoObj();
            if (vSession == null) {
                return size;
            }
            if (vSession.isVideoStarted() || vSession.isPreviewing()) {
                size = vSession.getMyVideoSize();
            } else {
                size = new VideoSize(100, 100);
            }
        } else if (!videoStatus.getIsSending()) {
            return size;
        } else {
            boolean senderCanSend = true;
            ConfAppProtos.CmmVideoStatus senderVideoStatus = userById.getVideoStatusObj();
            if (senderVideoStatus == null || !senderVideoStatus.getIsSending()) {
                senderCanSend = false;
            }
            // Pure call-in users, and H.323 users who are not sending, get a fixed 100x100 instead
            // of a decoded resolution.
            if (userById.isPureCallInUser() || (userById.isH323User() && !senderCanSend)) {
                size.height = 100;
                size.width = 100;
            } else {
                // Resolution packs the height above the low 16 bits and the width in the low 16 bits.
                long resolution = videoStatus.getResolution();
                // Example: 720 high and 1280 wide is 720*65536+1280 = 47187200; masking the high
                // part and shifting by 16 gives 720, and the low mask gives 1280.
                size.height = ((int) ((-65536) & resolution)) >> 16;
                size.width = (int) (65535 & resolution);
            }
        }
        // A zero or negative dimension from either branch becomes 16x9, e.g. a resolution of 0
        // decodes to 0x0 and ends as 16x9.
        if (size.width <= 0 || size.height <= 0) {
            size.width = 16;
            size.height = 9;
        }
        return size;
    }

    /**
     * False for a null unit or a user id of 0 or less. Bounds are strict, so edges count as
     * outside: with left 0 and width 100, x=0 and x=100 miss and x=50 hits.
     */
    protected static boolean isTouchInside(@NonNull MotionEvent event, @Nullable IVideoUnit videoUnit) {
        if (videoUnit == null) {
            return false;
        }
        if (videoUnit.getUser() <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (x <= ((float) videoUnit.getLeft()) || x >= ((float) (videoUnit.getLeft() + videoUnit.getWidth())) || y <= ((float) videoUnit.getTop()) || y >= ((float) (videoUnit.getTop() + videoUnit.getHeight()))) {
            return false;
        }
        return true;
    }

    private static void onInit() {
    }

    /**
     * Only the host is stored; the scene starts inactive, unstarted, with no units and a 0x0 size.
     */
    public AbsNewVideoScene(@NonNull SceneHost host2) {
        this.host = host2;
    }

    private void postRunnable(Runnable r) {
        this.pendingTasks.add(r);
    }

    /**
     * Tasks run in the order they were queued, and the queue is emptied afterwards.
     */
    private void runPendingTasks() {
        for (Runnable r : this.pendingTasks) {
            r.run();
        }
        this.pendingTasks.clear();
    }

    public void onUserUpdate(long userId, int type) {
    }

    /**
     * Scroll offset and size of the scene; a 0x0 size means no surface size has been applied since
     * construction or the last reset.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int width = 0;
    private int height = 0;
    private boolean reconstructable = false;
    private boolean started = false;
    private boolean unitsCreated = false;
    private boolean paused = false;
    private boolean active = false;
    private boolean visible = false;

    /**
     * Units this scene creates, lays out and destroys.
     */
    @NonNull
    private List<IRendererUnit> units = new ArrayList<>();
    /**
     * Units received from another scene through moveUnitsTo, held until releasePendingUnits
     * destroys them.
     */
    @NonNull
    private List<IRendererUnit> pendingUnits = new ArrayList<>();
    /**
     * Tasks waiting for the renderer to be initialized; runPendingTasks drains them.
     */
    @NonNull
    private LinkedList<Runnable> pendingTasks = new LinkedList<>();
    static final int MAX_FPS = 45;

    /**
     * Called by reset after every unit is destroyed and before the lifecycle flags are cleared.
     */
    protected abstract void clearResources();
}
