/*
 * Presents the camera preview shown before joining a meeting, where the user joins with or without
 * video, leaves, or opens virtual background setup. show replaces any existing instance and locks
 * the activity to portrait, and confirmJoin sets the orientation back to unspecified. The fragment
 * lifecycle drives the camera: onStart starts the preview, onStop stops it, and dismiss and
 * onDestroy stop and release it. While the dialog is resumed, a GPU-info listener refreshes the
 * virtual background controls. The checkbox holds the inverse of VideoSessionMgr's
 * never-confirm-video-privacy setting: it is read when the view is built and written back on join.
 */
package com.belrozo.videobox.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public class PreviewVideoDialog extends ZMDialogFragment implements View.OnClickListener {

    private static final String TAG = "ZMPreviewVideoDialog";
    /**
     * Corner radius in dp for the preview. startPreview converts it with dip2px, so on a density-2
     * screen it comes to about 20 px.
     */
    public static final float DEFAULT_ROUND_RADIUS = 10.0f;

    @Nullable
    private ZmPreviewVideoView previewVideoView;

    @Nullable
    private View vbButton;
    @Nullable
    private View vbContainer;
    @Nullable
    private View vbTip;
    @Nullable
    private View panelVideoContainer;

    /**
     * Assigned in onCreateView and used without null checks in refreshPanelState, confirmJoin and
     * onClick, so those must only run after the view exists.
     */
    private ZMCheckedTextView turnOnVideoCheckBox;

    @NonNull
    public static PreviewVideoDialog show(@NonNull ZMActivity zmActivity) {
        FragmentManager fragmentManager = zmActivity.getSupportFragmentManager();
        // Removing any showing instance first keeps at most one preview dialog under TAG.
        dismissIfShowing(fragmentManager);
        // API 26 gets sensor portrait, and every other API level gets fixed portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            zmActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            zmActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        PreviewVideoDialog dialog = new PreviewVideoDialog();
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    public static void dismissIfShowing(@NonNull FragmentManager fragmentManager) {
        PreviewVideoDialog dialog = (PreviewVideoDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Used where the preview will not be restarted. stopPreview, by contrast, only stops the view
     * so the next onStart can start it again.
     */
    private void stopAndRelease() {
        if (previewVideoView != null) {
            previewVideoView.stopRunning();
            previewVideoView.release();
        }
    }

    private void refreshPanelState() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            // The box is checked when the user has not chosen to skip the video privacy
            // confirmation. With no video session object it is left unchanged.
            boolean isChecked = !videoObj.neverConfirmVideoPrivacyWhenJoinMeeting();
            turnOnVideoCheckBox.setChecked(isChecked);
        }

        if (panelVideoContainer != null) {
            panelVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    private void updateVirtualBackgroundViews() {
        // All three views are null before onCreateView, and in that case nothing is updated.
        if (vbContainer == null || vbButton == null || vbTip == null) {
            return;
        }
        if (ZmVirtualBackgroundMgr.getInstance().isVBFeatureSupported()) {
            vbContainer.setVisibility(View.VISIBLE);
            vbButton.setVisibility(View.VISIBLE);
            vbButton.setOnClickListener(this);
            // The tip shows by default until the user taps the VB button, which stores false under
            // this key.
            if (PreferenceUtil.readBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", true)) {
                vbTip.setVisibility(View.VISIBLE);
            } else {
                vbTip.setVisibility(View.GONE);
            }
        } else {
            vbContainer.setVisibility(View.GONE);
        }
    }

    private void stopPreview() {
        ZMLog.i(TAG, "stopPreview");
        if (previewVideoView == null) {
            return;
        }
        previewVideoView.stopRunning();
    }

    /**
     * Per dialog instance, the camera permission is requested at most once. Later startPreview
     * calls just return while the permission is still missing.
     */
    private boolean cameraPermissionRequested = false;

    @NonNull
    private ConfEventManager.ConfEventListener gpuInfoListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void onGPUInfoObtained() {
            // Skips the update when GPU info arrives before onCreateView has bound the views.
            if (vbButton == null) {
                return;
            }
            updateVirtualBackgroundViews();
        }
    };

    private void confirmJoin(boolean isNeedJoinWithVideo) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj != null) {
            // Stores the inverse of the checkbox, so a checked box keeps the privacy confirmation
            // for next time. The value passed on is the join button that was tapped, not the
            // checkbox state.
            videoObj.setNeverConfirmVideoPrivacyWhenJoinMeeting(!turnOnVideoCheckBox.isChecked());
            ConfMgr.getInstance().onUserConfirmVideoPrivacy(isNeedJoinWithVideo);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // Undoes the portrait lock applied in show.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(TAG, "onCreate");

        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView");
        // Back presses and outside taps therefore cannot close the preview.
        setCancelable(false);

        // Inflated without a parent, so the container argument is not used.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.zm_preview_video, null, false);
        previewVideoView = root.findViewById(R.id.previewVideoView);
        vbButton = root.findViewById(R.id.btnVB);
        vbContainer = root.findViewById(R.id.containerVB);
        vbTip = root.findViewById(R.id.tipVB);
        panelVideoContainer = root.findViewById(R.id.panelVideoContainer);
        turnOnVideoCheckBox = root.findViewById(R.id.chkTurnOnVideoWithoutPreview);

        View btnJoinWithoutVideo = root.findViewById(R.id.btnJoinWithoutVideo);
        ZmViewUtils.enableViewTouchAlphaEffect(btnJoinWithoutVideo);
        btnJoinWithoutVideo.setOnClickListener(this);
        root.findViewById(R.id.btnJoinWithVideo).setOnClickListener(this);
        root.findViewById(R.id.optionTurnOnVideoWithoutPreview).setOnClickListener(this);
        root.findViewById(R.id.btnLeave).setOnClickListener(this);

        refreshPanelState();
        return root;
    }

    @Override
    public void onStart() {
        ZMLog.i(TAG, "onStart");
        super.onStart();

        startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding the listener here and removing it in onPause limits GPU callbacks to the resumed
        // state. The immediate update covers support that is already known.
        ConfEventManager.getInstance().addListener(gpuInfoListener);
        updateVirtualBackgroundViews();
    }

    @Override
    public void onPause() {
        ConfEventManager.getInstance().removeListener(gpuInfoListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        ZMLog.i(TAG, "onStop");
        // Only stops the camera so onStart can restart it. Release waits for dismiss or onDestroy.
        stopPreview();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ZMLog.i(TAG, "onDestroy");
        stopAndRelease();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // Releases the camera before the fragment is removed, so dismissing from confirmJoin or
        // dismissIfShowing frees it at once.
        stopAndRelease();
        super.dismiss();
    }

    @Override
    public void onClick(@NonNull View view) {
        final int id = view.getId();
        if (id == R.id.optionTurnOnVideoWithoutPreview) {
            turnOnVideoCheckBox.setChecked(!turnOnVideoCheckBox.isChecked());
        } else if (id == R.id.btnLeave) {
            // The camera is released before the leave flow starts.
            stopAndRelease();
            ConfActivity confActivity = (ConfActivity) getActivity();
            if (confActivity != null) {
                ConfLeaveHelper.leaveFromVideoPreview(confActivity);
            }
        } else if (id == R.id.btnJoinWithoutVideo) {
            confirmJoin(false);
        } else if (id == R.id.btnJoinWithVideo) {
            confirmJoin(true);
        } else if (id == R.id.btnVB) {
            // Clearing the preference first hides the tip on later previews.
            PreferenceUtil.saveBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", false);
            ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(getActivity());
        }
    }

    public void startPreview() {
        ZMLog.i(TAG, "startPreview");
        FragmentActivity activity = getActivity();
        // The preview only runs inside ConfActivityNormal; other hosts get no camera.
        if (!(activity instanceof ConfActivityNormal)) {
            return;
        }

        ConfActivity confActivity = (ConfActivity) activity;
        if (!ZmPermissionUtils.hasPermission(confActivity, Manifest.permission.CAMERA)) {
            // The request goes out once. The preview then relies on a later startPreview call,
            // such as the next onStart, after the permission is granted.
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true;
                confActivity.requestPermission(Manifest.permission.CAMERA, ZMConfRequestConstant.REQUEST_CAMERA_FOR_PREVIEW, 0L);
            }
            return;
        }
        // A stored camera_is_freezed flag suppresses the preview entirely.
        if (PreferenceUtil.readBooleanValue("camera_is_freezed", false)) {
            return;
        }
        if (previewVideoView == null) {
            return;
        }
        previewVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.JoinPreview);
        previewVideoView.setRoundRadius(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), DEFAULT_ROUND_RADIUS));
        previewVideoView.startRunning(ZmStringUtils.safeString(VideoUtils.getDefaultCamera()));
    }
}
