/*
 * A lazily created singleton of plain fields with getters and setters, holding meeting UI state
 * that must survive screens being destroyed and rebuilt. The only logic is creating and dropping
 * the instance and counting end-to-end encrypted joins per key. Since the instance sits in a
 * static field, every value set stays until clearInstance, after which the next getInstance hands
 * out a fresh object with every field back at its declared default. Only creation and clearing are
 * synchronized; reads and writes of the fields are not.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ConfChatAttendeeItem;

import java.util.HashMap;

/**
 * Holds the in-meeting UI state that outlives a single screen (flash light, share, waiting room
 * player, legal notices, captions ...). One instance lives per conference; clearInstance drops it
 * when the conference process ends.
 */
public class ConfDataHelper {

    /**
     * Null before the first getInstance and again after clearInstance.
     */
    @Nullable
    private static ConfDataHelper instance;

    /**
     * Starts true: the own video is shown in gallery view until set otherwise, and a fresh
     * instance turns it back on.
     */
    private boolean mIsShowMyVideoInGalleryView = true;
    private boolean myVideoStarted;
    private boolean deviceTestMode;
    private boolean flashLightOn;
    private boolean keepFlashLightStatus;
    private boolean supportFlashLightInLastCaptureSession;
    private boolean isVideoOnBeforeShare;
    private boolean videoStoppedByMoveToBackground;
    private boolean userLeaveHint;
    private boolean switchSharing;
    private boolean isWaitingRoom;
    private boolean showShareFileTip;
    private boolean waitReceiveManuelCC;
    private boolean mIsLobbyTipHasShown;
    /**
     * Starts true, unlike most flags here, so lobby start and stop is allowed until set otherwise.
     */
    private boolean mCanLobbyStartStop = true;
    private boolean mIsAutoCalledOrCanceledCall;
    /**
     * Also starts true, so call-out status changes are handled until set otherwise.
     */
    private boolean mIsNeedHandleCallOutStatusChangedInMeeting = true;
    private boolean mIsCacheCallingOutArchiveStatus;
    private boolean mIsCacheCallingOutRecordBtnStatus;
    private boolean mIsFirstTimeShowQAhint;
    private boolean mEnableAdmitAll;
    private boolean leaveMeetingInPip;
    private boolean userCloseLegelNoticeShareScreen;
    private boolean userCloseLegelNoticeWhiteBoard;
    private boolean userCloseLegelNoticeAnnotate;
    /** -1: captions never shown in this meeting, 0: hidden, 1: shown. */
    private int showCaption = -1;
    /** 0: no panel, 1: panel needed, 2/3: panel hidden / shown in the alternate form. */
    private int idpVerifyPanelMode;
    private int willLaunchReason;
    @Nullable
    private String tempScreenName;
    @Nullable
    private Uri shareFileFromPT;
    @Nullable
    private ConfChatAttendeeItem mConfChatAttendeeItem;
    /**
     * Maps a join key to how many times it was seen; a key is present only after its first count.
     */
    @NonNull
    private final HashMap<String, Integer> e2eIdMap = new HashMap<>();
    // waiting room video player
    private boolean isMuted;
    /**
     * Both volumes start at 1f, and a fresh instance resets them to it.
     */
    private float currentVolume = 1f;
    private float backupVolume = 1f;
    /**
     * Saved playback state of the waiting room player, starting at window 0, position 0, with
     * play-when-ready on.
     */
    private int currentWindow;
    private long playbackPosition;
    private boolean playWhenReady = true;

    /**
     * Synchronized so that two threads calling first at the same time still get one shared
     * instance.
     */
    @NonNull
    public static synchronized ConfDataHelper getInstance() {
        if (instance == null) {
            instance = new ConfDataHelper();
        }
        return instance;
    }

