package us.zoom.sdk;

import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.SDKMeetingEventSinkUI;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.ShareUnitCallback;
import com.belrozo.videobox.sdk.VideoRenderEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Is a conference UI listener as well as the view manager; it registers itself with
 * SdkConfUIBridge only when ensureRendering first initializes the group, and unregisters in
 * destroy.
 */
final class VideoUnitRenderManager extends SdkConfUIBridge.SimpleSDKConfUIListener implements MobileRTCVideoViewManager {
    private static final String logTag = MobileRTCVideoView.class.getSimpleName();
    /**
     * Host view that supplies groupIndex at construction and starts and stops the GL renderer.
     */
    private MobileRTCVideoView.RenderHost videoView = null;
    /**
     * At most one active unit; addActiveVideoUnit refuses while this is set, so callers must
     * remove before adding again.
     */
    private MobileRTCVideoUnitRenderInfo activeUnit = null;
    /**
     * Stored attendee units keyed by user id, one per user; the subscribe-failure listener also
     * uses this map to decide which users it reports.
     */
    private Map<Long, MobileRTCVideoUnitRenderInfo> attendeeUnits = new HashMap();
    /**
     * Refresh actions deferred by runOrQueue until the surface first gets a size;
     * flushPendingTasks runs each one once and then empties the list.
     */
    private LinkedList<Runnable> pendingTasks = new LinkedList<>();
    /**
     * Values handed to ICustomizedVideoSink.onSubscribeUserFail; the meeting event listener maps
     * its raw failReason codes onto these.
     */
    int failTypeNone = 0;
    int failTypeVideoOff = 1;
    int failTypeVideoBusy = 2;
    int failTypeHostStop = 3;
    int failTypeNetwork = 4;
    int failTypeTimeout = 5;
    int failTypeMaxLimit = 6;
    int failTypeShareStop = 7;
    /**
     * Screen pixels per source pixel of shared content; it stays 0 until resetToFit or a zoom step
     * sets it, and isFitScale treats anything under 0.01 as fit.
     */
    private double zoomScale = 0.0d;
    /**
     * Offset of the scaled content's top-left corner from the share unit's top-left corner;
     * clampContentPosition keeps it within bounds.
     */
    private float contentX = 0.0f;
    private float contentY = 0.0f;
    /**
     * Size of the scaled content sent with the offsets as the destination area; in fit mode it
     * equals the share unit rectangle.
     */
    private float scaleWidth = 0.0f;
    private float scaleHeight = 0.0f;
    private ShareUnitCallback shareUnitCallback = null;
    /**
     * Resolution of the shared content as reported by ShareSessionMgr; null or a zero side means
     * unknown, and it is cleared whenever the share unit is removed.
     */
    private VideoSize shareDataSize = null;
    /**
     * User whose share is rendered; createShareUnit does not create a unit while this is 0.
     */
    private long shareUserId = 0;
    /**
     * Placement of the share area as percentages of the view; a non-null value means a share unit
     * has been requested, and the share-area size methods dereference it.
     */
    private MobileRTCRenderInfo shareRenderInfo = null;
    /**
     * Pixel rectangle from the last share layout; pan, fling, fit and coordinate conversion all
     * read it.
     */
    private RendererUnitInfo shareUnitInfo = null;
    private List<ICustomizedVideoSink> sinks = new ArrayList();
    /**
     * Single flag set from the latest share status event; panning and flinging move content only
     * while it is true.
     */
    private boolean isReceiving = false;
    /**
     * True while zoomScale equals the fit scale within 0.01; it starts true so the first share
     * layout is letterboxed.
     */
    private boolean fitToScreen = true;
    private Scroller scroller = null;
    private Handler handler = null;
    /**
     * Stops the fling loop: onScroll sets it so a new drag interrupts a fling, and onFling clears
     * it before scheduling steps.
     */
    private boolean scrollDone = false;
    private boolean flingRequested = false;
    /**
     * When true, onScroll ignores one call and clears the flag.
     */
    private boolean skipNextScroll = false;
    private boolean hasScrolled = false;

    /**
     * The no-argument Handler binds to the calling thread's Looper, and fling steps are posted to
     * that thread. meetingEventListener is a field initializer, so it already exists when it is
     * registered here, even though it is declared at the end of the class.
     */
    public VideoUnitRenderManager(MobileRTCVideoView.RenderHost videoHost, ShareUnitCallback shareCallback) {
        this.scroller = new Scroller(VideoBoxApplication.getInstance(), new DecelerateInterpolator(1.0f));
        this.handler = new Handler();
        this.videoView = videoHost;
        // groupIndex is read once here; every engine call afterwards uses this value.
        this.groupIndex = videoHost.getGroupIndex();
        this.shareUnitCallback = shareCallback;
        SDKMeetingEventSinkUI eventSink = SDKMeetingEventSinkUI.getInstance();
        if (eventSink != null) {
            eventSink.addListener(this.meetingEventListener);
        }
    }

