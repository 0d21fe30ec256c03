/*
 * Subscribes one render unit to a single user and shows either that user's video or an avatar
 * bitmap held as a render image in slot 0. The video session's type for the user picks the mode.
 * subscribe and unsubscribe set the running flag and the user id. The sink and on* callbacks
 * recheck a running unit, then resubscribe or redraw the avatar when the video type, picture,
 * active user or camera changes. mRunning and mIsAvatarSet together decide whether the unit counts
 * as showing video or an avatar.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoRenderUnitUtils;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * 订阅用户的视频图像
 */
public class ZmUserVideoRenderUnit extends ZmBaseVideoRenderUnit {

    private static final String TAG = "ZmUserVideoRenderUnit";

    /**
     * When this id is subscribed, the real active user is recorded, and later active-user changes
     * trigger a resubscribe.
     */
    private static final int SSB_MC_FREEWAY_INDEX = 1;

    /**
     * Render image slot used for the avatar by the add, update and remove image calls.
     */
    private static final int INDEX_AVATAR = 0;

    /**
     * True once the avatar image has been added. It is protected so that subclasses can set the
     * avatar state themselves.
     */
    protected boolean mIsAvatarSet;

    //显示头像前是否需要清除渲染
    private boolean mNeedClearRenderWhenShowAvatar;

    //上次订阅的用户id
    private long mLastSubscribedUserId;

    //订阅1号位时记录真实的active user id
    private long mActualActiveUserId;

    public ZmUserVideoRenderUnit(int confInstType, int width, int height) {
        super(false, confInstType, width, height);
    }

    public ZmUserVideoRenderUnit(int confInstType, int width, int height, int type) {
        super(false, confInstType, width, height, type);
    }

