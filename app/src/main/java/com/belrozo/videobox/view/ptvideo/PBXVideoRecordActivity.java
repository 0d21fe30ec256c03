/*
 * Shows a camera preview and records a short video clip, then returns the clip's file path to the
 * calling activity. The screen has three states, driven only by recordStartTime and
 * recordDuration: idle, recording, and a finished take that can be sent or retaken. A click calls
 * toggleRecord, switchCamera, finishWithResult or discardRecord, and each of these ends in
 * refreshControls, which shows or hides the panel buttons for the current state. Recording goes
 * through the IPBXMediaClient singleton, which also routes audio to the speaker or a headset.
 * Pausing or destroying the screen always ends an active recording.
 */
package com.belrozo.videobox.view.ptvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.IPBXMediaClient;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.sip.SipInCallPanelItemView;
import com.belrozo.videobox.view.sip.SipInCallPanelRecordView;
import com.belrozo.videobox.view.sip.SipInCallPanelView;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.io.File;
import java.util.UUID;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActivityStartHelper;
import us.zoom.videomeetings.R;

public class PBXVideoRecordActivity extends ZMActivity implements View.OnClickListener,
        HeadsetUtil.IHeadsetConnectionListener {
    private static final String TAG = "PBXVideoRecordActivity";
    /**
     * Intent extra with a caller-chosen output file; when it is absent or empty, getRecordPath
     * generates a file name.
     */
    public static final String ARG_RECORD_PATH = "ARGS_RECORD_PATH";
    /**
     * Result extra that holds the absolute path of the finished clip when the result is RESULT_OK.
     */
    public static final String RESULT_RECORD_PATH = "RESULT_RECORD_PATH";
    @Nullable
    private ZmPtCameraView previewView;
    @Nullable
    private SipInCallPanelRecordView recordButton;
    @Nullable
    private SipInCallPanelItemView switchButton;
    @Nullable
    private TextView timeText;
    @Nullable
    private String recordPath;
    @Nullable
    private SipInCallPanelItemView sendButton;
    @Nullable
    private SipInCallPanelItemView retakeButton;
    /**
     * Created during construction on the main thread, so the timer runnable it posts updates the
     * views on that thread.
     */
    @NonNull
    private final Handler handler = new Handler();
    @Nullable
    private SipInCallPanelView.PanelItem recordItem = null;
    @Nullable
    private SipInCallPanelView.PanelItem switchItem = null;
    @Nullable
    private SipInCallPanelView.PanelItem sendItem = null;
    @Nullable
    private SipInCallPanelView.PanelItem retakeItem = null;
    @Nullable
    private String cameraId;
    /**
     * Wall-clock start of the current recording in milliseconds; 0 means no recording is in
     * progress.
     */
    private long recordStartTime;
    /**
     * Length of the last finished take in milliseconds; 0 means there is nothing to send or
     * retake.
     */
    private long recordDuration;
    @Nullable
    private Runnable timerRunnable;

    /**
     * Does nothing, apart from a log line, when either permission is missing, so the caller gets
     * no result in that case. An empty path is not put in the intent, which leaves the activity to
     * pick its own file.
     */
    public static void startRecordActivity(@NonNull Activity activity, @Nullable String recordPath,
            int requestCode) {
        if (!ZmPermissionUtils.hasPermission(activity, Manifest.permission.CAMERA) ||
                !ZmPermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(TAG, "NO CAMERA or RECORD_AUDIO");
            return;
        }

        try {
            Intent intent = new Intent(activity, PBXVideoRecordActivity.class);
            if (!ZmStringUtils.isEmptyOrNull(recordPath)) {
                intent.putExtra(ARG_RECORD_PATH, recordPath);
            }
            ActivityStartHelper.startActivityForResult(activity, intent, requestCode);
        } catch (Exception e) {
            ZMLog.e(TAG, "show: " + e);
        }
    }

    /**
     * Resolves the path once and caches it in recordPath: first the cached value, then the intent
     * extra, then a new random .mp4 name under the app data directory's Record_Video folder.
     * Returns null when there is no data path or the folder cannot be made. mkdir creates only the
     * last folder, so the data directory itself must already exist.
     */
    @Nullable
    private String getRecordPath() {
        if (!ZmStringUtils.isEmptyOrNull(this.recordPath)) {
            return this.recordPath;
        }

        Intent intent = getIntent();
        if (intent != null) {
            String path = intent.getStringExtra(ARG_RECORD_PATH);
            if (!ZmStringUtils.isEmptyOrNull(path)) {
                this.recordPath = path;
                return this.recordPath;
            }
        }

        if (ZmStringUtils.isEmptyOrNull(AppUtil.getDataPath())) {
            return null;
        }

        File recordDir = new File(AppUtil.getDataPath(), "Record_Video");
        if (!recordDir.exists()) {
            if (!recordDir.mkdir()) {
                ZMLog.e(TAG, "onBtnRecordClick create record video directory failed");
                return null;
            }
        }

        File recordFile = new File(recordDir, UUID.randomUUID().toString() + ".mp4");
        this.recordPath = recordFile.getAbsolutePath();
        return this.recordPath;
    }

    /**
     * Builds each panel item lazily and only once, so later refreshes reuse the same objects and
     * only update their title and state.
     */
    private void initPanelItems() {
        if (this.recordItem == null) {
            this.recordItem = new SipInCallPanelView.PanelItem(6, getString(R.string.zm_lbl_recording),
                    ContextCompat.getDrawable(this, R.drawable.zm_sip_ic_record_off));
        }
        if (this.switchItem == null) {
            this.switchItem = new SipInCallPanelView.PanelItem(6,
                    getString(R.string.zm_pbx_switch_button_102668),
                    ContextCompat.getDrawable(this, R.drawable.zm_sip_ic_switch_camera));
        }
        if (this.sendItem == null) {
            this.sendItem = new SipInCallPanelView.PanelItem(6,
                    getString(R.string.zm_btn_send),
                    ContextCompat.getDrawable(this, R.drawable.zm_sip_ic_send));
        }
        if (this.retakeItem == null) {
            this.retakeItem = new SipInCallPanelView.PanelItem(6,
                    getString(R.string.zm_mm_tap_to_shoot_retake_144953),
                    ContextCompat.getDrawable(this, R.drawable.zm_sip_ic_retake));
        }
    }

    // Keeps the preview at a 4:3 aspect ratio of the display width.
    private void adjustPreviewHeight() {
        if (this.previewView == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = this.previewView.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        int currentHeight = this.previewView.getMeasuredHeight();
        int winWidth = ZmUIUtils.getDisplayWidth(this);
        // Skips the relayout when the height already matches. For example, with a width of 1080
        // and a measured height of 810, 810*4 equals 1080*3. A height of 0 (not yet measured)
        // always forces the update.
        if (currentHeight != 0 && (currentHeight * 4 == winWidth * 3)) {
            return;
        }

        layoutParams.height = winWidth * 3 / 4;
        this.previewView.setLayoutParams(layoutParams);
    }

    /**
     * Acts only while a recording runs. The speaker is turned off only when no headset is
     * connected, which is the same condition toggleRecord uses to turn it on. The time text and
     * the buttons are refreshed even when nothing was recording.
     */
    private void stopRecording() {
        if (this.recordStartTime > 0) {
            IPBXMediaClient mediaClient = IPBXMediaClient.getInstance();
            if (mediaClient != null) {
                mediaClient.stopRecord();
                if (mediaClient.isSpeakerOn() && !HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    mediaClient.setSpeakerOn(false);
                }
                mediaClient.stopAudio();
            }
            // Stops the once-per-second timer before updateTimeText runs, so the branch below sees
            // timerRunnable as null.
            handler.removeCallbacks(this.timerRunnable);
            this.timerRunnable = null;
            this.recordStartTime = 0;
        }
        updateTimeText();
        refreshControls();
    }

    /**
     * Idle (both fields 0) shows the record and switch buttons. Recording shows only the record
     * button, titled as stop. A finished take (duration above 0, start 0) hides both and shows
     * send and retake.
     */
    private void refreshControls() {
        initPanelItems();
        boolean showStatus = this.recordStartTime == 0 && this.recordDuration == 0;
        boolean isRecording = this.recordStartTime > 0;
        boolean hasRecord = this.recordDuration > 0;
        if (this.recordButton != null) {
            if ((showStatus || isRecording) && this.recordItem != null) {
                String title = isRecording ? getString(R.string.zm_record_btn_stop_record)
                        : getString(R.string.zm_lbl_recording);
                this.recordItem.update(title, isRecording);
                this.recordButton.setItem(this.recordItem);
                this.recordButton.setVisibility(View.VISIBLE);
            } else {
                this.recordButton.setVisibility(View.GONE);
            }
        }

        if (this.retakeButton != null) {
            this.retakeButton.setVisibility(hasRecord ? View.VISIBLE : View.GONE);
            this.retakeButton.setItem(this.retakeItem);
        }
        if (this.sendButton != null) {
            this.sendButton.setVisibility(hasRecord ? View.VISIBLE : View.GONE);
            this.sendButton.setItem(this.sendItem);
        }
        if (this.switchButton != null) {
            this.switchButton.setVisibility(showStatus ? View.VISIBLE : View.GONE);
            this.switchButton.setItem(this.switchItem);
        }
    }

    /**
     * Picks one of three displays. A finished take shows its fixed length: 75000 ms gives 75 s,
     * shown as "01:15 / 03:00". Idle hides the text. While recording, it starts a self-reposting
     * runnable once, because the null check stops a second timer from starting.
     */
    private void updateTimeText() {
        if (this.timeText == null) {
            return;
        }

        if (this.recordDuration != 0) {
            this.timeText.setVisibility(View.VISIBLE);
            long seconds = this.recordDuration / 1000L;
            long minutes = seconds / 60L;
            seconds = seconds % 60L;
            this.timeText.setText(String.format("%02d:%02d / 03:00", minutes, seconds));
        } else if (this.recordStartTime == 0) {
            this.timeText.setVisibility(View.GONE);
        } else if (this.timerRunnable == null) {
            this.timerRunnable = new Runnable() {
                @Override
                public void run() {
                    PBXVideoRecordActivity.this.timeText.setVisibility(View.VISIBLE);
                    // Elapsed time is computed from recordStartTime on each tick rather than
                    // counted, so a late post does not make the shown time drift.
                    long now = System.currentTimeMillis() - recordStartTime;
                    now /= 1000L;
                    long minutes = now / 60L;
                    long seconds = now % 60L;
                    PBXVideoRecordActivity.this.timeText.setText(String.format("%02d:%02d / 03:00", minutes, seconds));
                    handler.postDelayed(this, 1000);
                }
            };
            this.timerRunnable.run();
        }
    }

    /**
     * Starts a recording when idle and stops it when running. Any other state is handled by the
     * send and retake buttons, because the record button is hidden then.
     */
    private void toggleRecord() {
        IPBXMediaClient mediaClient = IPBXMediaClient.getInstance();
        if (mediaClient == null) {
            return;
        }

        if (this.recordStartTime == 0) {
            String recordPath = getRecordPath();
            if (ZmStringUtils.isEmptyOrNull(recordPath)) {
                return;
            }

            // Asks for 640x640 video at 30 frames per second. When the client refuses, the state
            // stays idle and nothing else changes.
            if (!mediaClient.startRecord(recordPath, 640, 640, 30.0f)) {
                return;
            }

            // The start time must be set before updateTimeText, or that method would take the idle
            // branch instead of starting the timer.
            this.recordStartTime = System.currentTimeMillis();
            updateTimeText();
            this.recordPath = recordPath;
            mediaClient.startAudio();
            boolean useSpeaker = !HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn();
            mediaClient.setSpeakerOn(useSpeaker);
        } else {
            // The duration is stored before stopRecording resets recordStartTime. Otherwise the
            // length would be lost and the screen would fall back to idle instead of offering send
            // and retake.
            this.recordDuration = System.currentTimeMillis() - this.recordStartTime;
            stopRecording();
            updateTimeText();
        }

        refreshControls();
    }

    /**
     * Does nothing unless a finished take exists. During recording or when idle, the send button
     * is hidden anyway.
     */
    private void finishWithResult() {
        if (ZmStringUtils.isEmptyOrNull(this.recordPath) || this.recordDuration == 0L) {
            return;
        }

        Intent result = new Intent();
        result.putExtra(RESULT_RECORD_PATH, this.recordPath);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Needs at least two cameras and takes the first one whose id differs from the current id.
     * With cameras [A, B], A switches to B and B switches back to A.
     */
    private void switchCamera() {
        if (this.previewView == null) {
            return;
        }

        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return;
        }

        PTAppProtos.VideoDeviceDescriptionListProto list = mediaClient.getVideoDeviceDescriptions();
        if (list == null || list.getListCount() < 2) {
            return;
        }

        for (PTAppProtos.VideoDeviceDescriptionProto desc : list.getListList()) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(this.cameraId, desc.getId())) {
                this.cameraId = desc.getId();
                this.previewView.setCameraId(this.cameraId);
                break;
            }
        }

        refreshControls();
    }

    /**
     * Deletes the take's file and clears the path, so the next recording gets its path again from
     * the intent extra or from a new random name. stopRecording then moves the screen back to
     * idle.
     */
    private void discardRecord() {
        if (!ZmStringUtils.isEmptyOrNull(this.recordPath)) {
            File file = new File(this.recordPath);
            if (file.exists()) {
                file.delete();
            }
        }

        this.recordPath = null;
        this.recordDuration = 0L;
        stopRecording();
    }

    // Routes audio to the speaker only when no headset is connected.
    private void updateAudioRoute() {
        if (this.recordStartTime == 0) {
            return;
        }

        IPBXMediaClient mediaClient = IPBXMediaClient.getInstance();
        if (mediaClient == null) {
            return;
        }

        boolean useSpeaker = !HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn();
        mediaClient.setSpeakerOn(useSpeaker);
    }

    /**
     * Binds the views, sets up the preview renderer and the media client, and registers for
     * headset changes. The listener is removed again in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zm_mm_video_record);

        this.previewView = (ZmPtCameraView) findViewById(R.id.previewVideoView);
        this.recordButton = (SipInCallPanelRecordView) findViewById(R.id.btnRecord);
        this.switchButton = (SipInCallPanelItemView) findViewById(R.id.btnSwitch);
        this.timeText = (TextView) findViewById(R.id.txtTime);
        this.sendButton = findViewById(R.id.btnSend);
        this.retakeButton = findViewById(R.id.btnRetake);

        if (this.switchButton != null) {
            this.switchButton.setOnClickListener(this);
        }
        if (this.recordButton != null) {
            this.recordButton.setOnClickListener(this);
        }
        if (this.previewView != null) {
            this.previewView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VEPreview);
        }
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(this);
            this.sendButton.setItemBackground(R.drawable.zm_sip_send_video_bg);
        }
        if (this.retakeButton != null) {
            this.retakeButton.setOnClickListener(this);
        }

        if (PTApp.getInstance().getZMMediaClient() != null) {
            PTApp.getInstance().getZMMediaClient().init();
        }
        adjustPreviewHeight();
        if (this.switchButton != null) {
            this.switchButton.setVisibility(RecordPathProvider.canSwitchCamera() ? View.VISIBLE : View.GONE);
        }
        HeadsetUtil.getInstance().addListener(this);
    }

    /**
     * Saves the chosen camera so a recreated activity reopens the same one. Only the camera
     * survives, not the recording state.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!ZmStringUtils.isEmptyOrNull(this.cameraId)) {
            outState.putString("mCamId", this.cameraId);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.cameraId = savedInstanceState.getString("mCamId");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustPreviewHeight();
    }

    /**
     * Permissions are checked again because they may be revoked while the screen is in the
     * background; the screen closes if either is gone. A camera id that was not restored falls
     * back to the default camera.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA) ||
                !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(TAG, "onResume NO CAMERA or RECORD_AUDIO ");
            finish();
            return;
        }

        if (this.previewView != null) {
            if (this.cameraId == null) {
                this.cameraId = RecordPathProvider.getDefaultCameraId();
            }
            this.previewView.setCameraId(this.cameraId);
        }
        refreshControls();
    }

    /**
     * Ends an active recording without setting recordDuration. An interrupted take therefore
     * leaves the screen idle rather than offering send, although its file stays on disk.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecording();
        if (this.previewView != null) {
            this.previewView.stopRunning();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.recordButton) {
            toggleRecord();
        } else if (v == this.switchButton) {
            switchCamera();
        } else if (v == this.sendButton) {
            finishWithResult();
        } else if (v == this.retakeButton) {
            discardRecord();
        }
    }

    /**
     * Clears every pending callback on the handler, not only the timer, and unregisters the
     * headset listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRecording();
        if (this.previewView != null) {
            this.previewView.release();
        }
        handler.removeCallbacksAndMessages(null);
        HeadsetUtil.getInstance().removeListener(this);
    }

    /**
     * Both headset callbacks reroute audio only while recording, because updateAudioRoute returns
     * early when idle.
     */
    @Override
    public void onHeadsetStatusChanged(boolean wiredHeadsetOn, boolean bluetoothHeadsetOn) {
        updateAudioRoute();
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean audioOn) {
        updateAudioRoute();
    }
}