    private static final int renderMaxCount = 3;
    /**
     * onFling applies this same 1500 value as its velocity cap, converted from dp to pixels.
     */
    private static final int maxFlingVelocity = 1500;
    /**
     * Surface size in pixels. A pair of zeros marks "no size yet", which is the case
     * onGLSurfaceChanged checks to choose between the first-size path and the resize path.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int groupIndex = 0;
    private boolean glReady = false;
    private MobileRTCVideoUnitRenderInfo previewUnit = null;

    /**
     * Replays every stored unit to the engine once the surface first has a size, in the order
     * preview, active, attendees, share. The share unit goes through createShareUnit so its
     * rectangle is computed with the current view size.
     */
    private void startAllRenders() {
        // && binds tighter than ||, so ensureRendering is called only when at least one unit is
        // stored; with nothing stored the group is not initialized yet.
        if (this.previewUnit == null && this.activeUnit == null && this.shareRenderInfo == null && this.attendeeUnits.size() == 0 || !ensureRendering()) {
            return;
        }
        if (this.previewUnit != null) {
            VideoRenderEngine.getInstance().addPreviewUnit(this.previewUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        if (this.activeUnit != null) {
            VideoRenderEngine.getInstance().addActiveUnit(this.activeUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        for (Map.Entry<Long, MobileRTCVideoUnitRenderInfo> entry : this.attendeeUnits.entrySet()) {
            long userId = entry.getKey().longValue();
            MobileRTCVideoUnitRenderInfo info = entry.getValue();
            VideoRenderEngine.getInstance().addAttendeeUnit(info, this.viewWidth, this.viewHeight, this.groupIndex, userId);
        }
        if (this.shareRenderInfo != null) {
            createShareUnit(this.shareUserId, this.shareRenderInfo);
        }
    }

    /**
     * Runs after the engine group is resized and pushes every stored unit again with the new view
     * size. The share rectangle is recomputed because its percentage placement depends on
     * viewWidth and viewHeight.
     */
    private void updateAllRenders() {
        if (this.previewUnit != null) {
            VideoRenderEngine.getInstance().updatePreviewUnit(this.previewUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        if (this.activeUnit != null) {
            VideoRenderEngine.getInstance().updateActiveUnit(this.activeUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        for (Map.Entry<Long, MobileRTCVideoUnitRenderInfo> entry : this.attendeeUnits.entrySet()) {
            long userId = entry.getKey().longValue();
            MobileRTCVideoUnitRenderInfo info = entry.getValue();
            VideoRenderEngine.getInstance().updateAttendeeUnit(info, this.viewWidth, this.viewHeight, this.groupIndex, userId);
        }
        if (this.shareRenderInfo != null) {
            RendererUnitInfo shareUnit = createShareUnitInfo();
            VideoRenderEngine.getInstance().updateShareUnit(shareUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
    }

    /**
     * Only one preview unit is allowed; a null or second add returns false. A successful add
     * returns true even before the surface exists, because the info is replayed later by
     * startAllRenders.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
        if (unitInfo == null || this.previewUnit != null) {
            return false;
        }
        this.previewUnit = unitInfo;
        if (this.glReady && ensureRendering()) {
            VideoRenderEngine.getInstance().addPreviewUnit(this.previewUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        return true;
    }

    /**
     * Ignored unless a preview unit was added first; the new info replaces the stored one even
     * when it cannot be rendered yet.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
        if (unitInfo == null || this.previewUnit == null) {
            return;
        }
        this.previewUnit = unitInfo;
        if (this.glReady && ensureRendering()) {
            VideoRenderEngine.getInstance().updatePreviewUnit(this.previewUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removePreviewVideoUnit() {
        // The engine is called only when a preview was stored, but the field is cleared either
        // way.
        if (this.previewUnit != null) {
            VideoRenderEngine.getInstance().removePreviewUnit(this.groupIndex);
        }
        this.previewUnit = null;
    }

    /**
     * Also refused when ChatAvailability.checkAvailable(false) returns false; the stored field is
     * untouched in that case.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
        if (!ChatAvailability.checkAvailable(false) || unitInfo == null || this.activeUnit != null) {
            return false;
        }
        this.activeUnit = unitInfo;
        if (this.glReady && ensureRendering()) {
            VideoRenderEngine.getInstance().addActiveUnit(this.activeUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
        return true;
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
        if (!ChatAvailability.checkAvailable(false) || unitInfo == null || this.activeUnit == null) {
            return;
        }
        this.activeUnit = unitInfo;
        if (this.glReady && ensureRendering()) {
            VideoRenderEngine.getInstance().updateActiveUnit(this.activeUnit, this.viewWidth, this.viewHeight, this.groupIndex);
        }
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeActiveVideoUnit() {
        if (this.activeUnit != null) {
            VideoRenderEngine.getInstance().removeActiveUnit(this.groupIndex);
        }
        this.activeUnit = null;
    }

    /**
     * Refused when the availability check fails, attendee video is disabled, the info is null, or
     * the user already has a unit. A duplicate returns false and does not replace the existing
     * unit.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo unitInfo) {
        if (!ChatAvailability.checkAvailable(true) || ChatAvailability.isAttendeeVideoDisabled() || unitInfo == null || this.attendeeUnits.containsKey(Long.valueOf(userId))) {
            return false;
        }
        this.attendeeUnits.put(Long.valueOf(userId), unitInfo);
        if (this.glReady && ensureRendering()) {
            VideoRenderEngine.getInstance().addAttendeeUnit(unitInfo, this.viewWidth, this.viewHeight, this.groupIndex, userId);
        }
        return true;
    }

    /**
     * Replaces the stored info only for a user that already has a unit; the engine update happens
     * only when glReady is set.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void updateAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo unitInfo) {
        if (!ChatAvailability.checkAvailable(true) || unitInfo == null || !this.attendeeUnits.containsKey(Long.valueOf(userId))) {
            return;
        }
        this.attendeeUnits.put(Long.valueOf(userId), unitInfo);
        if (this.glReady) {
            VideoRenderEngine.getInstance().updateAttendeeUnit(unitInfo, this.viewWidth, this.viewHeight, this.groupIndex, userId);
        }
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeAttendeeVideoUnit(long userId) {
        // Unknown user ids are ignored. For a known id the engine unit is removed before the map
        // entry is dropped.
        if (this.attendeeUnits.containsKey(Long.valueOf(userId))) {
            VideoRenderEngine.getInstance().removeAttendeeUnit(userId, this.groupIndex);
            this.attendeeUnits.remove(Long.valueOf(userId));
        }
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeAllAttendeeVideoUnit() {
        // Calls the engine even when the map is already empty.
        VideoRenderEngine.getInstance().removeAllAttendeeUnits(this.groupIndex);
        this.attendeeUnits.clear();
    }

    /**
     * Only one share unit can be requested at a time. The placement and user are stored even when
     * the unit cannot be created yet, so startAllRenders can create it later.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public boolean addShareVideoUnit(long userId, MobileRTCRenderInfo renderInfo) {
        if (ChatAvailability.isShareDisabled() || renderInfo == null || this.shareRenderInfo != null) {
            return false;
        }
        this.shareRenderInfo = renderInfo;
        this.shareUserId = userId;
        if (this.glReady && ensureRendering()) {
            createShareUnit(userId, renderInfo);
        }
        return true;
    }

    /**
     * Lays out the share rectangle and asks the engine for a unit. On success it reports the new
     * unit and its rectangle to the callback, and applies fit zoom if the content size is already
     * known.
     */
    private void createShareUnit(long userId, MobileRTCRenderInfo renderInfo) {
        if (renderInfo == null) {
            return;
        }
        RendererUnitInfo info = createShareUnitInfo();
        // A user id of 0 creates nothing, but shareRenderInfo stays set, so a later
        // startAllRenders tries again.
        if (info == null || userId == 0) {
            return;
        }
        long ret = VideoRenderEngine.getInstance().addShareUnit(info, this.viewWidth, this.viewHeight, this.groupIndex, userId);
        // The engine returns -1 when it could not add the unit; in that case no callback is sent
        // and no zoom is applied.
        if (ret != -1) {
            this.shareUnitCallback.onShareUnitCreated(userId);
            this.shareUnitCallback.onUpdateUnitShare(this.shareUnitInfo, ret);
            if (this.fitToScreen && this.shareDataSize != null && this.shareDataSize.width != 0 && this.shareDataSize.height != 0) {
                resetToFit();
            }
        }
    }

    /**
     * Replaces the placement; refreshShareUnit then recomputes the pixel rectangle from the new
     * percentages.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void updateShareVideoUnit(MobileRTCRenderInfo renderInfo) {
        if (renderInfo == null || this.shareRenderInfo == null) {
            return;
        }
        this.shareRenderInfo = renderInfo;
        if (this.glReady && ensureRendering()) {
            refreshShareUnit();
        }
    }

    /**
     * While the content size is unknown, a 16:9 placeholder is laid out so a unit can exist before
     * the first frame. The result is cached in shareUnitInfo, which pan, zoom and coordinate
     * conversion read.
     */
    private RendererUnitInfo createShareUnitInfo() {
        VideoSize videoSize = this.shareDataSize;
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            videoSize = new VideoSize(16, 9);
        }
        this.shareUnitInfo = computeShareLayout(videoSize);
        return this.shareUnitInfo;
    }

    /**
     * Computes the share unit's pixel rectangle. Example in fit mode: an area of 1000x500 and
     * content of 1920x1080 give 1000*1080 > 500*1920, so the height limits; renderHeight is 500,
     * renderWidth is 500*1920/1080 = 888, and nLeft is (1000-888)/2 = 56. Returns null when either
     * content side is zero.
     */
    private RendererUnitInfo computeShareLayout(VideoSize videoSize) {
        int nWidth = videoSize.width;
        int nHeight = videoSize.height;
        if (nWidth != 0 && nHeight != 0) {
            int nLeft = 0;
            int nTop = 0;
            int unitWidth = getShareAreaWidth();
            int unitHeight = getShareAreaHeight();
            int renderWidth = unitWidth;
            int renderHeight = unitHeight;
            // This local shadows the field. Fit layout needs the field to be true and zoomScale to
            // be within 0.01 of the fit scale; with no known size both the zoom scale and the fit
            // scale are 0, so the placeholder is letterboxed.
            boolean fitToScreen = this.fitToScreen && Math.abs(this.zoomScale - getFitScale()) < 0.01d;
            if (fitToScreen) {
                // Cross-multiplying compares aspect ratios without division; true means the area
                // is relatively wider than the content, so the height is the limit.
                if (unitWidth * nHeight > unitHeight * nWidth) {
                    renderHeight = unitHeight;
                    renderWidth = (unitHeight * nWidth) / nHeight;
                    nTop = 0;
                    nLeft = (unitWidth - renderWidth) / 2;
                } else {
                    renderWidth = unitWidth;
                    renderHeight = (unitWidth * nHeight) / nWidth;
                    nLeft = 0;
                    nTop = (unitHeight - renderHeight) / 2;
                }
            } else {
                // When zoomed, each side is clipped to the area and centered if it is smaller. For
                // example, with scale 2, 1920x1080 content in a 1000x500 area fills the whole
                // area, and the content is panned inside it through contentX and contentY.
                float rWidth = (float) (nWidth * this.zoomScale);
                float rHeight = (float) (nHeight * this.zoomScale);
                if (rWidth > unitWidth) {
                    renderWidth = unitWidth;
                } else {
                    renderWidth = (int) rWidth;
                    nLeft = (unitWidth - renderWidth) / 2;
                }
                if (rHeight > unitHeight) {
                    renderHeight = unitHeight;
                } else {
                    renderHeight = (int) rHeight;
                    nTop = (unitHeight - renderHeight) / 2;
                }
            }
            // Adds the area origin, taken from the percentage placement, to the centering offsets.
            return new RendererUnitInfo((this.shareRenderInfo.xPercent * this.viewWidth) / 100 + nLeft, ((this.shareRenderInfo.yPercent * this.viewHeight) / 100) + nTop, renderWidth, renderHeight);
        }
        return null;
    }

    /**
     * The engine removal is unconditional; the destroy callback fires only if a share was
     * requested. Clearing shareDataSize means the next size event takes the resetToFit path.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeShareVideoUnit() {
        VideoRenderEngine.getInstance().removeShareUnit(this.groupIndex);
        if (this.shareRenderInfo != null) {
            this.shareUnitCallback.onShareUnitDestoryed();
            this.shareRenderInfo = null;
        }
        this.shareDataSize = null;
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeAllVideoUnits() {
        // Clears the engine group's units and all stored fields. Zoom and content offsets are left
        // as they are.
        VideoRenderEngine.getInstance().removeAllUnits(this.groupIndex);
        this.activeUnit = null;
        this.previewUnit = null;
        if (this.shareRenderInfo != null) {
            this.shareUnitCallback.onShareUnitDestoryed();
            this.shareRenderInfo = null;
        }
        this.shareDataSize = null;
        this.attendeeUnits.clear();
    }

    /**
     * Initializes the engine group lazily with the current view size. Only on the call that does
     * the initialization does it register as a conference listener and start the host renderer at
     * the host's FPS. Returns false when the engine cannot initialize, and callers then keep the
     * unit info only in fields.
     */
    private boolean ensureRendering() {
        if (VideoRenderEngine.getInstance().isGroupInitialized(this.groupIndex)) {
            return true;
        }
        if (!VideoRenderEngine.getInstance().initGroup(this.viewWidth, this.viewHeight, this.groupIndex)) {
            return false;
        }
        SdkConfUIBridge.getInstance().addListener(this);
        if (this.videoView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("startRender: group index = ");
            sb.append(this.groupIndex);
            this.videoView.startRenderer(this.videoView.getProperFPS());
        }
        return true;
    }

    /**
     * Status 1 destroys the whole group and status 39 removes every unit; all statuses return
     * true.
     */
    @Override
    public boolean onConfStatusChanged2(int status, long extendData) {
        if (status == 1) {
            destroy();
        } else if (status == 39) {
            removeAllVideoUnits();
        }
        return true;
    }

    /**
     * Statuses 5 and 11 refresh the given user's video, and 7 refreshes the active video. All
     * three go through runOrQueue, so before the surface has a size they wait in pendingTasks.
     * Statuses 64 and 66 drive the share layout.
     */
    @Override
    public boolean onUserStatusChanged(int status, long userId, int extended) {
        switch (status) {
            case 5:
                runOrQueue(new Runnable() {
                    @Override
                    public void run() {
                        VideoRenderEngine.getInstance().refreshUserVideo(userId, VideoUnitRenderManager.this.groupIndex);
                    }
                });
                break;
            case 7:
                runOrQueue(new Runnable() {
                    @Override
                    public void run() {
                        VideoRenderEngine.getInstance().refreshActiveVideo(VideoUnitRenderManager.this.groupIndex);
                    }
                });
                break;
            case 11:
                runOrQueue(new Runnable() {
                    @Override
                    public void run() {
                        VideoRenderEngine.getInstance().refreshUserVideo(userId, VideoUnitRenderManager.this.groupIndex);
                    }
                });
                break;
            case 64:
                handleShareUserStatus(userId);
                break;
            case 66:
                handleShareSizeChange(userId);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads the sharer's resolution and lays the share unit out again. It does nothing when no
     * share unit is requested or the resolution has a zero side. The first valid size, or any size
     * change while fitting, resets to fit; otherwise the current zoom is kept.
     */
    private void handleShareSizeChange(long userId) {
        if (this.shareRenderInfo == null) {
            return;
        }
        ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
        if (mgr != null) {
            // true while no usable share size has been received yet
            boolean sharedReceivedFirstFrame = this.shareDataSize == null || this.shareDataSize.width == 0 || this.shareDataSize.height == 0;
            VideoSize size = mgr.getShareDataResolution(userId);
            // A zero or missing resolution leaves the previous shareDataSize in place.
            if (size == null || size.width == 0 || size.height == 0) {
                return;
            }
            this.shareDataSize = size;
            StringBuilder sb = new StringBuilder();
            sb.append("onShareDataSizeChanged: size=");
            sb.append(this.shareDataSize.width);
            sb.append(", ");
            sb.append(this.shareDataSize.height);
            // The callback hears about the new size before any relayout happens.
            this.shareUnitCallback.onShareSourceDataSizeChanged(this.shareDataSize.width, this.shareDataSize.height);
            if (this.shareDataSize != null && this.shareDataSize.width != 0 && this.shareDataSize.height != 0) {
                // The user's zoom is kept only when a valid size was already known and the view is
                // zoomed away from fit.
                if (!sharedReceivedFirstFrame && !this.fitToScreen) {
                    int currentLevel = getCurrentZoomLevel();
                    int numLevels = getZoomLevelCount();
                    if (currentLevel >= numLevels) {
                        double levelScale = getZoomScaleAt(numLevels - 1);
                        this.zoomScale = levelScale;
                    }
                    // zoomScale is unchanged, but the fit scale depends on the new size, so the
                    // fit flag is recomputed. If the old zoom now equals the new fit scale, the
                    // view becomes fit.
                    this.fitToScreen = isFitScale();
                    refreshShareUnit();
                    // Clamping has to follow the refresh, because its bounds come from the
                    // shareUnitInfo just recomputed.
                    clampContentPosition();
                    if (this.fitToScreen) {
                        // In fit mode the content fills the letterboxed unit rectangle exactly, so
                        // that rectangle serves as the scaled size.
                        if (this.shareUnitInfo != null) {
                            this.scaleWidth = this.shareUnitInfo.width;
                            this.scaleHeight = this.shareUnitInfo.height;
                        }
                    } else {
                        this.scaleWidth = (float) (this.zoomScale * this.shareDataSize.width);
                        this.scaleHeight = (float) (this.zoomScale * this.shareDataSize.height);
                    }
                    applyDestArea();
                    return;
                }
                resetToFit();
            }
        }
    }

    /**
     * For a user that has a share status object, notifies the callback and records whether share
     * data is being received. When it is, the size check runs at once so the unit gets its real
     * layout.
     */
    private void handleShareUserStatus(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        ConfAppProtos.CmmShareStatus shareStatus = user.getShareStatusObj();
        if (shareStatus == null) {
            return;
        }
        this.shareUnitCallback.onShareUserReceivingStatus(userId);
        boolean isReceiving = shareStatus.getIsReceiving();
        StringBuilder sb = new StringBuilder();
        sb.append("onShareUserReceivingStatus, userId=");
        sb.append(userId);
        sb.append(", isReceiving=");
        sb.append(isReceiving);
        if (isReceiving) {
            this.isReceiving = true;
            handleShareSizeChange(userId);
            return;
        }
        this.isReceiving = false;
    }

    /**
     * Recomputes the share rectangle from the current zoom and view size, then sends it to both
     * the engine and the callback, together with the unit id the engine returns.
     */
    private void refreshShareUnit() {
        RendererUnitInfo renderUnitInfo = createShareUnitInfo();
        if (renderUnitInfo != null) {
            long unitId = VideoRenderEngine.getInstance().updateShareUnit(renderUnitInfo, this.viewWidth, this.viewHeight, this.groupIndex);
            this.shareUnitCallback.onUpdateUnitShare(renderUnitInfo, unitId);
        }
    }

    /**
     * Tears down the engine group, reports the share unit as destroyed if one was requested,
     * removes both listeners and stops the host renderer. Stored unit fields are left as they are.
     */
    public void destroy() {
        VideoRenderEngine.getInstance().destroyGroup(this.groupIndex);
        if (this.shareRenderInfo != null) {
            this.shareUnitCallback.onShareUnitDestoryed();
        }
        SdkConfUIBridge.getInstance().removeListener(this);
        if (this.videoView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onDestroy: group index = ");
            sb.append(this.groupIndex);
            this.videoView.stopRenderer();
        }
        SDKMeetingEventSinkUI eventSink = SDKMeetingEventSinkUI.getInstance();
        if (eventSink != null) {
            eventSink.removeListener(this.meetingEventListener);
        }
    }

    public void setRenderMuted(boolean mute) {
        VideoRenderEngine.getInstance().setRenderMuted(this.groupIndex, mute);
    }

    private boolean isGlReady() {
        return this.glReady;
    }

    /**
     * Zeroing the size makes the next onGLSurfaceChanged take the first-size path again, flushing
     * queued tasks and replaying units, instead of resizing the group.
     */
    public void resetSurface() {
        this.glReady = false;
        this.viewWidth = 0;
        this.viewHeight = 0;
    }

    /**
     * The first call after construction or resetSurface stores the size, marks the surface ready
     * if both sides are positive, runs queued refreshes and replays units. Later calls resize the
     * engine group and push every unit with the new size.
     */
    public void onGLSurfaceChanged(int width, int height) {
        StringBuilder infoSB = new StringBuilder();
        infoSB.append("onGLSurfaceChanged: groupIndex = ");
        infoSB.append(this.groupIndex);
        infoSB.append(", width=");
        infoSB.append(width);
        infoSB.append(", height=");
        infoSB.append(height);
        if (this.viewWidth == 0 && this.viewHeight == 0) {
            this.viewWidth = width;
            this.viewHeight = height;
            // The flush and the replay below run whether or not the reported size is positive.
            if (this.viewWidth > 0 && this.viewHeight > 0) {
                this.glReady = true;
            }
            flushPendingTasks();
            startAllRenders();
            return;
        }
        // The group must be resized before updateAllRenders, because the unit updates are sent
        // with the new view size.
        this.viewWidth = width;
        this.viewHeight = height;
        VideoRenderEngine.getInstance().resizeGroup(width, height, this.groupIndex);
        updateAllRenders();
    }

    /**
     * Runs the action now if the surface is ready; otherwise keeps it until onGLSurfaceChanged
     * first gets a size.
     */
    private void runOrQueue(Runnable r) {
        if (isGlReady()) {
            r.run();
        } else {
            queueTask(r);
        }
    }

    private void queueTask(Runnable r) {
        this.pendingTasks.add(r);
    }

    /**
     * Runs the queued actions in the order they arrived, then empties the queue so none of them
     * runs twice.
     */
    private void flushPendingTasks() {
        Iterator<Runnable> it = this.pendingTasks.iterator();
        while (it.hasNext()) {
            Runnable r = it.next();
            r.run();
        }
        this.pendingTasks.clear();
    }

    /**
     * Setting scrollDone stops any running fling loop. Subtracting the gesture distance moves the
     * content in the direction of the finger, and clamping keeps it inside the share unit before
     * the destination area is sent.
     */
    public void onScroll(float distanceX, float distanceY) {
        if (this.skipNextScroll) {
            this.skipNextScroll = false;
            return;
        }
        this.hasScrolled = true;
        this.scrollDone = true;
        if (this.isReceiving) {
            this.contentX -= distanceX;
            this.contentY -= distanceY;
            clampContentPosition();
            applyDestArea();
        }
    }

    /**
     * Flings only when share data is being received, the surface is ready and a layout and content
     * size exist. The dominant axis is capped at 1500 dp in pixels, and the other axis is scaled
     * by the same ratio so the direction is kept.
     */
    public void onFling(float velocityX, float velocityY) {
        this.flingRequested = true;
        if (!this.isReceiving || !this.glReady || this.shareUnitInfo == null || this.shareDataSize == null) {
            return;
        }
        if (velocityX > 0.0f) {
            this.scroller.setFinalX(0);
        } else {
            float contentWidth = (float) (this.zoomScale * this.shareDataSize.width);
            this.scroller.setFinalX((int) (this.shareUnitInfo.width - contentWidth));
        }
        if (velocityY > 0.0f) {
            this.scroller.setFinalY(0);
        } else {
            float contentHeight = (float) (this.zoomScale * this.shareDataSize.height);
            this.scroller.setFinalY((int) (this.shareUnitInfo.height - contentHeight));
        }
        int maxFlingVelocityDp = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), 1500.0f);
        // Example with density 2 (cap 3000): vx 4000 and vy 2000 give rate 0.5, so vx becomes 3000
        // and vy becomes 1500.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX == 0.0f) {
                velocityX += 0.1f;
            }
            float rate = velocityY / velocityX;
            if (velocityX > maxFlingVelocityDp) {
                velocityX = maxFlingVelocityDp;
            } else if (velocityX < (-maxFlingVelocityDp)) {
                velocityX = -maxFlingVelocityDp;
            }
            velocityY = velocityX * rate;
        } else {
            // This branch is reached with a zero vy only when both velocities are zero; the 0.1
            // nudge avoids dividing zero by zero.
            if (velocityY == 0.0f) {
                velocityY += 0.1f;
            }
            float rate2 = velocityX / velocityY;
            if (velocityY > maxFlingVelocityDp) {
                velocityY = maxFlingVelocityDp;
            } else if (velocityY < (-maxFlingVelocityDp)) {
                velocityY = -maxFlingVelocityDp;
            }
            velocityX = velocityY * rate2;
        }
        // The scroller is given unbounded limits; computeFlingStep enforces the content edges on
        // each step instead.
        this.scroller.fling((int) this.contentX, (int) this.contentY, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.scrollDone = false;
        scheduleFlingStep();
    }

    /**
     * Posts one fling step every 40 ms on the constructor thread's handler. The chain ends when a
     * scroll sets scrollDone or when a step returns false.
     */
    private void scheduleFlingStep() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (VideoUnitRenderManager.this.scrollDone) {
                    return;
                }
                boolean flingStepResult = VideoUnitRenderManager.this.computeFlingStep();
                if (flingStepResult) {
                    VideoUnitRenderManager.this.scheduleFlingStep();
                }
            }
        }, 40L);
    }

    // returns true while the fling is running and has not hit an edge
    private boolean computeFlingStep() {
        if (this.shareRenderInfo == null || this.shareDataSize == null) {
            return false;
        }
        boolean reachHorizontal = false;
        boolean reachVertical = false;
        // computeScrollOffset returns false once the fling has finished, which ends the loop.
        boolean next = this.scroller.computeScrollOffset();
        if (!next) {
            return false;
        }
        this.contentX = this.scroller.getCurrX();
        // Applies the edge rules clampContentPosition uses for content larger than the unit.
        // Example: unit width 1000, content width 3840, and a step to -3000 give -3000+3840 = 840
        // < 1000, so contentX snaps to -2840 and the fling stops.
        if (this.contentX > 0.0f) {
            reachHorizontal = true;
            this.contentX = 0.0f;
        } else {
            float contentWidth = (float) (this.zoomScale * this.shareDataSize.width);
            if (this.contentX + contentWidth < this.shareUnitInfo.width) {
                reachHorizontal = true;
                this.contentX = this.shareUnitInfo.width - contentWidth;
            }
        }
        this.contentY = this.scroller.getCurrY();
        if (this.contentY > 0.0f) {
            reachVertical = true;
            this.contentY = 0.0f;
        } else {
            float contentHeight = (float) (this.zoomScale * this.shareDataSize.height);
            if (this.contentY + contentHeight < this.shareUnitInfo.height) {
                reachVertical = true;
                this.contentY = this.shareUnitInfo.height - contentHeight;
            }
        }
        applyDestArea();
        return (reachHorizontal || reachVertical) ? false : true;
    }

    // Steps to the next zoom level around the tapped point; after the last level it returns to fit.
    public void onTapZoomStep(MotionEvent event) {
        // Taps are ignored until a real content size is known, because the zoom levels depend on
        // it.
        if (this.shareDataSize == null || this.shareDataSize.width == 0 || this.shareDataSize.height == 0) {
            return;
        }
        int numLevels = getZoomLevelCount();
        int currentLevel = getCurrentZoomLevel();
        // Cycles through the levels. With 3 levels, a tap at level 2 wraps to 0 and resets to fit;
        // with 1 level, (0+1)%1 equals the current level, so nothing happens.
        int fillSrcIndex = (currentLevel + 1) % numLevels;
        if (fillSrcIndex == currentLevel) {
            return;
        }
        if (fillSrcIndex == 0) {
            resetToFit();
        } else {
            zoomToLevel(fillSrcIndex, event.getX(), event.getY());
        }
    }

    /**
     * Counts zoom levels. Content that fits the area at base scale has 1; content that fits at the
     * intermediate scale 2*(fit+base)/5 has 2; otherwise there are 3. An unknown size counts as 3.
     * Example: density 3 gives base 4, and 1920x1080 content in a 1000x500 area has fit about
     * 0.463 and intermediate about 1.785, which is 3427 wide, so there are 3 levels.
     */
    private int getZoomLevelCount() {
        VideoSize videoSize = this.shareDataSize;
        if (videoSize == null || videoSize.width == 0 || this.shareDataSize.height == 0) {
            return 3;
        }
        double baseScale = getBaseScale();
        float baseWidth = (float) (this.shareDataSize.width * baseScale);
        float baseHeight = (float) (this.shareDataSize.height * baseScale);
        if (baseWidth <= getShareAreaWidth() && baseHeight < getShareAreaHeight()) {
            return 1;
        }
        double fitScale = getFitScale();
        double largeScale = (2.0d * (fitScale + baseScale)) / 5.0d;
        float largeWidth = (float) (this.shareDataSize.width * largeScale);
        float largeHeight = (float) (this.shareDataSize.height * largeScale);
        if (largeWidth <= getShareAreaWidth() && largeHeight < getShareAreaHeight()) {
            return 2;
        }
        return 3;
    }

    /**
     * Finds i with scale[i] <= zoomScale < scale[i+1]. A zoomScale at or above the last level, or
     * below the first (such as the initial 0), counts as the last level, so a tap from there wraps
     * to fit.
     */
    private int getCurrentZoomLevel() {
        int numLevels = getZoomLevelCount();
        double[] levelScales = new double[numLevels];
        for (int i = 0; i < numLevels; i++) {
            levelScales[i] = getZoomScaleAt(i);
        }
        for (int i = 0; i < numLevels - 1; i++) {
            if (this.zoomScale >= levelScales[i] && this.zoomScale < levelScales[i + 1]) {
                return i;
            }
        }
        return numLevels - 1;
    }

    private void zoomToLevel(int levelIndex, float focusX, float focusY) {
        double targetScale = getZoomScaleAt(levelIndex);
        zoomToScale(targetScale, focusX, focusY);
    }

    // Switches to the new scale and keeps the content point under the focus centered in the unit.
    private void zoomToScale(double targetScale, float focusX, float focusY) {
        double oldScale = this.zoomScale;
        this.zoomScale = targetScale;
        this.fitToScreen = isFitScale();
        // The content point under the finger is computed with the old scale and old offsets,
        // before refreshShareUnit changes the layout.
        PointF contentPoint = toContentPoint(subtractUnitLeft(focusX), subtractUnitTop(focusY), oldScale);
        refreshShareUnit();
        if (this.shareDataSize != null && this.shareDataSize.width != 0) {
            this.scaleWidth = (float) (this.shareDataSize.width * this.zoomScale);
            this.scaleHeight = (float) (this.shareDataSize.height * this.zoomScale);
            // Example: a focus at unit x 300 with contentX -100 and old scale 0.5 maps to content
            // x 800. At new scale 1.0 in a unit 1000 wide, contentX becomes 500-800 = -300 before
            // clamping.
            centerContentAt(contentPoint.x, contentPoint.y);
        }
    }

    /**
     * Reverses the offset-and-scale mapping; the focus must already be relative to the share
     * unit's origin.
     */
    private PointF toContentPoint(float focusX, float focusY, double scale) {
        float localX = focusX - this.contentX;
        float localY = focusY - this.contentY;
        return new PointF((float) (localX / scale), (float) (localY / scale));
    }

    /**
     * Places the given content point at the unit's center at the current zoomScale, then clamps
     * and sends the result to the engine.
     */
    private void centerContentAt(float x, float y) {
        if (this.shareUnitInfo == null) {
            return;
        }
        this.contentX = ((float) (this.shareUnitInfo.width / 2)) - ((float) (x * this.zoomScale));
        this.contentY = ((float) (this.shareUnitInfo.height / 2)) - ((float) (y * this.zoomScale));
        clampContentPosition();
        applyDestArea();
    }

    /**
     * A zoomScale under 0.01, as before any layout, counts as fit; otherwise it must be within
     * 0.01 of the level-0 scale.
     */
    private boolean isFitScale() {
        if (this.zoomScale < 0.01d) {
            return true;
        }
        double fitScale = getZoomScaleAt(0);
        if (Math.abs(this.zoomScale - fitScale) < 0.01d) {
            return true;
        }
        return false;
    }

    /**
     * Gives density*160/120, that is, the screen dpi divided by 120; density 2 gives about 2.667.
     */
    private static double getBaseScale() {
        DisplayMetrics dm = VideoBoxApplication.getInstance().getResources().getDisplayMetrics();
        double dpi = (dm.density * 160.0f) / 120.0f;
        return dpi;
    }

    /**
     * Scale at which the whole content just fits the area with its aspect kept. In the
     * height-limited branch, (areaHeight*W/H)/W reduces to areaHeight/H; for a 1000x500 area and
     * 1920x1080 content that is 500/1080, about 0.463. Returns 0 when the size is unknown.
     */
    private double getFitScale() {
        if (this.shareDataSize == null) {
            return 0.0d;
        }
        int areaWidth = getShareAreaWidth();
        int areaHeight = getShareAreaHeight();
        if (areaWidth * this.shareDataSize.height > areaHeight * this.shareDataSize.width) {
            double scale = ((areaHeight * 1.0d) * this.shareDataSize.width) / this.shareDataSize.height;
            double scaleFit = scale / this.shareDataSize.width;
            return scaleFit;
        }
        double scale2 = areaWidth;
        double scaleFit2 = scale2 / this.shareDataSize.width;
        return scaleFit2;
    }

    /**
     * Sends the offsets and scaled size, truncated to int, to the engine and passes the float
     * values to the callback. It does nothing until both a real content size and a unit rectangle
     * exist.
     */
    private void applyDestArea() {
        VideoSize videoSize = this.shareDataSize;
        if (videoSize == null || videoSize.width == 0 || this.shareDataSize.height == 0) {
            return;
        }
        if (this.shareUnitInfo == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("mContentX=");
        sb.append((int) this.contentX);
        sb.append(", mContentY=");
        sb.append((int) this.contentY);
        sb.append(", mScaleWidth=");
        sb.append((int) this.scaleWidth);
        sb.append(", mScaleHeight=");
        sb.append((int) this.scaleHeight);
        VideoRenderEngine.getInstance().setShareDestArea((int) this.contentX, (int) this.contentY, (int) this.scaleWidth, (int) this.scaleHeight, this.groupIndex);
        this.shareUnitCallback.onDestAreaChangedChanged(this.contentX, this.contentY, this.scaleWidth, this.scaleHeight);
    }

    /**
     * Needs an existing rectangle, so it has no effect before the first layout. zoomScale and
     * fitToScreen are set before refreshShareUnit because computeShareLayout reads both of them.
     */
    private void resetToFit() {
        if (this.shareUnitInfo == null) {
            return;
        }
        double zoomScaleAt = getZoomScaleAt(0);
        this.zoomScale = zoomScaleAt;
        this.fitToScreen = isFitScale();
        this.contentX = 0.0f;
        this.contentY = 0.0f;
        refreshShareUnit();
        // Reads the rectangle that refreshShareUnit just replaced, which in fit mode is the
        // letterboxed content.
        this.scaleWidth = this.shareUnitInfo.width;
        this.scaleHeight = this.shareUnitInfo.height;
        applyDestArea();
    }

    /**
     * Maps a view x to a share-content x by removing the unit origin and the pan offset and
     * dividing by the zoom. Example: left 56, contentX 0, scale 0.463 and viewX 519 give about
     * 1000. Without a layout the input comes back unchanged.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public float viewToShareContentX(float viewX) {
        if (this.shareUnitInfo == null) {
            return viewX;
        }
        float unitX = this.shareUnitInfo.left;
        return (float) (((viewX - unitX) - this.contentX) / this.zoomScale);
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public float viewToShareContentY(float viewY) {
        if (this.shareUnitInfo == null) {
            return viewY;
        }
        float unitY = this.shareUnitInfo.top;
        return (float) (((viewY - unitY) - this.contentY) / this.zoomScale);
    }

    /**
     * The inverse of viewToShareContentX: scale first, then add the unit origin and the pan
     * offset.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public float shareContentToViewX(float shareX) {
        if (this.shareUnitInfo == null) {
            return shareX;
        }
        float unitX = this.shareUnitInfo.left;
        return (float) (shareX * this.zoomScale + unitX + this.contentX);
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public float shareContentToViewY(float shareY) {
        if (this.shareUnitInfo == null) {
            return shareY;
        }
        float unitY = this.shareUnitInfo.top;
        return (float) (shareY * this.zoomScale + unitY + this.contentY);
    }

    /**
     * Turns a view coordinate into one relative to the share unit; without a layout the value is
     * returned as is.
     */
    private float subtractUnitLeft(float x) {
        if (this.shareUnitInfo == null) {
            return x;
        }
        return x - this.shareUnitInfo.left;
    }

    private float subtractUnitTop(float y) {
        if (this.shareUnitInfo == null) {
            return y;
        }
        return y - this.shareUnitInfo.top;
    }

    /**
     * Returns the scale for a level, ordered fit, intermediate, base. With two levels, every index
     * above 0 gives base. With one level, both branches yield fitScale, since min picks fitScale
     * whenever it is not above baseScale. An unknown size gives 1.0.
     */
    private double getZoomScaleAt(int levelIndex) {
        VideoSize videoSize = this.shareDataSize;
        if (videoSize == null || videoSize.width == 0) {
            return 1.0d;
        }
        double fitScale = getFitScale();
        double baseScale = getBaseScale();
        double largeScale = (2.0d * (fitScale + baseScale)) / 5.0d;
        int numLevels = getZoomLevelCount();
        if (numLevels == 1) {
            if (fitScale > baseScale) {
                return fitScale;
            }
            return Math.min(fitScale, baseScale);
        } else if (numLevels == 2) {
            switch (levelIndex) {
                case 0:
                    return fitScale;
                default:
                    return baseScale;
            }
        } else if (numLevels < 3) {
            return 0.0d;
        } else {
            switch (levelIndex) {
                case 0:
                    return fitScale;
                case 1:
                    return largeScale;
                default:
                    return baseScale;
            }
        }
    }

    /**
     * Handles each axis alone. Content larger than the unit keeps its offset in [unit-scaled, 0],
     * so no gap shows at either edge; smaller content keeps it in [0, unit-scaled]. Example: unit
     * 1000 and scaled 3840 turn an offset of 50 into 0 and an offset of -3000 into -2840.
     */
    private void clampContentPosition() {
        if (this.shareUnitInfo == null || this.shareDataSize == null) {
            return;
        }
        float scaledWidth = (float) (this.zoomScale * this.shareDataSize.width);
        float scaledHeight = (float) (this.zoomScale * this.shareDataSize.height);
        if (this.contentX > 0.0f) {
            if (scaledWidth >= this.shareUnitInfo.width) {
                this.contentX = 0.0f;
            } else if (this.contentX + scaledWidth > this.shareUnitInfo.width) {
                this.contentX = this.shareUnitInfo.width - scaledWidth;
            }
        } else if (scaledWidth >= this.shareUnitInfo.width && this.contentX + scaledWidth < this.shareUnitInfo.width) {
            this.contentX = this.shareUnitInfo.width - scaledWidth;
        } else if (scaledWidth <= this.shareUnitInfo.width) {
            this.contentX = 0.0f;
        }
        if (this.contentY > 0.0f) {
            if (scaledHeight >= this.shareUnitInfo.height) {
                this.contentY = 0.0f;
            } else if (this.contentY + scaledHeight > this.shareUnitInfo.height) {
                this.contentY = this.shareUnitInfo.height - scaledHeight;
            }
        } else if (scaledHeight >= this.shareUnitInfo.height && this.contentY + scaledHeight < this.shareUnitInfo.height) {
            this.contentY = this.shareUnitInfo.height - scaledHeight;
        } else if (scaledHeight <= this.shareUnitInfo.height) {
            this.contentY = 0.0f;
        }
    }

    /**
     * The share area in pixels, using integer division: 50 percent of a 1081-pixel view gives 540.
     * It requires shareRenderInfo to be set.
     */
    private int getShareAreaWidth() {
        int recvWidth = (this.shareRenderInfo.widthPercent * this.viewWidth) / 100;
        return recvWidth;
    }

    private int getShareAreaHeight() {
        int recvHeight = (this.shareRenderInfo.heightPercent * this.viewHeight) / 100;
        return recvHeight;
    }

    /**
     * These listener callbacks do nothing in this class.
     */
    @Override
    public void onAttendeeAudioUnencryptedStatusChanged(long userId, boolean isUnencrypted) {
    }

    @Override
    public void onUserDeleteQuestions(List<String> list) {
    }

    @Override
    public void onUserDeleteAnswers(List<String> list) {
    }

    /**
     * Uses ArrayList semantics: a sink added twice is notified twice, and removeListener drops one
     * occurrence.
     */
    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void addListener(ICustomizedVideoSink sink) {
        this.sinks.add(sink);
    }

    @Override // us.zoom.sdk.MobileRTCVideoViewManager
    public void removeListener(ICustomizedVideoSink sink) {
        this.sinks.remove(sink);
    }

    /**
     * Reports subscribe failures only for the share user or a user with a stored attendee unit.
     * The listed failReason codes are mapped to failType values; any other reason is dropped
     * without notifying anyone.
     */
    SDKMeetingEventSinkUI.SimpleSDKMeetingEventSinkUIListener meetingEventListener = new SDKMeetingEventSinkUI.SimpleSDKMeetingEventSinkUIListener() {
        @Override
        public void onCustomizedUISubscribeFailNotification(int failReason, int retryTimeout, long userId) {
            if (userId != VideoUnitRenderManager.this.shareUserId && VideoUnitRenderManager.this.attendeeUnits.get(Long.valueOf(userId)) == null) {
                return;
            }
            int finalType;
            switch (failReason) {
                case 1:
                    finalType = VideoUnitRenderManager.this.failTypeVideoOff;
                    break;
                case 2:
                    finalType = VideoUnitRenderManager.this.failTypeVideoBusy;
                    break;
                case 7:
                    finalType = VideoUnitRenderManager.this.failTypeHostStop;
                    break;
                case 8:
                    finalType = VideoUnitRenderManager.this.failTypeNetwork;
                    break;
                case 9:
                    finalType = VideoUnitRenderManager.this.failTypeTimeout;
                    break;
                case 10:
                    finalType = VideoUnitRenderManager.this.failTypeMaxLimit;
                    break;
                case 13:
                    finalType = VideoUnitRenderManager.this.failTypeShareStop;
                    break;
                default:
                    return;
            }
            // Every registered sink is notified in the order it was added.
            for (ICustomizedVideoSink sink : VideoUnitRenderManager.this.sinks) {
                sink.onSubscribeUserFail(finalType, retryTimeout, userId);
            }
        }
    };
}
