/*
 * Singleton that holds the shared state of immersive mode: user-id sets for ignored,
 * background-erased and in-scene users, the models being dragged or zoomed, the fragment now
 * resumed, and a count of subscribed video streams. Render units check canSubscribeVideo and then
 * call notifySubscribeVideo. A unit that cannot subscribe queues itself with
 * notifyForceSubscribeAvatar, and notifyUnsubscribeVideo frees a slot and moves one queued unit
 * back to video. The toolbar, share-page and gallery-lock checks act only while
 * ImmersiveStatusMgr's pending flag is set and a matching fragment is registered. clearData resets
 * the sets, queue and counter but keeps the dragging and zooming models and the current fragment.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.context.ContextGroupSessionMgr;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;
import com.belrozo.videobox.view.video.SharePage;
import com.belrozo.videobox.view.video.VideoPage;
import com.belrozo.videobox.view.video.ImmersiveShareSceneMgr;

import java.util.HashSet;
import java.util.LinkedList;

import us.zoom.androidlib.app.ZMActivity;

public class ZmImmersiveMgr {
    private static final String TAG = "ZmImmersiveMgr";

    public static final String EXTRA_CUSTOM_GESTURE_MODEL = "custom_layout_extra_custom_gesture_model";

    @Nullable
    private static ZmImmersiveMgr sInstance;

    @NonNull
    private final ZmImmersiveDataMgr mDataMgr = new ZmImmersiveDataMgr();

    @NonNull
    private final HashSet<Long> mIgnoredUserSet = new HashSet<>();

    @NonNull
    private final HashSet<Long> mEraseBackgroundUserSet = new HashSet<>();

    @NonNull
    private final HashSet<Long> mInSceneUserSet = new HashSet<>();

    @Nullable
    private CustomDataModel mDraggingModel;

    @Nullable
    private CustomDataModel mZoomingModel;

    @Nullable
    private ZmBaseImmersiveFragment mCurrentResumedFragment;

    /**
     * FIFO of units that showed an avatar because no stream slot was free; entries are consumed by
     * notifyUnsubscribeVideo.
     */
    @NonNull
    private LinkedList<ZmImmersiveUserVideoRenderUnit> mForcedShowAvatarUnits = new LinkedList<>();

    /**
     * Raised and lowered only by the notify methods; canSubscribeVideo compares it against the
     * device stream limit.
     */
    private int mSuscribedVideoNumber = 0;

    public static ZmImmersiveMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmImmersiveMgr();
        }
        return sInstance;
    }

    private ZmImmersiveMgr() {

    }

    public void clearData() {
        mIgnoredUserSet.clear();
        mInSceneUserSet.clear();
        mEraseBackgroundUserSet.clear();
        mForcedShowAvatarUnits.clear();
        mSuscribedVideoNumber = 0;
        mDataMgr.clearData();
    }

    public boolean canSubscribeVideo() {
        // For example, with a limit of 4 and 4 streams counted this returns false, and the caller
        // is expected to fall back to an avatar.
        return mSuscribedVideoNumber < DeviceCapabilities.getMaxVideoStreams();
    }

    public void notifySubscribeVideo() {
        mSuscribedVideoNumber++;
    }

    public void notifyForceSubscribeAvatar(@NonNull ZmImmersiveUserVideoRenderUnit unit) {
        mForcedShowAvatarUnits.offerLast(unit);
    }

    /**
     * Decrements the counter, then polls the queue, dropping entries that are null or no longer on
     * an avatar. Given [A on video, B on avatar, C on avatar], A is discarded, B switches to video
     * and C stays queued. If the queue empties without a match, nothing switches.
     */
    public void notifyUnsubscribeVideo() {
        mSuscribedVideoNumber--;
        ZmImmersiveUserVideoRenderUnit toBeResumedUnit = null;
        while (mForcedShowAvatarUnits.size() > 0) {
            toBeResumedUnit = mForcedShowAvatarUnits.pollFirst();
            if (toBeResumedUnit != null && toBeResumedUnit.isSubscribeAvatar()) {
                break;
            }
        }

        // Rechecked because the loop can also end by draining the queue, leaving the last polled
        // unit, which may not be on an avatar.
        if (toBeResumedUnit != null && toBeResumedUnit.isSubscribeAvatar()) {
            toBeResumedUnit.switchFromAvatarToVideo();
        }
    }

    public boolean isImmerseModeDisabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isDisableImmerseMode();
    }

    public boolean shouldEraseMyVideoBackground() {
        final ConfMgr confMgr = ConfMgr.getInstance();
        CmmUser self = confMgr.getMyself();
        if (self == null) {
            return false;
        }

        return shouldEraseVideoBackground(self.getNodeId());
    }

    public boolean shouldEraseVideoBackground(long userId) {
        // Ids are normalized both here and on insertion so that lookups and stored keys use the
        // same form.
        userId = ConfLeaveHelper.normalizeNodeId(userId);
        return mEraseBackgroundUserSet.contains(userId);
    }

    public void clearEraseBackgroundUserSet() {
        mEraseBackgroundUserSet.clear();
    }

    /**
     * An explicit "true" or "false" flag decides directly. Any other value falls back to the
     * global crop mode: 1 adds the user, 0 removes it, and any other mode leaves the set
     * unchanged.
     */
    public void refreshEraseBackgroundUsers(long nodeId, @NonNull String hostFlag) {
        nodeId = ConfLeaveHelper.normalizeNodeId(nodeId);
        if ("true".equals(hostFlag)) {
            mEraseBackgroundUserSet.add(nodeId);
        } else if ("false".equals(hostFlag)) {
            mEraseBackgroundUserSet.remove(nodeId);
        } else if (ImmersiveStatusMgr.getInstance().getCropMode() == 1) {
            mEraseBackgroundUserSet.add(nodeId);
        } else if (ImmersiveStatusMgr.getInstance().getCropMode() == 0) {
            mEraseBackgroundUserSet.remove(nodeId);
        }
    }

    /**
     * Returns the live set, not a copy, so callers that change it change the shared state used by
     * the gallery-lock check.
     */
    @NonNull
    public HashSet<Long> getInSceneUserSet() {
        return mInSceneUserSet;
    }

    /**
     * Unlike the erase-background set, ids are stored exactly as passed, without normalization.
     */
    public void registerInSceneUser(long userId) {
        mInSceneUserSet.add(userId);
    }

    public void clearInSceneUserSet() {
        mInSceneUserSet.clear();
    }

    /**
     * Forwarded only when the pending flag is set and the resumed fragment is an immersive compat
     * fragment with a scene manager; otherwise it is ignored.
     */
    public void onToolbarVisibilityChanged(boolean showToolbar) {
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return;
        }
        if (!(mCurrentResumedFragment instanceof ZmImmersiveCompatFragment)) {
            return;
        }
        ImmersiveVideoSceneMgr immersiveVideoSceneMgr = ((ZmImmersiveCompatFragment) mCurrentResumedFragment).getVideoSceneMgr();
        if (immersiveVideoSceneMgr == null) {
            return;
        }

        immersiveVideoSceneMgr.onToolbarVisibilityChanged();
    }

    /**
     * With checkContentPage false, being the resumed share fragment is enough. With true, the
     * scene manager must also be an ImmersiveShareSceneMgr whose current page is a SharePage that
     * reports its content page as shown.
     */
    public boolean isInImmersiveShareFragment(boolean checkContentPage) {
        // 判断是否在了沉浸式共享页
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return false;
        }
        if (!(mCurrentResumedFragment instanceof ZmImmersiveShareFragment)) {
            return false;
        }
        if (!checkContentPage) {
            return true;
        }
        VideoPage videoSceneMgr = ((ZmImmersiveShareFragment) mCurrentResumedFragment).getVideoSceneMgr();
        if (!(videoSceneMgr instanceof ImmersiveShareSceneMgr)) {
            return false;
        }
        AbsNewVideoScene videoUnitPage = ((ImmersiveShareSceneMgr) videoSceneMgr).getCurrentPage();
        if (!(videoUnitPage instanceof SharePage)) {
            return false;
        }
        return ((SharePage) videoUnitPage).isContentPageShown();
    }

    public boolean isSceneController() {
        return false;
    }

    /**
     * 是否需要展示视频合集
     * @return 是否需要
     */
    public boolean needShowVideoCollection() {
        return false;
    }

    /**
     * 沉浸式画廊模式是否不可用
     */
    public boolean shouldLockImmersiveGalleryView() {
        // A view-only meeting always locks. Otherwise the gallery is locked when the ordered
        // gallery list, built with the in-scene set, is empty.
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            return true;
        }
        // 是否需要锁住沉浸式画廊模式
        return ZmNativeUIMgr.getInstance().getOrderedUsersForGalleryView(true, true, mInSceneUserSet).size() == 0;
    }

    /**
     * Does nothing unless the pending flag is set. Otherwise it sends exactly one lock or unlock
     * inner message, passing the possibly null activity through unchanged.
     */
    public void checkLockImmersiveGalleryView(@Nullable ZMActivity activity) {
        if (!ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return;
        }
        if (!shouldLockImmersiveGalleryView()) {
            ContextGroupSessionMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_UNLOCK_GALLERY, null));
        } else {
            ContextGroupSessionMgr.getInstance().sendInnerMsg(activity, new ConfInnerMsg(ZmConfInnerMsgType.IMMERSE_VIEW_PAGER_LOCK_GALLERY, null));
        }
    }

    @NonNull
    public ZmImmersiveDataMgr getDataMgr() {
        return mDataMgr;
    }

    @NonNull
    public HashSet<Long> getIgnoredUserSet() {
        return mIgnoredUserSet;
    }

    @Nullable
    public CustomDataModel getDraggingModel() {
        return mDraggingModel;
    }

    public void setDraggingModel(@Nullable CustomDataModel draggingModel) {
        mDraggingModel = draggingModel;
    }

    @Nullable
    public CustomDataModel getZoomingModel() {
        return mZoomingModel;
    }

    public void setZoomingModel(@Nullable CustomDataModel zoomingModel) {
        mZoomingModel = zoomingModel;
    }

    @Nullable
    public ZmBaseImmersiveFragment getCurrentResumedFragment() {
        return mCurrentResumedFragment;
    }

    /**
     * Fragments register here themselves; the instanceof checks above depend on this reference
     * being current.
     */
    public void setCurrentResumedFragment(@Nullable ZmBaseImmersiveFragment currentResumedFragment) {
        mCurrentResumedFragment = currentResumedFragment;
    }
}
