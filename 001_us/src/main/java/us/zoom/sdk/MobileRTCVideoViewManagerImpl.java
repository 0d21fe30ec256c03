/*
 * Places and updates video render units for one GL render group through the SDKVideoUnitMgr
 * singleton: one preview unit, one active unit, attendee units keyed by user id, and one share
 * unit. Until onGLSurfaceChanged first reports a surface size, add calls only store their render
 * info and user-status work is queued. The first size report runs the queue and then creates the
 * stored units; later size reports update them. Creating the group's key unit registers this
 * object for conference callbacks and starts the renderer. For the share unit it keeps a zoom
 * factor, a pan offset and the share source resolution, and turns scroll, fling and double-tap
 * gestures into destination-area updates sent to the unit manager and the share-data listener.
 */
package us.zoom.sdk;

import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.ISDKShareDataListener;
import com.belrozo.videobox.sdk.SDKVideoUnitMgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

import us.zoom.androidlib.util.UIUtil;

class MobileRTCVideoViewManagerImpl extends SdkConfUIBridge.SimpleSDKConfUIListener implements MobileRTCVideoViewManager {

    /**
     * Uses the view class's simple name, so these log lines share the view's tag.
     */
    private static final String TAG = MobileRTCVideoView.class.getSimpleName();

    /**
     * GL surface size in pixels. It is zero until the first onGLSurfaceChanged and is set back to
     * zero by onSurfaceDestoryed; a zero pair is how onGLSurfaceChanged tells a first size from a
     * resize.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private MobileRTCVideoView.MobileRTCVideoRender mVideoRender;
    /**
     * Read once from the render at construction; every unit-manager call passes it, so each view's
     * units stay separate from other groups.
     */
    private int mGroupIndex = 0;
    /**
     * Set only when a surface size with both sides positive arrives. It decides whether add calls
     * create units at once and whether runOnRendererInited runs or queues a task.
     */
    private boolean mIsGLRenderInited = false;
    /**
     * Stored render requests. Null means no unit of that kind, and the add methods refuse a second
     * one while a value is held.
     */
    private MobileRTCVideoUnitRenderInfo mPreviewUnitRenderInfo;
    private MobileRTCVideoUnitRenderInfo mActiveUnitRenderInfo;
    private MobileRTCRenderInfo mShareUnitRenderInfo;
    /**
     * Last pixel rectangle built by createShareUnitInfo(). Gesture handling and the coordinate
     * conversions read its left, top, width and height as the visible share box.
     */
    private RendererUnitInfo mCurrentShareRenderInfo;
    /**
     * Share source resolution from the share session. Null or a zero side means unknown; layout
     * then uses a 16:9 box and the zoom helpers return defaults.
     */
    private VideoSize mShareSize;
    /**
     * User whose share is shown. Zero makes createShareVideoUnit return without creating anything.
     */
    private long mShareUserId = 0;

    /**
     * Attendee render requests, at most one per user id; the add method rejects a duplicate key.
     */
    private Map<Long, MobileRTCVideoUnitRenderInfo> mAttendeeUnitRenderInfoList
            = new HashMap<Long, MobileRTCVideoUnitRenderInfo>();
    /**
     * Tasks from runOnRendererInited that arrived before GL init; doCachedTasks runs them in
     * arrival order on the first surface size.
     */
    private LinkedList<Runnable> mCachedTasks = new LinkedList<Runnable>();
    private ISDKShareDataListener mSDKShareDataListener;

    public MobileRTCVideoViewManagerImpl(MobileRTCVideoView.MobileRTCVideoRender MobileRTCVideoRender,
                                         ISDKShareDataListener listener) {
        // The scroller animates fling positions; updateContentPosOnFling reads it every 40 ms
        // while a fling runs.
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
        mScroller = new Scroller(VideoBoxApplication.getInstance(), interpolator);
        mVideoRender = MobileRTCVideoRender;
        mGroupIndex = MobileRTCVideoRender.getGroupIndex();
        mSDKShareDataListener = listener;
    }