    /**
     * Resubscribes when the shown mode no longer matches the type: an avatar shown while the type
     * is 2, or video shown while the type is 0. subscribe then chooses the mode again.
     */
    private void rerunWhenVideoTypeMismatch() {
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null) {
            return;
        }
        int videoType = video.getVideoTypeByID(mUserId);
        boolean needRerun = false;
        if (isSubscribeAvatar()) {
            if (videoType == 2) {
                needRerun = true;
            }
        } else if (isSubscribeVideo()) {
            if (videoType == 0) {
                needRerun = true;
            }
        }
        ZMLog.d(TAG, "rerunWhenVideoTypeMismatch(): mIsAvatarSet = [" + mIsAvatarSet + "]");
        ZMLog.d(TAG, "^^ videoType = [" + videoType + "]");
        ZMLog.d(TAG, "^^ needRerun = [" + needRerun + "]");
        if (needRerun) {
            // The id is saved first, because unsubscribe can reset mUserId to 0.
            long id = mUserId;
            unsubscribe(true);
            subscribe(id);
        }
    }

    /**
     * The avatar is removed and then added again, so a new picture or a permission change is
     * picked up. Nothing happens while video is shown.
     */
    private void checkRenewAvatar() {
        if (isSubscribeAvatar()) {
            removeAvatarOnRender();
            showAvatarOnRender();
        }
    }

    /**
     * Accepts only a nonzero id, on an idle unit that has no current user. Once the video object
     * exists, the method returns true even if nothing could be shown. In that case mUserId and
     * mRunning are reset, so the running state, not the result, tells whether anything is shown.
     */
    protected boolean subscribe(long userId) {
        ZMLog.d(TAG, "subscribe() called with: userId = [" + userId + "]");
        if (!isInIdle()) {
            ZMLog.d(TAG, "!isInIdle()");
            return false;
        }
        if (mUserId != 0) {
            ZMLog.d(TAG, "mUserId != 0");
            return false;
        }
        if (userId == 0) {
            return false;
        }
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null) {
            return false;
        }
        //1号位: 记录当前的active user
        if (userId == 1) {
            mActualActiveUserId = video.getActiveUserID();
        }
        // Recorded before the show attempt, so sinkAfterSwitchCamera can retry this id even if the
        // attempt fails. mUserId is set here because both show methods read it.
        mLastSubscribedUserId = userId;
        mUserId = userId;
        boolean result;
        int videoType = video.getVideoTypeByID(mUserId);
        // Type 0 takes the avatar path and type 2 takes the video path. Any other type, or a
        // failed show, leaves the unit idle. For example, type 2 with showAttendeeVideo returning
        // false resets mUserId to 0.
        if (videoType == 0 && showAvatarOnRender()) {
            ZMLog.d(TAG, "showAvatarOnRender()");
            mRunning = true;
        } else if (videoType == 2 && showVideoOnRender()) {
            ZMLog.d(TAG, "showVideoOnRender()");
            mRunning = true;
        } else {
            mUserId = 0;
            mRunning = false;
        }
        result = true;
        return result;
    }

    /**
     * Returns false when the unit is not running or has no user. Otherwise it returns true once
     * the video object exists. If stopShowVideo fails, the unit stays running with its user. A
     * non-clearing stop while video is shown flags the renderer to be cleared before the next
     * avatar is drawn.
     */
    protected boolean unsubscribe(boolean clear) {
        boolean result;
        if (!isInRunning()) {
            mUserId = 0;
            result = false;
        } else if (mUserId == 0) {
            result = false;
        } else {
            VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
            if (video == null) {
                result = false;
            } else {
                if (!clear) {
                    if (!mIsAvatarSet) {
                        mNeedClearRenderWhenShowAvatar = true;
                    }
                }
                // Only a clearing stop removes the avatar image and, after a successful stop,
                // clears the renderer.
                if (clear) {
                    removeAvatarOnRender();
                }
                if (video.stopShowVideo(mRenderInfo)) {
                    if (clear) {
                        video.clearRenderer(mRenderInfo);
                    }
                    mActualActiveUserId = 0;
                    mUserId = 0;
                    mRunning = false;
                } else {
                    mRunning = true;
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Removes any avatar image first, then asks the session to render mUserId's video at the
     * current area height.
     */
    protected boolean showVideoOnRender() {
        removeAvatarOnRender();
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null) {
            return false;
        }
        return video.showAttendeeVideo(mRenderInfo, mUserId, mRenderUnitArea.getHeight(), false);
    }

    /**
     * Returns true at once if the avatar is already set. The bitmap is sized to the area and
     * placed in the rect from getMinSizeRect. An image id of 0 counts as failure.
     */
    protected boolean showAvatarOnRender() {
        if (mIsAvatarSet) {
            return true;
        }
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video != null && mNeedClearRenderWhenShowAvatar) {
            video.clearRenderer(mRenderInfo);
            mNeedClearRenderWhenShowAvatar = false;
        }
        Bitmap bitmap = VideoRenderUnitUtils.createAvatarBitmap(mUserId, mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight());
        if (bitmap == null) {
            return false;
        }
        long id = addRenderImage(bitmap, VideoRenderUnitUtils.getMinSizeRect(mRenderUnitArea.getWidth(),
                mRenderUnitArea.getHeight(), bitmap.getWidth(), bitmap.getHeight()), INDEX_AVATAR);
        mIsAvatarSet = id != 0;
        return mIsAvatarSet;
    }

    /**
     * Returns true when no avatar is set. If the image removal fails, mIsAvatarSet stays true.
     */
    protected boolean removeAvatarOnRender() {
        if (!mIsAvatarSet) {
            return true;
        }
        if (removeRenderImage(INDEX_AVATAR)) {
            mIsAvatarSet = false;
            return true;
        }
        return false;
    }

    /**
     * Both queries are false while not running. While running, exactly one of them is true.
     */
    public boolean isSubscribeVideo() {
        return mRunning && !mIsAvatarSet;
    }

    public boolean isSubscribeAvatar() {
        return mRunning && mIsAvatarSet;
    }

    public void onAvatarPermissionChanged() {
        if (!mRunning) {
            return;
        }
        checkRenewAvatar();
    }

    public void onAttentionWhitelistChanged() {
        if (!mRunning) {
            return;
        }
        rerunWhenVideoTypeMismatch();
    }

    /**
     * Each sink ignores a stopped unit and lists that do not contain the subscribed user.
     */
    public void sinkVideoStatusChanged(@NonNull List<Long> userIds) {
        if (!mRunning) {
            return;
        }
        if (!ConfLeaveHelper.containsUserId(mUserId, userIds)) {
            return;
        }
        rerunWhenVideoTypeMismatch();
    }

    public void sinkPictureReady(@NonNull List<Long> userIds) {
        if (!mRunning) {
            return;
        }
        if (!ConfLeaveHelper.containsUserId(mUserId, userIds)) {
            return;
        }
        checkRenewAvatar();
    }

    //只有订阅1号位的时候,再检查activeUser是否变更
    public void sinkActiveVideoChanged() {
        if (!mRunning) {
            return;
        }
        if (mUserId != SSB_MC_FREEWAY_INDEX) {
            return;
        }
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null) {
            return;
        }
        // Returns early while the recorded active user still matches the session's current one.
        // Otherwise it resubscribes index 1, which records the new active user.
        if (ConfLeaveHelper.isActiveUserUnchanged(SSB_MC_FREEWAY_INDEX, mActualActiveUserId,
                SSB_MC_FREEWAY_INDEX, video.getActiveUserID())) {
            return;
        }
        unsubscribe(true);
        subscribe(1);
    }

    /**
     * Clears a camera-switch target. mLastSubscribedUserId is kept, so sinkAfterSwitchCamera can
     * resubscribe the same id.
     */
    public void sinkBeforeSwitchCamera() {
        if (ConfLeaveHelper.isCameraSwitchTarget(mConfInstType, mUserId)) {
            unsubscribe(true);
        }
    }

    public void sinkAfterSwitchCamera() {
        if (ConfLeaveHelper.isCameraSwitchTarget(mConfInstType, mLastSubscribedUserId)) {
            subscribe(mLastSubscribedUserId);
        }
    }

    /**
     * confInstType is not used here. Starting is simply subscribing to the user id.
     */
    @Override
    public void startRunning(int confInstType, long userId) {
        subscribe(userId);
    }

    @Override
    public void updateRenderInfo(@NonNull ZmRenderUnitArea area) {
        super.updateRenderInfo(area);
        if (!mIsAvatarSet) {
            return;
        }
        Rect rect = mAddedImageSizes.get(INDEX_AVATAR);
        if (rect == null) {
            return;
        }
        //按照原图片的比例算一个最佳尺寸
        rect = VideoRenderUnitUtils.getMinSizeRect(mRenderUnitArea.getWidth(),
                mRenderUnitArea.getHeight(), rect.width(), rect.height());
        updateRenderImage(INDEX_AVATAR, rect);
    }

    @Override
    public void stopRunning(boolean clear) {
        unsubscribe(clear);
    }

    /**
     * Empty when the unit is stopped, has no user, or the user lookup fails. Otherwise it is the
     * user's screen name.
     */
    @NonNull
    @Override
    public String getAccessibilityDescription() {
        if (!mRunning || mUserId == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        CmmUser user = ConfMgr.getInstance().getUserById(mUserId);
        if (user == null) {
            return "";
        }
        String name = user.getScreenName();
        builder.append(name);
        return builder.toString();
    }
}
