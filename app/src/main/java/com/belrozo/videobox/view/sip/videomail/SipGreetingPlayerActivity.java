/*
 * Plays the video greeting of the SIP call given by callId, then hands the call back. The greeting
 * proto is read from the call item. Any missing file or preview path starts a download, and the
 * results come back through the videomail listener into the SipVideomailDialog fragment. When
 * playback ends, the handler runs a 5 second wait, then a three-step countdown, then
 * startRecording, which returns to the in-call screen. Playing again, ending the call or opening
 * the recorder cancels those pending messages. Call, messenger, videomail and conference listeners
 * are added in onCreate and removed in onDestroy.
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.AddrBookItemDetailsActivity;
import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPVideomailManager;
import com.belrozo.videobox.sip.server.IPBXVideomailEventSinkUI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.SipInCallActivity;
import com.belrozo.videobox.view.sip.SipInCallPanelView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.proguard.ErrorCodeUtils;
import us.zoom.videomeetings.R;

public class SipGreetingPlayerActivity extends ZMActivity implements
        View.OnClickListener, SipInCallPanelView.InCallPanelListener {

    private static final String TAG = "SipGreetingPlayerActivity";

    /**
     * Intent extra holding the call id. start always puts it, using an empty string for null, and
     * onCreate then falls back to the manager's current call.
     */
    public static final String EXTRA_CALL_ID = "callId";

    /**
     * Handler message codes: 10 refreshes the caller name, 12 shows the countdown and 11 leaves
     * for the call, as dispatched in handleMessage.
     */
    private static final int MSG_UPDATE_STATUS = 10;
    private static final int MSG_START_RECORDING = 11;
    private static final int MSG_COUNTDOWN = 12;

    /**
     * Wait after playback ends before the countdown starts. Adding the three one-second countdown
     * steps, the call is resumed about 8000 ms after the greeting ends.
     */
    public static final long RESTART_DELAY_MILLIS = 5000L;

    @Nullable
    private ImageView endCallButton;

    @Nullable
    private TextView buddyNameView;

    /**
     * Player fragment looked up by id in setupFragment. stopRecordingAndClose, onBackPressed and
     * startRecording use it without a null check, so it must be found before they run.
     */
    @Nullable
    private SipVideomailDialog greetingFragment;
    @Nullable
    private SipInGreetingPlayerPanelView panelView;

    @Nullable
    private ImageButton refreshButton;

    /**
     * Call whose greeting is shown; every lookup, download and call-end check in this class is
     * keyed by it.
     */
    @Nullable
    private String callId;

    private SIPCallEventListenerUI.CallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnNewCallGenerate(String callID, int status) {
            super.OnNewCallGenerate(callID, status);
        }

        @Override
        public void OnCallTerminate(String callID, int status) {
            super.OnCallTerminate(callID, status);
            if (ZmStringUtils.isSameString(callID, SipGreetingPlayerActivity.this.callId)) {
                finish();
            }
        }

        @Override
        public void OnCallStatusUpdate(String callID, int status, PhoneProtos.CmmCallVideomailProto videoMail) {
            super.OnCallStatusUpdate(callID, status, videoMail);
            // another call reached status 26 or 28
            if (!ZmStringUtils.isSameString(callID, SipGreetingPlayerActivity.this.callId)) {
                if (status == 26 || status == 28) {
                    // This hangs up every call, not only the other one, and cancels the pending
                    // countdown and hand-off.
                    stopRecordingAndClose();
                }
            }
        }

    };

    /**
     * Contact info updates and phone-number lookups may change the displayed caller name, so both
     * request a debounced name refresh.
     */
    @Nullable
    private ZoomMessengerUI.IZoomMessengerUIListener messengerUIListener =
            new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    scheduleStatusUpdate();
                }

                @Override
                public void onWebSearchByphoneNumber(String phoneNumber, String contactName, String jid, int errorCode) {
                    scheduleStatusUpdate();
                }
            };

    /**
     * Receives download results for every videomail item and keeps only those whose id matches
     * this call's greeting.
     */
    private IPBXVideomailEventSinkUI.SimpleIPBXVideomailEventSinkUIListener videomailEventListener = new IPBXVideomailEventSinkUI.SimpleIPBXVideomailEventSinkUIListener() {
        @Override
        public void onDownloadFileResult(long id, int errorCode, int errorCodeEx) {
            super.onDownloadFileResult(id, errorCode, errorCodeEx);
            PhoneProtos.IPBXCallGreetingProto greetingProto = getGreetingProto();
            if (greetingProto == null || greetingProto.getId() != id) {
                return;
            }

            // An errorCode of 0 means success. The path is then re-read from the current proto,
            // and if the file is still not marked as present nothing changes and the loading state
            // stays.
            boolean isOk = errorCode == 0;
            if (isOk) {
                PhoneProtos.IPBXDownloadableProto download = greetingProto.getDownloadData();
                if (download == null) {
                    return;
                }
                String filePath = download.hasFileExists() ? download.getFilePath() : null;
                if (ZmStringUtils.isEmptyOrNull(filePath)) {
                    return;
                }
                showPreview(filePath);
            } else {
                // errorCodeEx is the code that may appear in the message, and the refresh button
                // reappears so the download can be retried.
                showDownloadError(errorCode, errorCodeEx);
            }
        }

        @Override
        public void onDownloadPreviewResult(long id, int errorCode, int errorCodeEx) {
            super.onDownloadPreviewResult(id, errorCode, errorCodeEx);
            PhoneProtos.IPBXCallGreetingProto greetingProto = getGreetingProto();
            if (greetingProto == null || greetingProto.getId() != id) {
                return;
            }

            boolean isOk = errorCode == 0;

            if (isOk) {
                PhoneProtos.IPBXDownloadableProto download = greetingProto.getDownloadData();
                if (download == null) {
                    return;
                }
                String previewFilePath = download.hasPreviewFileExists() ? download.getPreviewFilePath() : null;
                if (ZmStringUtils.isEmptyOrNull(previewFilePath)) {
                    return;
                }
                playPreview(previewFilePath);
            } else {
                // A failed preview download only clears the thumbnail; it shows no message and no
                // refresh button.
                stopPreview();
            }
        }
    };

    /**
     * The panel disables its record-videomail action during a meeting, so its states are refreshed
     * whenever the conference process starts or stops.
     */
    private VideoBoxApplication.AppStatusListener confProcessListener = new VideoBoxApplication.AppStatusListener() {
        @Override
        public void onConfProcessStarted() {
            if (panelView != null) {
                panelView.updateActionStates();
            }
        }

        @Override
        public void onConfProcessStopped() {
            if (panelView != null) {
                panelView.updateActionStates();
            }
        }
    };

    /**
     * Runs the delayed steps on the looper of the thread that built the activity. onDestroy
     * removes all its messages so none fires after the screen is gone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_STATUS:
                    updateBuddyName();
                    break;
                case MSG_START_RECORDING:
                    startRecording();
                    break;
                case MSG_COUNTDOWN:
                    startCountdown();
                    break;
            }
        }
    };

    /**
     * A null context does nothing. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
     * Android requires to start an activity from outside one. REORDER_TO_FRONT brings an existing
     * instance forward instead of stacking a new one.
     */
    public static void start(Context context, String callId) {
        if (context == null) {
            return;
        }
        finishOtherActivities();
        Intent intent = new Intent(context, SipGreetingPlayerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_CALL_ID, callId == null ? "" : callId);
        ActivityStartHelper.startActivityForeground(context, intent);
    }

    // Finishes activities above the nearest chat, contact or in-call screen, skipping IntegrationActivity.
    private static void finishOtherActivities() {
        ZMActivity activity;
        int count = ZMActivity.getInProcessActivityCountInStack();
        if (count > 0) {
            // Walks from the last index down and stops at the first listed screen, skipping null
            // entries. If none of the listed screens exists, every activity except
            // IntegrationActivity is finished.
            for (int i = count - 1; i >= 0; i--) {
                activity = ZMActivity.getInProcessActivityInStackAt(i);
                if (activity instanceof IntegrationActivity) {
                    continue;
                }
                if (activity instanceof IMActivity
                        || activity instanceof AddrBookItemDetailsActivity
                        || activity instanceof MMChatActivity
                        || activity instanceof PBXSMSActivity
                        || activity instanceof SipInCallActivity) {
                    return;
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * In landscape the panel, end-call button and name are hidden, leaving only the player;
     * portrait shows them again. Phones are locked to portrait in onCreate, so only devices where
     * isTabletNew is true reach landscape here.
     */
    private void applyLandscapeVisibility() {
        boolean isLandscape = ZmUIUtils.isLandscapeMode(this);
        if (panelView != null) {
            panelView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        if (endCallButton != null) {
            endCallButton.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
        if (buddyNameView != null) {
            buddyNameView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Local paths are read only when the proto marks the file or preview as existing. Each missing
     * path starts its download, and only a missing video shows the loading state. Example: preview
     * present but file absent gives previewPath set and filePath null, so downloadFile is called
     * once and loading is shown. Null paths are still passed to setSource, and later results
     * arrive through videomailEventListener.
     */
    private void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        greetingFragment = (SipVideomailDialog) fragmentManager
                .findFragmentById(R.id.sipGreetingPlayerFragment);

        PhoneProtos.IPBXCallGreetingProto greetingProto = getGreetingProto();

        if (greetingProto == null) {
            // finish does not end onCreate, so the name update and listener registration that
            // follow still run, and onDestroy undoes them.
            finish();
            return;
        }

        String filePath = null;
        String previewPath = null;

        boolean needResolveFile = false;
        boolean needResolvePreview = false;

        if (greetingProto.hasDownloadData()) {
            PhoneProtos.IPBXDownloadableProto download = greetingProto.getDownloadData();
            if (download != null && download.hasPreviewFileExists()) {
                previewPath = download.getPreviewFilePath();
            }
            if (download != null && download.hasFileExists()) {
                filePath = download.getFilePath();
            }
        }
        if (ZmStringUtils.isEmptyOrNull(previewPath)) {
            needResolvePreview = true;
        }
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            needResolveFile = true;
        }

        if (needResolvePreview) {
            CmmSIPVideomailManager.getInstance().downloadPreview(callId);
        }

        if (needResolveFile) {
            CmmSIPVideomailManager.getInstance().downloadFile(callId);
            greetingFragment.showLoading();
        }

        greetingFragment.setSource(filePath, previewPath, 2);
        // The end of playback schedules the countdown; starting playback again cancels any pending
        // countdown or hand-off.
        greetingFragment.setCallback(new SipVideomailDialog.PlaybackCallback() {
            @Override
            public void onEnded() {
                scheduleCountdown();
            }

            @Override
            public void onReady() {
                // do nothing
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onPlaying() {
                onPreviewStop();
            }

        });
        greetingFragment.showMessage(getString(R.string.zm_sip_video_greeting_290287));
    }

    /**
     * Debounces name refreshes: while one is pending, further events are dropped. A burst of
     * events within one second therefore yields a single update one second after the first.
     */
    private void scheduleStatusUpdate() {
        if (handler.hasMessages(MSG_UPDATE_STATUS)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_UPDATE_STATUS, 1000);
    }


    private void updateBuddyName() {
        // The name comes from this screen's own call, callId.
        String buddyName = CmmSIPCallManager.getInstance().getCallDisplayName(callId);
        buddyNameView.setText(buddyName);
    }

    /**
     * Called on every create and resume; all it does is tell the call manager that the conference
     * stopped.
     */
    private void stopFloatWindowService() {
        ZMLog.i(TAG, "stopFloatWindowService");
        CmmSIPCallManager.getInstance().onConfStopped();
    }

    /**
     * True only when the call item still exists and the manager does not consider it ended. Back
     * navigation and the automatic hand-off both depend on it.
     */
    private boolean isCallActive() {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem call = manager.getCallItemByCallId(callId);
        return call != null && !manager.isCallEnded(call);
    }

    /**
     * Turns speaker routing off, hangs up every call and cancels the pending countdown; this
     * method does not call finish itself.
     */
    private void stopRecordingAndClose() {
        greetingFragment.routeAudioToSpeaker(false);
        CmmSIPCallManager.getInstance().hangupAllCalls();
        stopPlaybackAndMessages();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // Lets the screen appear over the lock screen, wake the display and keep it on during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        ZmStatusBarUtils.setTranslucentStatus(this, true);

        if (!ZmDeviceUtils.isTabletNew(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // An empty or missing extra falls back to the call manager's current call.
        callId = getIntent().getStringExtra(EXTRA_CALL_ID);
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            callId = CmmSIPCallManager.getInstance().getCurrentCallId();
        }
        setContentView(R.layout.activity_sip_greeting_player);

        buddyNameView = findViewById(R.id.txtOneBuddyName);
        panelView = findViewById(R.id.panelInCall);
        // Panel taps come back through onPanelAction.
        panelView.setOnInCallPanelListener(this);

        refreshButton = findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this);
        endCallButton = findViewById(R.id.btnEndCall);
        endCallButton.setOnClickListener(this);
        applyLandscapeVisibility();

        // Needs callId to be resolved first, and may finish the activity when the call has no
        // greeting.
        setupFragment();
        updateBuddyName();

        CmmSIPCallManager.getInstance().addListener(this.callEventListener);
        ZoomMessengerUI.getInstance().addListener(this.messengerUIListener);
        CmmSIPVideomailManager.getInstance().addListener(this.videomailEventListener);
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);

        stopFloatWindowService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (panelView != null) {
            panelView.updateActionStates();
        }
        stopFloatWindowService();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmmSIPCallManager.getInstance().removeListener(this.callEventListener);
        ZoomMessengerUI.getInstance().removeListener(this.messengerUIListener);
        CmmSIPVideomailManager.getInstance().removeListener(this.videomailEventListener);
        VideoBoxApplication.getNonNullInstance().removeConfProcessListener(confProcessListener);
        // Drops pending name, countdown and hand-off messages so none runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyLandscapeVisibility();
    }

    @Override
    public void onClick(View v) {
        if (v == endCallButton) {
            stopRecordingAndClose();
        } else if (v == refreshButton) {
            refreshGreeting();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once the call has ended. While the call is active, speaker routing is
        // turned off before leaving.
        if (isCallActive()) {
            greetingFragment.routeAudioToSpeaker(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onPanelAction(int action) {
        // 21 and 22 are the two actions SipInGreetingPlayerPanelView offers; any other value is
        // ignored.
        switch (action) {
            case 21:
                startRecording();
                break;
            case 22:
                openRecordVideomail();
                break;
        }
    }

    /**
     * Hides the retry button, shows loading and always requests the video file again. The preview
     * is requested only when download data exists, no preview download is running and no preview
     * path is known. Example: previewDownloading false with an empty preview path requests both,
     * while an already known preview path requests only the file.
     */
    private void refreshGreeting() {
        refreshButton.setVisibility(View.GONE);
        if (greetingFragment != null) {
            greetingFragment.showLoading();
        }
        PhoneProtos.IPBXCallGreetingProto greetingProto = getGreetingProto();
        PhoneProtos.IPBXDownloadableProto download = greetingProto != null ? greetingProto.getDownloadData() : null;
        boolean needResolvePreview = !(download == null ||
                download.getPreviewDownloading() ||
                !ZmStringUtils.isEmptyOrNull(download.getPreviewFilePath()));
        if (needResolvePreview) {
            CmmSIPVideomailManager.getInstance().downloadPreview(callId);
        }
        CmmSIPVideomailManager.getInstance().downloadFile(callId);
    }

    @Nullable
    private PhoneProtos.IPBXCallGreetingProto getGreetingProto() {
        if (ZmStringUtils.isEmptyOrNull(callId)) {
            return null;
        }

        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (call == null) {
            return null;
        }
        return call.getGreetingProto();
    }

    private void showPreview(@NonNull String filePath) {
        if (greetingFragment != null) {
            greetingFragment.loadVideo(filePath);
        }
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * result is the download errorCode and errorCode is the extended code. The extended code is
     * added to the text only when ErrorCodeUtils.hasErrorCodeArg accepts result. The retry button
     * is shown even when the fragment is absent.
     */
    private void showDownloadError(int result, int errorCode) {
        if (greetingFragment != null) {
            greetingFragment.clearVideo();
            String errorMessage = getString(R.string.zm_sip_greeting_download_fail_290287);
            if (ErrorCodeUtils.hasErrorCodeArg(result)) {
                errorMessage = getString(R.string.zm_error_code_315867, new Object[] {errorMessage, errorCode});
            }
            greetingFragment.showMessageAtPosition(errorMessage, true);
        }
        refreshButton.setVisibility(View.VISIBLE);
    }

    private void playPreview(@NonNull String previewFilePath) {
        if (greetingFragment != null) {
            greetingFragment.setThumbnail(previewFilePath);
        }
    }

    private void stopPreview() {
        if (greetingFragment != null) {
            greetingFragment.clearThumbnail();
        }
    }

    /**
     * Timers are cleared before the meeting check, so the automatic hand-off stays cancelled even
     * when recording is refused and the screen stays open.
     */
    private void openRecordVideomail() {
        stopPlaybackAndMessages();
        if (CmmSIPCallManager.getInstance().isInMeeting()) {
            ZmDialogUtils.showSimpleMessageDialog(
                    this,
                    R.string.zm_sip_title_unable_record_videomail_290287,
                    R.string.zm_sip_msg_record_videomail_inmeeting_290287);
            return;
        }
        SipRecordVideomailActivity.start(this, callId);
        finish();
    }

    /**
     * Reached from the countdown or from panel action 21. If the call has already ended, only the
     * timer cleanup happens and the screen stays.
     */
    private void startRecording() {
        stopPlaybackAndMessages();
        if (isCallActive()) {
            SipInCallActivity.returnToCall(this);
            greetingFragment.routeAudioToSpeaker(false);
            finish();
        }
    }

    /**
     * Passes three messages counting 3, 2, 1 with a 1000 ms step. The hand-off is then posted
     * after messages.size() * 1000 = 3000 ms from the start of the countdown.
     */
    private void startCountdown() {
        int count = 3;
        List<String> messages = new ArrayList<>(count);
        messages.add(getString(R.string.zm_sip_record_voicemail_countdown_290287, new Object[] { 3 }));
        messages.add(getString(R.string.zm_sip_record_voicemail_countdown_290287, new Object[] { 2 }));
        messages.add(getString(R.string.zm_sip_record_voicemail_countdown_290287, new Object[] { 1 }));
        if (greetingFragment != null) {
            greetingFragment.showMessages(messages, 1000);
        }
        handler.sendEmptyMessageDelayed(MSG_START_RECORDING, messages.size() * 1000L);
    }

    /**
     * Ignored while a countdown or hand-off is already queued, so repeated onEnded calls do not
     * stack timers; otherwise the countdown starts after 5000 ms.
     */
    public void scheduleCountdown() {
        if (handler.hasMessages(MSG_COUNTDOWN) || handler.hasMessages(MSG_START_RECORDING)) {
            return;
        }
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, RESTART_DELAY_MILLIS);
    }

    public void onPreviewStop() {
        stopPlaybackAndMessages();
    }

    /**
     * Cancels the countdown and hand-off messages but leaves any pending name update.
     */
    public void stopPlaybackAndMessages() {
        if (greetingFragment != null) {
            greetingFragment.hideToast();
        }
        handler.removeMessages(MSG_COUNTDOWN);
        handler.removeMessages(MSG_START_RECORDING);
    }

}
