/*
 * Static helpers for the meeting screens. They decide whether and how to enter picture-in-picture,
 * relaunch the conference activity for several return paths, build chat, FECC, archive and
 * live-stream texts, and show or announce in-meeting tips. The class holds no state of its own:
 * each method reads the meeting through ConfInstMgr, the conference activity class from
 * getConfActivityClass, and running activities registered in ZmActivityLifecycleMgr. The PIP path
 * runs through tryShowPip, which checks canEnterPip, gathers extras via getPipExtras and starts
 * ZmConfPipActivity. enterPipMode sizes the window with getPipAspectRatio, and hidePipActivity and
 * hideNormalMeetingForPip switch between the two activities. Every accessibility announcement here
 * is guarded by a spoken-feedback check.
 */
package com.belrozo.videobox.conference.helper;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Rational;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonConstants;
import com.belrozo.videobox.config.ConfigHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMRequestPermissionWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToConfShareIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToPlistConfIntentWrapper;
import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMReturnToShareLocalFileIntentWrapper;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.intent.ConfIntentActions;
import com.belrozo.videobox.conference.model.intent.ReturnToConfAction;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfAudioManager;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.NewInMeetingInfoSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.NewMoreActionSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.VerifyCodeSheet;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.dialog.LobbyResultDialog;
import com.belrozo.videobox.conference.ui.dialog.NewAppUsersBottomSheet;
import com.belrozo.videobox.conference.ui.dialog.ReclaimHostDialog;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LeaveTipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccRequestInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.FeccDeclineInfo;
import com.belrozo.videobox.dialog.AudioDeviceSelectDialog;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.fragment.meeting.qa.QAPanelistFragment;
import com.belrozo.videobox.fragment.meeting.qa.QAViewerFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.sdk.ConfSdkController;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.AppUsersBottomSheet;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.ConfChatItemData;
import com.belrozo.videobox.view.InMeetingInfoBottomSheet;
import com.belrozo.videobox.view.InMeetingVerifyCodeSheet;
import com.belrozo.videobox.view.TipDialogUtil;
import com.belrozo.videobox.view.panel.LeaveBtnAction;
import com.belrozo.videobox.view.panel.LeaveMeetingType;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ActiveStateListener;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.BrowserLauncher;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUserChecker;
import us.zoom.proguard.IntegrationLaunchParams;
import us.zoom.proguard.LeaveMeetingResult;
import us.zoom.proguard.ToastTipFragment;
import us.zoom.videomeetings.R;

public class MeetingUiHelper {
    private static final String LOG_TAG = "ZmMeetingUIHelper";

    /**
     * Reads the stored PIP option with a default of true, so PIP counts as enabled until the
     * option has been written as false.
     */
    public static boolean isPipPreferenceEnabled() {
        return PreferenceUtil.readBooleanValue("PIP_mode_enabled", true);
    }

