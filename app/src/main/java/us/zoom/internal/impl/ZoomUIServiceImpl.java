/*
 * Implements ZoomUIService by passing each call to a process-wide singleton: paging to
 * ConfVideoSceneHelper, registration defaults to PreferenceUtil, the UI delegate to
 * ToolbarClickDispatcher, most boolean options to SdkConfState setters, mini-window calls to
 * MiniMeetingWindowManager, and ZAK checks to the native UI controller helper. The class keeps no
 * state of its own. enableMinimizeMeeting writes through SdkConfState.setCameraOn and
 * showMiniMeetingWindow tests SdkConfState.isCameraOn, so showing the mini window depends on what
 * those SdkConfState calls store.
 */
package us.zoom.internal.impl;

import android.text.TextUtils;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.sdk.ConfVideoSceneHelper;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.sdk.ToolbarClickDispatcher;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.internal.ConfStateHelper;
import us.zoom.internal.MiniMeetingWindowManager;
import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.jni.helper.ZoomMeetingSDKUIControllerHelper;
import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomUIDelegate;
import us.zoom.sdk.ZoomUIService;

public class ZoomUIServiceImpl implements ZoomUIService {

    @Override
    public void switchToNextPage() {
        ConfVideoSceneHelper.getInstance().hideVideoScene();
    }

    @Override
    public void switchToPreviousPage() {
        ConfVideoSceneHelper.getInstance().showVideoScene();
    }

    @Override
    public void switchToActiveSpeaker() {
        ConfVideoSceneHelper.getInstance().resumeVideoScene();
    }

    @Override
    public void switchToDriveScene() {
        ConfVideoSceneHelper.getInstance().pauseVideoScene();
    }

    @Override
    public void switchToVideoWall() {
        ConfVideoSceneHelper.getInstance().resetScenePage();
    }

    @Override
    public void prePopulateWebinarRegistrationInfo(String email, String first_name) {
        // A null argument leaves the stored value as it was. The first name is stored under the
        // "screen_name" key.
        if (first_name != null) {
            PreferenceUtil.saveStringValue("screen_name", first_name);
        }
        if (email != null) {
            PreferenceUtil.saveStringValue("email", email);
        }
    }

    @Override
    public void setZoomUIDelegate(ZoomUIDelegate delegate) {
        // The delegate is handed to ToolbarClickDispatcher as its listener; this class keeps no
        // reference of its own.
        ToolbarClickDispatcher.getInstance().setListener(delegate);
    }

    @Override
    public void hideReactionsOnMeetingUI(boolean hidden) {
        // The boolean is passed unchanged: true here sets the SdkConfState flag to true. The next
        // three methods follow the same pattern, each with its own setter.
        SdkConfState.getInstance().setAudioOn(hidden);
    }

    @Override
    public void hideDisconnectAudio(boolean hidden) {
        SdkConfState.getInstance().setVideoOn(hidden);
    }

    @Override
    public void hiddenChangeToAttendee(boolean hidden) {
        SdkConfState.getInstance().setChatOn(hidden);
    }

    @Override
    public void hiddenPromoToPanelist(boolean hidden) {
        SdkConfState.getInstance().setShareOn(hidden);
    }

    @Override
    public boolean showMiniMeetingWindow() {
        // The checks run in order: mini window disabled, then the camera flag, then the front
        // activity. The first one that fails returns false without touching
        // MiniMeetingWindowManager.
        if (ConfStateHelper.isMiniWindowDisabled()) {
            return false;
        }

        if (!SdkConfState.getInstance().isCameraOn()) {
            return false;
        }

        // showMiniWindow is called only when the foreground activity is a ConfActivityNormal. With
        // no foreground activity, or any other kind, the method returns false.
        if (ZMActivity.getFrontActivity() != null &&  ZMActivity.getFrontActivity() instanceof ConfActivityNormal) {
            MiniMeetingWindowManager.getInstance().showMiniWindow(ZMActivity.getFrontActivity(), true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void hideMiniMeetingWindow() {
        MiniMeetingWindowManager.getInstance().setUiVisible(true);
    }

    @Override
    public void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize viewSize) {
        MiniMeetingWindowManager.getInstance().setCustomViewSize(viewSize);
    }

    @Override
    public void enableMinimizeMeeting(boolean enabled) {
        SdkConfState.getInstance().setCameraOn(enabled);
    }

    @Override
    public void disableFreeMeetingNeedAdminUpgradeTips(boolean disable) {
        SdkConfState.getInstance().setMicOn(disable);
    }

    @Override
    public void enableJavaScriptForShareWebView(boolean enabled) {
        SdkConfState.getInstance().setVisible(enabled);
    }

    @Override
    public void hideMeetingInviteUrl(boolean hide) {
        SdkConfState.getInstance().setRecordOn(hide);
    }

    public MobileRTCSDKError verifyRequest(String zak) {
        // A null or empty zak returns SDKERR_INVALID_PARAMETER without calling native code.
        // Otherwise the native result code is mapped to MobileRTCSDKError by ErrorCodeConverter.
        if (TextUtils.isEmpty(zak)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return ErrorCodeConverter.toSdkError(ZoomMeetingSDKUIControllerHelper.getInstance().verifyRequest(
                zak));
    }
}
