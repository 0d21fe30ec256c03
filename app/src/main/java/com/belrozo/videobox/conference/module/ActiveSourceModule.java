package com.belrozo.videobox.conference.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

/**
 * The meeting's cloud whiteboard sources: the board this user shares, the board that is active in
 * the meeting (common source), the view the board was last shown in, and the share choices the
 * dashboard keeps (document type, which is the share privilege, and access after the meeting).
 * releaseConfResource drops all of it when the meeting's whiteboard is released.
 */
public class ActiveSourceModule {

    /** Document types the dashboard offers: 2 lets others edit, 4 lets them only view. */
    private static final int DEFAULT_DOC_TYPE = 2;

    @NonNull
    private static final ActiveSourceModule INSTANCE = new ActiveSourceModule();

    @Nullable
    private ActiveSource shareSource;
    @Nullable
    private ActiveSource commonSource;
    @Nullable
    private ShowInfo showInfo;
    private int docType = DEFAULT_DOC_TYPE;
    private boolean allowAccessAfterMeeting;
    private long lastShareTime;
    private long lastActiveTime;
    private boolean pendingShowTip;
    private boolean videoOnBeforeShare;

    private ActiveSourceModule() {
    }

    @NonNull
    public static ActiveSourceModule getInstance() {
        return INSTANCE;
    }

    /** The conference instance whose boards are searched: the current one. */
    public int getConfInstType() {
        return ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
    }

    @Nullable
    public ActiveSource getShareSource() {
        return shareSource;
    }

    public void setShareSource(@Nullable ActiveSource shareSource) {
        this.shareSource = shareSource;
    }

    @Nullable
    public ActiveSource getCommonSource() {
        return commonSource;
    }

    /** A non-null source also marks the time a board was last active. */
    public void setCommonSource(@Nullable ActiveSource commonSource) {
        this.commonSource = commonSource;
        if (commonSource != null) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    /** When a board was last active in this meeting (wall-clock ms), 0 before any. */
    public long getLastActiveTime() {
        return lastActiveTime;
    }

    @Nullable
    public ShowInfo getShowInfo() {
        return showInfo;
    }

    /** Keeps the view a board was shown in, so that it can be shown there again. */
    public void setAnnoView(@Nullable AnnoViewMgr annoViewMgr, @Nullable ZmAnnoViewModel annoViewModel,
                            @Nullable ZmAnnoListener annoListener, int left, int top, int right, int bottom) {
        showInfo = new ShowInfo(annoViewMgr, annoViewModel, annoListener, left, top, right, bottom);
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    /** The share privilege a board is opened with: the chosen document type. */
    public int getPrivilege() {
        return docType;
    }

    public boolean isAllowAccessAfterMeeting() {
        return allowAccessAfterMeeting;
    }

    public void setAllowAccessAfterMeeting(boolean allowAccessAfterMeeting) {
        this.allowAccessAfterMeeting = allowAccessAfterMeeting;
    }

    /** Whether the board is opened with the host's right to keep it after the meeting. */
    public boolean isHostPrivileged() {
        return allowAccessAfterMeeting;
    }

    public long getLastShareTime() {
        return lastShareTime;
    }

    public void setLastShareTime(long lastShareTime) {
        this.lastShareTime = lastShareTime;
    }

    public boolean isPendingShowTip() {
        return pendingShowTip;
    }

    public void setPendingShowTip(boolean pendingShowTip) {
        this.pendingShowTip = pendingShowTip;
    }

    /** Whether this user's video was on when the board share stopped it. */
    public void setVideoOnBeforeShare(boolean videoOnBeforeShare) {
        this.videoOnBeforeShare = videoOnBeforeShare;
    }

    /** The board share stopped this user's video (it is to start again after the share). */
    public void setSourceStopped(boolean stopped) {
        setVideoOnBeforeShare(stopped);
    }

    public void setNeedAutoStartCamera(boolean needAutoStart) {
        setVideoOnBeforeShare(needAutoStart);
    }

    /** Drops the meeting's whiteboard state. */
    public void releaseConfResource() {
        shareSource = null;
        commonSource = null;
        showInfo = null;
        docType = DEFAULT_DOC_TYPE;
        allowAccessAfterMeeting = false;
        lastShareTime = 0;
        lastActiveTime = 0;
        pendingShowTip = false;
        videoOnBeforeShare = false;
    }

    /** A shared board: its document id and a time (session time, or the presenter's id for the active board). */
    public static class ActiveSource {
        @NonNull
        private final String id;
        private final long time;

        public ActiveSource(@NonNull String id, long time) {
            this.id = id;
            this.time = time;
        }

        @NonNull
        public String getId() {
            return id;
        }

        public long getTime() {
            return time;
        }
    }

    /** Where a board was last shown. */
    public static class ShowInfo {
        @Nullable
        private final AnnoViewMgr annoViewMgr;
        @Nullable
        private final ZmAnnoViewModel annoViewModel;
        @Nullable
        private final ZmAnnoListener annoListener;
        private final int left;
        private final int top;
        private final int right;
        private final int bottom;

        ShowInfo(@Nullable AnnoViewMgr annoViewMgr, @Nullable ZmAnnoViewModel annoViewModel,
                 @Nullable ZmAnnoListener annoListener, int left, int top, int right, int bottom) {
            this.annoViewMgr = annoViewMgr;
            this.annoViewModel = annoViewModel;
            this.annoListener = annoListener;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Nullable
        public AnnoViewMgr getAnnoViewMgr() {
            return annoViewMgr;
        }

        @Nullable
        public ZmAnnoViewModel getAnnoViewModel() {
            return annoViewModel;
        }

        @Nullable
        public ZmAnnoListener getAnnoListener() {
            return annoListener;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getRight() {
            return right;
        }

        public int getBottom() {
            return bottom;
        }
    }

    /**
     * The event that the meeting's active board changed. Observers of the event take it under
     * any of its three names (ActiveSourceChangedInfo, ActiveSourceData, ActiveSourceInfo).
     */
    public static class ActiveSourceChangedInfo {
    }

    public static class ActiveSourceData extends ActiveSourceChangedInfo {
    }

    public static class ActiveSourceInfo extends ActiveSourceData {
    }
}
