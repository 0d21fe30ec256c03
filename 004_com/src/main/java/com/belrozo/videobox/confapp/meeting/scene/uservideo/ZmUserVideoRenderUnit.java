/*
 * Binds one user's video or avatar image to a render unit. startRunning hands a Long user id to
 * subscribe, which asks the conference video object for that user's video type and then either
 * draws an avatar bitmap or starts attendee video. stopRunning goes through unsubscribe, which
 * clears the avatar and stops the video. mUserId and mRunning are the shared binding state, and
 * mUserId returns to 0 whenever a bind fails or a stop succeeds. mIsAvatarSet records whether the
 * avatar slot is filled, so repeat calls skip redrawing it.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseVideoRenderUnit;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.utils.meeting.VideoRenderUnitUtils;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ZmUserVideoRenderUnit extends ZmBaseVideoRenderUnit {
    /**
     * Slot passed to setImageBG for the avatar; drawing and clearing must use the same slot.
     */
    private static final int INDEX_AVATAR = 0;
    /**
     * 0 means no user is bound; subscribe refuses to run while this is nonzero.
     */
    private long mUserId;
    private boolean mIsAvatarSet;

    public ZmUserVideoRenderUnit(int index, int tag, int zOder) {
        super(false, index, tag, zOder);
    }

    public ZmUserVideoRenderUnit(int index, int tag, int zOder, int type) {
        super(false, index, tag, zOder, type);
    }

    public void subscribe(long userId) {
        if (!isInIdle()) {
            return;
        }
        // A unit already bound to a user must be unsubscribed before it can take another one.
        if (mUserId != 0) {
            return;
        }

        if (userId == 0) {
            return;
        }

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        // check sub status
        if (userId != 1 && !videoObj.querySubStatus(userId)) {
            return;
        }

        // Set before the show helpers run, because both of them read mUserId.
        mUserId = userId;
        videoObj.clearRenderer(mRenderInfo);
        int videoType = videoObj.getVideoTypeByID(mUserId);
        // 0: avatar, 2: video
        if (videoType == 0 && showAvatarOnRender()) {
            mRunning = true;
            return;
        } else if (videoType == 2 && showVideoOnRender()) {
            mRunning = true;
            return;
        }
        // try start sub failed
        mUserId = 0;
        mRunning = false;
    }

    /**
     * When the unit is not running, only the user id is forgotten and nothing is stopped.
     */
    public void unsubscribe() {
        if (!isInRunning()) {
            mUserId = 0;
            return;
        }

        if (mUserId == 0) {
            return;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();

        if (videoObj == null) {
            return;
        }
        // The avatar is removed before stopping video, whether or not the stop then succeeds.
        removeAvatarOnRender();
        if (videoObj.stopShowVideo(mRenderInfo)) {
            videoObj.clearRenderer(mRenderInfo);
            mUserId = 0;
            mRunning = false;
            return;
        }
        // The stop failed, so the unit stays running and keeps mUserId, and a later unsubscribe
        // can try again.
        mRunning = true;
    }

    private boolean showVideoOnRender() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        // Height is converted from px to dp and truncated; for example 300 px at density 2 gives
        // 150.
        int videoDimension = (int) ZmUIUtils.px2dip(VideoBoxApplication.getNonNullInstance(), mRenderUnitArea.getHeight());
        return videoObj.showAttendeeVideo(mRenderInfo, mUserId, videoDimension, false);
    }

    private boolean showAvatarOnRender() {
        // For a view-only meeting with a pending immersive refresh, the unit only turns
        // transparent and reports success without drawing or setting mIsAvatarSet.
        if (ImmersiveStatus.getInstance().isPendingRefresh() && ConfMgr.getInstance().isViewOnlyMeeting()) {
            setBackgroundColor(Color.TRANSPARENT);
            return true;
        }
        if (mIsAvatarSet) {
            return true;
        }

        Bitmap bitmap = VideoRenderUnitUtils.createAvatarBitmapForUser(mUserId, mRenderUnitArea.getWidth(), mRenderUnitArea.getHeight());
        if (bitmap == null) {
            return false;
        }

        int areaWidth = mRenderUnitArea.getWidth();
        int areaHeight = mRenderUnitArea.getHeight();

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int destAreaWidth = areaWidth;
        int destAreaHeight = areaHeight;

        // The bitmap is scaled up so its shorter side reaches the 60dp margin. With margin 120 and
        // a 60x40 bitmap, the first step gives 120x80; because 80 < 120 it widens to 180x120,
        // which keeps the 3:2 ratio.
        int margin = ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 60.0f);
        if (bitmapWidth < margin) {
            bitmapHeight = margin * bitmapHeight / bitmapWidth;
            bitmapWidth = margin;
            //bitmap changed, check again
            if (bitmapHeight < bitmapWidth) {
                bitmapWidth = bitmapWidth * bitmapWidth / bitmapHeight;
                bitmapHeight = margin;
            }
        }

        // Fit inside the area while keeping the ratio, using integer division; a 180x120 bitmap in
        // a 100x400 area becomes 100x66.
        if (bitmapWidth > destAreaWidth) {
            bitmapHeight = destAreaWidth * bitmapHeight / bitmapWidth;
            bitmapWidth = destAreaWidth;
        }

        if (bitmapHeight > destAreaHeight) {
            bitmapWidth = destAreaHeight * bitmapWidth / bitmapHeight;
            bitmapHeight = destAreaHeight;
        }

        // Centres the bitmap; in the 100x400 example a 100x66 bitmap gets left 0 and top 167.
        int left = (destAreaWidth - bitmapWidth) / 2;
        int right = left + bitmapWidth;
        int top = (destAreaHeight - bitmapHeight) / 2;
        int bottom = top + bitmapHeight;
        Rect destRect = new Rect(left, top, right, bottom);
        // A nonzero result from setImageBG counts as success.
        mIsAvatarSet = setImageBG(bitmap, destRect, INDEX_AVATAR) != 0;
        return mIsAvatarSet;
    }

    /**
     * Returns true at once when no avatar is set; otherwise it clears the slot by passing a null
     * bitmap and rect.
     */
    private boolean removeAvatarOnRender() {
        if (!mIsAvatarSet) {
            return true;
        }
        mIsAvatarSet = setImageBG(null, null, INDEX_AVATAR) != 0;
        return mIsAvatarSet;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Only Long data starts a subscription; null or any other type is ignored.
     */
    @Override
    public void startRunning(@Nullable Object data) {
        if (data instanceof Long) {
            subscribe((Long) data);
        }
    }

    @Override
    public void stopRunning() {
        unsubscribe();
    }
}
