/*
 * Records a videomail for a SIP call. It resolves the call and its greeting's videomail data,
 * hosts a recording fragment in topContainer, and moves recordState through INIT, RECORDING,
 * RECORD_FINISHED and RECORD_UPLOAD as in-call panel actions arrive. Starting a recording creates
 * a videomail through CmmSIPVideomailManager, records into that videomail's upload file path, and
 * arms a handler timeout that stops recording after three minutes. Finishing replaces the recorder
 * with an embedded playback dialog, sending uploads the file and closes the screen, and resetting
 * or destroying deletes the unsent videomail. recordState and videomailId are shared by all these
 * paths, and discardVideomail reads recordState to keep a videomail whose upload has started.
 */
package com.belrozo.videobox.view.sip.videomail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPVideomailManager;
import com.belrozo.videobox.view.ptvideo.RecordVideoFragment;
import com.belrozo.videobox.view.ptvideo.RecordVideoFragment.RecordVideoHost;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import org.jetbrains.annotations.NotNull;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

/**
 * Serves as RecordVideoFragment's host, which calls onFragmentReady, and as the in-call panel's
 * listener, so panel buttons reach this class through onPanelAction.
 */
public class SipRecordVideomailActivity extends ZMActivity implements View.OnClickListener,
        SipInCallPanelView.InCallPanelListener, RecordVideoHost {

    /**
     * Used only as the saved-state key for the serialized videomail proto; start never puts it
     * into the intent.
     */
    public static final String EXTRA_VIDEOMAIL = "CmmCallVideomail";
    /**
     * Used both as the intent extra written by start and as the saved-state key read back in
     * loadCallData.
     */
    public static final String EXTRA_CALL_ID = "callId";

    private static final String TAG = "SipRecordVideomailActivity";

    /**
     * Taken from the intent, falling back to the current call's id and then to saved state.
     */
    @Nullable
    private String callId;
    /**
     * Mail data from the call's greeting; it is passed to createVideomail when a recording starts.
     */
    @Nullable
    private PhoneProtos.CmmCallVideomailProto videomailProto;
    /**
     * Zero means no videomail exists or it was already deleted; discardVideomail checks this and
     * resets it to zero.
     */
    private long videomailId;

    private FrameLayout topContainer;
    private SipInRecordVideomailPanelView panelView;
    private ImageView endCallButton;
    private TextView titleView;

    /**
     * Null after dismissRecordFragment, so every use checks it first.
     */
    private RecordVideoFragment videoRecordFragment;

    @Nullable
    private SipVideomailDialog videomailDialog;

    /**
     * Returns silently for a null context or an empty call id. NEW_TASK is added only for
     * non-Activity contexts, and REORDER_TO_FRONT brings an existing instance forward.
     */
    public static void start(Context context, String callId) {
        if (context == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return;
        }
        Intent intent = new Intent(context, SipRecordVideomailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_CALL_ID, callId);
        ActivityStartHelper.startActivityForeground(context, intent);
    }

    /**
     * Hides the panel, end-call button and title in landscape and shows them otherwise; called
     * from onCreate and onConfigurationChanged.
     */
    private void updateViewsVisibility() {
        boolean isLandscape = ZmUIUtils.isLandscapeMode(this);
        if (panelView != null) {
            panelView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        if (endCallButton != null) {
            endCallButton.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Resolves the call id in this order: intent extra, then the current call, then saved state,
     * which is consulted only if the id is still empty. The proto comes from the greeting first,
     * and saved bytes are parsed only when the greeting gave none; a parse failure leaves it null.
     */
    private void loadCallData(Bundle savedInstanceState) {
        callId = getIntent().getStringExtra(EXTRA_CALL_ID);
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            callId = CmmSIPCallManager.getInstance().getCurrentCallID();
        }
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (callItem != null) {
            PhoneProtos.IPBXCallGreetingProto greetingProto = callItem.getCallGreeting();
            if (greetingProto != null) {
                videomailProto = greetingProto.getMailData();
            }
        }
        if (savedInstanceState != null) {
            if (ZmStringUtils.isEmptyOrNull(callId)) {
                callId = savedInstanceState.getString(EXTRA_CALL_ID, null);
            }
            if (videomailProto == null) {
                byte[] data = savedInstanceState.getByteArray(EXTRA_VIDEOMAIL);
                if (data != null) {
                    try {
                        videomailProto = PhoneProtos.CmmCallVideomailProto.parseFrom(data);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Does nothing for an empty path. An already attached dialog with the same tag is reused, so
     * it is never added twice. A new one is configured before it is added to topContainer.
     * isRecorded is true after a user stop and false after a timeout.
     */
    private void showVideomailDialog(String mailFile, boolean isRecorded) {
        if (ZmStringUtils.isEmptyOrNull(mailFile)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = SipVideomailDialog.class.getName();
        videomailDialog = (SipVideomailDialog) fragmentManager.findFragmentByTag(tag);
        if (videomailDialog == null) {
            videomailDialog = new SipVideomailDialog();
            videomailDialog.playVideo(mailFile, null);
            videomailDialog.setStoppedByUser(isRecorded);
            videomailDialog.setEmbedded(true);
            fragmentManager.beginTransaction().add(R.id.topContainer, videomailDialog, tag).commit();
        }
    }

    /**
     * Only ever dismisses the dialog. When the field is null, it looks the dialog up by tag so
     * that one restored by the fragment manager is also closed.
     */
    private void toggleVideomailDialog() {
        if (videomailDialog != null) {
            videomailDialog.dismiss();
            videomailDialog = null;
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = SipVideomailDialog.class.getName();
            videomailDialog = (SipVideomailDialog) fragmentManager.findFragmentByTag(tag);
            if (videomailDialog != null) {
                videomailDialog.dismiss();
                videomailDialog = null;
            }
        }
    }

    /**
     * Passes the same limit that the handler timeout uses.
     */
    private void showRecordFragment() {
        videoRecordFragment = RecordVideoFragment.show(
                getSupportFragmentManager(), R.id.topContainer, RECORD_TIMEOUT_MS
        );
    }

    /**
     * When the field was lost, dismisses through the fragment manager instead.
     */
    private void dismissRecordFragment() {
        if (videoRecordFragment != null) {
            videoRecordFragment.dismiss();
            videoRecordFragment = null;
        } else {
            RecordVideoFragment.dismissFragment(getSupportFragmentManager());
            videoRecordFragment = null;
        }
    }

    /**
     * The timeout is posted only when the fragment reports that recording began; startRecording
     * checks for this pending message to detect failure.
     */
    private void startRecordTimeout(@NonNull String filePath) {
        if (videoRecordFragment == null) {
            return;
        }
        if (videoRecordFragment.startRecording(filePath)) {
            messageHandler.sendEmptyMessageDelayed(
                    MSG_RECORD_TIMEOUT, RECORD_TIMEOUT_MS
            );
        }
    }

    /**
     * Pauses the recorder and drops the pending timeout; it is a no-op when the fragment is
     * already gone.
     */
    private void cancelRecordTimeout() {
        if (videoRecordFragment == null) {
            return;
        }
        videoRecordFragment.pauseRecording();
        messageHandler.removeMessages(MSG_RECORD_TIMEOUT);
    }

    /**
     * Runs finishRecording(false) as a named task on the event task manager instead of running it
     * directly in the handler; false marks the stop as not user-initiated. Nothing happens without
     * a task manager.
     */
    private void stopRecordAsync() {
        if (getEventTaskManager() != null) {
            getEventTaskManager().push("SipRecordVideomailActivity.stopRecord", new EventAction() {
                @Override
                public void run(@NonNull @NotNull IUIElement callback) {
                    finishRecording(false);
                }
            });
        }
    }

    /**
     * 3 × 60 × 1000 = 180000 ms, which is three minutes.
     */
    private static final long RECORD_TIMEOUT_MS = 3 * 60 * 1000;
    private static final int MSG_RECORD_TIMEOUT = 1902;
    /**
     * A timeout that arrives after the user has already stopped finds the state is no longer
     * RECORDING and does nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECORD_TIMEOUT:
                    if (isRecording()) {
                        stopRecordAsync();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void finishActivity() {
        finish();
    }

    /**
     * Acts by state: INIT starts recording and RECORDING stops it. Any other state returns to
     * INIT, closes playback, shows the recorder and deletes the previous videomail. recordState is
     * set to INIT before discardVideomail, so its RECORD_UPLOAD guard cannot block the delete.
     */
    private void onPrimaryPanelAction() {
        if (isRecordInit()) {
            startRecording();
        } else if (isRecording()) {
            stopRecording();
        } else {
            recordState = RecordState.INIT;
            toggleVideomailDialog();
            showRecordFragment();
            discardVideomail();
            panelView.updatePanel();
        }
    }

    /**
     * recordState becomes RECORDING before any check, so each failure path deletes the videomail
     * and returns to INIT.
     */
    private void startRecording() {
        if (videoRecordFragment == null || !videoRecordFragment.checkPermissions()) return;
        recordState = RecordState.RECORDING;

        videomailId = CmmSIPVideomailManager.getInstance().createVideomail(callId, videomailProto);
        String filePath = null;
        PhoneProtos.IPBXVideomailProto videomailProto = CmmSIPVideomailManager.getInstance().getVideomail(videomailId);
        if (videomailProto != null && videomailProto.getUploadData() != null) {
            filePath = videomailProto.getUploadData().getFilePath();
        }
        // No file path means there is nothing to record into.
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            discardVideomail();
            recordState = RecordState.INIT;
            panelView.updatePanel();
            return;
        }

        // If createVideomail returned 0, or the fragment refused to start, no timeout is pending.
        // The hasMessages check below then catches both cases.
        if (videomailId != 0) {
            startRecordTimeout(filePath);
        }
        if (!messageHandler.hasMessages(MSG_RECORD_TIMEOUT)) {
            discardVideomail();
            recordState = RecordState.INIT;
            panelView.updatePanel();
            return;
        }
        panelView.updatePanel();
    }

    private void stopRecording() {
        finishRecording(true);
    }

    /**
     * Setting the state first makes a late timeout a no-op. cancelRecordTimeout needs the
     * fragment, so it must run before dismissRecordFragment clears it. Playback then opens the
     * recorded upload file.
     */
    private void finishRecording(boolean confirmed) {
        recordState = RecordState.RECORD_FINISHED;
        cancelRecordTimeout();
        dismissRecordFragment();

        PhoneProtos.IPBXUploadableProto uploadProto = CmmSIPVideomailManager.getInstance().getUploadable(videomailId);
        if (uploadProto != null) {
            showVideomailDialog(uploadProto.getFilePath(), confirmed);
        }
        panelView.updatePanel();
    }

    private void pauseRecording() {
        if (videoRecordFragment == null || !videoRecordFragment.checkPermissions()) return;
        videoRecordFragment.switchCamera();
    }

    /**
     * A nonzero request id means the upload was accepted. RECORD_UPLOAD is set before finish so
     * that the discardVideomail in onDestroy keeps the videomail. On failure the state is
     * unchanged and only the panel refreshes.
     */
    private void sendVideomail() {
        ZMLog.i(TAG, "onClickPanelSendVideomail");
        PhoneProtos.IPBXUploadableProto uploadProto = CmmSIPVideomailManager.getInstance().getUploadable(videomailId);
        if (uploadProto != null) {
            long requestId = CmmSIPVideomailManager.getInstance().uploadVideomail(videomailId, uploadProto.getFilePath());
            if (requestId != 0) {
                recordState = RecordState.RECORD_UPLOAD;
                finish();
                return;
            }
        }
        panelView.updatePanel();
    }

    /**
     * Deletes the current videomail, swaps playback back to a recorder, then tells that fragment
     * to reset.
     */
    private void resetRecording() {
        recordState = RecordState.INIT;
        discardVideomail();
        toggleVideomailDialog();
        showRecordFragment();
        panelView.updatePanel();
        if (videoRecordFragment != null) {
            videoRecordFragment.resetRecording();
        }
    }

    /**
     * Skips when nothing was created or an upload is under way. Zeroing the id makes repeat calls,
     * such as the one in onDestroy, no-ops.
     */
    private void discardVideomail() {
        if (videomailId == 0) return;
        if (recordState == RecordState.RECORD_UPLOAD) return;
        CmmSIPVideomailManager.getInstance().deleteVideomail(videomailId);
        videomailId = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishing here happens before setContentView, so the view fields stay null; onResume and
        // onFragmentReady null-check panelView for this reason.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // Lets the screen show over the lock screen, turn on, and stay on while recording.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ZmStatusBarUtils.setTranslucentStatus(this, true);

        // Phones are locked to portrait; tablets may rotate, and updateViewsVisibility handles
        // landscape.
        if (!ZmDeviceUtils.isTabletNew(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_sip_record_videomail);

        topContainer = findViewById(R.id.topContainer);
        panelView = findViewById(R.id.panelInCall);
        titleView = findViewById(R.id.txtTitle);
        endCallButton = findViewById(R.id.btnEndCall);
        endCallButton.setOnClickListener(this);

        panelView.setOnInCallPanelListener(this);

        loadCallData(savedInstanceState);
        // The call state is refreshed only when this screen's call is the current call.
        String currentCallId = CmmSIPCallManager.getInstance().getCurrentCallID();
        if (ZmStringUtils.isSameStringForNotAllowNull(currentCallId, callId)) {
            CmmSIPCallManager.getInstance().refreshCallState(currentCallId);
        }

        recordState = RecordState.INIT;
        showRecordFragment();
        updateViewsVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (panelView != null) {
            panelView.onActivityResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closes the screen once the app is no longer at the front; onDestroy then deletes any
        // unsent videomail.
        if (!ZmActivityLifecycleMgr.getInstance().isAtFront()) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending timeout so it cannot fire after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        discardVideomail();
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateViewsVisibility();
    }

    @Override
    public void onClick(View v) {
        // The end-call button only closes this activity.
        if (v == endCallButton) {
            finishActivity();
        }
    }

    // action codes sent by the in-call panel
    @Override
    public void onPanelAction(int actionId) {
        // Codes not listed are ignored.
        switch (actionId) {
            case 6:
                onPrimaryPanelAction();
                break;
            case 23:
                pauseRecording();
                break;
            case 24:
                sendVideomail();
                break;
            case 25:
                resetRecording();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull @NotNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores what loadCallData reads back when the activity is recreated.
        outState.putString(EXTRA_CALL_ID, callId);
        if (videomailProto != null) {
            outState.putByteArray(EXTRA_VIDEOMAIL, videomailProto.toByteArray());
        }
    }

    /**
     * Read by the timeout handler and by onPrimaryPanelAction.
     */
    public boolean isRecording() {
        return recordState == RecordState.RECORDING;
    }

    public boolean isRecordFinished() {
        return recordState == RecordState.RECORD_FINISHED;
    }

    public boolean isRecordInit() {
        return recordState == RecordState.INIT;
    }

    /**
     * Starts as INIT when the object is built, and onCreate sets it to INIT again.
     */
    private RecordState recordState = RecordState.INIT;

    @Override
    public void onFragmentReady() {
        if (panelView != null) {
            panelView.updatePanel();
        }
    }
}