    /**
     * Runs only on the first surface size. With no stored request it returns before touching the
     * key unit, so an empty view neither registers for callbacks nor starts the renderer.
     */
    private void onCreateUnits() {
        if (mPreviewUnitRenderInfo == null && mActiveUnitRenderInfo == null
                && mShareUnitRenderInfo == null && mAttendeeUnitRenderInfoList.size() == 0) {
            return;
        }
        // If the key unit cannot be created, no other unit is created here. The stored infos
        // remain, so a later add or update call retries the key unit.
        if (!createKeyVideoUnit()) {
            return;
        }
        if (mPreviewUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().createPreviewVideoUnit(mPreviewUnitRenderInfo,
                    mWidth, mHeight, mGroupIndex);
        }
        if (mActiveUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().createActiveVideoUnit(mActiveUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
        // Each attendee unit is created with its own user id taken from the map key.
        if (!mAttendeeUnitRenderInfoList.isEmpty()) {
            Iterator<Entry<Long, MobileRTCVideoUnitRenderInfo>> iterator =
                    mAttendeeUnitRenderInfoList.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Long, MobileRTCVideoUnitRenderInfo> entry = iterator.next();
                long userId = entry.getKey();
                MobileRTCVideoUnitRenderInfo renderInfo = entry.getValue();
                SDKVideoUnitMgr.getInstance().createAttendeeVideoUnit(renderInfo, mWidth,
                        mHeight, mGroupIndex, userId);
            }
        }
        // Goes through createShareVideoUnit so the listener hears about the new share unit, just
        // as it does when addShareVideoUnit creates one directly.
        if (mShareUnitRenderInfo != null) {
            createShareVideoUnit(mShareUserId, mShareUnitRenderInfo);
        }
    }

    /**
     * Runs on each resize after the first size. Every stored layout is sent again with the new
     * surface size; the share rectangle is rebuilt because it depends on surface size, zoom and
     * share resolution.
     */
    private void onUpdateUnits() {
        if (mPreviewUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().updatePreviewVideoUnit(mPreviewUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
        if (mActiveUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().updateActiveVideoUnit(mActiveUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
        if (!mAttendeeUnitRenderInfoList.isEmpty()) {
            Iterator<Entry<Long, MobileRTCVideoUnitRenderInfo>> iterator =
                    mAttendeeUnitRenderInfoList.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Long, MobileRTCVideoUnitRenderInfo> entry = iterator.next();
                long userId = entry.getKey();
                MobileRTCVideoUnitRenderInfo viewInfo = entry.getValue();
                SDKVideoUnitMgr.getInstance().updateAttendeeVideoUnit(viewInfo, mWidth,
                        mHeight, mGroupIndex, userId);
            }
        }
        if (mShareUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().updateShareVideoUnit(createShareUnitInfo(),
                    mWidth, mHeight, mGroupIndex);
        }
    }

    /**
     * Returns true once the request is stored, even if GL is not ready; the unit is then created
     * by onCreateUnits. Returns false for null or when a preview is already held.
     */
    @Override
    public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        if (renderInfo == null) {
            return false;
        }

        if (mPreviewUnitRenderInfo != null) {
            Log.e(TAG, "addPreviewVideoUnit: already has a preview video.");
            return false;
        }

        mPreviewUnitRenderInfo = renderInfo;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            SDKVideoUnitMgr.getInstance().createPreviewVideoUnit(mPreviewUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
        return true;
    }

    /**
     * Ignored unless a preview was added. Before GL init it only replaces the stored info, which
     * onCreateUnits uses later.
     */
    @Override
    public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        if (renderInfo == null) {
            return;
        }

        if (mPreviewUnitRenderInfo == null) {
            return;
        }

        mPreviewUnitRenderInfo = renderInfo;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            SDKVideoUnitMgr.getInstance().updatePreviewVideoUnit(mPreviewUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
    }

    /**
     * The manager is called only when a preview is recorded. Clearing the field lets a later
     * addPreviewVideoUnit succeed.
     */
    @Override
    public void removePreviewVideoUnit() {
        if (mPreviewUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().destroyPreviewVideoUnit(mGroupIndex);
        }
        mPreviewUnitRenderInfo = null;
    }

    /**
     * Outside a meeting nothing is stored and false is returned. Inside one, the rules match
     * addPreviewVideoUnit.
     */
    @Override
    public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return false;
        }

        if (renderInfo == null) {
            return false;
        }

        if (mActiveUnitRenderInfo != null) {
            return false;
        }

        mActiveUnitRenderInfo = renderInfo;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            SDKVideoUnitMgr.getInstance().createActiveVideoUnit(mActiveUnitRenderInfo, mWidth,
                    mHeight, mGroupIndex);
        }
        return true;
    }

    /**
     * Needs a meeting and an active unit added before; otherwise the call does nothing.
     */
    @Override
    public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo renderInfo) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return;
        }

        if (renderInfo == null) {
            return;
        }

        if (mActiveUnitRenderInfo == null) {
            return;
        }

        mActiveUnitRenderInfo = renderInfo;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            SDKVideoUnitMgr.getInstance().updateActiveVideoUnit(renderInfo, mWidth, mHeight,
                    mGroupIndex);
        }
    }

    /**
     * Same pattern as removePreviewVideoUnit: destroy only if recorded, then clear so a new add is
     * accepted.
     */
    @Override
    public void removeActiveVideoUnit() {
        if (mActiveUnitRenderInfo != null) {
            SDKVideoUnitMgr.getInstance().destroyActiveVideoUnit(mGroupIndex);
        }
        mActiveUnitRenderInfo = null;
    }

    /**
     * Rejected outside a meeting, for a webinar attendee, for null, and for a user id that already
     * has a unit. Returns true once the request is stored.
     */
    @Override
    public boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo renderInfo) {
        if (!SDKMeetingInterfaceHelper.isInMeeting() || SDKMeetingInterfaceHelper.isWebinarAttendee()) {
            return false;
        }

        if (renderInfo == null) {
            return false;
        }

        if (mAttendeeUnitRenderInfoList.containsKey(userId)) {
            Log.e(TAG, "addAttendeeVideoUnit: already has a video unit for this userId.");
            return false;
        }

        mAttendeeUnitRenderInfoList.put(userId, renderInfo);
        if (isGLRenderInited() && createKeyVideoUnit()) {
            SDKVideoUnitMgr.getInstance().createAttendeeVideoUnit(renderInfo, mWidth, mHeight,
                    mGroupIndex, userId);
        }
        return true;
    }

    @Override
    public void updateAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo renderInfo) {
        if (!SDKMeetingInterfaceHelper.isInMeeting()) {
            return;
        }

        if (renderInfo == null) {
            return;
        }

        if (!mAttendeeUnitRenderInfoList.containsKey(userId)) {
            return;
        }

        // This update goes to the manager whenever GL is ready and, unlike the preview and active
        // updates, does not call createKeyVideoUnit first.
        mAttendeeUnitRenderInfoList.put(userId, renderInfo);
        if (isGLRenderInited()) {
            SDKVideoUnitMgr.getInstance().updateAttendeeVideoUnit(renderInfo, mWidth, mHeight,
                    mGroupIndex, userId);
        }
    }

    /**
     * Unknown user ids do nothing; a known id is destroyed in the manager and dropped from the
     * map.
     */
    @Override
    public void removeAttendeeVideoUnit(long userId) {
        if (mAttendeeUnitRenderInfoList.containsKey(userId)) {
            SDKVideoUnitMgr.getInstance().destroyAttendeeVideoUnit(userId, mGroupIndex);
            mAttendeeUnitRenderInfoList.remove(userId);
        }
    }

    /**
     * The manager is told to destroy attendee units even when the map is already empty.
     */
    @Override
    public void removeAllAttendeeVideoUnit() {
        SDKVideoUnitMgr.getInstance().destroyAllAttendeeVideoUnit(mGroupIndex);
        mAttendeeUnitRenderInfoList.clear();
    }

    /**
     * Refused when isInSlientMode reports true, for null, or when a share unit is already held.
     * The user id is stored with the info so onCreateUnits can create the unit after GL init.
     */
    @Override
    public boolean addShareVideoUnit(long userId, MobileRTCRenderInfo renderInfo) {
        if (SDKMeetingInterfaceHelper.isInSlientMode()) {
            return false;
        }

        if (renderInfo == null) {
            return false;
        }

        if (mShareUnitRenderInfo != null) {
            return false;
        }

        mShareUnitRenderInfo = renderInfo;
        mShareUserId = userId;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            createShareVideoUnit(userId, renderInfo);
        }
        return true;
    }

    /**
     * Builds the pixel rectangle, asks the manager for a unit and gets back a handle. The listener
     * hears about creation only when the handle is not -1; it receives mCurrentShareRenderInfo,
     * which createShareUnitInfo() has just set.
     */
    private void createShareVideoUnit(long userId, MobileRTCRenderInfo renderInfo) {
        if (renderInfo == null) {
            return;
        }
        RendererUnitInfo shareUnitInfo = createShareUnitInfo();
        if (shareUnitInfo == null || userId == 0) {
            return;
        }

        long handle = SDKVideoUnitMgr.getInstance().createShareVideoUnit(shareUnitInfo, mWidth,
                mHeight, mGroupIndex, userId);
        if (handle != -1) {
            mSDKShareDataListener.onShareUnitCreated(userId);
            mSDKShareDataListener.onUpdateUnitShare(mCurrentShareRenderInfo, handle);
        }
    }

    /**
     * Stores the new percentages and, when GL is ready, lays the share unit out again through
     * updateUnitShare, which also tells the listener.
     */
    @Override
    public void updateShareVideoUnit(MobileRTCRenderInfo renderInfo) {
        if (renderInfo == null) {
            return;
        }

        if (mShareUnitRenderInfo == null) {
            return;
        }
        mShareUnitRenderInfo = renderInfo;
        if (isGLRenderInited() && createKeyVideoUnit()) {
            updateUnitShare();
        }
    }

    /**
     * Picks the real share size, or 16 by 9 while it is unknown so the box still has a 16:9 shape.
     * Side effect: the result is stored in mCurrentShareRenderInfo, which many methods read right
     * after calling this.
     */
    private RendererUnitInfo createShareUnitInfo() {
        RendererUnitInfo unitInfo = null;
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            VideoSize size = new VideoSize(16, 9);
            unitInfo = createShareUnitInfo(size);
        } else {
            unitInfo = createShareUnitInfo(mShareSize);
        }
        mCurrentShareRenderInfo = unitInfo;
        return unitInfo;
    }

    /**
     * Returns null for a zero side. Otherwise it fits or clips the content into the share render
     * area. Fit example: area 1000x500 and share 1920x1080 give 1000*1080 > 500*1920, so width =
     * 500*1920/1080 = 888 and contentUnitX = (1000-888)/2 = 56, a centred letterbox.
     */
    private RendererUnitInfo createShareUnitInfo(VideoSize size) {
        RendererUnitInfo unitInfo = null;
        int shareWidth = size.width;
        int shareHeight = size.height;
        if (shareWidth == 0 || shareHeight == 0) {
            return null;
        }

        int renderWidth = getShareRenderWidth();
        int renderHeight = getShareRenderHeight();

        int width = renderWidth;
        int height = renderHeight;

        int contentUnitX = 0;
        int contentUnitY = 0;

        // The fit layout is used only in fit mode and when zoom is within 0.01 of the minimum
        // level. Otherwise zoom decides the size.
        if (mIsFitScreen && Math.abs(mZoomVal - getMinLevelZoomValue()) < 0.01) {
            if (renderWidth * shareHeight > renderHeight * shareWidth) {
                width = height * shareWidth / shareHeight;
                contentUnitX = (renderWidth - width) / 2;
            } else {
                height = width * shareHeight / shareWidth;
                contentUnitY = (renderHeight - height) / 2;
            }
        } else {
            // Zoomed layout: each side is the share side times zoom, capped at the render area. A
            // side shorter than the area is centred; for example, content 600 wide in a 1000-wide
            // area gives contentUnitX = 200.
            float contentWidth = (float) (shareWidth * mZoomVal);
            float contentHeight = (float) (shareHeight * mZoomVal);
            if (contentWidth > renderWidth ) {
                width = renderWidth;
            } else {
                width = (int) contentWidth;
                contentUnitX = (renderWidth - width) / 2;
            }

            if (contentHeight > renderHeight) {
                height = renderHeight;
            } else {
                height = (int) contentHeight;
                contentUnitY = (renderHeight - height) / 2;
            }
        }

        // Adds the share unit's percentage position in the surface. With xPercent 10 on a
        // 1080-wide surface the box starts 108 pixels in, plus the centring offset.
        int renderX = (int) (mShareUnitRenderInfo.xPercent * mWidth / 100) + contentUnitX;
        int renderY = (int) (mShareUnitRenderInfo.yPercent * mHeight / 100) + contentUnitY;
        unitInfo = new RendererUnitInfo(renderX, renderY, width, height);

        return unitInfo;
    }

    /**
     * The manager destroy is always called, but the listener is told only if a share unit was
     * recorded. Resetting mShareSize makes the next size report count as the first, so the new
     * share opens fitted.
     */
    @Override
    public void removeShareVideoUnit() {
        SDKVideoUnitMgr.getInstance().destroyShareVideoUnit(mGroupIndex);
        if (mShareUnitRenderInfo != null)  {
            mSDKShareDataListener.onShareUnitDestoryed();
            mShareUnitRenderInfo = null;
        }
        mShareSize = null;
    }

    /**
     * The zoom and the pan offsets are left as they are.
     */
    @Override
    public void removeAllVideoUnits() {
        // Only the manager's units and these fields are cleared. Listener registration, the
        // renderer, zoom and pan are left as they are, unlike onDestroy.
        SDKVideoUnitMgr.getInstance().destoryUnitsWithoutKeyByGroupIndex(mGroupIndex);
        mActiveUnitRenderInfo = null;
        mPreviewUnitRenderInfo = null;
        if (mShareUnitRenderInfo != null) {
            mSDKShareDataListener.onShareUnitDestoryed();
            mShareUnitRenderInfo = null;
        }
        mShareSize = null;
        mAttendeeUnitRenderInfoList.clear();
    }

    /**
     * Returns true at once if the group already has a key unit. Listener registration and renderer
     * start happen only on the call that creates it.
     */
    private boolean createKeyVideoUnit() {
        if (SDKVideoUnitMgr.getInstance().hasKeyVideoUnit(mGroupIndex)) {
            return true;
        }

        if (SDKVideoUnitMgr.getInstance().createKeyVideoUnit(mWidth, mHeight, mGroupIndex)) {
            SdkConfUIBridge.getInstance().addListener(this);
            if (mVideoRender != null) {
                Log.i(TAG, "startRender: group index = " + mGroupIndex);
                mVideoRender.startRenderer(mVideoRender.getProperFPS());
            }
            return true;
        }
        return false;
    }

    /**
     * Commands other than these two are ignored; true is returned in every case.
     */
    @Override
    public boolean onConfStatusChanged2(int cmd, long lParam) {
        if (cmd == 1) {
            onDestroy();
        } else if (cmd == 39) {
            removeAllVideoUnits();
        }
        return true;
    }

    @Override
    public boolean onUserStatusChanged(int cmd, final long userId, int userAction) {
        switch (cmd) {
            case 4:
                runOnRendererInited(new Runnable() {
                    @Override
                    public void run() {
                        SDKVideoUnitMgr.getInstance().checkShowVideos(userId, mGroupIndex);
                    }
                });
                break;
            case 6:
                runOnRendererInited(new Runnable() {
                    @Override
                    public void run() {
                        SDKVideoUnitMgr.getInstance().checkShowActiveVideos(mGroupIndex);
                    }
                });
                break;
            case 10:
                runOnRendererInited(new Runnable() {
                    @Override
                    public void run() {
                        SDKVideoUnitMgr.getInstance().checkShowVideos(userId, mGroupIndex);
                    }
                });
                break;
            case 53:
                onShareUserReceivingStatus(userId);
                break;
            case 55:
                onShareDataSizeChanged(userId);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Ignored when no share unit is held or the reported resolution is missing or zero; in that
     * case the old size is kept. bFirst records whether the size was unknown before this report.
     */
    private void onShareDataSizeChanged(long userId) {
        if (mShareUnitRenderInfo == null) {
            return;
        }

        Log.i(TAG, "onShareDataSizeChanged, userId=" + userId);

        ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
        if (shareMgr == null) {
            return;
        }
        boolean bFirst = (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0);
        VideoSize sizeNew = shareMgr.getShareDataResolution(userId);
        if (sizeNew == null || sizeNew.width == 0 || sizeNew.height == 0) {
            return;
        }
        mShareSize = sizeNew;
        Log.i(TAG, "onShareDataSizeChanged: size=" + mShareSize.width + ", " + mShareSize.height);
        mSDKShareDataListener.onShareSourceDataSizeChanged(mShareSize.width, mShareSize.height);
        boolean bFirstCopy = bFirst;
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }
        // A size change during a zoomed view keeps the zoom, recomputes the fit flag, relays out
        // the box and re-trims the pan to the new bounds. A first size, or a fitted view, simply
        // refits.
        if (!bFirstCopy && !mIsFitScreen) {
            int level = getCurrentScaleLevel();
            int countLevels = getScaleLevelsCount();
            if (level >= countLevels) {
                level = countLevels - 1;
                mZoomVal = scaleLevelToZoomValue(level);
            }

            mIsFitScreen = checkFitScreen();

            updateUnitShare();
            trimContentPos();
            // In fit mode the scaled size is the box itself; otherwise it is the share size times
            // zoom.
            if (mIsFitScreen) {
                if (mCurrentShareRenderInfo != null) {
                    mScaleWidth = mCurrentShareRenderInfo.width;
                    mScaleHeight = mCurrentShareRenderInfo.height;
                }
            } else {
                mScaleWidth = (float) (mZoomVal * mShareSize.width);
                mScaleHeight = (float) (mZoomVal * mShareSize.height);
            }
            notifyDestAreaChanged();
        } else {
            zoomToFitUnit();
        }
    }

    /**
     * Returns quietly when the user or its share status cannot be read. The listener is told
     * before the receiving flag is read.
     */
    private void onShareUserReceivingStatus(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            Log.i(TAG, "onShareUserReceivingStatus, cannot get user. userId=" + userId);
            return;
        }
        ConfAppProtos.CmmShareStatus shareStatus = user.getShareStatusObj();
        if (shareStatus == null) {
            Log.i(TAG, "onShareUserReceivingStatus, cannot get share status.");
            return;
        }
        mSDKShareDataListener.onShareUserReceivingStatus(userId);
        boolean isReceiving = shareStatus.getIsReceiving();
        Log.i(TAG, "onShareUserReceivingStatus, userId=" + userId + ", isReceiving=" + isReceiving);
        // mIsNotWaiting gates scroll and fling. When receiving starts, the size is refreshed at
        // once so layout matches the incoming content.
        if (isReceiving) {
            mIsNotWaiting = true;
            onShareDataSizeChanged(userId);
        } else {
            mIsNotWaiting = false;
        }
    }

    /**
     * Rebuilds the share rectangle and sends it to the manager. The listener receives the
     * rectangle together with the value the manager returns.
     */
    private void updateUnitShare() {
        RendererUnitInfo unitInfo = createShareUnitInfo();
        if (unitInfo != null) {
            long renderInfo = SDKVideoUnitMgr.getInstance().updateShareVideoUnit(unitInfo,
                        mWidth, mHeight, mGroupIndex);
            mSDKShareDataListener.onUpdateUnitShare(unitInfo, renderInfo);
        }
    }

    /**
     * Tears down every unit of the group, unregisters from conference callbacks and stops the
     * renderer. The stored render infos are not cleared.
     */
    public void onDestroy() {
        SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(mGroupIndex);
        if (mShareUnitRenderInfo != null)  {
            mSDKShareDataListener.onShareUnitDestoryed();
        }
        SdkConfUIBridge.getInstance().removeListener(this);
        if (mVideoRender != null) {
            Log.i(TAG, "onDestroy: group index = " + mGroupIndex);
            mVideoRender.stopRenderAfterRun();
        }
    }

    public void onIdle(boolean isVisible) {
        SDKVideoUnitMgr.getInstance().onIdle(mGroupIndex, isVisible);
    }

    private boolean isGLRenderInited() {
        return mIsGLRenderInited;
    }

    /**
     * Zeroing the size makes the next onGLSurfaceChanged count as a first size, which reruns
     * queued tasks and recreates units from the stored infos.
     */
    public void onSurfaceDestoryed() {
        mWidth = 0;
        mHeight = 0;
        mIsGLRenderInited = false;
    }

    /**
     * The first-size branch runs only when both stored sides are zero. Queued tasks run before
     * units are created, and they run even if the new size is 0x0 and GL stays uninitialised.
     */
    public void onGLSurfaceChanged(int width, int height) {
        Log.i(TAG, "onGLSurfaceChanged: groupIndex = " + mGroupIndex + ", width=" + width + ", height=" + height);

        if (mWidth == 0 && mHeight == 0) {
            mWidth = width;
            mHeight = height;
            if (mWidth > 0 && mHeight > 0) {
                mIsGLRenderInited  = true;
            }
            doCachedTasks();
            onCreateUnits();
            return;
        }
        // Resize path: the manager learns the new size first, then each stored layout is sent
        // again.
        mWidth = width;
        mHeight = height;
        SDKVideoUnitMgr.getInstance().onGLViewSizeChanged(width, height, mGroupIndex);
        onUpdateUnits();
    }

    /**
     * Null is ignored. A task runs now when GL is ready, otherwise it waits in mCachedTasks.
     */
    public void runOnRendererInited(Runnable action) {
        if (action == null) {
            return;
        }

        if (mIsGLRenderInited) {
            action.run();
        } else {
            cacheTask(action);
        }
    }

    private void cacheTask(Runnable action) {
        mCachedTasks.add(action);
    }

    /**
     * Runs queued tasks in the order they arrived, then empties the queue so none runs twice.
     */
    private void doCachedTasks() {
        for (Runnable task : mCachedTasks) {
            task.run();
        }
        mCachedTasks.clear();
    }

    // scale related
    private static final int MAX_SHARE_SCALE_LEVEL_COUNT = 3;
    /**
     * Fling speed cap in dp per second, turned into pixels with UIUtil.dip2px inside onFling.
     */
    private static final int MAX_VELOCITY_IN_DIP = 1500;

    /**
     * View pixels per share pixel. It starts at 0, which checkFitScreen treats as fit, and is
     * first set by zoomToFitUnit.
     */
    private double mZoomVal = 0f;
    /**
     * Pan offset of the scaled content's top-left corner from the share box's top-left corner;
     * trimContentPos keeps it inside bounds.
     */
    private float mContentX = 0f;
    private float mContentY = 0f;
    /**
     * Scaled content size, sent with the pan offset in notifyDestAreaChanged.
     */
    private float mScaleWidth = 0f;
    private float mScaleHeight = 0f;

    /**
     * True while the share content is being received; scroll and fling do not move the content
     * while it is false.
     */
    private boolean mIsNotWaiting = false;
    private boolean mIsFitScreen = true;
    private Scroller mScroller;
    /**
     * Fling steps are posted on this handler, which belongs to the thread that built the manager.
     */
    private Handler mFlingHandler = new Handler();
    /**
     * Set by scroll to end a running fling loop, and cleared when a new fling starts.
     */
    private boolean mStopFling = false;
    private boolean mFlinged;
    private boolean mbIgnoreNextScroll = false;
    private boolean mScrolled;

    /**
     * A scroll always ends any fling, even while content is not being received. Distances follow
     * the gesture-detector rule of previous minus current position, so subtracting them moves the
     * content with the finger.
     */
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mbIgnoreNextScroll) {
            mbIgnoreNextScroll = false;
            return;
        }
        mScrolled = true;
        mStopFling = true;
        if (!mIsNotWaiting) {
            return;
        }
        mContentX -= distanceX;
        mContentY -= distanceY;

        trimContentPos();
        notifyDestAreaChanged();
    }

    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mFlinged = true;
        if (!mIsNotWaiting || !isGLRenderInited()) {
            return;
        }
        if (mCurrentShareRenderInfo == null || mShareSize == null) {
            return;
        }
        // Moving right or down aims at the zero offset; moving the other way aims at the offset
        // that lines the content's far edge up with the box.
        if (velocityX > 0) {
            mScroller.setFinalX(0);
        } else {
            float contentWidth = (float) (mZoomVal * mShareSize.width);
            mScroller.setFinalX((int) (mCurrentShareRenderInfo.width - contentWidth));
        }
        if (velocityY > 0) {
            mScroller.setFinalY(0);
        } else {
            float contentHeight = (float) (mZoomVal * mShareSize.height);
            mScroller.setFinalY((int) (mCurrentShareRenderInfo.height - contentHeight));
        }

        // Clamps the faster axis to the cap and scales the other by the same ratio, keeping the
        // direction. Cap 3000 px/s, vx 6000 and vy 1500 give rate 0.25, vx 3000 and vy 750.
        int maxVelocity = UIUtil.dip2px(VideoBoxApplication.getInstance(), MAX_VELOCITY_IN_DIP);
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX == 0) {
                velocityX = 0.1f;
            }
            float rate = velocityY / velocityX;
            if (velocityX > maxVelocity) {
                velocityX = maxVelocity;
            } else if (velocityX < -maxVelocity) {
                velocityX = -maxVelocity;
            }
            velocityY = velocityX * rate;
        } else {
            // When both speeds are zero this branch is taken, and 0.1 avoids dividing by zero.
            if (velocityY == 0) {
                velocityY = 0.1f;
            }
            float rate = velocityX / velocityY;
            if (velocityY > maxVelocity) {
                velocityY = maxVelocity;
            } else if (velocityY < -maxVelocity) {
                velocityY = -maxVelocity;
            }
            velocityX = velocityY * rate;
        }

        // The scroller is given no bounds; updateContentPosOnFling clamps each step instead.
        mScroller.fling((int) mContentX, (int) mContentY, (int) velocityX, (int) velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        mStopFling = false;
        handleFling();
    }

    /**
     * Steps every 40 ms until a step returns false or a scroll sets mStopFling.
     */
    private void handleFling() {
        mFlingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mStopFling) {
                    if (updateContentPosOnFling()) {
                        handleFling();
                    }
                }
            }
        }, 40);
    }

    /**
     * Returns false when there is no share unit or size, or when the scroller has finished. Each
     * axis is clamped so content edges do not pass the box edges; reaching a bound on either axis
     * ends the loop after this frame is sent.
     */
    private boolean updateContentPosOnFling() {
        boolean xStopped = false;
        boolean yStopped = false;
        if (mShareUnitRenderInfo == null || mShareSize == null) {
            return false;
        }
        if (!mScroller.computeScrollOffset()) {
            return false;
        }
        mContentX = mScroller.getCurrX();
        if (mContentX > 0) {
            mContentX = 0;
            xStopped = true;
        } else {
            float contentWidth = (float) (mZoomVal * mShareSize.width);
            if (mContentX + contentWidth < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
                xStopped = true;
            }
        }
        mContentY = mScroller.getCurrY();
        if (mContentY > 0) {
            mContentY = 0;
            yStopped = true;
        } else {
            float contentHeight = (float) (mZoomVal * mShareSize.height);
            if (mContentY + contentHeight < mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - contentHeight;
                yStopped = true;
            }
        }
        notifyDestAreaChanged();
        return !xStopped && !yStopped;
    }

    /**
     * Cycles through the levels: with three levels 0 to 1 to 2 and back to 0. Level 0 refits, and
     * other levels zoom around the tap point. With one level the new level equals the old one and
     * nothing happens.
     */
    public void onDoubleTap(MotionEvent e) {
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }
        int levelsCount = getScaleLevelsCount();

        int oldLevel = getCurrentScaleLevel();
        int newLevel = (oldLevel + 1) % levelsCount;
        if (newLevel == oldLevel) {
            return;
        }
        if (newLevel == 0) {
            zoomToFitUnit();
        } else {
            switchToLevel(newLevel, e.getX(), e.getY());
        }
    }

    /**
     * Returns 3 while the size is unknown. It returns 1 if content at maximum zoom fits the area,
     * 2 if content at medium zoom fits, and 3 otherwise. Medium is (min+max)*2/5; min 0.5 and max
     * 2.667 give 1.267.
     */
    private int getScaleLevelsCount() {
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return MAX_SHARE_SCALE_LEVEL_COUNT;
        }

        double maxLevelZoomVal = getMaxLevelZoomValue();
        float maxContextDisplayWidth = (float) (maxLevelZoomVal * mShareSize.width);
        float maxContextDisplayHeight = (float) (maxLevelZoomVal * mShareSize.height);
        if (maxContextDisplayWidth <= getShareRenderWidth()
                && maxContextDisplayHeight < getShareRenderHeight()) {
            return 1;
        }

        double minLevelZoomVal = getMinLevelZoomValue();
        double mediumLevelZoomVal = (minLevelZoomVal + maxLevelZoomVal) * 2 / 5;
        float mediumContextDisplayWidth = (float) (mediumLevelZoomVal * mShareSize.width);
        float mediumContextDisplayHeight = (float) (mediumLevelZoomVal * mShareSize.height);
        if (mediumContextDisplayWidth <= getShareRenderWidth()
                && mediumContextDisplayHeight < getShareRenderHeight()) {
            return 2;
        }

        return 3;
    }

    /**
     * Finds i with zoom in [level i, level i+1). A zoom below level 0, such as the initial 0,
     * falls through to the last level, so the first double-tap goes to level 0 and fits.
     */
    private int getCurrentScaleLevel() {
        int levelsCount = getScaleLevelsCount();
        double levelZooms[] = new double[levelsCount];
        for (int i = 0; i < levelsCount; i++) {
            levelZooms[i] = scaleLevelToZoomValue(i);
        }
        for (int i = 0; i < levelsCount - 1; i++) {
            if (mZoomVal >= levelZooms[i] && mZoomVal < levelZooms[i + 1]) {
                return i;
            }
        }
        return levelsCount - 1;
    }

    private void switchToLevel(int level, float x, float y) {
        switchToZoom(scaleLevelToZoomValue(level), x, y);
    }

    /**
     * The tap point is turned into a content pixel with the old zoom, pan and box before
     * updateUnitShare replaces the box. The view is then recentred on that pixel at the new zoom.
     */
    private void switchToZoom(double zoomVal, float x, float y) {
        double oldZoom =  mZoomVal;
        mZoomVal = zoomVal;
        mIsFitScreen = checkFitScreen();
        float xOnUnit = viewXToShareUnitX(x);
        float yOnUnit = viewYToShareUnitY(y);
        PointF pixelPosOnContent = unitPosToPixelPosOnContent(xOnUnit, yOnUnit, oldZoom);
        updateUnitShare();
        if (mShareSize == null || mShareSize.width == 0) {
            return;
        }
        float pixelXOnContent = pixelPosOnContent.x;
        float pixelYOnContent = pixelPosOnContent.y;
        mScaleWidth = (float) (mShareSize.width * mZoomVal);
        mScaleHeight = (float) (mShareSize.height * mZoomVal);
        resetDestAreaCenter(pixelXOnContent, pixelYOnContent);
    }

    /**
     * Puts the content pixel at the box centre. Box width 800, pixel x 500 and zoom 2 give
     * mContentX = 400 - 1000 = -600, which trimContentPos then bounds.
     */
    private void resetDestAreaCenter(float pixelX, float pixelY) {
        if (mCurrentShareRenderInfo == null) {
            return;
        }
        mContentX = mCurrentShareRenderInfo.width / 2 - (float) (pixelX * mZoomVal);
        mContentY = mCurrentShareRenderInfo.height / 2 - (float) (pixelY * mZoomVal);
        trimContentPos();
        notifyDestAreaChanged();
    }

    /**
     * A zoom under 0.01 counts as fit; otherwise fit means within 0.01 of the level-0 zoom.
     */
    private boolean checkFitScreen() {
        if (mZoomVal < 0.01) {
            return true;
        }
        double zoomFit = scaleLevelToZoomValue(0);
        return Math.abs(mZoomVal - zoomFit) < 0.01;
    }

    /**
     * Depends only on screen density and not on the share size: density 3.0 gives 3*160/120 = 4.0.
     */
    private double getMaxLevelZoomValue() {
        float density = VideoBoxApplication.getInstance().getResources().getDisplayMetrics().density;
        float maxLevelZoomVal = density * 160 / 120;
        return maxLevelZoomVal;
    }

    /**
     * Zoom at which the whole share fits the render area. Area 1000x500 and share 1920x1080 give
     * fitWidth = 500*1920/1080 = 888.9 and a minimum of 0.463. Returns 0 when the size is unknown.
     */
    private double getMinLevelZoomValue() {
        if (mShareSize == null) {
            return 0;
        }

        int renderWidth = getShareRenderWidth();
        int renderHeight = getShareRenderHeight();

        double fitWidth = 0;
        if (renderWidth * mShareSize.height > renderHeight * mShareSize.width) {
            fitWidth = (double) renderHeight * mShareSize.width / mShareSize.height;
        } else {
            fitWidth = renderWidth;
        }

        double minLevelZoomVal = fitWidth / mShareSize.width;
        return minLevelZoomVal;
    }

    /**
     * Inverse of pan and zoom: a box-local point minus the pan offset, divided by the given zoom,
     * gives the share pixel under that point.
     */
    private PointF unitPosToPixelPosOnContent(float x, float y, double zoomVal) {
        float xOnContent = x - mContentX;
        float yOnContent = y - mContentY;
        float pixelXOnContent = (float) (xOnContent / zoomVal);
        float pixelYOnContent = (float) (yOnContent / zoomVal);
        return new PointF(pixelXOnContent, pixelYOnContent);
    }

    /**
     * Nothing is sent until both a share size and a box exist. The manager receives whole pixels
     * while the listener receives the float values.
     */
    private void notifyDestAreaChanged() {
        VideoSize shareSize = mShareSize;
        if (shareSize == null || shareSize.width == 0 || shareSize.height == 0 ) {
            return;
        }
        if (mCurrentShareRenderInfo == null) {
            return;
        }
        Log.i(TAG, "mContentX=" + (int) mContentX
                + ", mContentY=" + (int) mContentY
                + ", mScaleWidth=" + (int) mScaleWidth
                + ", mScaleHeight=" + (int) mScaleHeight);
        SDKVideoUnitMgr.getInstance().shareDestAreaChanged((int) mContentX, (int) mContentY,
                (int) mScaleWidth, (int) mScaleHeight, mGroupIndex);
        mSDKShareDataListener.onDestAreaChangedChanged(mContentX, mContentY, mScaleWidth, mScaleHeight);
    }

    /**
     * Returns early when no box has been laid out yet. The box is rebuilt with the fit zoom before
     * its size is read as the scaled size, and the pan is reset to the origin.
     */
    private void zoomToFitUnit() {
        Log.d(TAG, "zoomToFitUnit");
        if (mCurrentShareRenderInfo == null) {
            return;
        }
        mZoomVal = scaleLevelToZoomValue(0);
        mIsFitScreen = checkFitScreen();
        mContentX = 0;
        mContentY = 0;
        updateUnitShare();
        mScaleWidth = mCurrentShareRenderInfo.width;
        mScaleHeight = mCurrentShareRenderInfo.height;
        notifyDestAreaChanged();
    }

    /**
     * View-to-content and content-to-view conversions are inverses. With left 56, pan -100 and
     * zoom 0.5, view x 256 maps to (256-56+100)/0.5 = 600, and 600*0.5+56-100 gives 256 back.
     * Without a box, each conversion returns its input.
     */
    @Override
    public float viewToShareContentX(float x) {
        if (mCurrentShareRenderInfo == null) {
            return x;
        }
        return (float) ((x - mCurrentShareRenderInfo.left - mContentX) / mZoomVal);
    }

    @Override
    public float viewToShareContentY(float y) {
        if (mCurrentShareRenderInfo == null) {
            return y;
        }
        return (float) ((y - mCurrentShareRenderInfo.top - mContentY) / mZoomVal);
    }

    @Override
    public float shareContentToViewX(float x) {
        if (mCurrentShareRenderInfo == null) {
            return x;
        }
        return (float) (x * mZoomVal + mCurrentShareRenderInfo.left + mContentX);
    }

    @Override
    public float shareContentToViewY(float y) {
        if (mCurrentShareRenderInfo == null) {
            return y;
        }
        return (float) (y * mZoomVal + mCurrentShareRenderInfo.top + mContentY);
    }

    /**
     * Makes a view coordinate relative to the share box, or returns it unchanged when no box
     * exists.
     */
    private float viewXToShareUnitX(float x) {
        if (mCurrentShareRenderInfo == null) {
            return x;
        }
        return x - mCurrentShareRenderInfo.left;
    }

    private float viewYToShareUnitY(float y) {
        if (mCurrentShareRenderInfo == null) {
            return y;
        }
        return y - mCurrentShareRenderInfo.top;
    }

    /**
     * Returns 1 while the share size is unknown. Level 0 is the fit zoom, and the last level is
     * the density-based maximum; with three levels, level 1 is the medium value.
     */
    private double scaleLevelToZoomValue(int level) {
        if (mShareSize == null || mShareSize.width == 0) {
            return 1;
        }

        double minLevelZoomVal = getMinLevelZoomValue();
        double maxLevelZoomVal = getMaxLevelZoomValue();
        double mediumLevelZoomVal = (minLevelZoomVal + maxLevelZoomVal) * 2 / 5;
        int levelsCount = getScaleLevelsCount();
        if (levelsCount == 1) {
            if (minLevelZoomVal > maxLevelZoomVal) {
                return minLevelZoomVal;
            }
            return Math.min(minLevelZoomVal, maxLevelZoomVal);
        }
        if (levelsCount == 2) {
            switch (level) {
                case 0:
                    return minLevelZoomVal;
                default:
                    return maxLevelZoomVal;
            }
        } else if (levelsCount >= 3) {
            switch (level) {
                case 0:
                    return minLevelZoomVal;
                case 1:
                    return mediumLevelZoomVal;
                default:
                    return maxLevelZoomVal;
            }
        } else {
            Log.i(TAG, "scaleLevelToZoomValue, invalid levelsCount=" + levelsCount);
            return 0;
        }
    }

    /**
     * Content at least as wide as the box keeps mContentX within [box - content, 0]: box 800,
     * content 1200, offset -500 gives -500+1200 = 700 < 800, so the offset becomes -400. Narrower
     * content keeps a positive offset only while its right edge stays inside the box; a
     * non-positive offset becomes 0. The y axis follows the same rules.
     */
    private void trimContentPos() {
        if (mCurrentShareRenderInfo == null || mShareSize == null) {
            return;
        }
        float contentWidth = (float) (mZoomVal * mShareSize.width);
        float contentHeight = (float) (mZoomVal * mShareSize.height);
        if (mContentX > 0) {
            if (contentWidth >= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            } else if (mContentX + contentWidth > mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            }
        } else {
            if (contentWidth >= mCurrentShareRenderInfo.width
                    && mContentX + contentWidth < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            } else if (contentWidth <= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            }
        }
        if (mContentY > 0) {
            if (contentHeight >= mCurrentShareRenderInfo.height) {
                mContentY = 0;
            } else if (mContentY + contentHeight > mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - contentHeight;
            }
        } else {
            if (contentHeight >= mCurrentShareRenderInfo.height
                    && mContentY + contentHeight < mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - contentHeight;
            } else if (contentHeight <= mCurrentShareRenderInfo.height) {
                mContentY = 0;
            }
        }
    }


    /**
     * Share render size as integer percentages of the surface, truncated: 50 percent of 1081 is
     * 540. These helpers read mShareUnitRenderInfo, so a share request must be held.
     */
    private int getShareRenderWidth() {
        return mShareUnitRenderInfo.widthPercent * mWidth / 100;
    }

    private int getShareRenderHeight() {
        return mShareUnitRenderInfo.heightPercent * mHeight / 100;
    }
}
