package com.belrozo.videobox.ptapp.delegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZmMoveMeetingHelper;
import com.belrozo.videobox.ptapp.ZmZRMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.SipInCallActivity;

/**
 * What the meeting's side asks of the app's side (sign-in state, web URLs, the paired room, the
 * phone call, moving the meeting to the room). Both sides run in this process, so each request
 * goes straight to the app's own objects.
 */
public class PTAppDelegation {

    @Nullable
    private static PTAppDelegation sInstance;

    @NonNull
    public static synchronized PTAppDelegation getInstance() {
        if (sInstance == null) {
            sInstance = new PTAppDelegation();
        }
        return sInstance;
    }

    private PTAppDelegation() {
    }

    public boolean isWebSignedOn() {
        return PTApp.getInstance().isWebSignedOn();
    }

    public boolean isAuthenticating() {
        return PTApp.getInstance().isAuthenticating();
    }

    public int getPTLoginType() {
        return PTApp.getInstance().getPTLoginType();
    }

    @Nullable
    public String getURLByType(int urlType) {
        return PTApp.getInstance().getURLByType(urlType);
    }

    @Nullable
    public String getZoomDomain() {
        return PTApp.getInstance().getZoomDomain();
    }

    public void setNeedCheckSwitchCall(boolean needCheck) {
        PTApp.getInstance().setNeedCheckSwitchCall(needCheck);
    }

    /** Ends sharing to the paired room; leaveMeeting tells that the meeting is left with it. */
    public void stopPresentToRoom(boolean leaveMeeting) {
        PTApp.getInstance().stopPresentToRoom(leaveMeeting);
    }

    public boolean isPairedZR() {
        return ZmZRMgr.getInstance().hasPairedZRInfo();
    }

    public boolean canControlZRMeeting() {
        return ZmZRMgr.getInstance().isCanControlZRMeeting();
    }

    public void clearPairedZRInfo() {
        ZmZRMgr.getInstance().clearPairedInfo();
    }

    /** Starts the meeting on the paired room (start) or brings it back from there. */
    public void moveMeeting(boolean start, long meetingNumber, @Nullable String password) {
        ZmMoveMeetingHelper.getInstance().moveMeeting(start, meetingNumber, password);
    }

    public boolean isZoomPhoneSupported() {
        return CmmSIPCallManager.isPbxActive();
    }

    public boolean hasActivePhoneCall() {
        return CmmSIPCallManager.getInstance().hasActiveCall();
    }

    /** Brings the screen of the phone call in progress to the front. */
    public void backToPhoneCall() {
        SipInCallActivity.returnToCall(VideoBoxApplication.getNonNullInstance());
    }
}
