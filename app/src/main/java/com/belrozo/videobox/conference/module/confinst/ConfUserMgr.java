package com.belrozo.videobox.conference.module.confinst;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.share.IZoomShareUIListener;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;

import us.zoom.proguard.ShareActiveUserEvent;

/**
 * Which user each meeting view (the main view and the picture-in-picture view) shows: the share
 * the view has switched to, kept per view, and what the conference instances tell about active
 * users, my own share and the share sender.
 */
public class ConfUserMgr {

    /** Share status of an instance: I am sending, or I am viewing someone's share. */
    private static final int SHARE_STATUS_SENDING = 2;
    private static final int SHARE_STATUS_VIEWING = 3;

    /** Default meeting, breakout master and green room instances. */
    private static final int[] CONF_INST_TYPES = {1, 2, 4};

    @NonNull
    private static final ConfUserMgr instance = new ConfUserMgr();

    /** Index 0: the main view, index 1: the picture-in-picture view. */
    @NonNull
    private final ShareActiveUserEvent[] mShareActiveUsers = {
            new ShareActiveUserEvent(1, 0), new ShareActiveUserEvent(1, 0)};

    /** The state of the users of the current instance that bears on pinning a video. */
    public static class UserState {
        private final long lockedUserId;

        UserState(long lockedUserId) {
            this.lockedUserId = lockedUserId;
        }

        /** The user the video is held on (the host's focus); 0 when none. */
        public long getLockedUserId() {
            return lockedUserId;
        }
    }

    @NonNull
    public static ConfUserMgr getInstance() {
        return instance;
    }

    private ConfUserMgr() {
    }

    private static int index(boolean isPip) {
        return isPip ? 1 : 0;
    }

    public synchronized void setShareActiveUser(int confInstType, long userId, boolean isPip) {
        mShareActiveUsers[index(isPip)] = new ShareActiveUserEvent(confInstType, userId);
    }

    @NonNull
    public synchronized ShareActiveUserEvent getShareActiveUser(boolean isPip) {
        return mShareActiveUsers[index(isPip)];
    }

    public synchronized boolean isSameShareActiveUser(int confInstType, long userId, boolean isPip) {
        ShareActiveUserEvent current = mShareActiveUsers[index(isPip)];
        return current.getConfInstType() == confInstType && current.getUserId() == userId;
    }

    /**
     * The instance whose users the view shows: the one of the share the view shows, else the
     * current instance.
     */
    public int getConfInstType(boolean isPip) {
        return getConfInstType(getShareActiveUser(isPip));
    }

    private static int getConfInstType(@NonNull ShareActiveUserEvent shareActiveUser) {
        if (shareActiveUser.isValid()) {
            return shareActiveUser.getConfInstType();
        }
        return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
    }

    /** The view's instance, with the user whose share it shows. */
    @NonNull
    public ShareActiveUserEvent getConfInstInfo(boolean isPip) {
        ShareActiveUserEvent shareActiveUser = getShareActiveUser(isPip);
        return new ShareActiveUserEvent(getConfInstType(shareActiveUser), shareActiveUser.getUserId());
    }

    /** The active share user of the view's instance: the one whose share the view shows (or waits for). */
    @NonNull
    public ShareActiveUserEvent getActiveUserInfo(boolean isPip) {
        return getConfInstInfo(isPip);
    }

    /** The instance in which I am sending my share; 0 when I share nowhere. */
    public int getMyShareStartedConfType(boolean isPip) {
        for (int confInstType : CONF_INST_TYPES) {
            if (getShareStatus(confInstType) == SHARE_STATUS_SENDING) {
                return confInstType;
            }
        }
        return 0;
    }

    public int getShareStatus(int confInstType) {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        return shareObj == null ? 0 : shareObj.getShareStatus();
    }

    /** The view already shows this user's share, and the instance is viewing a share. */
    public boolean isReceivingShare(int confInstType, long userId, boolean isPip) {
        if (!isSameShareActiveUser(confInstType, userId, isPip)) {
            return false;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        return shareObj != null && shareObj.getVisibleShareStatus() == SHARE_STATUS_VIEWING;
    }

    /** The sender of the share in the green room (waiting room) instance or the default one. */
    @NonNull
    public ShareActiveUserEvent getShareSender(boolean isWaitingRoom) {
        int confInstType = isWaitingRoom ? 4 : 1;
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        return new ShareActiveUserEvent(confInstType, shareObj == null ? 0 : shareObj.getActiveUserID());
    }

    @NonNull
    public UserState getUserState(boolean checkVideoStarted) {
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        VideoSessionMgr videoMgr = confInst.getVideoObj();
        if (videoMgr == null || !videoMgr.isInVideoFocusMode()
                || (checkVideoStarted && !videoMgr.isVideoStarted())) {
            return new UserState(0);
        }
        return new UserState(videoMgr.getActiveUserID());
    }

    public void addShareUIListener(IZoomShareUIListener listener) {
        ShareUIMgr.getInstance().addListener(listener);
    }

    public void removeShareUIListener(IZoomShareUIListener listener) {
        ShareUIMgr.getInstance().removeListener(listener);
    }
}
