package com.belrozo.videobox.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.proguard.AnnotateStartedUpEvent;

/**
 * The meeting's own screen share ("direct share"): startShareScreen() takes the user's screen
 * capture grant and starts the share session; once the session reports my share started, the
 * screen is captured (ScreenShareMgr) until the share stops. The share view's owner listens for the
 * stop button and annotation changes through ShareEventListener.
 */
public class ShareController {

    private static final String TAG = "ShareController";

    /** Share status of the session while my share goes out. */
    private static final int SHARE_STATUS_SENDING = 2;

    /**
     * Told when the user stops the screen share from its controls and when annotation on the shared
     * screen starts or ends.
     */
    public interface ShareEventListener {
        void onClickStopScreenShare();

        void onAnnoStatusChanged();
    }

    @Nullable
    private static ShareController instance;

    @Nullable
    private ShareEventListener mListener;
    private boolean mDirectShareStarted;
    private boolean mShareSwitching;
    private boolean mCustomShare;
    private boolean mAudioShareEnabled;

    @NonNull
    public static synchronized ShareController getInstance() {
        if (instance == null) {
            instance = new ShareController();
        }
        return instance;
    }

    private ShareController() {
    }

    /**
     * Screen share needs the system's media projection service.
     */
    public static boolean isShareScreenSupported(@NonNull Context context) {
        return context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }

    /**
     * Device audio can go with the screen from Android 10 on, when the meeting allows it.
     */
    public static boolean isShareAudioEnabled(@NonNull Context context) {
        if (!ZmOsUtils.isAtLeastQ() || !isShareScreenSupported(context)) {
            return false;
        }
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        return shareObj != null && shareObj.isAudioShareEnabled();
    }

    /**
     * A direct share client can only share its screen.
     */
    public static boolean canDirectShare(@NonNull Activity activity) {
        return isShareScreenSupported(activity);
    }

    public void setShareEventListener(@Nullable ShareEventListener listener) {
        mListener = listener;
    }

    /**
     * Drops the listener; a screen share that is going on keeps going.
     */
    public void release() {
        mListener = null;
    }

    public void setCustomShare(boolean customShare) {
        mCustomShare = customShare;
    }

    public void setAudioShareEnabled(boolean enabled) {
        mAudioShareEnabled = enabled;
    }

    public void setDirectShareEnabled(boolean enabled) {
        mDirectShareStarted = enabled;
        if (!enabled) {
            mShareSwitching = false;
        }
    }

    /**
     * Starts sharing the screen with the grant the user gave. A share of mine that is already going
     * out is replaced, so the share counts as switching until the new one starts.
     */
    public void startShareScreen(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            ZMLog.w(TAG, "startShareScreen: no share session");
            return;
        }
        mShareSwitching = isSharingOut();
        ScreenShareMgr.getInstance().prepare(intent);
        mAudioShareEnabled = !mCustomShare && isShareAudioEnabled(VideoBoxApplication.getNonNullInstance());
        ZMLog.i(TAG, "startShareScreen: custom=%b audio=%b", mCustomShare, mAudioShareEnabled);
        mDirectShareStarted = true;
        if (!shareObj.startShare()) {
            ZMLog.w(TAG, "startShareScreen: the session refused the share");
            ScreenShareMgr.getInstance().stopShare();
            mDirectShareStarted = false;
            mShareSwitching = false;
        }
    }

    /**
     * The session reports my share started: capture the screen from now on.
     */
    public void onMyShareStarted() {
        mShareSwitching = false;
        if (mDirectShareStarted) {
            ScreenShareMgr.getInstance().startShare();
        }
    }

    /**
     * The session reports my share stopped: stop capturing.
     */
    public void onMyShareStopped() {
        ScreenShareMgr.getInstance().stopShare();
        mDirectShareStarted = false;
        mShareSwitching = false;
        mAudioShareEnabled = false;
    }

    /**
     * Stops the screen share: the session first, then the capture.
     */
    public void stopShare() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null && isSharingOut()) {
            shareObj.stopShare();
        }
        onMyShareStopped();
    }

    /**
     * The stop button of the screen share: the listener handles it when there is one.
     */
    public void onClickStopShare() {
        if (mListener != null) {
            mListener.onClickStopScreenShare();
        } else {
            stopShare();
        }
    }

    public void onAnnotateStartedUp(@NonNull AnnotateStartedUpEvent event) {
        ScreenShareMgr.getInstance().onAnnotateStartedUp(event.isMySelfAnnotation(), event.getViewHandle());
        notifyAnnoStatusChanged();
    }

    public void onAnnotateShutDown() {
        ScreenShareMgr.getInstance().onAnnotateShutDown();
        notifyAnnoStatusChanged();
    }

    /**
     * The host allowed attendees to annotate my share again: the share view shows it.
     */
    public void onAttendeeAnnotationAllowed() {
        notifyAnnoStatusChanged();
    }

    void notifyAnnoStatusChanged() {
        if (mListener != null) {
            mListener.onAnnoStatusChanged();
        }
    }

    /**
     * The screen changed size or orientation: capture it anew.
     */
    public void refreshShareData() {
        ScreenShareMgr.getInstance().refreshCapture();
    }

    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (isSharingScreen()) {
            refreshShareData();
        }
    }

    public boolean isDirectShareStarted() {
        return mDirectShareStarted;
    }

    public boolean isShareSwitching() {
        return mShareSwitching;
    }

    /** My screen share is on: started and holding the capture grant. */
    public boolean isSharing() {
        return mDirectShareStarted && ScreenShareMgr.getInstance().isReady();
    }

    /** My screen is being captured for the share. */
    public boolean isSharingScreen() {
        return isSharing() && ScreenShareMgr.getInstance().isSharing();
    }

    /** The share session sends my share out. */
    public boolean isSharingOut() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        return shareObj != null && shareObj.getShareStatus() == SHARE_STATUS_SENDING;
    }
}
