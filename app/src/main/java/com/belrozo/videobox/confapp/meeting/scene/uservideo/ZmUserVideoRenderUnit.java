/*
 * Shows one meeting participant in a render unit as either a live video stream or a generated
 * avatar image, depending on the video type the session manager reports for that user.
 * startRunning subscribes a user and records the subscription, and stopRunning ends it and resets
 * the state. The callback handlers either redraw the avatar or stop and restart the unit when
 * meeting events change what should be shown. mRunning and mIsAvatarSet together decide whether
 * the unit counts as showing avatar or video. Handlers that restart copy the user id and instance
 * type first, because stopRunning resets mUserId to 0 before startRunning needs it.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.IZmVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmVideoSessionDelegate;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.RenderUnitUtils;

public class ZmUserVideoRenderUnit extends ZmUserSubscribingRenderUnit implements
        IZmVideoRenderUnit {
    private static final String TAG = "ZmUserVideoRenderUnit";

    /**
     * Image slot index used by addRenderImage, removeRenderImage, updateRenderImage and as the key
     * into mAddedImageSizes; all avatar drawing goes through this one slot, so a unit holds at
     * most one avatar image.
     */
    public static final int SSB_MC_FREEWAY_INDEX = 1;

    /**
     * 上一次订阅的用户id
     */
    private long mLastSubscribedUserId;

    /**
     * 上一次订阅的会议类型
     */
    private int mLastSubscribedUserInstType;

    /**
     * 是否主显窗
     */
    private boolean mIsMainVideo;

    /**
     * 是否网络受限模式
     */
    private boolean mIsInNetworkRestrictionMode;

    /**
     * SSB活动窗口时真实用户的id，拉流时如果遇到是实体1的情况，则需要记录真实的id
     */
    private long mActualActiveUserId;

    /**
     * 是否已设置头像
     */
    protected boolean mIsAvatarSet;

    /**
     * 渲染器没有被清除，显示头像前需要主动清除
     */
    private boolean mNeedClearRenderWhenShowAvatar;

    /**
     * Both constructors pass false and a new ZmVideoSessionDelegate to the superclass; this one
     * gives an explicit width and height, the other a flags value.
     */
    public ZmUserVideoRenderUnit(int renderType, int number, int width, int height) {
        super(false, renderType, number, width, height, new ZmVideoSessionDelegate());
    }

    public ZmUserVideoRenderUnit(int renderType, int number, int flags) {
        super(false, renderType, number, flags, new ZmVideoSessionDelegate());
    }

    /**
     * Restarts the subscription when the reported video type no longer matches what is drawn:
     * avatar shown but type 2, or video shown but type 0. Both checks require mRunning, so a
     * stopped unit never reruns, which lets callers invoke this without their own running check.
     */
    private void rerunWhenVideoTypeMismatch() {
        ZMLog.d(TAG, mId + "->rerunWhenVideoTypeMismatch() called");
        boolean needRerun = false;
        final VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        if (videoObj == null) {
            return;
        }
        int videoType =
                videoObj.getVideoTypeByID(mUserId);
        if (isSubscribeAvatar()) {
            if (videoType == 2) {
                needRerun = true;
            }
        } else if (isSubscribeVideo()) {
            if (videoType == 0) {
                needRerun = true;
            }
        }
        ZMLog.d(TAG, mId + "->rerunWhenVideoTypeMismatch(): mIsAvatarSet = [" + mIsAvatarSet + "]");
        ZMLog.d(TAG, "^^ videoType = [" + videoType + "]");
        ZMLog.d(TAG, "^^ needRerun = [" + needRerun + "]");
        if (needRerun) {
            // Copied because stopRunning sets mUserId to 0, and startRunning also refuses a unit
            // whose mUserId is nonzero.
            long userId = mUserId;
            int instType = mConfInstType;
            stopRunning(true);
            startRunning(instType, userId);
        }
    }

    /**
     * Drops and re-adds the avatar bitmap so a new picture or changed permission takes effect;
     * does nothing unless the unit is running with an avatar set.
     */
    private void checkRenewAvatar() {
        ZMLog.d(TAG, mId + "->checkRenewAvatar() called");
        if (isSubscribeAvatar()) {
            removeAvatarOnRender();
            showAvatarOnRender();
        }
    }

    /**
     * Asks the session manager for a stream, using the render area height as the requested
     * resolution; the main unit goes through showActiveVideo, others through showAttendeeVideo,
     * and the returned flag is the result.
     */
    protected boolean showVideoOnRender() {
        ZMLog.d(TAG, mId + "->showVideoOnRender() called");
        // Runs before the null check, so any avatar is removed even when no session manager is
        // available.
        removeAvatarOnRender();
        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();

        if (videoObj == null) {
            return false;
        }
        boolean ret = false;
        // Example: a 720-high main unit requests 720 normally and 360 on a slow network; a
        // 180-high thumbnail requests 180 normally and 90 on a slow network. The slow-network
        // value replaces the height outright, even if the height is smaller.
        int resolution = mRenderUnitArea.getHeight();
        boolean isSlowDataNetwork = MeetingUiHelper.isSlowDataNetwork();
        ZMLog.d(TAG,
                mId + "showVideoOnRender(), isMainVideo=" + mIsMainVideo + ", restrict=" + isSlowDataNetwork + ", renderHeight=" + resolution);
        if (mIsMainVideo) {
            if (isSlowDataNetwork) {
                // 网络受限时请求低分辨率的流
                resolution = 360;
            }
            ret = videoObj.showActiveVideo(mRenderInfo, mUserId, resolution);
        } else {
            if (isSlowDataNetwork) {
                // 网络受限时请求低分辨率的流
                resolution = 90;
            }
            ret = videoObj.showAttendeeVideo(mRenderInfo, mUserId, resolution, false);
        }
        ZMLog.d(TAG, mId + "showVideoOnRender() end, ret=" + ret);
        return ret;
    }

    /**
     * Builds an avatar bitmap and adds it to the avatar slot, scaled into the unit area by
     * getAvatarRenderRect. If the bitmap cannot be made, it returns false and leaves mIsAvatarSet
     * unchanged.
     */
    protected boolean showAvatarOnRender() {
        ZMLog.d(TAG, mId + "->showAvatarOnRender() called");
        long poa = 0;

        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        // A renderer left uncleared by an earlier stopRunning(false) on video still holds its last
        // frame, so it is cleared once here; resetting the flag makes later avatar draws skip the
        // clear.
        if (videoObj != null && mNeedClearRenderWhenShowAvatar) {
            videoObj.clearRenderer(mRenderInfo);
            mNeedClearRenderWhenShowAvatar = false;
        }

        Bitmap avatarBitmap = RenderUnitUtils.createAvatarBitmap(this);

        if (avatarBitmap == null) {
            ZMLog.d(TAG, mId + "->showAvatarOnRender() return, create avatar bitmap failed");
            return false;
        }
        poa = this.addRenderImage(avatarBitmap,
                RenderUnitUtils.getAvatarRenderRect(
                        mRenderUnitArea.getWidth(),
                        mRenderUnitArea.getHeight(),
                        avatarBitmap.getWidth(),
                        avatarBitmap.getHeight()
                ),
                SSB_MC_FREEWAY_INDEX
        );
        // A zero handle from addRenderImage counts as failure, and this flag then drives
        // isSubscribeAvatar and isSubscribeVideo.
        mIsAvatarSet = (poa != 0);
        ZMLog.d(TAG, mId + "showAvatarOnRender() end, ret=" + poa);
        return mIsAvatarSet;
    }

    /**
     * Returns true at once when no avatar is set, so callers may call it unconditionally; the flag
     * is cleared only on successful removal, so a failed removal is attempted again on the next
     * call.
     */
    protected boolean removeAvatarOnRender() {
        ZMLog.d(TAG, mId + "->removeAvatarOnRender() called");
        if (!mIsAvatarSet) {
            return true;
        }

        boolean ok = this.removeRenderImage(SSB_MC_FREEWAY_INDEX);
        if (ok) {
            mIsAvatarSet = false;
        }
        return ok;
    }

    @Override
    public boolean isSubscribeVideo() {
        // Video and avatar are exclusive while running, and both read false once the unit stops.
        return mRunning && !mIsAvatarSet;
    }

    @Override
    public boolean isSubscribeAvatar() {
        return mRunning && mIsAvatarSet;
    }

    /**
     * Accepts only an idle unit with no current user and a nonzero target, switching the unit's
     * instance type first if it differs. Type 0 draws an avatar and type 2 draws video; any other
     * type, or a failed draw, resets mUserId and leaves the unit stopped.
     */
    @Override
    public boolean startRunning(int targetConfType, long targetUserId) {
        ZMLog.d(TAG, mId + "->startRunning() called with: confInstType = [" + targetConfType + "], userId = [" + targetUserId + "]"
                + ", currentConfInstType = [" + mConfInstType + "]");
        if (!isInIdle()) {
            ZMLog.d(TAG, mId + "->!isInIdle()");
            return false;
        }
        if (mUserId != 0) {
            ZMLog.d(TAG, mId + "->mUserId != 0");
            return false;
        }
        if (targetUserId == 0) {
            return false;
        }

        // 会议类型不一致时先转换类型
        if (targetConfType != mConfInstType) {
            if (!typeTransform(targetConfType)) {
                ZMLog.d(TAG, mId + "->running type mismatch and failed to change. oldType=" + mConfInstType + ", newType=" + targetConfType);
                return false;
            }
        }

        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(targetConfType).getVideoObj();
        if (videoObj == null) {
            return false;
        }

        // The active user id saved here is what onActiveVideoChanged compares against to decide
        // whether to resubscribe.
        if (targetUserId == 1) {
            mActualActiveUserId = videoObj.getActiveUserID();
        }

        // Stored before drawing, so these keep the target even if startRunning fails;
        // onAfterSwitchCamera reads them after stopRunning has cleared mUserId.
        mLastSubscribedUserInstType = targetConfType;
        mLastSubscribedUserId = targetUserId;
        // Must be set before drawing because showVideoOnRender passes mUserId to the session
        // manager.
        mUserId = targetUserId;
        int targetViewingUserVideoType = videoObj.getVideoTypeByID(targetUserId);
        ZMLog.d(TAG, mId + "->startRunning() called, videoType = ["
                + targetViewingUserVideoType + "]");

        // For type 0 a failed avatar draw falls through to the type-2 branch, which also fails, so
        // the unit ends stopped.
        if ((targetViewingUserVideoType == 0)
                && showAvatarOnRender()) {
            ZMLog.d(TAG, mId + "->showAvatarOnRender()");
            mRunning = true;
        } else if ((targetViewingUserVideoType == 2)
                && showVideoOnRender()) {

            ZMLog.d(TAG, mId + "->showVideoOnRender()");
            mRunning = true;
        } else {
            // failed
            ZMLog.d(TAG, mId + "->startRunning() failed");
            mUserId = 0;
            mRunning = false;
        }

        // Extensions start only after a successful draw; stopRunning with cleanRender stops them.
        if (mRunning) {
            startExtensions();
        }
        return mRunning;
    }

    @Override
    public void updateRenderInfo(@NonNull ZmRenderUnitArea unitArea) {
        // After the base class stores the new area, an avatar already shown is repositioned to fit
        // it, reusing the bitmap size recorded in mAddedImageSizes instead of building a new
        // bitmap.
        super.updateRenderInfo(unitArea);
        ZMLog.d(TAG, mId + "->updateRenderInfo() called with: unitArea = [" + unitArea + "]");

        Rect rc = null;
        if (mIsAvatarSet) {
            rc = mAddedImageSizes.get(SSB_MC_FREEWAY_INDEX);
            if (rc != null) {
                updateRenderImage(SSB_MC_FREEWAY_INDEX,
                        RenderUnitUtils.getAvatarRenderRect(mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight(), rc.width(), rc.height()));
            }
        }
    }

    @Override
    public boolean stopRunning(boolean cleanRender) {
        ZMLog.d(TAG, mId + "->stopRunning() called with: clearRender = [" + cleanRender + "]");
        // This cleanup runs before the running check, so it also applies to a unit that is already
        // stopped, as long as the render handle is nonzero.
        if (mRenderInfo != 0 && cleanRender) {
            removeAvatarOnRender();
            //先反注册
            stopExtensions();
        }

        // A stopped unit only has its user id reset, so startRunning can accept a new target.
        if (!isInRunning()) {
            ZMLog.d(TAG, mId + "->stopRunning() return, unit isn't running");
            mUserId = 0;
            return false;
        }

        if (mUserId == 0) {
            return false;
        }
        ZMLog.d(TAG, mId + "->stopRunning(): confInstType = [" + mConfInstType + "], userId = [" + mUserId + "]");
        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        if (videoObj == null) {
            return false;
        }

        // Stopping video without a clear leaves the last frame in the renderer, so the next
        // showAvatarOnRender clears it first.
        if (!cleanRender && !mIsAvatarSet) {
            ZMLog.d(TAG, mId + "stopRunning(): mNeedClearRenderWhenShowAvatar = true");
            mNeedClearRenderWhenShowAvatar = true;
        }
        // The result is whatever stopShowVideo reports; the renderer is cleared only when
        // cleanRender is set.
        boolean ret = videoObj.stopShowVideo(mRenderInfo);
        if (cleanRender) {
            videoObj.clearRenderer(mRenderInfo);
        }
        // The last-subscribed fields are not reset here, which onAfterSwitchCamera depends on.
        mActualActiveUserId = 0;
        mUserId = 0;
        mRunning = false;
        return ret;

    }

    @Override
    public void setMainVideo(boolean mainVideo) {
        mIsMainVideo = mainVideo;
    }

    @Override
    public boolean isMainVideo() {
        return mIsMainVideo;
    }

    @Override
    @NonNull
    public String getAccessibilityDescription() {
        // Returns an empty string when the unit is stopped, has no user, or the user cannot be
        // found; otherwise the screen name followed by any text the extensions append.
        if (!mRunning || mUserId == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        CmmUser user = ConfInstMgr.getInstance().getConfInst(mConfInstType).getUserById(mUserId);
        if (user == null) {
            return "";
        }

        builder.append(user.getScreenName());

        appendAccTextOfExtensions(builder);

        return builder.toString();
    }

    // ---------------------------------------------------------------------------------------------
    // callback
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onAvatarPermissionChanged() {
        super.onAvatarPermissionChanged();
        ZMLog.d(TAG, mId + "->onAvatarPermissionChanged() called");
        // Only a running unit can hold an avatar, so a stopped one has nothing to redraw.
        if (!mRunning) {
            return;
        }
        checkRenewAvatar();
    }

    @Override
    public void onAttentionWhitelistChanged() {
        super.onAttentionWhitelistChanged();
        ZMLog.d(TAG, mId + "->onAttentionWhitelistChanged() called");
        if (!mRunning) {
            return;
        }
        rerunWhenVideoTypeMismatch();
    }

    @Override
    public void onVideoStatusChanged(@NonNull ActiveAudioInfo audioInfo) {
        super.onVideoStatusChanged(audioInfo);
        ZMLog.d(TAG, mId + "->onVideoStatusChanged(List) called");
        if (!mRunning) {
            return;
        }
        // Reacts only when this unit's user appears in the event's list, unlike the no-argument
        // overload, which checks this unit every time.
        if (InMeetingUtils.isUserInList(mConfInstType, mUserId, audioInfo)) {
            rerunWhenVideoTypeMismatch();
        }
    }

    @Override
    public void onPictureReady(@NonNull ActiveAudioInfo userList) {
        super.onPictureReady(userList);
        ZMLog.d(TAG, mId + "->onPictureReady(List) called");
        if (!mRunning) {
            return;
        }
        // 之前订阅头像,则重新订阅头像
        if (InMeetingUtils.isUserInList(mConfInstType, mUserId, userList)) {
            checkRenewAvatar();
        }
    }

    @Override
    public void onVideoStatusChanged() {
        super.onVideoStatusChanged();
        ZMLog.d(TAG, mId + "->onVideoStatusChanged() called");
        // No running check is needed because rerunWhenVideoTypeMismatch never reruns a stopped
        // unit.
        rerunWhenVideoTypeMismatch();
    }

    @Override
    public void onPictureReady() {
        super.onPictureReady();
        ZMLog.d(TAG, mId + "->onPictureReady() called");
        // 之前订阅头像,则重新订阅头像
        checkRenewAvatar();
    }

    @Override
    public void onActiveVideoChanged() {
        super.onActiveVideoChanged();
        ZMLog.d(TAG, mId + "->onActiveVideoChanged() called");
        // Applies only to a unit subscribed to the active-window id 1; units bound to a concrete
        // user ignore active-speaker changes.
        if (!mRunning || mUserId != 1) {
            return;
        }

        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(mConfInstType).getVideoObj();
        if (videoObj == null) {
            return;
        }

        // If the current active user matches the one recorded at subscription, the stream already
        // shows the right person and nothing is done.
        if (InMeetingUtils.isSameUser(
                mConfInstType,
                mActualActiveUserId,
                mConfInstType,
                videoObj.getActiveUserID())) {
            return;
        }

        // 活动窗口用户改变需要重新拉流
        stopRunning(true);
        // Resubscribing to id 1 makes startRunning record the new active user id. The order
        // matters, because startRunning needs the mUserId of 0 that stopRunning has just set.
        startRunning(mConfInstType, 1);
    }

    @Override
    public void onBeforeSwitchCamera() {
        super.onBeforeSwitchCamera();
        ZMLog.d(TAG, mId + "->onBeforeSwitchCamera() called");
        // Stops the unit showing the local user before the switch; onAfterSwitchCamera restarts it
        // from the last-subscribed fields, which stopRunning leaves intact.
        if (InMeetingUtils.isMyself(mConfInstType, mUserId)) {
            stopRunning(true);
        }
    }

    @Override
    public void onAfterSwitchCamera() {
        super.onAfterSwitchCamera();
        ZMLog.d(TAG, mId + "->onAfterSwitchCamera() called");

        if (InMeetingUtils.isMyself(mLastSubscribedUserInstType, mLastSubscribedUserId)) {
            CmmUser me = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();

            if (me == null) {
                return;
            }

            // Restarts with the current instance type and the local user's node id rather than the
            // recorded ids, so the local user is found again even if the current instance has
            // changed.
            startRunning(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), me.getNodeId());
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        super.onVideoFocusModeWhitelistChanged();
        ZMLog.d(TAG, mId + "->onVideoFocusModeWhitelistChanged() called");
        // Checks mUserId rather than mRunning, so a unit that still holds a user is resubscribed
        // and startRunning picks avatar or video again from the current video type.
        if (mUserId == 0) {
            return;
        }
        int confInstType = mConfInstType;
        long userId = mUserId;

        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(confInstType).getVideoObj();
        if (videoObj == null) {
            return;
        }

        // The local user is never restarted here.
        if (InMeetingUtils.isMyself(mConfInstType, mUserId)) {
            return;
        }
        stopRunning(true);
        startRunning(confInstType, userId);
    }

    @Override
    public void onNetworkRestrictionModeChanged() {
        super.onNetworkRestrictionModeChanged();
        ZMLog.d(TAG, mId + "->onNetworkRestrictionModeChanged() called");
        if (!isInRunning() || mUserId == 0) {
            return;
        }
        // video only
        if (!mIsAvatarSet) {
            int confInstType = mConfInstType;
            long userId = mUserId;
            VideoSessionMgr videoObj = ConfInstMgr.getInstance().getConfInst(confInstType).getVideoObj();
            if (videoObj == null) {
                return;
            }

            stopRunning(true);
            startRunning(confInstType, userId);
        }
    }
}