    /**
     * Checks only two of canEnterPip's conditions, platform support and the REORDER_TASKS
     * permission. The preference, screen lock, connection, sharing, whiteboard, task id and
     * desktop-mode checks are not applied here.
     */
    public static boolean isPipSupportedAndAllowed() {
        return ConfigHelper.isPipSupported(VideoBoxApplication.getNonNullInstance())
                && ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(), "android.permission.REORDER_TASKS");
    }

    /**
     * Non-throwing form: each failed check simply yields false.
     */
    public static boolean canEnterPip() {
        return canEnterPip(false);
    }

    /**
     * Checks run in a fixed order; the first failure logs which check failed and returns false.
     * throwException matters for only two checks, missing PIP support and a missing conference
     * task id: there ZmExceptionDumpUtils.throwIllegalThreadStateException is called before the
     * false return. The preference, lock, connection, sharing, whiteboard, permission and
     * desktop-mode checks never call it.
     */
    public static boolean canEnterPip(boolean throwException) {
        // validate is support pip
        if (!ConfigHelper.isPipSupported(VideoBoxApplication.getNonNullInstance())) {
            ZMLog.d(LOG_TAG, "canEnterPip isSupportPip false");
            if (throwException) {
                ZmExceptionDumpUtils.throwIllegalThreadStateException("it can not enter pip");
            }
            return false;
        }
        // validate if enable pip
        if (!isPipPreferenceEnabled()) {
            ZMLog.d(LOG_TAG, "canEnterPip isPipOptionEnabled false");
            return false;
        }
        // validate is screen lock
        if (ZmUIUtils.isScreenLocked(VideoBoxApplication.getNonNullInstance())) {
            ZMLog.d(LOG_TAG, "canEnterPip isScreenLocked true");
            return false;
        }
        // validate is connected
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected() && !InMeetingUtils.canShowPipWithoutConnection()) {
            ZMLog.d(LOG_TAG, "canEnterPip isConfConnected false");
            return false;
        }
        // validate is sending sharing
        if (ShareUtils.isShareVisible()) {
            ZMLog.d(LOG_TAG, "canEnterPip isSendSharing & !isSharing false");
            return false;
        }
        // validate is not Sharing Cloud Whiteboard
        if (CloudDocumentUtils.hasActiveDocument()) {
            ZMLog.d(LOG_TAG, "canEnterPip isSharingCloudWhiteboard false");
            return false;
        }
        // validate is support pip task
        if (!ConfUiStatusMgr.getInstance().hasTaskId()) {
            ZMLog.d(LOG_TAG, "canEnterPip getConfDefaultTaskId false");
            if (throwException) {
                ZmExceptionDumpUtils.throwIllegalThreadStateException("it can not enter pip");
            }
            return false;
        }
        // validate is allowed pip
        if (!ZmPermissionUtils.hasPermission(VideoBoxApplication.getNonNullInstance(), "android.permission.REORDER_TASKS")) {
            ZMLog.d(LOG_TAG, "canEnterPip hasPermission REORDER_TASKS false");
            return false;
        }
        if (ZmUIUtils.isSamsungDesktopModeEnable(VideoBoxApplication.getNonNullInstance())) {
            ZMLog.d(LOG_TAG, "canEnterPip: isSamsungDesktopModeEnable true");
            return false;
        }
        return true;
    }

    /**
     * Looks up the registered ZmConfPipActivity by class name and finishes it whether or not it is
     * currently in PIP mode; the two log branches differ only in the flag they record. Nothing
     * happens when no such activity is registered.
     */
    public static void hidePipActivity() {
        final Activity pipActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        ZMLog.d(LOG_TAG, "checkAndHidePip activity=%s" + pipActivity);
        if (pipActivity instanceof ZmConfPipActivity) {
            ZmConfPipActivity pipActivityNim = (ZmConfPipActivity) pipActivity;
            // isAtLeastO is tested first, so isInPictureInPictureMode is only called on O and
            // later; older systems take the not-in-PIP log branch.
            if (ZmOsUtils.isAtLeastO() && pipActivity.isInPictureInPictureMode()) {
                ZMLog.d(LOG_TAG, "checkAndHidePip ZmConfPipActivity isInPictureInPictureMode=%b currentState=%s", true,
                        pipActivityNim.getLifecycle().getCurrentState().name());
            } else {
                ZMLog.d(LOG_TAG, "checkAndHidePip ZmConfPipActivity isInPictureInPictureMode=%b currentState=%s", false,
                        pipActivityNim.getLifecycle().getCurrentState().name());
            }
            pipActivityNim.finish();
        }
    }

    /**
     * Acts only once the given PIP activity is really in PIP mode, on O or later. It then finds
     * the running conference activity through the class from getConfActivityClass and sends that
     * activity's task to the back. A null PIP activity, a non-PIP state or a missing conference
     * activity leaves everything as it is.
     */
    public static void hideNormalMeetingForPip(@Nullable ZmConfPipActivity pipActivity) {
        if (pipActivity == null) {
            return;
        }
        if (!ZmOsUtils.isAtLeastO() || !pipActivity.isInPictureInPictureMode()) {
            ZMLog.d(LOG_TAG, "checkAndHideNormalMeeting pipActivity is not PIP mode");
            return;
        }
        final Activity normalMeetingActivity = ZmActivityLifecycleMgr.getInstance().getActivity(getConfActivityClass().getName());
        if (normalMeetingActivity instanceof ZmBaseConfActivity) {
            ZMLog.d(LOG_TAG, "checkAndHideNormalMeeting activity=%s" + normalMeetingActivity);
            ZmBaseConfActivity conActivityNim = (ZmBaseConfActivity) normalMeetingActivity;
            final Lifecycle.State currentState = conActivityNim.getLifecycle().getCurrentState();
            // only move the task back once the conf activity is at least started
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                ZmAppUtils.moveTaskToBack(normalMeetingActivity, true);
            }
        }
    }

    /**
     * show pip window
     *
     * @return true if legal conditions are met
     */
    public static boolean tryShowPip(@Nullable Activity activity, boolean onActivityResult) {
        // Guards run in order: the caller must be a conference activity,
        // ConfScreenHelper.isRequestingOutRes must be false, canEnterPip must pass, and an
        // existing ZmConfPipActivity must not already be in PIP. true is returned only after
        // ZmConfPipActivity.start has been called; onActivityResult is passed to it unchanged.
        ZMLog.d(LOG_TAG, "tryShowPip ");
        if (!isConfActivity(activity)) {
            ZMLog.d(LOG_TAG, "isConfActivity false return");
            return false;
        }
        if (ConfScreenHelper.isRequestingOutRes()) {
            ZMLog.d(LOG_TAG, "isRequestingOutRes return");
            return false;
        }
        if (!canEnterPip()) {
            ZMLog.d(LOG_TAG, "tryShowPip fail");
            return false;
        }

        DebugLogger.trace("tryShowPip");
        // if it is already in pip mode, can not enter pip again
        Activity pipActivity = ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        // A registered PIP activity that is not in PIP mode, which includes every one before O,
        // does not block: a new start is issued anyway.
        if (pipActivity instanceof ZmConfPipActivity) {
            final boolean inPip = ZmOsUtils.isAtLeastO() && pipActivity.isInPictureInPictureMode();
            ZMLog.d(LOG_TAG, "tryShowPip inPip=%b", inPip);
            if (inPip) {
                return false;
            }
        }
        // The extras depend on the configured conference activity class (see getPipExtras) and may
        // be null.
        Bundle extras = getPipExtras(activity);
        ZmConfPipActivity.start(activity, onActivityResult, extras);
        return true;
    }

    /**
     * Picks the PIP bundle source by the configured conference activity class, not by the type of
     * the activity passed in. For ZmFoldableConfActivity it asks the view model of the given
     * activity; for ConfActivityNormal it asks the video scene manager from ZMConfComponentMgr.
     * Any other class, a caller that is not a FragmentActivity, or a missing view model or manager
     * leaves the result null.
     */
    @Nullable
    private static Bundle getPipExtras(@Nullable Activity activity) {
        final String className = getConfActivityClass().getName();
        Bundle extras = null;
        if (ZmFoldableConfActivity.class.getName().equals(className)) {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(fragmentActivity);
                if (confViewModel != null) {
                    extras = confViewModel.getPipBundle();
                }
            }
        } else if (ConfActivityNormal.class.getName().equals(className)) {
            ImmersiveVideoSceneMgr manager = ZMConfComponentMgr.getInstance().getAbsVideoSceneMgr();
            if (manager != null) {
                extras = manager.getPipBundle();
            }
        }
        return extras;
    }

    /**
     * Tablets always get 16:9. On phones the display's long-to-short side ratio is compared with
     * 16:9 and 4:3. The result is 3:4 when 4:3 is strictly closer, else 9:16; both are width over
     * height, so the window is portrait. Example: 1080x2400 gives 2.22, which is 0.44 from 16:9
     * and 0.89 from 4:3, so 9:16. 1536x2048 gives 1.33, which is 0.44 from 16:9 and 0 from 4:3, so
     * 3:4. Null is returned only when display info is unavailable.
     */
    @Nullable
    public static Rational getPipAspectRatio(@NonNull Context context) {
        Point displayInfo = ZmUIUtils.getDisplayInfo(context);
        if (displayInfo == null) {
            return null;
        }
        ZMLog.d(LOG_TAG, "");

        Rational aspectRatio = null;

        if (ZmDeviceUtils.isTabletNew(context)) {
            // pip video ratio 16:9 for tablet
            aspectRatio = new Rational(16, 9);
        } else {
            int max = Math.max(displayInfo.x, displayInfo.y);
            int min = Math.min(displayInfo.x, displayInfo.y);

            float ratio;
            // A zero dimension skips the comparison and the division, and the phone default 9:16
            // applies.
            if (max > 0 && min > 0) {
                // Multiplying by 1.0f makes this a float division; integer division would turn
                // 2400/1080 into 2.
                ratio = max / ((min * 1.0f));
                // screen ratio closer to 4:3 than to 16:9
                if (Math.abs(ratio - 16.0f / 9) > Math.abs(ratio - 4.0f / 3)) {
                    aspectRatio = new Rational(3, 4);
                }
            }
            if (aspectRatio == null) {
                // default for phones
                aspectRatio = new Rational(9, 16);
            }
        }
        return aspectRatio;
    }

    /**
     * Returns false without trying when no aspect ratio can be computed or the activity has no PIP
     * support. Otherwise it builds PictureInPictureParams with that ratio and the given remote
     * actions and returns the platform's answer. A Throwable from the call goes to
     * ZmExceptionDumpUtils.throwThrowable; if that returns, the result stays false.
     */
    public static boolean enterPipMode(@NonNull Activity activity, @NonNull List<RemoteAction> actions) {
        Rational aspectRatio = getPipAspectRatio(VideoBoxApplication.getNonNullInstance());
        if (aspectRatio == null) {
            return false;
        }
        boolean isInPip = false;
        if (ConfigHelper.isPipSupported(activity)) {
            try {
                // enter PIP mode
                isInPip = activity.enterPictureInPictureMode(new PictureInPictureParams.Builder()
                        .setAspectRatio(aspectRatio)
                        .setActions(actions)
                        .build());
                ZMLog.d(LOG_TAG, "enterPipMode success=%b", isInPip);
            } catch (Throwable e) {
                ZmExceptionDumpUtils.throwThrowable(e);
            }
        }
        return isInPip;
    }

    /**
     * Guarded by isPipSupported, so an activity without PIP support reports false and the platform
     * is never queried.
     */
    public static boolean isInPipMode(@NonNull Activity activity) {
        if (ConfigHelper.isPipSupported(activity)) {
            return activity.isInPictureInPictureMode();
        }
        return false;
    }

    /**
     * Relaunches the conference activity with the permission and the REQUEST_AV_TOGGLE_MUTE
     * request code. Nothing happens without an application instance. In the PT app an active call
     * is also required; in other app modes the relaunch is unconditional. Each relaunch is
     * reported to MonitorLog.
     */
    public static void returnToConfRequestPermission(@NonNull Context context, String permission) {
        ZMLog.i(LOG_TAG, "returnToConfRequestPermission, context=%s", context.toString());

        BoxSdkConfig boxSdkConfig = VideoBoxApplication.getInstance();
        if (boxSdkConfig == null) {
            return;
        }
        if (boxSdkConfig.isPTApp()) {
            PTApp ptApp = PTApp.getInstance();
            boolean inMeeting = ptApp.hasActiveCall();
            if (!inMeeting) {
                // not in meeting, do nothing
                return;
            }
        }
        MeetingActionUtils.startConfActivity(context, new ZMRequestPermissionWrapper(permission, ZMConfRequestConstant.REQUEST_AV_TOGGLE_MUTE));
        MonitorLog.onReturnToConf();
    }

    /**
     * Same gating as returnToConfRequestPermission: no app instance, or the PT app with no active
     * call, means no relaunch. Otherwise a plain return-to-conf wrapper is started.
     */
    public static void returnToConf(@NonNull Context context) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());

        BoxSdkConfig boxSdkConfig = VideoBoxApplication.getInstance();
        if (boxSdkConfig == null) {
            return;
        }
        if (boxSdkConfig.isPTApp()) {
            PTApp ptApp = PTApp.getInstance();
            boolean inMeeting = ptApp.hasActiveCall();
            if (inMeeting == false) {
                //not in meeting, do nothing
                return;
            }
        }
        MeetingActionUtils.startConfActivity(context, new ZMReturnToConfIntentWrapper());
        MonitorLog.onReturnToConf();
    }

    /**
     * Unlike returnToConf, this method and the two share variants below relaunch without checking
     * the app instance or an active call.
     */
    public static void returnToPList(@NonNull Context context) {
        ZMLog.i(LOG_TAG, "returnToPList, context=%s", context.toString());
        MeetingActionUtils.startConfActivity(context, new ZMReturnToPlistConfIntentWrapper());
        MonitorLog.onReturnToConf();
    }

    public static void returnToConfShare(@NonNull Context context, @NonNull String data) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());
        MeetingActionUtils.startConfActivity(context, new ZMReturnToConfShareIntentWrapper(data));
        MonitorLog.onReturnToConf();
    }

    public static void returnToConfShareLocalFile(@NonNull Context context, @NonNull Uri uri, boolean isPureSharingSession) {
        ZMLog.i(LOG_TAG, "returnToConf, context=%s", context.toString());
        MeetingActionUtils.startConfActivity(context, new ZMReturnToShareLocalFileIntentWrapper(uri, isPureSharingSession));
        MonitorLog.onReturnToConf();
    }

    /**
     * Passes -1 as the flags value to returnToConfIntegration.
     */
    public static void returnToConfIntegrationDefault(@Nullable Context context) {
        returnToConfIntegration(context, -1);
    }

    /**
     * A null context is reported through ZmExceptionDumpUtils and the method returns. Otherwise
     * the RETURN_TO_CONF action is launched through IntegrationLaunchParams with a fresh
     * ReturnToConfAction and the given flags.
     */
    public static void returnToConfIntegration(@Nullable Context context, int flags) {
        if (context == null) {
            ZmExceptionDumpUtils.throwNullPointException("returnToConfByIntegrationActivity context is null");
            return;
        }
        IntegrationLaunchParams integrationLaunchParams = new IntegrationLaunchParams(flags, ConfIntentActions.RETURN_TO_CONF, new ReturnToConfAction());
        integrationLaunchParams.launch(context);
    }

    /**
     * Same as returnToConfIntegration, but launchWithExtra attaches one key and value to the
     * launch; value may be null.
     */
    public static void returnToConfIntegrationWithArgs(@Nullable Context context, int flags, @NonNull String key, @Nullable Object value) {
        if (context == null) {
            ZmExceptionDumpUtils.throwNullPointException("returnToConfByIntegrationActivity context is null");
            return;
        }
        IntegrationLaunchParams integrationLaunchParams = new IntegrationLaunchParams(flags, ConfIntentActions.RETURN_TO_CONF, new ReturnToConfAction());
        integrationLaunchParams.launchWithExtra(context, key, value);
    }

    /**
     * Looks up the running conference activity by the class from getConfActivityClass. Returns
     * false when none is registered or it is not a ZmBaseConfActivity, else whatever its isActive
     * reports.
     */
    public static boolean isConfActivityActive() {
        final Activity confActivity = ZmActivityLifecycleMgr.getInstance().getActivity(getConfActivityClass().getName());
        if (confActivity instanceof ZmBaseConfActivity) {
            return ((ZmBaseConfActivity) confActivity).isActive();
        } else {
            return false;
        }
    }

    /**
     * @param activity  input activity
     * @return true if this activity is a ZmBaseConfActivity, false if not
     */
    public static boolean isConfActivity(@Nullable Activity activity) {
        return activity instanceof ZmBaseConfActivity;
    }

    /**
     * The more menu's own minimize entry serves the normal app in a connected meeting; in SDK
     * mode the SDK's entry (SdkCustomButtonHandler) stands in for it.
     */
    public static boolean canMinimizeMeeting() {
        return !ConfSdkController.getInstance().isEnabled() && ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected();
    }

    /**
     * Keeps the meeting running out of sight: in SDK mode in the mini window, else in
     * picture-in-picture when tryPip is set and PIP may start, else by moving its task back.
     */
    public static void minimizeMeeting(@Nullable Activity activity, boolean tryPip) {
        if (activity == null) {
            return;
        }
        if (ConfSdkController.getInstance().isEnabled()) {
            ConfSdkController.getInstance().getCustomMenuHandler().onCustomMenuClick(activity);
            return;
        }
        // || short-circuits here. With tryPip false the task moves back at once and PIP is never
        // tried. With tryPip true the task moves back only when tryShowPip returns false, so a
        // started PIP window is never followed by a task move.
        if (!tryPip || !tryShowPip(activity, false)) {
            ZmAppUtils.moveTaskToBack(activity, true);
        }
    }

    @NonNull
    public static Class<?> getConfActivityClass() {
        // Every lookup of the running conference activity here (hideNormalMeetingForPip,
        // isConfActivityActive) and the branch choice in getPipExtras go through the name of this
        // class, which ConfSdkController supplies.
        DebugLogger.trace("getConfActivityImplClass");
        return ConfSdkController.getInstance().getConfActivityImplClass();
    }

    /**
     * @param callback normal meeting activity
     * @return true if the mainboard is initialized, false if not
     */
    public static boolean ensureMainboardReady(@NonNull ConfActivityCallback callback) {
        // A ready mainboard changes nothing and returns true. Otherwise preferences are
        // initialized, the callback is finished with true, and the conference service is stopped
        // when an application instance exists.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            PreferenceUtil.initialize(VideoBoxApplication.getInstance());
            // isFinishByUnInit is set before finish(true), so the flag is already true while the
            // activity finishes.
            if (callback instanceof ConfActivity) {
                ((ConfActivity) callback).isFinishByUnInit = true;
            }
            callback.finish(true);

            VideoBoxApplication zapp = VideoBoxApplication.getInstance();
            if (zapp != null) {
                zapp.stopConfService();
            }
            return false;
        }
        return true;
    }

    /**
     * Passes the activation changes of a LifecycleLiveData observed with lifecycleOwner to the
     * listener. The observer ignores every value; it exists only to register with the owner, and
     * the overridden onActive and onInactive hooks do the work, so the listener can be called many
     * times. A null owner is reported and nothing is registered.
     */
    public static void observeActiveState(@Nullable LifecycleOwner lifecycleOwner, @NonNull final ActiveStateListener listener) {
        if (lifecycleOwner == null) {
            ZmExceptionDumpUtils.throwNullPointException("runOnReume");
            return;
        }
        LifecycleLiveData<Boolean> listenerLiveDataLifecycle = new LifecycleLiveData<Boolean>() {
            @Override
            protected void onActive() {
                super.onActive();
                ZMLog.d(LOG_TAG, "listenerLiveDataLifecycle onActive");
                listener.onActive();
            }

            @Override
            protected void onInactive() {
                super.onInactive();
                ZMLog.d(LOG_TAG, "listenerLiveDataLifecycle onInactive");
                listener.onInactive();
            }
        };
        listenerLiveDataLifecycle.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
    }

    /**
     * The runnable runs from onActive of a LifecycleLiveData observed with lifecycleOwner, so it
     * runs on every activation, not only the first. A null owner is reported and the runnable
     * never runs.
     */
    public static void runOnResume(@Nullable LifecycleOwner lifecycleOwner, @NonNull final Runnable runnable) {
        if (lifecycleOwner == null) {
            ZmExceptionDumpUtils.throwNullPointException("runOnReume");
            return;
        }
        LifecycleLiveData<Boolean> runOnReumeLiveDataLifecycle = new LifecycleLiveData<Boolean>() {
            @Override
            protected void onActive() {
                super.onActive();
                ZMLog.d(LOG_TAG, "runOnReume onActive");
                runnable.run();
            }
        };
        runOnReumeLiveDataLifecycle.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
    }

    /**
     * Builds the spoken description of a received chat item: the sender and receiver labels from
     * buildChatLabels, then the message content. The receiver label becomes the me string when the
     * item's receiverId is my own. A null context or message yields an empty string.
     */
    @NonNull
    public static String getReceiveMessageDescription(@Nullable Context context, @Nullable ConfChatItemData message) {
        if (message == null || context == null) {
            return "";
        }
        final String receiverName = message.receiverName;
        final String senderName = message.senderName;
        String[] msgName = buildChatLabels(context, message.msgType, receiverName, senderName, InMeetingUtils.isMyself(1, message.receiverId));
        return context.getString(R.string.zm_accessibility_receive_message_19147, msgName[0], msgName[1],
                message.content);
    }

    /**
     * Uses the same labels. With isEdit the to-label shows only the receiver; otherwise the
     * from-label shows sender and receiver. This isEdit is separate from the one given to
     * buildChatLabels, which receives the is-myself result.
     */
    @NonNull
    public static String getWebinarLabel(@Nullable Context context, @Nullable ConfChatItemData message, boolean isEdit) {
        if (message == null || context == null) {
            return "";
        }
        final String receiverName = message.receiverName;
        final String senderName = message.senderName;
        String[] msgName = buildChatLabels(context, message.msgType, receiverName, senderName, InMeetingUtils.isMyself(1, message.receiverId));
        if (isEdit) {
            return context.getString(R.string.zm_webinar_txt_label_to_289161, msgName[1]);
        } else {
            return context.getString(R.string.zm_webinar_txt_label_from_289161, msgName[0], msgName[1]);
        }
    }

    /**
     * Same labelling for a ConfChatMessage. The display names pass through
     * ZmStringUtils.safeString before labelling, and the result always uses the from-label format.
     */
    @NonNull
    public static String getChatMessageDescription(@Nullable Context context, @Nullable ConfChatMessage message) {
        if (message == null || context == null) {
            return "";
        }
        String receiverName = ZmStringUtils.safeString(message.getReceiverDisplayName());
        String senderName = ZmStringUtils.safeString(message.getSenderDisplayName());
        String[] msgName = buildChatLabels(context, message.getMsgType(), receiverName, senderName,
                InMeetingUtils.isMyself(1, message.getReceiverID()));
        return context.getString(R.string.zm_webinar_txt_label_from_289161, msgName[0], msgName[1]);
    }

    /**
     * @return the sender label followed by the receiver label
     */
    @NonNull
    private static String[] buildChatLabels(@NonNull Context context, int msgType, @NonNull String receiverName,
                                            @NonNull String senderName, boolean isEdit) {
        // Here isEdit is the caller's is-myself test. When it is true the receiver becomes the me
        // string before the switch, so for type 2 the me string is what gets wrapped with the
        // all-panelists text. Types 0, 1, 4, 6 and 7 replace the receiver outright. Type 5 appends
        // the waiting-room role to the receiver, and type 6 appends it to the sender. Types 4 and
        // 5 also swap the sender for the host title when shouldShowHostAsWaitingRoomSender holds.
        // Any other type keeps both names.
        String sendName = senderName;
        String recvName = receiverName;
        if (isEdit) {
            recvName = context.getString(R.string.zm_lbl_content_me);
        }
        switch (msgType) {
            case 2:
                recvName = context.getString(R.string.zm_webinar_txt_label_ccPanelist, recvName, context.getString(R.string.zm_webinar_txt_all_panelists_289161));
                break;
            case 1:
                recvName = context.getString(R.string.zm_webinar_txt_all_panelists_289161);
                break;
            case 0:
                recvName = context.getString(R.string.zm_mi_everyone_122046);
                break;
            case 4:
                if (InMeetingUtils.shouldShowHostAsWaitingRoomSender()) {
                    sendName = context.getString(R.string.zm_lbl_waiting_room_chat_title_host);
                }
                recvName = context.getString(R.string.zm_mi_waiting_room_participants_289161);
                break;
            case 5:
                if (InMeetingUtils.shouldShowHostAsWaitingRoomSender()) {
                    sendName = context.getString(R.string.zm_lbl_waiting_room_chat_title_host);
                }
                // When the receiver has already become the me string, the role suffix is not
                // appended.
                if (!isEdit) {
                    recvName += context.getString(R.string.zm_lbl_role_in_waiting_room_289161);
                }
                break;
            case 6:
                sendName += context.getString(R.string.zm_lbl_role_in_waiting_room_289161);
                recvName = context.getString(R.string.zm_webinar_txt_hosts_289161);
                break;
            case 7:
                recvName = context.getString(R.string.zm_mi_everyone_chat_gr_267913);
                break;
            default:
                break;
        }
        String[] recvSender = {sendName, recvName};
        return recvSender;
    }

    /**
     * Chooses between the two archive tip texts by shouldShowBindCloudAccount, appends the
     * account-owner message with the privacy URL, and parses the result as HTML with a link click
     * handler. The URL comes from the default conf context; when the context is missing or its URL
     * is empty, the string resource fallback is used.
     */
    @NonNull
    public static CharSequence getArchiveTipHtml(@NonNull Context context, @NonNull IDefaultConfStatus confStatus,
                                                 long archiveWarningLevel, @NonNull String bindTypeArchiving) {
        boolean showBindCloudAccount = InMeetingUtils.shouldShowBindCloudAccount(confStatus, archiveWarningLevel);
        String url = "";
        String tip;
        IDefaultConfContext context1 = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context1 != null) {
            url = context1.getAccountPrivacyURL();
        }
        if (ZmStringUtils.isEmptyOrNull(url)) {
            // fall back to the default link if the url is empty
            url = context.getString(R.string.zm_archive_account_owner_link_262229);
        }
        if (showBindCloudAccount) {
            tip = context.getString(R.string.zm_archive_tips_294175, bindTypeArchiving);
        } else {
            tip = context.getString(R.string.zm_archive_one_option_tip_294175, bindTypeArchiving);
        }
        String html = tip + context.getString(R.string.zm_archive_account_owner_msg_262229, url);
        return ZMHtmlUtil.fromHtml(context, html, new ZMHtmlUtil.OnURLSpanClickListener() {
            @Override
            public void onClick(View view, String url, String nickname) {
                ZMActivity zmActivity = ActivityUtils.getZMActivity(view);
                if (zmActivity != null) {
                    BrowserLauncher.openUrl(zmActivity, url, nickname);
                }
            }
        });
    }

    /**
     * format request messages in FECC scenarios
     */
    @NonNull
    public static String getFeccRequestMessage(@NonNull Context context, @NonNull FeccRequestInfo message) {
        // With both names present the take-over request text is used; with only the user name, the
        // plain request text. A null user name yields an empty string even when the controlling
        // name is set.
        String msg = "";
        if (message.getUserName() != null && message.getControllingUserName() != null) {
            msg = context.getString(R.string.zm_fecc_msg_request_take_over_245134, message.getUserName(), message.getControllingUserName());
        } else if (message.getUserName() != null) {
            msg = context.getString(R.string.zm_fecc_msg_request_245134, message.getUserName());
        }
        return msg;
    }

    @NonNull
    public static String getFeccResultMessage(@NonNull Context context, @NonNull FeccDeclineInfo message) {
        // The error code picks the text. Code 4 needs both the user and the camera owner names;
        // code 5 uses the stop text and every other code the decline text, each needing only the
        // user name. A missing required name leaves the empty string.
        String msg = "";
        long action = message.getErrorCode();
        if (action == 4L) {
            if (message.getUserName() != null && message.getCameraOwnerName() != null) {
                msg = context.getString(R.string.zm_fecc_msg_others_take_over_245134, message.getUserName(), message.getCameraOwnerName());
            }
        } else if (action == 5L) {
            if (message.getUserName() != null) {
                msg = context.getString(R.string.zm_fecc_msg_stop_245134, message.getUserName());
            }
        } else {
            if (message.getUserName() != null) {
                msg = context.getString(R.string.zm_fecc_msg_decline_245134, message.getUserName());
            }
        }
        return msg;
    }

    /**
     * Every call resets the background to the full sharing colour; when userId is not positive,
     * nothing else changes. For a positive id, the title uses the sharing user's name from the
     * conf instance of confInstType. My own name is hidden first and shown again, with the half
     * background, only when InMeetingUtils allows it and myself is known. Myself comes from the
     * current conf instance, not from confInstType.
     */
    public static void updateSharingTitle(@NonNull Context context, int confInstType, long userId, View container) {
        container.setBackgroundResource(R.color.zm_sharing_title_bg);
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        if (userId > 0) {
            CmmUser sharingUser = confInst.getUserById(userId);
            if (sharingUser != null) {
                String sharingUserName = ZmStringUtils.safeString(sharingUser.getScreenName());
                TextView txtSharingTitle = (TextView) container.findViewById(R.id.txtSharingTitle);
                // endsWith is case sensitive: a name ending in a lowercase s takes
                // zm_msg_sharing_s, while a trailing uppercase S takes zm_msg_sharing.
                if (sharingUserName.endsWith("s")) {
                    txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing_s, sharingUserName));
                } else {
                    txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing, sharingUserName));
                }
            }
            TextView txtMyScreenName = (TextView) container.findViewById(R.id.txtMyScreenName);
            txtMyScreenName.setVisibility(View.GONE);
            if (InMeetingUtils.shouldShowMyScreenNameInShareTitle()) {
                container.setBackgroundResource(R.color.zm_sharing_title_half_bg);
                CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
                if (myself != null) {
                    txtMyScreenName.setVisibility(View.VISIBLE);
                    txtMyScreenName.setText(myself.getScreenName());
                }
            }
        }
    }

    /**
     * Caps the meeting number width at a fraction of the display width: 4/9 in portrait, 5/8 in
     * any other orientation. Multiplying before dividing keeps integer precision, so a 1080-pixel
     * width gives 1080*4/9 = 480, and 2400 gives 2400*5/8 = 1500. A missing container returns
     * quietly; a missing text view is reported.
     */
    public static void updateMeetingNumberWidth(@NonNull Context context, @Nullable View sharingTitleContainer) {
        if (sharingTitleContainer == null) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        TextView txtMeetingNumber = sharingTitleContainer.findViewById(R.id.txtMeetingNumber);
        if (txtMeetingNumber == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateMeetingNumberTextViewWidth");
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            txtMeetingNumber.setMaxWidth(ZmUIUtils.getDisplayWidth(context) * 4 / 9);
        } else {
            txtMeetingNumber.setMaxWidth(ZmUIUtils.getDisplayWidth(context) * 5 / 8);
        }
    }

    /**
     * When HeadsetUtil.isBTAndWiredHeadsetsOn is true, the user picks a device from
     * AudioDeviceSelectDialog and newAudioChannel is not used. Otherwise InMeetingUtils switches
     * to newAudioChannel directly.
     */
    public static void showAudioRouteDialog(int newAudioChannel, @Nullable ZMActivity zmActivity) {
        if (zmActivity == null) {
            return;
        }
        HeadsetUtil headsetUtil = HeadsetUtil.getInstance();
        if (headsetUtil.isBTAndWiredHeadsetsOn()) {
            AudioDeviceSelectDialog.show(zmActivity.getSupportFragmentManager());
        } else {
            InMeetingUtils.switchAudioChannel(newAudioChannel, zmActivity);
        }
    }

    /**
     * A view-only meeting opens QAViewerFragment; every other meeting opens QAPanelistFragment.
     */
    public static void showQaDialog(@Nullable ZMActivity zmActivity) {
        if (zmActivity == null) {
            return;
        }
        if (ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            QAViewerFragment.show(zmActivity);
        } else {
            QAPanelistFragment.show(zmActivity);
        }
    }

    /**
     * True only for data network types 2 and 3 as ZmNetworkUtils reports them; every other value
     * counts as not slow.
     */
    public static boolean isSlowDataNetwork() {
        int networkType = ZmNetworkUtils.getDataNetworkType(VideoBoxApplication.getNonNullInstance());
        if (networkType == 2 || networkType == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * forceShowToast shows a long ZMToast and makes no announcement. Otherwise a ToastTipFragment
     * shows for 5000 ms with confirmCanceled passed through, and the text is announced when spoken
     * feedback is on.
     */
    public static void showPracticeStartedTip(@Nullable ZMActivity zmActivity, boolean confirmCanceled, boolean forceShowToast) {
        if (zmActivity == null) {
            return;
        }

        String message = zmActivity.getString(R.string.zm_webinar_practice_has_started_txt_244724);
        if (forceShowToast) {
            ZMToast.show(zmActivity, message, Toast.LENGTH_LONG);
        } else {
            ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), message, 5000L, confirmCanceled);
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(), R.string.zm_webinar_practice_has_started_txt_244724);
            }
        }
    }

    /**
     * Branches are tried in order and the first match wins. GR enabled with a known user who is
     * not host or co-host shows the GR leave options. Next, being in a breakout room, or being the
     * breakout controller with rooms started, shows the breakout options. The normal path follows
     * unless touch exploration is on for a known non-host whose leave mode is not 1. It shows
     * leave options when asking is enabled or the user is host or co-host; otherwise it sends
     * NORMAL_LEAVE_MEETING_BTN to LeaveTipViewModel. The remaining case leaves at once.
     */
    public static void handleLeaveRequest(@Nullable FragmentActivity fragmentActivity, @NonNull ZmLeaveContainer zmLeaveContainer) {
        if (fragmentActivity == null) {
            return;
        }

        // Only an enabled accessibility manager with touch exploration counts; accessibility alone
        // does not change the leave path.
        boolean accessibilityEnabled = false;
        AccessibilityManager am = (AccessibilityManager) fragmentActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am != null && am.isEnabled() && am.isTouchExplorationEnabled()) {
            accessibilityEnabled = true;
        }

        IConfInst conf = ConfInstMgr.getInstance().getConfInst(1);
        CmmUser user = conf.getMyself();
        if (GRMgr.getInstance().isGREnable() && user != null && !user.isHostCoHost()) {
            zmLeaveContainer.showLeaveOptions(new LeaveMeetingResult(LeaveMeetingType.GR_NORMAL_MEETING_LEAVE));
        } else if (BreakoutManager.isInBoMeeting() || (BreakoutManager.isInBoController() && BreakoutManager.isBoStarted())) {
            zmLeaveContainer.showLeaveOptions(new LeaveMeetingResult(LeaveMeetingType.BO_MEETING_LEAVE));
        } else if (!accessibilityEnabled || user == null || user.isHost() || InMeetingUtils.getLeaveMode(1) == 1L) {
            if (PTSettingHelper.isAskLeavingEnabled() || (user != null && user.isHostCoHost())) {
                zmLeaveContainer.showLeaveOptions(new LeaveMeetingResult(LeaveMeetingType.NORMAL_MEETING_LEAVE));
            } else {
                LeaveTipViewModel leaveTipViewModel = ConfViewModelProvider.getInstance().getViewModel(fragmentActivity, LeaveTipViewModel.class.getName());
                if (leaveTipViewModel != null) {
                    leaveTipViewModel.onLeaveButtonAction(LeaveBtnAction.NORMAL_LEAVE_MEETING_BTN);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onClickLeave");
                }
            }
        } else {
            // The leave reason string depends on the conf status: 8 or 9 sends "10", any other
            // status sends "1". ConfDialogHelper.leaveConf then runs only when the activity is a
            // ConfActivityCallback.
            int inMeetingStatus = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
            if (inMeetingStatus == 8 || inMeetingStatus == 9) {
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(
                        String.valueOf(10),
                        true);
            } else {
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(
                        String.valueOf(1), true);
            }
            if (fragmentActivity instanceof ConfActivityCallback) {
                ConfDialogHelper.leaveConf((ConfActivityCallback) fragmentActivity);
            }
        }
    }

    /**
     * Needs both the activity and its ConfViewModel, else it only traces. The button is shown when
     * the audio manager can switch source and the conf params do not disable the button. Icon and
     * description are set even while the button is hidden. Source types 0 to 3 each pick their own
     * pair; any other value keeps the speaker-off icon with the speaker-phone description.
     */
    public static void refreshAudioSourceButton(@Nullable FragmentActivity fragmentActivity, @Nullable ImageView audioSourceButton) {
        if (fragmentActivity == null) {
            DebugLogger.trace("Please note : Exception happens refreshAudioSourceBtn");
            return;
        }

        ConfViewModel confViewModel = ConfViewModelProvider.getInstance().getViewModel(fragmentActivity, ConfViewModel.class.getName());
        if (confViewModel == null) {
            DebugLogger.trace("Please note : Exception happens refreshAudioSourceBtn");
            return;
        }

        if (audioSourceButton != null) {
            if (ConfAudioManager.getInstance().canSwitchAudioSource() && !confViewModel.getConfParams().isSwitchAudioSourceButtonDisabled()) {
                audioSourceButton.setVisibility(View.VISIBLE);
            } else {
                audioSourceButton.setVisibility(View.GONE);
            }

            int audioSource = ConfAudioManager.getInstance().getAudioSourceType();
            int resId = R.drawable.zm_ic_speaker_off;
            String description = fragmentActivity.getString(R.string.zm_description_btn_audio_source_speaker_phone);
            switch (audioSource) {
                case 0:
                    resId = R.drawable.zm_ic_speaker_on;
                    description = fragmentActivity.getString(R.string.zm_description_btn_audio_source_speaker_phone);
                    break;
                case 1:
                    resId = R.drawable.zm_ic_speaker_off;
                    description = fragmentActivity.getString(R.string.zm_description_btn_audio_source_ear_phone);
                    break;
                case 2:
                    resId = R.drawable.zm_ic_current_headset;
                    description = fragmentActivity.getString(R.string.zm_description_btn_audio_source_wired);
                    break;
                case 3:
                    resId = R.drawable.zm_ic_current_bluetooth;
                    description = fragmentActivity.getString(R.string.zm_description_btn_audio_source_bluetooth);
                    break;
            }
            audioSourceButton.setImageResource(resId);
            audioSourceButton.setContentDescription(description);
        }
    }

    /**
     * The new-conf-UI flag picks the sheet family here and in the two dismiss helpers below, so
     * while the flag stays the same, a dismiss targets the family that was shown.
     */
    public static void showDialogByCode(@NonNull ZMActivity zmActivity, int tabCode) {
        if (ConfigHelper.isNewConfUiEnabled()) {
            NewAppUsersBottomSheet.show(zmActivity.getSupportFragmentManager(), tabCode);
        } else {
            AppUsersBottomSheet.show(zmActivity.getSupportFragmentManager(), tabCode);
        }
    }

    public static void dismissMoreSheet(@NonNull ZMActivity activity) {
        if (ConfigHelper.isNewConfUiEnabled()) {
            NewMoreActionSheet.dismiss(activity.getSupportFragmentManager());
        } else {
            MoreActionSheet.dismiss(activity.getSupportFragmentManager());
        }
    }

    /**
     * Dismisses both the verify-code sheet and the meeting-info sheet through the fragment manager
     * that the given fragment belongs to.
     */
    public static void dismissBottomSheets(@NonNull Fragment fragment) {
        if (ConfigHelper.isNewConfUiEnabled()) {
            VerifyCodeSheet.dismiss(fragment.getFragmentManager(), VerifyCodeSheet.FRAGMENT_TAG);
            NewInMeetingInfoSheet.dismissSheet(fragment.getFragmentManager());
        } else {
            InMeetingVerifyCodeSheet.hide(fragment.getFragmentManager());
            InMeetingInfoBottomSheet.dismiss(fragment.getFragmentManager(), InMeetingInfoBottomSheet.TAG);
        }
    }

    /**
     * @param view inner view of the Activity
     * @return whether the activity is a foldable conf activity with its foldable layout active
     */
    public static boolean isFoldableActivityView(@NonNull View view) {
        // A view outside any ZMActivity yields false; otherwise the answer comes from
        // isFoldableLayoutActive.
        Activity activity = ZmUIUtils.getActivityFromView(view);

        if (activity instanceof ZMActivity) {
            return isFoldableLayoutActive((ZMActivity) activity);
        }

        return false;
    }

    /**
     * Needs the new conf UI, a ZmFoldableConfActivity and its ConfViewModel reporting folded; any
     * missing piece yields false.
     */
    public static boolean isFoldableLayoutActive(@NonNull ZMActivity zmActivity) {
        if (ConfigHelper.isNewConfUiEnabled() && zmActivity instanceof ZmFoldableConfActivity) {
            ConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
            return viewModel != null && viewModel.isFolded();
        }

        return false;
    }

    /**
     * With the new UI, a foldable activity reads the view model's toolbar height, or 0 when there
     * is no view model. A ConfActivity reports its own toolbar height. Every other combination,
     * including a foldable activity with the new UI off, returns 0.
     */
    public static int getFoldableToolbarHeight(@NonNull ZMActivity zmActivity) {
        if (ConfigHelper.isNewConfUiEnabled() && zmActivity instanceof ZmFoldableConfActivity) {
            ConfViewModel confViewModel = ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
            return confViewModel == null ? 0 : confViewModel.getToolbarHeight();
        } else if (zmActivity instanceof ConfActivity) {
            return ((ConfActivity) zmActivity).getToolbarHeight();
        }
        return 0;
    }

    /**
     * Falls back to the full display height unless the new UI is on, the activity is foldable and
     * its view model exists.
     */
    public static int getConfContentHeight(@NonNull ZMActivity zmActivity) {
        if (ConfigHelper.isNewConfUiEnabled() && zmActivity instanceof ZmFoldableConfActivity) {
            ConfViewModel confViewModel = ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfViewModel.class.getName());
            if (confViewModel != null) {
                return confViewModel.getContentHeight();
            }
        }
        return ZmUIUtils.getDisplayHeight(zmActivity);
    }

    /**
     * Shows ReclaimHostDialog only when ConfUserChecker.isSameUser finds that nodeId is myself
     * under conf type 1. An unknown myself or a missing status shows nothing. fragmentManager may
     * be null and is passed on unchanged.
     */
    public static void showSelfPanelistDialog(long nodeId, @Nullable FragmentManager fragmentManager) {
        CmmUser user = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        if (user == null) {
            return;
        }

        ConfUserChecker status = ConfInstMgr.getInstance().getConfStatusByType(1);
        if (status != null
                && status.isSameUser(1, user.getNodeId(), 1, nodeId)) {
            ReclaimHostDialog.show(fragmentManager);
        }
    }

    public static void showUserDialog(int ret, long nodeId, @Nullable FragmentManager fragmentManager) {
        LobbyResultDialog.show(ret, nodeId, fragmentManager);
    }

    /**
     * A successful result shows nothing. A failure shows a ChatErrorDialog with the
     * appearance-change message, tagged with the dialog's class name.
     */
    public static void showChangePanelistAppearanceResult(@Nullable FragmentManager fragmentManager, boolean result) {
        if (result) {
            return;
        }

        ((ZMDialogFragment) ChatErrorDialog.newInstance(R.string.zm_alert_change_panelist_appearance_result_message_331754))
                .show(fragmentManager, ChatErrorDialog.class.getName());
    }

    /**
     * View-only users never see this tip. In backstage the backstage text is used unless
     * InMeetingUtils.shouldSkipBackstageTip returns true, which cancels the tip. Outside
     * backstage, hosts and co-hosts get nothing and others get the webinar practice text. A null
     * myself counts as neither host nor co-host, so the tip still shows.
     */
    public static void showBackstagePanelistTip(@Nullable ZMActivity zmActivity, boolean closeManually, boolean isInBackStage) {
        if (zmActivity == null) {
            return;
        }
        final IConfInst confInst = ConfInstMgr.getInstance().getConfInst(1);
        CmmUser user = confInst.getMyself();
        if (user != null && user.isViewOnlyUser()) {
            return;
        }
        boolean isHostCoHost = user != null && user.isHostCoHost();
        String tip = zmActivity.getString(R.string.zm_gr_practice_mode_webinar_panelist);
        // use the backstage panelist tip instead
        if (isInBackStage) {
            if (InMeetingUtils.shouldSkipBackstageTip()) {
                return;
            }
            tip = zmActivity.getString(R.string.zm_gr_practice_mode_backstage_panelist);
        } else {
            if (isHostCoHost) {
                return;
            }
        }
        ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), tip, 5000L, closeManually);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(), tip, true);
        }
    }

    /**
     * Same pattern as the backstage tip: a ToastTipFragment for 5000 ms with closeManually passed
     * through, then the same text announced when spoken feedback is on.
     */
    public static void showAttendeesWaitingTip(@Nullable ZMActivity zmActivity, boolean closeManually) {
        if (zmActivity == null) {
            return;
        }

        String tip = zmActivity.getString(R.string.zm_gr_attendees_are_waiting_267913);
        ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), tip, 5000L, closeManually);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(), tip, true);
        }
    }

    public static void showAllAttendeesLeftTip(@Nullable ZMActivity zmActivity, boolean closeManually) {
        if (zmActivity == null) {
            return;
        }

        String tip;
        // Hosts and non-hosts get different texts; both are read from the application context, not
        // from the activity.
        if (InMeetingUtils.isMyselfHost()) {
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_gr_all_attendees_have_left_267913);
        } else {
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_gr_host_end_webinar_for_attendees_267913);
        }

        ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), tip, 5000L, closeManually);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(), tip, true);
        }
    }

    public static void showInterpreterTip(@Nullable ZMActivity zmActivity, boolean closeManually) {
        if (zmActivity == null) {
            return;
        }
        // Uses CommonConstants.TIP_DURATION_LONG instead of the 5000 ms that the other tips use.
        String tip = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_language_interpretation_interpreter_tip_140281);
        ToastTipFragment.showMessage(zmActivity.getSupportFragmentManager(), tip, CommonConstants.TIP_DURATION_LONG, closeManually);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(zmActivity.getWindow().getDecorView(), tip, true);
        }
    }

    public static boolean hasNoArrowAccelerator(@NonNull ZMActivity zmActivity) {
        // Reads a boolean resource through ZmResourcesUtils, with false as the fallback.
        return ZmResourcesUtils.getBoolean((Context) zmActivity, R.bool.zm_config_no_arrow_accelerator, false);
    }

    /**
     * Returns an empty string unless a debrief session is running and myself is not view-only. A
     * host gets the host text; otherwise being in GR picks the backstage text and being outside GR
     * the webinar text.
     */
    public static String getDebriefTip(@Nullable ZMActivity zmActivity) {
        if (zmActivity == null) {
            return "";
        }
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isInDebriefSession()) {
            return "";
        }

        CmmUser user = ConfInstMgr.getInstance().getConfInst(1).getMyself();
        if (user != null && user.isViewOnlyUser()) {
            return "";
        }
        return InMeetingUtils.isMyselfHost()
                ? zmActivity.getString(R.string.zm_gr_host_start_debrief_267913)
                : GRMgr.getInstance().isInGR() ?
                zmActivity.getString(R.string.zm_gr_panelists_backstage_start_debrief_267913)
                : zmActivity.getString(R.string.zm_gr_panelists_webinar_start_debrief_267913);
    }

    /**
     * Needs all four arguments. It first dispatches ON_REFRESH_PRESENTING_AND_WATCHWEBINAR for the
     * current conf instance, then hides the avatar, layout and watch text, so only the matching
     * state is shown again. Backstage presenting with a known share user shows the avatar, the
     * layout and a presenting tip. Watching the webinar shows its text and tip. Every other case,
     * including presenting with no share user, dismisses the shared tip.
     */
    public static void updatePresentingBackstageView(
            @Nullable FragmentActivity fragmentActivity,
            @Nullable LinearLayout backstagePresentingLayout,
            @Nullable AvatarView backStagePresentingAvatar,
            @Nullable TextView watchWebinarTextView
    ) {
        if (backStagePresentingAvatar == null || watchWebinarTextView == null
                || backstagePresentingLayout == null || fragmentActivity == null) {
            return;
        }
        ConfControllerMgr.getInstance().getProcessor().dispatch(
                new ConfUICommand(
                        new ConfCmdTypeKey(
                                ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),
                                ZmConfUICmdType.ON_REFRESH_PRESENTING_AND_WATCHWEBINAR),
                        true
                ));

        backStagePresentingAvatar.setVisibility(View.GONE);
        backstagePresentingLayout.setVisibility(View.GONE);
        watchWebinarTextView.setVisibility(View.GONE);

        if (ShareUtils.isBackstagePresenting()) {
            // The share user is looked up with type 4; when there is none, the tip is dismissed
            // and all views stay hidden.
            CmmUser shareUser = ShareUtils.getShareUser(4);
            if (shareUser == null) {
                TipDialogUtil.dismissTip(
                        fragmentActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR.name());
            } else {
                backStagePresentingAvatar.setVisibility(View.VISIBLE);
                backstagePresentingLayout.setVisibility(View.VISIBLE);
                backStagePresentingAvatar.show(ShareUtils.getShareAvatar(shareUser));
                String sharerActiveName = ZmStringUtils.safeString(shareUser.getScreenName());
                String prompt = fragmentActivity.getString(R.string.zm_gr_backstage_prsenting_267913, sharerActiveName);
                showBackstageTip(fragmentActivity, prompt, R.id.presentingPropmt);
            }
        } else if (ShareUtils.isBackstageWatchingWebinar()) {
            watchWebinarTextView.setVisibility(View.VISIBLE);
            String watchWbinarPrompt = fragmentActivity.getString(R.string.zm_gr_backstage_watch_webinar_267913);
            showBackstageTip(fragmentActivity, watchWbinarPrompt, R.id.backstageWatchWebinar);
        } else {
            TipDialogUtil.dismissTip(
                    fragmentActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR.name());
        }
    }

    /**
     * Both backstage states use the same tip type name as tag, so the previous tip is dismissed
     * before the new one is shown and at most one is up; only the prompt and the anchor view
     * differ.
     */
    private static void showBackstageTip(@NonNull FragmentActivity fragmentActivity, @NonNull String prompt, @IdRes int anchorViewId) {
        TipMessageType type = TipMessageType.TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR;
        TipDialogUtil.dismissTip(
                fragmentActivity.getSupportFragmentManager(),
                type.name()
        );
        TipDialogUtil.showTip(
                fragmentActivity.getSupportFragmentManager(),
                type.name(),
                "",
                prompt,
                anchorViewId,
                1
        );
    }

    /**
     * Announces only for action 0 with spoken feedback on, and only when the default conf status
     * exists and reports isNonHostLocked as false.
     */
    public static void announceSilentMode(int action, @NonNull View rootView) {
        if (action != 0
                || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(VideoBoxApplication.getNonNullInstance())) {
            return;
        }

        final IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status != null && !status.isNonHostLocked()) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(rootView, R.string.zm_msg_you_are_in_silent_mode);
        }
    }

    /**
     * Announces the start or stop of live streaming on rootView when spoken feedback is on for its
     * ZMActivity, with separate webinar and meeting texts. On start, the stream name comes from
     * InMeetingUtils.getLiveStreamName. On stop, the name is taken from rootView's content
     * description by removing the live button label: a description made of that label plus a name
     * leaves just the name.
     */
    public static void announceLiveStream(boolean isStream, @Nullable View rootView) {
        ZMLog.e(LOG_TAG, "announceLiveStream liveStreamOn==" + isStream);
        if (rootView == null) {
            return;
        }
        ZMActivity zmActivity = ActivityUtils.getZMActivity(rootView);
        if (zmActivity == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            return;
        }

        String msg;
        if (isStream) {
            String customName = InMeetingUtils.getLiveStreamName();
            if (InMeetingUtils.isWebinar()) {
                msg = zmActivity.getString(R.string.zm_live_stream_on_webinar_336019, ZmStringUtils.safeString(customName));
            } else {
                msg = zmActivity.getString(R.string.zm_live_stream_on_316870, ZmStringUtils.safeString(customName));
            }
        } else {
            String customName = "";
            if (rootView.getContentDescription() != null) {
                customName = ZmStringUtils.safeString(rootView.getContentDescription().toString()).replace(zmActivity.getString(R.string.zm_live_btn_159402), "");
            }
            if (InMeetingUtils.isWebinar()) {
                msg = zmActivity.getString(R.string.zm_live_stream_stop_webinar_336019, ZmStringUtils.safeString(customName));
            } else {
                msg = zmActivity.getString(R.string.zm_live_stream_stop_316870, ZmStringUtils.safeString(customName));
            }
        }

        ZmAccessibilityUtils.announceForAccessibilityCompat(rootView, msg);
    }

    public static void announceLobbyLiveStream(boolean isStart, @Nullable View rootView) {
        // Same gating as announceLiveStream. Start picks a webinar or a meeting text; stop uses
        // one text for both.
        ZMLog.e(LOG_TAG, "announceLobbyLiveStream isLobbyStart==" + isStart);
        if (rootView == null) {
            return;
        }
        ZMActivity zmActivity = ActivityUtils.getZMActivity(rootView);
        if (zmActivity == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            return;
        }
        String msg;
        if (isStart) {
            if (InMeetingUtils.isWebinar()) {
                msg = zmActivity.getString(R.string.zm_lobby_tips_webniar_livestream_started_335919);
            } else {
                msg = zmActivity.getString(R.string.zm_lobby_tips_meeting_livestream_started_335919);
            }
        } else {
            msg = zmActivity.getString(R.string.zm_lobby_tips_stream_stoped_335919);
        }

        ZmAccessibilityUtils.announceForAccessibilityCompat(rootView, msg);
    }

    /**
     * The text is announced unchanged, but only after the view, its ZMActivity and the
     * spoken-feedback checks pass.
     */
    public static void announceText(String text, @Nullable View rootView) {
        if (rootView == null) {
            return;
        }
        ZMActivity zmActivity = ActivityUtils.getZMActivity(rootView);
        if (zmActivity == null) {
            return;
        }
        if (!ZmAccessibilityUtils.isSpokenFeedbackEnabled(zmActivity)) {
            return;
        }

        ZmAccessibilityUtils.announceForAccessibilityCompat(rootView, text);
    }

    /**
     * With the filter on, the text goes through ZmStringUtils.replaceIllegalEmoji; with it off, it
     * only passes through safeString.
     */
    public static @NonNull String replaceEmojiIfNeeded(@Nullable String sourceText) {
        if (isIllegalEmojiFilterEnabled()) {
            return ZmStringUtils.replaceIllegalEmoji(sourceText);
        }
        return ZmStringUtils.safeString(sourceText);
    }

    /**
     * Always false outside the CN locale area. Inside it, the PT app asks PTApp and the conf app
     * asks the default conf context; a missing context, or an app that is neither, yields false.
     */
    public static boolean isIllegalEmojiFilterEnabled() {
        if (!ZmLocaleUtils.isLocaleInCNArea()) {
            return false;
        }
        if (VideoBoxApplication.getNonNullInstance().isPTApp()) {
            ZMLog.i(LOG_TAG, "isFilterIllegalEmojiEnabled in PT");
            return PTApp.getInstance().isFilterTwEmojidEnable();
        } else if (VideoBoxApplication.getNonNullInstance().isConfApp()) {
            ZMLog.i(LOG_TAG, "isFilterIllegalEmojiEnabled in isConfApp");
            IDefaultConfContext activeConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (activeConfContext != null) {
                return activeConfContext.isFilterTWEmojiEnabled();
            }
        }
        return false;
    }

    /**
     * Same lookup as isIllegalEmojiFilterEnabled, but without the locale check.
     */
    public static boolean isTwEmojiLibEnabled() {
        if (VideoBoxApplication.getNonNullInstance().isPTApp()) {
            ZMLog.i(LOG_TAG, "isTwEmojidLibEnable in PT");
            return PTApp.getInstance().isTwEmojidLibEnable();
        } else if (VideoBoxApplication.getNonNullInstance().isConfApp()) {
            ZMLog.i(LOG_TAG, "isTwEmojidLibEnable in isConfApp");
            IDefaultConfContext activeConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (activeConfContext != null) {
                return activeConfContext.isTWEmojiLibraryEnabled();
            }
        }
        return false;
    }

    /**
     * Closes everything conference-related except a fixed set of survivors. The three
     * finishActivity calls close activities this one started for a result under those request
     * codes. The stack walk then finishes the remaining in-process activities from the top down to
     * the caller: those below it were opened before the meeting (home, a chat, a phone call) and stay.
     */
    public static void finishConfRelatedActivities(@NonNull Activity activity, boolean keepPList) {
        activity.finishActivity(ZMConfRequestConstant.REQUEST_CHOOSE_PICTURE);
        activity.finishActivity(ZMConfRequestConstant.REQUEST_DOCUMENT);
        activity.finishActivity(ZMConfRequestConstant.REQUEST_WAITING_JOIN);

        // Indexes run from count-1 down to 0, and the walk stops at the caller itself. Skipped:
        // other instances of the caller's class, GreenRoomTransformActivity, ZmConfPipActivity,
        // JoinMeetingFailActivity, and PListActivity when keepPList is set; null slots are
        // ignored. When the caller is not in the stack, every index down to 0 is visited.
        int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            for (int i = count - 1; i >= 0; i--) {
                ZMActivity zmActivity = ZMActivity.getInProcessActivityInStackAt(i);
                if (zmActivity == activity) {
                    break;
                }
                if (zmActivity != null && zmActivity.getClass() == activity.getClass()) {
                    continue;
                }
                if ((zmActivity instanceof GreenRoomTransformActivity)
                        || (zmActivity instanceof ZmConfPipActivity)
                        || (zmActivity instanceof JoinMeetingFailActivity)) {
                    continue;
                }
                if (keepPList && zmActivity instanceof PListActivity) {
                    continue;
                }
                if (zmActivity != null) {
                    zmActivity.finish();
                }
            }
        }
    }

    /**
     * Acts only when the default conf context reports isE2EEncMeeting and a conf status exists.
     * When isChatDisabledByRegulatedUserJoinE2EEMeeting holds, the more sheet for the activity's
     * UI family is dismissed before an OK-only alert is shown. Otherwise a chat re-enabled tip is
     * anchored to btnMore.
     */
    public static void showE2EChatTip(@NonNull final ZMActivity zmActivity) {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null || !confContext.isE2EEncMeeting()) {
            return;
        }
        IDefaultConfStatus status = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (status == null) {
            return;
        }
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        if (status.isChatDisabledByRegulatedUserJoinE2EEMeeting()) {
            // dismiss the more sheet matching the activity type
            if (zmActivity instanceof ConfActivity) {
                MoreActionSheet.dismiss(fm);
            } else if (zmActivity instanceof ZmFoldableConfActivity) {
                NewMoreActionSheet.dismiss(fm);
            }
            new ZMAlertDialog.Builder(zmActivity)
                    .setCancelable(true)
                    .setTitle(R.string.zm_chat_disabled_dlg_title_334423)
                    .setMessage(R.string.zm_disable_in_meeting_93170)
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
        } else {
            TipDialogUtil.showTip(
                    fm,
                    TipMessageType.TIP_CHAT_RE_ENABLED.name(),
                    "",
                    zmActivity.getString(R.string.zm_chat_re_enabled_msg_334423),
                    R.id.btnMore,
                    3
            );
        }
    }

    /** The archive tip's text: the core's message, which holds HTML markup. */
    @NonNull
    public static CharSequence getArchiveTipText(@NonNull Context context, @Nullable IDefaultConfStatus confStatus,
            long archiveFlag, @NonNull String htmlMsg) {
        return Html.fromHtml(htmlMsg);
    }

    /** Blinks the live stream indicator while streaming starts; stops it when it ends. */
    public static void showLiveStreamIndicatorAnim(boolean show, @Nullable View indicator) {
        blinkIndicator(show, indicator);
    }

    /** Blinks the lobby indicator while the lobby streams; stops it when it ends. */
    public static void showLobbyIndicatorAnim(boolean show, @Nullable View indicator) {
        blinkIndicator(show, indicator);
    }

    /**
     * Any running animation is cleared first, so a stop call ends the blink and a repeated start
     * does not overlap an older one. A start fades alpha from 1 to 0.2 over 500 ms and repeats 5
     * more times, reversing each time. That makes six runs of 500 ms, 3000 ms in all, ending back
     * at full alpha.
     */
    private static void blinkIndicator(boolean show, @Nullable View indicator) {
        if (indicator == null) {
            return;
        }
        indicator.clearAnimation();
        if (show) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(500);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(5);
            indicator.startAnimation(blink);
        }
    }

    /** Runs the task now when the meeting is ready, else each time the screen hears it became ready. */
    public static void runWhenConfReady(@NonNull ZMActivity activity, @NonNull final Runnable task) {
        // When the conference activity is not ready and the activity has no ZmBaseConfViewModel,
        // the task is never run. The CONF_READY subscription uses activity as its lifecycle owner.
        if (InMeetingUtils.isConfActivityReady()) {
            task.run();
            return;
        }
        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getViewModel(activity);
        if (confViewModel == null) {
            return;
        }
        LifecycleLiveData<Boolean> ready = confViewModel.getLiveDataViewModel().getLiveData(ZmConfLiveDataType.CONF_READY);
        ready.subscribe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isReady) {
                task.run();
            }
        });
    }
}
