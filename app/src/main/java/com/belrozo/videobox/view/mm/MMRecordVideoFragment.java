/*
 * Runs a full-screen recorder for short video messages: it previews the camera, records to an .mp4
 * file through the app's media client, loops the take for review and returns its path to the
 * calling fragment. A RecordState moves from INIT to RECORDING to RECORD_FINISHED; the record
 * button moves it forward, while retake, a permission grant and onStop bring it back to INIT
 * through resetToIdle. One Handler carries both the per-second elapsed label and a delayed
 * MSG_STOP_RECORD that ends a take at maxDuration. startTime is nonzero only while the media
 * client records, and stopMediaRecording, the timer and the speaker updates check it. A new SIP
 * call event with status 0 or any meeting invitation closes the screen.
 */
package com.belrozo.videobox.view.mm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMMediaClient;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.view.ptvideo.ZmPtCameraView;
import com.belrozo.videobox.view.ptvideo.ZmVideoPlayerView;
import com.belrozo.videobox.view.sip.videomail.RecordState;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener for all six buttons, and as a headset listener so the speaker
 * route can follow headset changes during a take.
 */
public class MMRecordVideoFragment extends ZMDialogFragment implements HeadsetUtil.IHeadsetConnectionListener, View.OnClickListener {

    private static final String TAG = "MMRecordVideoFragment";
    /**
     * Argument keys written by openRecordVideo and read back in onActivityCreated; each is put
     * only when the caller's value is usable.
     */
    public static final String KEY_DIR = "mm_record_video_dir";
    public static final String KEY_MAX_DURATION = "mm_record_video_max_duration";
    /**
     * Extra in the RESULT_OK intent built by sendVideo, holding the absolute path of the recorded
     * file.
     */
    public static final String KEY_RECORD_FILE_PATH = "mm_record_video_record_file_path";
    public static final String KEY_RECORD_FILE_NAME = "mm_record_video_record_file_name";
    /**
     * 3 * 60 * 1000 = 180000 ms, shown as "03:00". It is the default limit, used when the caller
     * gives none.
     */
    private static final long MAX_DURATION_MS = 3 * 60 * 1000;

    /**
     * What code of the timeout message posted by beginRecording; removeCallbacksAndMessages(null)
     * in resetToIdle and onDestroyView cancels it together with any timer task.
     */
    private static final int MSG_STOP_RECORD = 1902;
    private static final int REQUEST_CODE_PERMISSIONS = 109;

    private ZmPtCameraView cameraView;
    private ZmVideoPlayerView playerView;
    private TextView timeText;
    private ImageButton recordButton;
    private Button cancelButton;
    private ImageButton switchCameraButton;
    @Nullable
    private String recordDir;
    /**
     * Limit of one take in milliseconds. Zero or less is replaced by MAX_DURATION_MS in
     * updateMaxDurationText, so once that has run it is positive.
     */
    private long maxDuration;
    @Nullable
    private String cameraId;
    /**
     * Last seen display rotation; onConfigurationChanged compares against it so the preview is
     * re-rotated only when the rotation really changes.
     */
    private int displayRotation;
    @Nullable
    private String filePath;
    @Nullable
    private String timeFormat;
    /**
     * Wall-clock time the media client accepted the recording, or 0 when nothing records.
     */
    private long startTime;
    @Nullable
    private Runnable elapsedTimerTask;