    /**
     * Callers that kept the old reference go on using the old object; only later getInstance calls
     * see the fresh one.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }

    public boolean ismIsShowMyVideoInGalleryView() { return mIsShowMyVideoInGalleryView; }
    public void setmIsShowMyVideoInGalleryView(boolean show) { mIsShowMyVideoInGalleryView = show; }
    public boolean isMyVideoStarted() { return myVideoStarted; }
    public void setMyVideoStarted(boolean started) { myVideoStarted = started; }
    public boolean isDeviceTestMode() { return deviceTestMode; }
    public void setDeviceTestMode(boolean deviceTestMode) { this.deviceTestMode = deviceTestMode; }
    public boolean isFlashLightOn() { return flashLightOn; }
    public void setFlashLightOn(boolean on) { flashLightOn = on; }
    public boolean isKeepFlashLightStatus() { return keepFlashLightStatus; }
    public void setKeepFlashLightStatus(boolean keep) { keepFlashLightStatus = keep; }
    public boolean isSupportFlashLightInLastCaptureSession() { return supportFlashLightInLastCaptureSession; }
    public void setSupportFlashLightInLastCaptureSession(boolean support) { supportFlashLightInLastCaptureSession = support; }
    public boolean getIsVideoOnBeforeShare() { return isVideoOnBeforeShare; }
    public void setIsVideoOnBeforeShare(boolean on) { isVideoOnBeforeShare = on; }
    public boolean isVideoStoppedByMoveToBackground() { return videoStoppedByMoveToBackground; }
    public void setVideoStoppedByMoveToBackground(boolean stopped) { videoStoppedByMoveToBackground = stopped; }
    public boolean isUserLeaveHint() { return userLeaveHint; }
    public void setUserLeaveHint(boolean hint) { userLeaveHint = hint; }
    public boolean isSwitchSharing() { return switchSharing; }
    public void setSwitchSharing(boolean switching) { switchSharing = switching; }
    public boolean isWaingRoom() { return isWaitingRoom; }
    public void setIsWaingRoom(boolean waitingRoom) { isWaitingRoom = waitingRoom; }
    public boolean isShowShareFileTip() { return showShareFileTip; }
    public boolean isWaitReceiveManuelCC() { return waitReceiveManuelCC; }
    public void setWaitReceiveManuelCC(boolean wait) { waitReceiveManuelCC = wait; }
    public boolean ismIsLobbyTipHasShown() { return mIsLobbyTipHasShown; }
    public void setmIsLobbyTipHasShown(boolean shown) { mIsLobbyTipHasShown = shown; }
    public boolean ismCanLobbyStartStop() { return mCanLobbyStartStop; }
    public void setmCanLobbyStartStop(boolean can) { mCanLobbyStartStop = can; }
    public boolean ismIsAutoCalledOrCanceledCall() { return mIsAutoCalledOrCanceledCall; }
    public void setmIsAutoCalledOrCanceledCall(boolean done) { mIsAutoCalledOrCanceledCall = done; }
    public void setmIsNeedHandleCallOutStatusChangedInMeeting(boolean need) { mIsNeedHandleCallOutStatusChangedInMeeting = need; }
    public boolean ismIsCacheCallingOutArchiveStatus() { return mIsCacheCallingOutArchiveStatus; }
    public void setmIsCacheCallingOutArchiveStatus(boolean cache) { mIsCacheCallingOutArchiveStatus = cache; }
    public boolean ismIsCacheCallingOutRecordBtnStatus() { return mIsCacheCallingOutRecordBtnStatus; }
    public void setmIsCacheCallingOutRecordBtnStatus(boolean cache) { mIsCacheCallingOutRecordBtnStatus = cache; }
    public boolean ismIsFirstTimeShowQAhint() { return mIsFirstTimeShowQAhint; }
    public void setmIsFirstTimeShowQAhint(boolean first) { mIsFirstTimeShowQAhint = first; }
    public boolean ismEnableAdmitAll() { return mEnableAdmitAll; }
    public void setmEnableAdmitAll(boolean enable) { mEnableAdmitAll = enable; }
    public boolean isLeaveMeetingInPip() { return leaveMeetingInPip; }
    public void setLeaveMeetingInPip(boolean inPip) { leaveMeetingInPip = inPip; }
    public boolean isUserCloseLegelNoticeShareScreen() { return userCloseLegelNoticeShareScreen; }
    public void setUserCloseLegelNoticeShareScreen(boolean closed) { userCloseLegelNoticeShareScreen = closed; }
    public boolean isUserCloseLegelNoticeWhiteBoard() { return userCloseLegelNoticeWhiteBoard; }
    public void setUserCloseLegelNoticeWhiteBoard(boolean closed) { userCloseLegelNoticeWhiteBoard = closed; }
    public boolean isUserCloseLegelNoticeAnnotate() { return userCloseLegelNoticeAnnotate; }
    public void setUserCloseLegelNoticeAnnotate(boolean closed) { userCloseLegelNoticeAnnotate = closed; }
    /**
     * Stays -1 until a caller sets it, so callers can tell a meeting where captions were never
     * shown from one where they were hidden.
     */
    public int getShowCaption() { return showCaption; }
    public void setShowCaption(int showCaption) { this.showCaption = showCaption; }
    public int getIdpVerifyPanelMode() { return idpVerifyPanelMode; }
    public void setIdpVerifyPanelMode(int mode) { idpVerifyPanelMode = mode; }
    public int getWillLaunchReason() { return willLaunchReason; }
    public void setWillLaunchReason(int reason) { willLaunchReason = reason; }
    @Nullable
    public String getTempScreenName() { return tempScreenName; }
    public void setTempScreenName(@Nullable String name) { tempScreenName = name; }

    /**
     * Returns the last file set until clearShareInfoFromPT or a null set.
     */
    @Nullable
    public Uri getShareFleFromPT() { return shareFileFromPT; }
    /** A file the PT side asked the meeting to share; the meeting screen shares it when it returns. */
    public void setShareInfoFromPT(@Nullable Uri file) { shareFileFromPT = file; }
    public void clearShareInfoFromPT() { shareFileFromPT = null; }

    @Nullable
    public ConfChatAttendeeItem getmConfChatAttendeeItem() { return mConfChatAttendeeItem; }

    /** Counts how often a user (conf user id + device id) joined with end-to-end encryption. */
    public void updateE2EIdMap(@Nullable String key) {
        // A null key is ignored and counts nothing.
        if (key == null) {
            return;
        }
        Integer count = e2eIdMap.get(key);
        // The first call for a key stores 1, the second 2, and so on.
        e2eIdMap.put(key, count == null ? 1 : count + 1);
    }

    public int getCountFromE2EIdMap(@Nullable String key) {
        // A null key or one never counted gives 0.
        Integer count = key == null ? null : e2eIdMap.get(key);
        return count == null ? 0 : count;
    }

    public boolean isMuted() { return isMuted; }
    public void setIsMuted(boolean muted) { isMuted = muted; }
    public float getCurrentVolume() { return currentVolume; }
    public void setCurrentVolume(float volume) { currentVolume = volume; }
    public void setBackupVolume(float volume) { backupVolume = volume; }
    public int getCurrentWindow() { return currentWindow; }
    public void setCurrentWindow(int window) { currentWindow = window; }
    public long getPlaybackPosition() { return playbackPosition; }
    public void setPlaybackPosition(long position) { playbackPosition = position; }
    public boolean isPlayWhenReady() { return playWhenReady; }
    /**
     * Setting this false keeps the saved playback state without starting playback on its own.
     */
    public void setIsPlayWhenReady(boolean play) { playWhenReady = play; }
}
