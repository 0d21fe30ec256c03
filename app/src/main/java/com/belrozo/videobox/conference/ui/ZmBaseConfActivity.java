/*
 * Base activity for the conference screen that keeps the screen on above the lock screen and
 * reports UI creation and destruction to the join-or-leave GR state info. It decides what Back
 * does and tries picture-in-picture when the task goes to the background. A close-system-dialogs
 * receiver is registered in onStart and unregistered in onStop, and its listener is set to this
 * activity only while it is started. A user-leave flag in ConfDataHelper is set in onUserLeaveHint
 * and cleared again in onResume and onDestroy. Subclasses supply finishSubActivities and
 * onClickLeave.
 */
package com.belrozo.videobox.conference.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.BoxSdkConfig;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfScreenHelper;
import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.DebugLogger;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.ZmUnexpectedReattachDetector;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZmCloseSystemDialogBroadcastReceiver;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.videomeetings.R;

public abstract class ZmBaseConfActivity extends ZmBaseConfPermissionActivity implements ConfActivityCallback, ZmJoinOrLeaveGrState.IJoinOrLeaveGr, ZmCloseSystemDialogBroadcastReceiver.OnKeyListener {

    /**
     * Holds the bundle from onSaveInstanceState, kept only when GR is enabled or the reattach
     * detector is on, so that onDestroy can empty it.
     */
    @Nullable
    private Bundle mBundle;

    @Nullable
    private ZmCloseSystemDialogBroadcastReceiver mCloseSystemDialogBroadcastReceiver;

    /**
     * When web-signed-on and not in SDK mode, brings IMActivity forward and marks the conference
     * UI invisible, unless going home is blocked. In every other case the whole task moves to the
     * back. Example: signed on in SDK mode skips the inner block and reaches moveTaskToBack.
     */
    private void onBackToLastUI() {
        if (PTAppDelegation.getInstance().isWebSignedOn()) {
            VideoBoxApplication.getInstance();
            if (!BoxSdkConfig.isSDKMode()) {
                if (InMeetingUtils.blocksBackToHome()) {
                    // When going home is blocked, the Back press is consumed and nothing moves.
                    return;
                }
                IMActivity.show(this, true);
                ConfScreenHelper.setConfUiVisible(false);
                return;
            }
        }
        // Reached when not web-signed-on, or when in SDK mode.
        ZmAppUtils.moveTaskToBack(this, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Turns off finishing by gesture, so leaving goes through onBackPressed instead of closing
        // the activity.
        disableFinishActivityByGesture(true);
        NotificationMgr.removeNotification(this, 11);
        // Immersive-capable ROMs get a translucent status bar, Lollipop and later get a black one,
        // and older versions keep the default.
        if (ZmRomUtils.isImmersedModeSupported()) {
            ZmStatusBarUtils.setTranslucentStatus(this, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.zm_black));
        }
        // keep screen on, turn screen on, dismiss keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Paired with onConfUIDestroyed in onDestroy, so the GR state info sees one create and one
        // destroy for each instance.
        CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUICreated();
        this.mCloseSystemDialogBroadcastReceiver = new ZmCloseSystemDialogBroadcastReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records this activity's task id each time it becomes visible.
        ConfUiStatusMgr.getInstance().setTaskId(getTaskId());
        MeetingUiHelper.hidePipActivity();
        if (this.mCloseSystemDialogBroadcastReceiver != null) {
            // Registered on every start and unregistered in onStop, so the two calls stay
            // balanced; unregistering a receiver that was never registered would throw
            // IllegalArgumentException.
            registerReceiver(this.mCloseSystemDialogBroadcastReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            this.mCloseSystemDialogBroadcastReceiver.setKeyListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mCloseSystemDialogBroadcastReceiver != null) {
            unregisterReceiver(this.mCloseSystemDialogBroadcastReceiver);
            // Clears the listener so the receiver no longer calls back into a stopped activity.
            this.mCloseSystemDialogBroadcastReceiver.setKeyListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // While a leave is in progress, Back is ignored completely.
        if (!ConfLeaveHelper.getInstance().isLeaving()) {
            // Sharing is checked first, so a connected meeting that is sharing only moves the task
            // back and never returns to the previous UI.
            if (ShareUtils.isShareStarted()) {
                ZmAppUtils.moveTaskToBack(this, true);
            } else if (ConfInstMgr.getInstance().getConfStatus().isConfConnected() || InMeetingUtils.canGoBackWithoutLeaving()) {
                onBackToLastUI();
            } else {
                // Neither connected nor allowed to go back, so the subclass handles Back as a
                // leave.
                onClickLeave();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onUserLeaveHint and onDestroy, this keeps the flag true only from the
        // moment the user leaves until the next resume or destroy.
        ConfDataHelper.getInstance().setUserLeaveHint(false);
    }

    @Override
    public void finish() {
        DebugLogger.removeByTag("ZMRequestPermissionWrapper");
        ZMLog.d(getClass().getName(), "finish");
        ZmKeyboardUtils.closeSoftKeyboardInActivity(this);
        super.finish();
    }

    @Override
    public void recreate() {
        super.recreate();
        // Called after super.recreate so the detector marks this instance as deliberately
        // recreated.
        ZmUnexpectedReattachDetector.markRecreated(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (GRMgr.getInstance().isGREnable() || ZmUnexpectedReattachDetector.isEnabled()) {
            this.mBundle = bundle;
        }
    }

    @Override
    protected void onUserLeaveHint() {
        ZMLog.d(getClass().getName(), "onRecentClick1 onHomeClick onUserLeaveHint");
        super.onUserLeaveHint();
        ConfDataHelper.getInstance().setUserLeaveHint(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the bundle captured in onSaveInstanceState when in a GR or when the reattach
        // detector is on, as long as one was captured.
        if ((!ConfUiStatusMgr.getInstance().isNotInGr() || ZmUnexpectedReattachDetector.isEnabled()) && this.mBundle != null) {
            this.mBundle.clear();
        }
        CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().onConfUIDestroyed();
        ConfDataHelper.getInstance().setUserLeaveHint(false);
    }

    /**
     * Called by onBeforeEndConf before this activity finishes.
     */
    protected abstract void finishSubActivities();

    public void onHomePressed() {
        ZMLog.d(getClass().getName(), "onHomePressed");
        MeetingUiHelper.tryShowPip(this, false);
    }

    public void onRecentPressed() {
        ZMLog.d(getClass().getName(), "onRecentPressed");
        MeetingUiHelper.tryShowPip(this, false);
    }

    protected abstract void onClickLeave();

    /**
     * Finishes sub-activities first, then this activity through ZMActivity's finish(boolean).
     */
    public void onBeforeEndConf() {
        finishSubActivities();
        finish(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        ZMLog.d(getClass().getName(), "moveTaskToBack");
        MeetingUiHelper.tryShowPip(this, false);
        return super.moveTaskToBack(nonRoot);
    }
}