    /**
     * Step of the current take; the record button's meaning in onRecordButtonPressed follows it.
     */
    private RecordState recordState = RecordState.INIT;
    @Nullable
    private ImageButton backButton;
    @Nullable
    private TextView sendTimeText;
    /**
     * Length of the finished take in ms, from startTime to the moment it was finished; passed to
     * the player and shown as mm:ss.
     */
    private long recordedDuration;
    @Nullable
    private RelativeLayout optionLayout;
    @Nullable
    private Button retakeButton;
    @Nullable
    private ImageButton sendButton;
    @Nullable
    private ConstraintLayout contentLayout;
    @Nullable
    private Runnable sendCountdownTask;
    @NonNull
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Checking isRecording means a timeout that arrives after the user already stopped, or
            // after a reset, is ignored.
            if (msg.what == MSG_STOP_RECORD && isRecording()) {
                onRecordTimeout();
            }
        }
    };

    /**
     * Opens this fragment inside a SimpleActivity for a result; a null fragment does nothing. An
     * empty directory or a non-positive limit is left out of the bundle, so the fragment falls
     * back to AppUtil.getCachePath() and to MAX_DURATION_MS.
     */
    public static void openRecordVideo(@Nullable Fragment fragment, @Nullable String recordDir, long maxDuration, int requestCode) {
        if (fragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!ZmStringUtils.isEmptyOrNull(recordDir)) {
            bundle.putString(KEY_DIR, recordDir);
        }
        if (maxDuration > 0) {
            bundle.putLong(KEY_MAX_DURATION, maxDuration);
        }
        SimpleActivity.show(fragment, MMRecordVideoFragment.class.getName(), bundle, requestCode, true, 1);
    }

    @Nullable
    private ConstraintLayout constraintLayoutRoot;

    /**
     * Caps both the preview and the player at the current display height in pixels;
     * onConfigurationChanged calls it again after a rotation so the cap follows the new height.
     */
    private void adjustPreviewHeight() {
        if (contentLayout == null || cameraView == null || playerView == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ((ConstraintLayout.LayoutParams) cameraView.getLayoutParams()).matchConstraintMaxHeight = dm.heightPixels;
        ((ConstraintLayout.LayoutParams) playerView.getLayoutParams()).matchConstraintMaxHeight = dm.heightPixels;
    }

    /**
     * Builds timeFormat from maxDuration. Example: the default 180000 ms is 180 s, 3 min 0 s,
     * giving "%02d:%02d / 03:00"; 95000 ms gives "%02d:%02d / 01:35". Any part of the limit under
     * a second is dropped by integer division.
     */
    private void updateMaxDurationText() {
        if (maxDuration <= 0) {
            maxDuration = MAX_DURATION_MS;
        }
        long duration = maxDuration / 1000;
        long minutes = duration / 60;
        long seconds = duration % 60;
        String maxDurationText = String.format("%02d:%02d", minutes, seconds);
        timeFormat = "%02d:%02d / " + maxDurationText;
    }

    /**
     * Camera and microphone access are requested together, whichever are missing, under
     * REQUEST_CODE_PERMISSIONS, which onCameraPermissionResult checks.
     */
    private boolean checkRecordPermissions() {
        return ZmPermissionUtils.checkAndRequestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Finishing is queued on the event task manager instead of run straight from the handler; with
     * no manager the timeout is dropped and the take goes on until the user stops it.
     */
    private void onRecordTimeout() {
        if (getEventTaskManager() != null) {
            getEventTaskManager().push("MMRecordVideoActivity.stopRecord", new EventAction() {
                @Override
                public void run(@NonNull @NotNull IUIElement instance) {
                    onRecordFinished();
                }
            });
        }
    }

    /**
     * Needs both camera and microphone permission even for preview and returns quietly without
     * them; onCameraPermissionResult calls it again after a grant. Only the first call picks the
     * default camera, so a switched or restored cameraId is kept.
     */
    private void startPreview() {
        ZMLog.i(TAG, "[doPreview]");
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                || !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(TAG, "doPreview NO CAMERA or RECORD_AUDIO ");
            return;
        }
        if (cameraView != null) {
            if (cameraId == null) {
                cameraId = ZMCameraMgr.getDefaultCameraId();
            }
            cameraView.postCameraId(cameraId);
        }
    }

    /**
     * Returns the screen to its pre-take look: camera preview with record, cancel and switch
     * buttons shown, labels and playback views hidden. It neither deletes the file nor stops the
     * media client, so callers that need that do it first, as onStop does.
     */
    private void resetToIdle() {
        recordState = RecordState.INIT;
        filePath = null;
        recordedDuration = 0;
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (sendTimeText != null) {
            sendTimeText.setText(String.format("%02d:%02d", 0, 0));
            sendTimeText.setVisibility(View.GONE);
        }
        if (timeText != null) {
            timeText.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
            playerView.stop();
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.GONE);
        }
        if (cameraView != null) {
            cameraView.setVisibility(View.VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.zm_video_record_start_ic);
            recordButton.setContentDescription(getString(R.string.zm_mm_opt_record_video_336321));
            recordButton.setVisibility(View.VISIBLE);
        }
        // Drops every pending post, the timeout message and any timer task alike, so nothing from
        // the previous take fires later.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Switches to the playback layout only when filePath names a file that exists; otherwise the
     * views stay as recording left them.
     */
    private void showRecordedVideo() {
        if (playerView == null) {
            return;
        }
        if (!ZmStringUtils.isEmptyOrNull(filePath) && new File(filePath).exists()) {
            playerView.setVideoPath(filePath, recordedDuration);
            playerView.prepare();
            if (cameraView != null) {
                cameraView.setVisibility(View.GONE);
            }
            if (recordButton != null) {
                recordButton.setVisibility(View.GONE);
            }
            if (timeText != null) {
                timeText.setVisibility(View.GONE);
            }
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
            }
            if (sendTimeText != null) {
                // Example: a take of 75400 ms is 75 s, shown as "01:15"; the part under a second
                // is dropped.
                long duration = recordedDuration;
                long minutes = (duration / 1000) / 60;
                long seconds = (duration / 1000) % 60;
                sendTimeText.setText(String.format("%02d:%02d", minutes, seconds));
                sendTimeText.setVisibility(View.VISIBLE);
            }
            if (retakeButton != null) {
                retakeButton.setVisibility(View.VISIBLE);
            }
            if (sendButton != null) {
                sendButton.setVisibility(View.VISIBLE);
            }
            playerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The state moves to RECORDING only when checkRecordPermissions returns true, and the timeout
     * is armed only when startRecording accepts the path, e.g. 180000 ms ahead for the default
     * limit.
     */
    private void beginRecording() {
        if (checkRecordPermissions()) {
            recordState = RecordState.RECORDING;
            if (startRecording(getRecordFilePath())) {
                handler.sendEmptyMessageDelayed(MSG_STOP_RECORD, maxDuration);
            }
        }
    }

    /**
     * A null recordDir is replaced by AppUtil.getCachePath() and kept in the field, so later takes
     * and the saved instance state use the same directory.
     */
    @NonNull
    private String getRecordFilePath() {
        if (recordDir == null) {
            recordDir = AppUtil.getCachePath();
        }
        return createRecordFile(recordDir);
    }

    /**
     * Builds a unique absolute path named "Video Recording yyyy-MM-dd_HH-mm-ss.mp4" from
     * CmmTime.getMMNow(). An empty directory falls back to the app data path from ZmFileUtils; a
     * given directory is created when missing. The file itself is not created here, only its name
     * is chosen.
     */
    private String createRecordFile(String recordDir) {
        if (recordDir == null || recordDir.length() == 0) {
            recordDir = ZmFileUtils.getDataPath(VideoBoxApplication.getInstance(), false, true);
        } else {
            File dataDir = new File(recordDir);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        String dateStr = sdf.format(new Date(CmmTime.getMMNow()));
        String filename = "Video Recording " + dateStr + ".mp4";
        File recordFile = new File(recordDir, filename);
        if (recordFile.exists()) {
            File parent = recordFile.getParentFile();
            String fullName = recordFile.getName();
            // The last dot splits name and extension, so ".mp4" becomes the extension and any
            // earlier dots stay in the base name.
            int lastDotIndex = fullName.lastIndexOf(".");
            String ext = "";
            if (lastDotIndex >= 0) {
                ext = fullName.substring(lastDotIndex);
                fullName = fullName.substring(0, lastDotIndex);
            }
            int n = 1;
            while (true) {
                // Example: if "Video Recording T.mp4" exists, the loop tries "Video Recording
                // T(1).mp4", then "(2)", and stops at the first name not on disk.
                filename = String.format("%s(%d)%s", fullName, n, ext);
                recordFile = new File(parent, filename);
                if (!recordFile.exists()) {
                    break;
                }
                n++;
            }
        }
        return recordFile.getAbsolutePath();
    }

    /**
     * Starts recording into filePath and, only if the media client accepts, stamps startTime,
     * starts the on-screen timer and turns on the microphone. The loudspeaker is on only when
     * neither a Bluetooth nor a wired headset is connected. With no client, no path or a refused
     * start, startTime stays 0, so the later stop call does nothing.
     */
    private void startMediaRecording() {
        ZMMediaClient client = PTApp.getInstance().getZMMediaClient();
        if (client == null) {
            return;
        }
        String filePath = this.filePath;
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        if (!client.startRecord(filePath)) {
            return;
        }
        // startTime must be set before startElapsedTimer, which hides the label and returns while
        // it is 0.
        startTime = System.currentTimeMillis();
        startElapsedTimer();
        this.filePath = filePath;
        client.startMicrophone();
        boolean isLoudSpeakerOn = !HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                && !HeadsetUtil.getInstance().isWiredHeadsetOn();
        client.setLoudSpeakerStatus(isLoudSpeakerOn);
    }

    /**
     * The duration is taken before stopMediaRecording because that call resets startTime to 0; in
     * the other order the subtraction would yield the whole current epoch time. showRecordedVideo
     * then uses the duration for the player and the label.
     */
    private void onRecordFinished() {
        recordState = RecordState.RECORD_FINISHED;
        recordedDuration = System.currentTimeMillis() - startTime;
        stopMediaRecording();
        showRecordedVideo();
    }

    /**
     * Acts only while startTime is nonzero, so a second call, or the call from onStop with no take
     * running, changes nothing. The loudspeaker is turned off only when it is on and no headset is
     * connected.
     */
    private void stopMediaRecording() {
        if (startTime > 0) {
            ZMMediaClient client = PTApp.getInstance().getZMMediaClient();
            if (client != null) {
                client.stopRecord();
                if (client.getLoudSpeakerStatus()
                        && !HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                        && !HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    client.setLoudSpeakerStatus(false);
                }
                client.stopMicrophone();
            }
            // The task is nulled as well as removed so the next take's startElapsedTimer builds a
            // fresh one.
            handler.removeCallbacks(elapsedTimerTask);
            elapsedTimerTask = null;
            startTime = 0;
        }
    }

    /**
     * Needs timeText and a built timeFormat. The task runs once at once, then reposts itself every
     * 1000 ms until stopMediaRecording removes it. Elapsed time is recomputed from startTime on
     * each tick rather than counted, so a late post does not drift the label; e.g. 125 s shows
     * "02:05 / 03:00".
     */
    private void startElapsedTimer() {
        if (timeText == null || ZmStringUtils.isEmptyOrNull(timeFormat)) {
            return;
        }
        if (startTime == 0) {
            timeText.setVisibility(View.GONE);
            return;
        }
        if (elapsedTimerTask == null) {
            elapsedTimerTask = new Runnable() {
                @Override
                public void run() {
                    timeText.setVisibility(View.VISIBLE);
                    long duration = (System.currentTimeMillis() - MMRecordVideoFragment.this.startTime) / 1000;
                    long minutes = duration / 60;
                    long seconds = duration % 60;
                    SpannableString spannableString = new SpannableString(String.format(timeFormat, minutes, seconds));
                    // Only characters 0 to 5, the elapsed "mm:ss", are coloured white; the " /
                    // limit" part keeps the view's own text colour.
                    spannableString.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.zm_v1_white)),
                            0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    timeText.setText(spannableString);
                    handler.postDelayed(this, 1000);
                }
            };
            elapsedTimerTask.run();
        }
    }

    /**
     * Counts mm:ss up from 00:00 on sendTimeText once a second, bounded by recordedDuration; it
     * does nothing without the label or a recorded length, and first clears every pending post on
     * the handler.
     */
    private void startSendCountdown() {
        if (sendTimeText == null || recordedDuration == 0) {
            return;
        }
        // This maxDuration is a local in seconds taken from recordedDuration, not the field; e.g.
        // 75400 ms gives a bound of 1 min 15 s.
        long maxDuration = recordedDuration / 1000;
        long maxMinutes = maxDuration / 60;
        long maxSeconds = maxDuration % 60;
        handler.removeCallbacksAndMessages(null);
        sendCountdownTask = new Runnable() {
            long minutes = 0;
            long seconds = 0;

            @Override
            public void run() {
                if (minutes > maxMinutes && seconds > maxSeconds) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                // seconds is post-incremented after display, so after "00:59" it holds 60; the
                // next tick rolls that into a minute and shows "01:00".
                if (seconds != 0 && seconds % 60 == 0) {
                    minutes++;
                    seconds = 0;
                }
                if (sendTimeText != null) {
                    sendTimeText.setText(String.format("%02d:%02d", minutes, seconds++));
                    handler.postDelayed(this, 1000);
                }
            }
        };
        sendCountdownTask.run();
        sendTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * Re-routes audio only while a take records. Both headset callbacks land here, so connecting a
     * headset mid-take turns the loudspeaker off and removing the last one turns it back on.
     */
    private void updateLoudSpeakerStatus() {
        if (startTime == 0) {
            return;
        }
        ZMMediaClient client = PTApp.getInstance().getZMMediaClient();
        if (client == null) {
            return;
        }
        boolean isLoudSpeakerOn = !HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                && !HeadsetUtil.getInstance().isWiredHeadsetOn();
        client.setLoudSpeakerStatus(isLoudSpeakerOn);
    }


    /**
     * Tablet portrait layout: clones the current constraints, clears all four anchors of each view
     * found before reconnecting it, so no landscape link survives, and applies the set at the end.
     * The preview area sits 46 dp below the top and 120 dp above the bottom, with the 120 dp
     * full-width option bar under it.
     */
    private void applyPortraitConstraints() {
        if (constraintLayoutRoot == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayoutRoot);

        if (backButton != null) {
            constraintSet.clear(backButton.getId(), ConstraintSet.TOP);
            constraintSet.clear(backButton.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(backButton.getId(), ConstraintSet.START);
            constraintSet.clear(backButton.getId(), ConstraintSet.END);
            constraintSet.connect(backButton.getId(), ConstraintSet.START,
                    constraintLayoutRoot.getId(), ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.zm_margin_medium));
            constraintSet.connect(backButton.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_meeting_chat_msg_margin_start));
        }
        if (timeText != null) {
            constraintSet.clear(timeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(timeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(timeText.getId(), ConstraintSet.START);
            constraintSet.clear(timeText.getId(), ConstraintSet.END);

            constraintSet.connect(timeText.getId(), ConstraintSet.START,
                    constraintLayoutRoot.getId(), ConstraintSet.START);
            constraintSet.connect(timeText.getId(), ConstraintSet.END,
                    constraintLayoutRoot.getId(), ConstraintSet.END);
            constraintSet.connect(timeText.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_margin_small));
        }
        if (sendTimeText != null) {
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.END);

            constraintSet.connect(sendTimeText.getId(), ConstraintSet.START,
                    constraintLayoutRoot.getId(), ConstraintSet.START);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.END,
                    constraintLayoutRoot.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_margin_small));
        }
        if (contentLayout != null) {
            constraintSet.clear(contentLayout.getId(), ConstraintSet.TOP);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.START);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.END);
            // dp offsets are converted with the application's display density, e.g. 46 dp becomes
            // 138 px at density 3.
            constraintSet.connect(contentLayout.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 46));
            constraintSet.connect(contentLayout.getId(), ConstraintSet.BOTTOM,
                    constraintLayoutRoot.getId(), ConstraintSet.BOTTOM, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 120));
        }

        if (optionLayout != null && contentLayout != null) {
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.TOP);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.START);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.END);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.TOP, contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.BOTTOM, constraintLayoutRoot.getId(), ConstraintSet.BOTTOM);
            constraintSet.constrainHeight(R.id.video_record_option_layout, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 120));
            constraintSet.constrainWidth(R.id.video_record_option_layout, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Cancel, switch-camera and retake hold RelativeLayout params, so they move by rules and
        // margins rather than through the ConstraintSet; cancel and retake centre vertically 35 dp
        // from the start, switch-camera centres vertically at the end.
        if (cancelButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            params.setMargins(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 35),0, 0, 0);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            cancelButton.setLayoutParams(params);
        }
        if (switchCameraButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchCameraButton.getLayoutParams();
            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.zm_margin_32dp), 0);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            switchCameraButton.setLayoutParams(params);
        }
        if (retakeButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retakeButton.getLayoutParams();
            params.setMargins(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 35), 0, 0, 0);
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            retakeButton.setLayoutParams(params);
        }
        constraintSet.applyTo(constraintLayoutRoot);
    }

    /**
     * Tablet landscape counterpart: the preview area is inset 90 dp from the start and 140 dp from
     * the end, and the option bar becomes a 140 dp wide, full-height column to its right. Both
     * time labels centre over the preview area rather than the whole screen.
     */
    private void applyLandscapeConstraints() {
        if (constraintLayoutRoot == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayoutRoot);

        if (backButton != null) {
            constraintSet.clear(backButton.getId(), ConstraintSet.TOP);
            constraintSet.clear(backButton.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(backButton.getId(), ConstraintSet.START);
            constraintSet.clear(backButton.getId(), ConstraintSet.END);
            constraintSet.connect(backButton.getId(), ConstraintSet.START,
                    constraintLayoutRoot.getId(), ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.zm_margin_medium));
            constraintSet.connect(backButton.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }
        if (contentLayout != null) {
            constraintSet.clear(contentLayout.getId(), ConstraintSet.TOP);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.START);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(contentLayout.getId(), ConstraintSet.START,
                    constraintLayoutRoot.getId(), ConstraintSet.START, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 90));
            constraintSet.connect(contentLayout.getId(), ConstraintSet.END,
                    constraintLayoutRoot.getId(), ConstraintSet.END, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 140));
        }
        if (timeText != null && contentLayout != null) {
            constraintSet.clear(timeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(timeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(timeText.getId(), ConstraintSet.START);
            constraintSet.clear(timeText.getId(), ConstraintSet.END);

            constraintSet.connect(timeText.getId(), ConstraintSet.START,
                    contentLayout.getId(), ConstraintSet.START);
            constraintSet.connect(timeText.getId(), ConstraintSet.END,
                    contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(timeText.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }
        if (sendTimeText != null && contentLayout != null) {
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.END);

            constraintSet.connect(sendTimeText.getId(), ConstraintSet.START,
                    contentLayout.getId(), ConstraintSet.START);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.END,
                    contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.TOP,
                    constraintLayoutRoot.getId(), ConstraintSet.TOP, getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }
        if (optionLayout != null && contentLayout != null) {
            constraintSet.clear(optionLayout.getId(), ConstraintSet.TOP);
            constraintSet.clear(optionLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(optionLayout.getId(), ConstraintSet.START);
            constraintSet.clear(optionLayout.getId(), ConstraintSet.END);
            constraintSet.connect(optionLayout.getId(), ConstraintSet.START, contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(optionLayout.getId(), ConstraintSet.END, constraintLayoutRoot.getId(), ConstraintSet.END);
            constraintSet.constrainWidth(optionLayout.getId(), ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 140));
            constraintSet.constrainHeight(optionLayout.getId(), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // In landscape cancel and retake sit centred at the column's bottom with a 32 dp margin,
        // and switch-camera is centred horizontally 32 dp from the top.
        if (cancelButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            params.setMargins(0, 0, 0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32));
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cancelButton.setLayoutParams(params);
        }
        if (switchCameraButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) switchCameraButton.getLayoutParams();
            params.setMargins(0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32), 0, 0);
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            switchCameraButton.setLayoutParams(params);
        }
        if (retakeButton != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retakeButton.getLayoutParams();
            params.setMargins(0, 0, 0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32));
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            retakeButton.setLayoutParams(params);
        }
        constraintSet.applyTo(constraintLayoutRoot);
    }

    /**
     * Shared by the cancel and back buttons: deletes any take on disk, logs the cancel event and
     * closes the screen.
     */
    private void cancelRecording() {
        ZmFileUtils.deleteFile(filePath);
        ZoomLogEventTracking.eventTrackRecordVideoCancel();
        finishFragment(true);
    }

    /**
     * Picks the first device in the media client's video list whose id differs from cameraId; with
     * fewer than two devices nothing changes. With devices A, B, C: from A it goes to B, from B or
     * C back to A, so two devices toggle.
     */
    private void switchCamera() {
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                || !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(TAG, "switchCamera NO CAMERA or RECORD_AUDIO ");
            return;
        }
        if (cameraView == null) {
            return;
        }
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return;
        }
        PTAppProtos.VideoDeviceDescriptionListProto deviceList = mediaClient.getVideoDeviceDescriptions();
        if (deviceList == null || deviceList.getListCount() < 2) {
            return;
        }
        List<PTAppProtos.VideoDeviceDescriptionProto> deviceItemList = deviceList.getListList();
        for (PTAppProtos.VideoDeviceDescriptionProto device : deviceItemList) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(cameraId, device.getId())) {
                cameraId = device.getId();
                cameraView.setCameraId(cameraId);
                break;
            }
        }
    }

    /**
     * The file is deleted before resetToIdle clears filePath; in the other order the path would be
     * gone and the take would stay on disk.
     */
    private void retakeVideo() {
        ZmFileUtils.deleteFile(filePath);
        resetToIdle();
        ZoomLogEventTracking.eventTrackRecordVideoRetake();
    }

    /**
     * Nothing is sent without a file. filePath is blanked after the
     * result is set, so the delete in onStop no longer targets the file that was handed back.
     */
    private void sendVideo() {
        if (ZmStringUtils.isEmptyOrNull(filePath)) {
            return;
        }
        ZoomLogEventTracking.eventTrackRecordVideoSend();
        Intent intent = new Intent();
        intent.putExtra(KEY_RECORD_FILE_PATH, filePath);
        finishFragment(Activity.RESULT_OK, intent);
        filePath = "";
    }

    /**
     * The record button starts a take from INIT and stops one while RECORDING; any other state
     * returns to the preview through resetToIdle.
     */
    private void onRecordButtonPressed() {
        if (isIdle()) {
            beginRecording();
        } else if (isRecording()) {
            onRecordFinished();
        } else {
            resetToIdle();
        }
    }

    private boolean isRecording() {
        return recordState == RecordState.RECORDING;
    }

    private boolean isIdle() {
        return recordState == RecordState.INIT;
    }

    /**
     * Phones are locked to portrait; tablets may rotate and get their constraints from the
     * orientation methods. findViewById returns null for any id a layout lacks, which is why each
     * later use checks for null.
     */
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView");

        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            // keep the screen on, show over the lock screen and use a translucent status bar
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ZmStatusBarUtils.setTranslucentStatus(activity, true);
        }

        if (activity != null && !ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        View view;
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            view= inflater.inflate(R.layout.fragment_mm_record_video_tablet, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_mm_record_video, container, false);
        }
        constraintLayoutRoot = view.findViewById(R.id.constraint_layout_root);
        contentLayout = view.findViewById(R.id.constraint_layout_content);
        cameraView = view.findViewById(R.id.previewCameraView);
        playerView = view.findViewById(R.id.zm_video_player_view);
        timeText = view.findViewById(R.id.txtTime);
        recordButton = view.findViewById(R.id.record_video_btn);
        switchCameraButton = view.findViewById(R.id.switch_camera_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);
        optionLayout = view.findViewById(R.id.video_record_option_layout);
        retakeButton = view.findViewById(R.id.retake_video_btn);
        sendButton = view.findViewById(R.id.send_video_btn);
        backButton = view.findViewById(R.id.back_btn);
        sendTimeText = view.findViewById(R.id.send_time_txt);
        // Top padding of the status bar height keeps the content below the translucent status bar
        // requested above.
        if (activity != null && constraintLayoutRoot != null) {
            int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(getActivity());
            constraintLayoutRoot.setPadding(0, statusBarHeight, 0, 0);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setOnClickListener(this);
        }
        if (recordButton != null) {
            recordButton.setOnClickListener(this);
        }
        if (retakeButton != null) {
            retakeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        // Headset, invitation and SIP listeners registered here are each removed in onDestroyView.
        HeadsetUtil.getInstance().addListener(this);
        PTUI.getInstance().addConfInvitationListener(confInvitationListener);
        CmmSIPCallManager.getInstance().addListener(sipCallListener);

        // Handle initial orientation for tablets
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            // Only portrait is applied at start; a tablet starting in landscape keeps the inflated
            // layout's constraints until a configuration change.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyPortraitConstraints();
            }
        }

        // At this point maxDuration is still 0, so this first call sets the default; resetToIdle
        // then gives the initial INIT view state.
        updateMaxDurationText();
        adjustPreviewHeight();
        resetToIdle();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ZMLog.i(TAG, "onActivityCreated");
        // The arguments are read here, after onCreateView has already run updateMaxDurationText,
        // so the label format is built again for the given limit.
        Bundle arguments = getArguments();
        if (arguments != null) {
            recordDir = arguments.getString(KEY_DIR);
            maxDuration = arguments.getLong(KEY_MAX_DURATION, 0);
        }
        updateMaxDurationText();
        // Baseline rotation that onConfigurationChanged compares against.
        displayRotation = ZmDeviceUtils.getDisplayRotation(requireContext());

        if (cameraView != null) {
            cameraView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VEPreview);
            cameraView.setVideoRecordMode(1);
        }
        if (playerView != null) {
            playerView.setPlayWhenReady(true);
            playerView.setRepeatPlay(true);
            playerView.setPlaybackListener(new ZmVideoPlayerView.PlaybackListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onPlaying() {

                }

                @Override
                public void onPaused() {

                }

                @Override
                public void onRepeatPlay() {

                }

                @Override
                public void onEnded() {

                }
            });
        }

        // The media client is initialised here, before any take calls startRecord on it.
        if (PTApp.getInstance().getZMMediaClient() != null) {
            PTApp.getInstance().getZMMediaClient().init();
        }

        // Skipped when permissions are missing; the grant then reaches onCameraPermissionResult,
        // which starts the preview.
        if (checkRecordPermissions()) {
            startPreview();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.i(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMLog.i(TAG, "onStop:" + filePath);
        if (cameraView != null) {
            ZmFileUtils.deleteFile(filePath);
            stopMediaRecording();
            resetToIdle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i(TAG, "onDestroyView");
        if (cameraView != null) {
            cameraView.release();
        }
        if (playerView != null) {
            playerView.release();
        }
        handler.removeCallbacksAndMessages(null);
        HeadsetUtil.getInstance().removeListener(this);
        PTUI.getInstance().removeConfInvitationListener(confInvitationListener);
        CmmSIPCallManager.getInstance().removeListener(sipCallListener);
    }

    /**
     * Re-checks both permissions, switches the controls to recording mode and starts the media
     * client on the given path. It returns true whenever permissions are present; whether the
     * client actually started is seen only in startTime.
     */
    public boolean startRecording(@NonNull String filePath) {
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                || !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(TAG, "startRecording NO CAMERA or RECORD_AUDIO ");
            return false;
        }
        ZMLog.d(TAG, "filePath: " + filePath);
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.GONE);
        }
        if (timeText != null) {
            timeText.setVisibility(View.VISIBLE);
        }
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.zm_video_record_recording_ic);
            recordButton.setContentDescription(getString(R.string.zm_btn_stop_245134));
        }
        this.filePath = filePath;
        startMediaRecording();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getNonNullEventTaskManagerOrThrowException().pushLater("MMRecordVideoFragmentPermissionResult", new EventAction("MMRecordVideoFragmentPermissionResult") {
            @Override
            public void run(@NonNull IUIElement instance) {
                if (instance instanceof MMRecordVideoFragment) {
                    ((MMRecordVideoFragment) instance).onCameraPermissionResult(requestCode, permissions, grantResults);
                }
            }
        });
    }

    /**
     * Permissions are checked live rather than through grantResults, because only the missing ones
     * are requested and both are needed.
     */
    public void onCameraPermissionResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS && ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA) && ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            resetToIdle();
            startPreview();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newRotation = ZmDeviceUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance());
        ZMLog.i(TAG, "[onConfigurationChanged]newRotation:%d,displayRotation:%d", newRotation, displayRotation);

        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLandscapeConstraints();
            } else {
                applyPortraitConstraints();
            }
        }

        if (newRotation != displayRotation) {
            displayRotation = ZmDeviceUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance());
            adjustPreviewHeight();
            if (cameraView != null) {
                int rotation = cameraView.computeCameraRotation(cameraId);
                cameraView.onMyVideoRotationChanged(rotation);
            }
        }
    }

    @Override
    public void onHeadsetStatusChanged(boolean plugged, boolean hasMic) {
        updateLoudSpeakerStatus();
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean connected) {
        updateLoudSpeakerStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn || v.getId() == R.id.back_btn) {
            cancelRecording();
        } else if (v.getId() == R.id.switch_camera_btn) {
            switchCamera();
        } else if (v.getId() == R.id.record_video_btn) {
            onRecordButtonPressed();
        } else if (v.getId() == R.id.retake_video_btn) {
            retakeVideo();
        } else if (v.getId() == R.id.send_video_btn) {
            sendVideo();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (!ZmStringUtils.isEmptyOrNull(cameraId)) {
            savedInstanceState.putString("mCamId", cameraId);
        }
        if (!ZmStringUtils.isEmptyOrNull(recordDir)) {
            savedInstanceState.putString("mRecordDir", recordDir);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getString("mCamId");
            recordDir = savedInstanceState.getString("mRecordDir");
        }
    }

    @NonNull
    private final SIPCallEventListenerUI.CallEventListener sipCallListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnNewCallGenerate(String callID, int callStatus) {
            super.OnNewCallGenerate(callID, callStatus);
            if (callStatus == 0) {
                finishFragment(true);
            }
        }
    };

    @NonNull
    private final PTUI.IConfInvitationListener confInvitationListener = new PTUI.IConfInvitationListener() {
        @Override
        public void onConfInvitation(PTAppProtos.InvitationItem invitationItem) {
            ZMLog.d(TAG, "onConfInvitation");
            if (invitationItem != null) {
                finishFragment(true);
            }
        }

        @Override
        public void onCallAccepted(PTAppProtos.InvitationItem invitationItem) {

        }

        @Override
        public void onCallDeclined(PTAppProtos.InvitationItem invitationItem) {

        }
    };
}
