/*
 * Shows a camera preview and records it to a file through the PBX media client, with a timer that
 * shows elapsed time against the maximum. The host adds it with show and is told through
 * RecordVideoHost once the camera view is set up. The host then drives recording with
 * startRecording, pauseRecording and resetRecording. recordStartTime is the shared flag for a
 * running recording: non-zero means started, and the timer, audio routing and stop path all test
 * it. Headset callbacks move audio between speaker and headset while recording, and onDestroyView
 * stops any recording and releases the camera view.
 */
package com.belrozo.videobox.view.ptvideo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.IPBXMediaClient;
import com.belrozo.videobox.util.RecordPathProvider;
import com.belrozo.videobox.view.video.VideoRenderer;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class RecordVideoFragment extends ZMDialogFragment implements HeadsetUtil.IHeadsetConnectionListener {
    private static final String TAG = "VideoRecordFragment";
    /**
     * One-minute cap, used when the arguments carry no positive maximum duration.
     */
    private static final long DEFAULT_MAX_DURATION_MS = 60 * 1000L;
    public static final String ARGS_RECORD_PATH_KEY = "ARGS_RECORD_PATH";
    public static final String ARGS_RECORD_MAX_DURATION_KEY = "ARGS_RECORD_MAX_DURATION";

    @Nullable
    private ZmPtCameraView cameraView;
    @Nullable
    private TextView timeTextView;
    @Nullable
    private String cameraId;
    @NonNull
    private final Handler handler = new Handler();
    /**
     * Wall-clock milliseconds when the current recording began; 0 means nothing is recording.
     */
    private long recordStartTime;
    @Nullable
    private Runnable timerRunnable;
    @Nullable
    private String recordPath;
    /**
     * Duration frozen by pauseRecording; while non-zero, updateTimeDisplay shows this fixed value
     * instead of a ticking clock.
     */
    private long elapsedTime;
    /**
     * Last display rotation seen, compared in onConfigurationChanged so only a real rotation
     * change re-lays out the preview.
     */
    private int displayRotation;
    /**
     * Format with two placeholders for elapsed minutes and seconds, followed by the fixed maximum;
     * built by initTimeFormat.
     */
    private String recordTimeFormat;

    /**
     * Matched in handlePermissionResult so only this fragment's own permission request restarts
     * the preview.
     */
    private static final int REQUEST_CODE_PERMISSIONS =  109;

    /**
     * Implemented by the hosting activity, which is notified from onActivityCreated after the
     * camera view has been initialised.
     */
    public interface RecordVideoHost {
        void onFragmentReady();
    }

    /**
     * Returns null when a fragment with the class-name tag is already added, so at most one is
     * created per manager. A non-positive duration leaves the argument out, and initTimeFormat
     * then falls back to the default.
     */
    @Nullable
    public static RecordVideoFragment show(
        @NonNull FragmentManager fragmentManager, @IdRes int containerViewId, long maxDurationMills) {
        String fragmentTag = RecordVideoFragment.class.getName();
        RecordVideoFragment recordVideoFragment = (RecordVideoFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (recordVideoFragment == null) {
            recordVideoFragment = new RecordVideoFragment();
            Bundle args = new Bundle();
            if (maxDurationMills > 0) {
                args.putLong(ARGS_RECORD_MAX_DURATION_KEY, maxDurationMills);
            }
            recordVideoFragment.setArguments(args);
            fragmentManager.beginTransaction()
                .add(containerViewId, recordVideoFragment, fragmentTag)
                .commit();
            return recordVideoFragment;
        }
        return null;
    }

    /**
     * Uses the same tag as show; does nothing if no such fragment is found.
     */
    public static void dismissFragment(@NonNull FragmentManager fragmentManager) {
        String fragmentTag = RecordVideoFragment.class.getName();
        RecordVideoFragment recordVideoFragment = (RecordVideoFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (recordVideoFragment != null) {
            recordVideoFragment.dismiss();
        }
    }

    /**
     * Caps the preview's constrained height at the current screen height in pixels; it runs again
     * on rotation because heightPixels changes with orientation.
     */
    private void adjustPreviewHeight() {
        if (cameraView == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.matchConstraintMaxHeight = displayMetrics.heightPixels;
    }

    /**
     * Missing or non-positive durations become 60000 ms. Example: 90000 ms gives 90 s, 1 min 30 s,
     * so the format is "%02d:%02d / 01:30". Sub-second parts are dropped, so 1500 ms shows as
     * "00:01".
     */
    private void initTimeFormat() {
        long maxDurationMills = DEFAULT_MAX_DURATION_MS;
        if (getArguments() != null) {
            maxDurationMills = getArguments().getLong(ARGS_RECORD_MAX_DURATION_KEY, DEFAULT_MAX_DURATION_MS);
        }
        if (maxDurationMills <= 0L) {
            maxDurationMills = DEFAULT_MAX_DURATION_MS;
        }
        long totalSeconds = maxDurationMills / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        recordTimeFormat = "%02d:%02d / " + String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Returns without error unless both camera and audio permissions are held. A default camera is
     * picked only when none is set, so a switched or restored id is kept.
     */
    private void startPreview() {
        ZMLog.i(TAG, "[doPreview]");
        if (!ZmPermissionUtils.hasPermission(this, "android.permission.CAMERA")
                || !ZmPermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ZMLog.e(TAG, "doPreview NO CAMERA or RECORD_AUDIO ");
            return;
        }
        if (cameraView != null) {
            if (cameraId == null) {
                cameraId = RecordPathProvider.getDefaultCameraId();
            }
            cameraView.setCameraId(cameraId);
        }
    }

    /**
     * Prepares a 640x640, 30 fps recording at recordPath. Only if that succeeds is recordStartTime
     * set. Otherwise it stays 0, and startRecording reports failure.
     */
    private void startRecordingClient() {
        IPBXMediaClient pbxMediaClient = IPBXMediaClient.getInstance();
        if (pbxMediaClient == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(recordPath)) {
            return;
        }

        if (pbxMediaClient.prepareRecording(recordPath, 640, 640, 30.0F)) {
            recordStartTime = System.currentTimeMillis();
            // Must be cleared before updateTimeDisplay, because a non-zero value would show a
            // frozen time instead of starting the ticking timer.
            elapsedTime = 0L;
            updateTimeDisplay();
            pbxMediaClient.startRecording();
            // Use the speaker unless a headset is connected
            boolean needSpeakerphone = true;
            if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() || HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                needSpeakerphone = false;
            }
            pbxMediaClient.enableSpeaker(needSpeakerphone);
        }
    }

    /**
     * Re-applies the height cap and gives the camera view the rotation computed for the current
     * camera.
     */
    private void updatePreviewRotation() {
        adjustPreviewHeight();
        if (cameraView != null) {
            int degree = cameraView.computeCameraRotation(cameraId);
            cameraView.onMyVideoRotationChanged(degree);
        }
    }

    /**
     * Acts only while a recording is running. It turns the speaker off only when no headset is
     * attached, then releases the recording. Resetting recordStartTime makes repeated calls
     * harmless. The final display refresh either shows the frozen elapsedTime or hides the timer.
     */
    private void stopRecordingClient() {
        if (recordStartTime > 0L) {
            IPBXMediaClient pbxMediaClient = IPBXMediaClient.getInstance();
            if (pbxMediaClient != null) {
                pbxMediaClient.stopRecording();
                if (pbxMediaClient.isSpeakerOn()) {
                    if (!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                        pbxMediaClient.enableSpeaker(false);
                    }
                }
                pbxMediaClient.releaseRecording();
            }
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
            recordStartTime = 0L;
        }
        updateTimeDisplay();
    }

    /**
     * Three cases: a frozen elapsedTime is shown as fixed text, for example 125000 ms gives 125 s
     * and displays "02:05 / ..."; no recording and no frozen time hides the text; a running
     * recording starts a self-reposting one-second ticker.
     */
    private void updateTimeDisplay() {
        if (timeTextView == null) {
            return;
        }
        if (elapsedTime != 0L) {
            timeTextView.setVisibility(View.VISIBLE);
            long totalSeconds = elapsedTime / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            timeTextView.setText(String.format(recordTimeFormat, minutes, seconds));
            return;
        }
        if (recordStartTime == 0L) {
            timeTextView.setVisibility(View.GONE);
            return;
        }
        // Guard keeps a second ticker from starting while one is already scheduled.
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    timeTextView.setVisibility(View.VISIBLE);
                    // Recomputed from recordStartTime on every tick rather than counted, so late
                    // posts do not build up drift.
                    long spentTime = (System.currentTimeMillis() - recordStartTime) / 1000;
                    long minutes = spentTime / 60;
                    long seconds = spentTime % 60;
                    timeTextView.setText(String.format(recordTimeFormat, minutes, seconds));
                    handler.postDelayed(this, 1000L);
                }
            };
            timerRunnable.run();
        }
    }

    /**
     * Only while recording: speaker on unless a Bluetooth or wired headset is on.
     */
    private void updateAudioOutput() {
        if (recordStartTime == 0L) {
            return;
        }
        IPBXMediaClient pbxMediaClient = IPBXMediaClient.getInstance();
        if (pbxMediaClient == null) {
            return;
        }
        boolean needSpeakerphone = true;
        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() || HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            needSpeakerphone = false;
        }
        pbxMediaClient.enableSpeaker(needSpeakerphone);
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_record_video, container, false);
        cameraView = view.findViewById(R.id.previewCameraView);
        timeTextView = view.findViewById(R.id.txtTime);
        // The format must exist before any recording starts, since updateTimeDisplay formats with
        // it.
        initTimeFormat();
        adjustPreviewHeight();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZMLog.i(TAG, "onActivityCreated");
        // Baseline rotation for later configuration changes.
        displayRotation = ZmDeviceUtils.getDisplayRotation(requireContext());
        if (cameraView != null) {
            cameraView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VEPreview);
        }
        IPBXMediaClient.getInstance();
        // Registers for headset events; removed again in onDestroyView.
        HeadsetUtil.getInstance().addListener(this);

        // The host is notified before the permission check, so it may hear this before the preview
        // can start.
        if (requireActivity() instanceof RecordVideoHost) {
            ((RecordVideoHost) requireActivity()).onFragmentReady();
        }
        // If permissions are not yet held, the preview starts later from handlePermissionResult
        // instead.
        if (checkPermissions()) {
            startPreview();
        }
    }
    /** The preview is set up (view made, camera view initialised), so recording can start. */
    public boolean isReady() {
        // True only when the camera view exists and reports itself active.
        return cameraView != null && cameraView.isActive();
    }

    /**
     * Uses REQUEST_CODE_PERMISSIONS so the result can be matched in handlePermissionResult.
     */
    public boolean checkPermissions() {
        return ZmPermissionUtils.checkAndRequestPermission(this,
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                REQUEST_CODE_PERMISSIONS);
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
        ZMLog.i(TAG, "onStop");
    }

    /**
     * Recording is stopped before the camera view stops and releases. Clearing all handler posts
     * also ends the timer ticker.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i(TAG, "onDestroyView");
        stopRecordingClient();
        if (cameraView != null) {
            cameraView.stopRunning();
        }
        if (cameraView != null) {
            cameraView.release();
        }
        handler.removeCallbacksAndMessages(null);
        HeadsetUtil.getInstance().removeListener(this);
    }

    /**
     * Needs both permissions and at least two video devices. It picks the first listed device
     * whose id differs from the current one. For devices [A, B], current A moves to B and current
     * B moves to A.
     */
    public void switchCamera() {
        if (!ZmPermissionUtils.hasPermission(this, "android.permission.CAMERA")
                || !ZmPermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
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
        PTAppProtos.VideoDeviceDescriptionListProto locationDevices = mediaClient.getVideoDeviceDescriptions();
        if (locationDevices == null || locationDevices.getListCount() < 2) {
            return;
        }
        for (PTAppProtos.VideoDeviceDescriptionProto deviceDescription : locationDevices.getListList()) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(cameraId, deviceDescription.getId())) {
                cameraId = deviceDescription.getId();
                cameraView.setCameraId(cameraId);
                break;
            }
        }
    }

    /**
     * Clears the path and frozen time before stopping, so the display hides instead of showing the
     * old duration.
     */
    public void resetRecording() {
        recordPath = null;
        elapsedTime = 0L;
        stopRecordingClient();
    }

    /**
     * Success is read from recordStartTime, which startRecordingClient sets only after
     * prepareRecording succeeds.
     */
    public boolean startRecording(@NonNull String recordPath) {
        if (!ZmPermissionUtils.hasPermission(this, "android.permission.CAMERA")
                || !ZmPermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ZMLog.e(TAG, "startRecording NO CAMERA or RECORD_AUDIO ");
            return false;
        }

        this.recordPath = recordPath;
        startRecordingClient();
        return recordStartTime > 0L;

    }

    /**
     * The elapsed time is captured before stopping, because stopRecordingClient zeroes
     * recordStartTime. Example: pausing 42500 ms after start stores 42500, shown as "00:42 / ...".
     */
    public void pauseRecording() {
        if (recordStartTime > 0L) {
            elapsedTime = System.currentTimeMillis() - recordStartTime;
        }
        stopRecordingClient();
        updateTimeDisplay();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @androidx.annotation.NonNull @NotNull String[] permissions, @androidx.annotation.NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Queues the handling as a named event action, which casts the UI element it gets back to
        // this fragment and calls handlePermissionResult.
        getNonNullEventTaskManagerOrThrowException().pushLater("SipVideoRecordFragmentPermissionResult", new EventAction("SipVideoRecordFragmentPermissionResult") {
            @Override
            public void run(@androidx.annotation.NonNull IUIElement iuiElement) {
                ((RecordVideoFragment) iuiElement).handlePermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    public void handlePermissionResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // Checks the current permission state directly instead of reading grantResults, and starts
        // the preview only when both are held.
        if (requestCode == REQUEST_CODE_PERMISSIONS && ZmPermissionUtils.hasPermission(this, "android.permission.CAMERA") && ZmPermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            startPreview();
        }
    }

    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty ids are not saved; onViewStateRestored reads the same "mCamId" key back.
        if (!ZmStringUtils.isEmptyOrNull(cameraId)) {
            outState.putString("mCamId", cameraId);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getString("mCamId");
        }
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newDisplayRotation = ZmDeviceUtils.getDisplayRotation(requireContext());
        ZMLog.i(TAG, "[onConfigurationChanged]newRotation:%d,displayRotation:%d", newDisplayRotation, displayRotation);
        // Only an actual change of rotation value triggers the update; other configuration changes
        // are ignored.
        if (newDisplayRotation != displayRotation) {
            displayRotation = ZmDeviceUtils.getDisplayRotation(requireContext());
            updatePreviewRotation();
        }
    }

    @Override
    public void onHeadsetStatusChanged(boolean plugged, boolean hasMicrophone) {
        // Both headset callbacks re-evaluate routing, which does nothing unless recording.
        updateAudioOutput();
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean isOn) {
        updateAudioOutput();
    }
}
