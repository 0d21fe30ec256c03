/*
 * Shows a camera preview before joining a meeting, letting the user join with or without video,
 * leave, or open virtual background setup. `show` replaces any instance under the same tag, locks
 * the host to portrait, and shows a new dialog; `joinMeeting` resets the orientation to
 * unspecified before dismissing. The preview follows the fragment lifecycle: `onStart` starts it,
 * `onStop` stops it, and `onDestroy` and `dismiss` both release it. A GPU-info listener is
 * registered only between `onResume` and `onPause`, and it refreshes the virtual background
 * controls. Starting the preview needs a `ConfActivityNormal` host, camera permission (requested
 * once per instance), a saved "camera_is_freezed" flag that is false, and an inflated preview
 * view.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.CameraHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.videomeetings.R;

public final class PreviewVideoDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Used both as the fragment tag for lookup in show and as the log tag.
     */
    private static final String TAG = "ZMPreviewVideoDialog";

    private ZmPreviewVideoView previewView;
    private View virtualBgButton;
    private View virtualBgContainer;
    private View virtualBgTip;
    private View videoPanel;
    private ZMCheckedTextView turnOnVideoCheck;

    /**
     * Keeps the camera permission request to one per dialog instance; later onStart calls without
     * permission just return. The flag is not saved in any state bundle, so a recreated fragment
     * starts again at false.
     */
    private boolean permissionRequested = false;

    /**
     * Given in dp and converted to pixels with dip2px in startPreview.
     */
    public static final float CORNER_RADIUS = 10.0f;

    public static PreviewVideoDialog show(@NonNull ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An instance already shown under TAG is dismissed, which also releases its preview,
        // before the new one is added.
        PreviewVideoDialog dialog = (PreviewVideoDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }

        // Android 8.0 gets a sensor-driven portrait request instead of a fixed one
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Created only after the orientation request, so the new dialog starts with the portrait
        // orientation already requested.
        dialog = new PreviewVideoDialog();
        dialog.show(fragmentManager, TAG);
        return dialog;
    }

    private static void dismissExisting(@NonNull FragmentManager fragmentManager) {
        PreviewVideoDialog dialog = (PreviewVideoDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(TAG, "onCreate", new Object[0]);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ZMLog.i(TAG, "onCreateView", new Object[0]);
        // Dialogs from this fragment cannot be dismissed with the back key; the buttons are the
        // only way out.
        setCancelable(false);
        // Inflated with no parent, so the container argument is not used.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.zm_preview_video, null, false);
        previewView = v.findViewById(R.id.previewVideoView);
        virtualBgButton = v.findViewById(R.id.btnVB);
        virtualBgContainer = v.findViewById(R.id.containerVB);
        virtualBgTip = v.findViewById(R.id.tipVB);
        videoPanel = v.findViewById(R.id.panelVideoContainer);
        turnOnVideoCheck = v.findViewById(R.id.chkTurnOnVideoWithoutPreview);

        View btnJoinWithoutVideo = v.findViewById(R.id.btnJoinWithoutVideo);
        // Of the four buttons, only join-without-video gets the touch alpha effect.
        ZmViewUtils.enableViewTouchAlphaEffect(btnJoinWithoutVideo);
        btnJoinWithoutVideo.setOnClickListener(this);
        v.findViewById(R.id.btnJoinWithVideo).setOnClickListener(this);
        v.findViewById(R.id.optionTurnOnVideoWithoutPreview).setOnClickListener(this);
        v.findViewById(R.id.btnLeave).setOnClickListener(this);
        // Sets the checkbox from the stored video privacy setting before the view is returned.
        refreshVideoOption();

        return v;
    }

    @Override
    public void onStart() {
        ZMLog.i(TAG, "onStart", new Object[0]);

        super.onStart();
        // Runs after super.onStart; onStop calls stopPreview before super.onStop, so the two
        // bracket the visible period.
        startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused the listener is not registered, so the call below also catches GPU info
        // that arrived in the meantime.
        ConfEventManager.getInstance().addListener(gpuInfoListener);
        updateVirtualBackgroundUi();
    }

    @Override
    public void onPause() {
        ConfEventManager.getInstance().removeListener(gpuInfoListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        ZMLog.i(TAG, "onStop", new Object[0]);

        stopPreview();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ZMLog.i(TAG, "onDestroy", new Object[0]);

        releasePreview();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        // The preview is released before super.dismiss, so the camera is freed at the moment of
        // the click rather than only in onDestroy.
        releasePreview();
        super.dismiss();
    }

    private void releasePreview() {
        if (previewView != null) {
            previewView.stopRunning();
            previewView.release();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Only flips the checkbox; its value is stored when one of the join buttons is pressed.
        if (id == R.id.optionTurnOnVideoWithoutPreview) {
            turnOnVideoCheck.setChecked(!turnOnVideoCheck.isChecked());
        } else if (id == R.id.btnLeave) {
            releasePreview();
            // Assumes the host is a ConfActivity; with no host attached, the leave request is
            // skipped, but the preview has already been released.
            ConfActivity activity = (ConfActivity) getActivity();
            if (activity != null) {
                ZmMeetingUtils.leaveMeetingByStatus(activity);
            }
        } else if (id == R.id.btnJoinWithoutVideo) {
            joinMeeting(false);
        } else if (id == R.id.btnJoinWithVideo) {
            joinMeeting(true);
        } else if (id == R.id.btnVB) {
            // Saving false here hides the tip from then on, because updateVirtualBackgroundUi
            // reads this key with a default of true.
            PreferenceUtil.saveBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", false);
            ZmVirtualBackgroundMgr.getInstance().checkStartConfiguringVB(getActivity());
        }
    }

    private void refreshVideoOption() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            // The checkbox shows the inverse of the stored flag: a stored true leaves it
            // unchecked, and a stored false checks it.
            turnOnVideoCheck.setChecked(!videoSessionMgr.neverConfirmVideoPrivacyWhenJoinMeeting());
        }
        if (videoPanel != null) {
            videoPanel.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private ConfEventManager.ConfEventListener gpuInfoListener =
            new ConfEventManager.ConfEventListener() {

                @Override
                public void onGPUInfoObtained() {
                    // A null button means onCreateView has not run yet, so there are no views to
                    // update.
                    if (virtualBgButton != null) {
                        updateVirtualBackgroundUi();
                    }
                }
            };

    private void updateVirtualBackgroundUi() {
        // All three views are null until onCreateView runs, for example when onResume is reached
        // without a view.
        if (virtualBgContainer == null || virtualBgButton == null || virtualBgTip == null) {
            return;
        }

        // The button's click listener is attached only in the supported branch; when the feature
        // is unsupported, only the container is hidden.
        if (ZmVirtualBackgroundMgr.getInstance().isVBFeatureSupported()) {
            virtualBgContainer.setVisibility(View.VISIBLE);
            virtualBgButton.setVisibility(View.VISIBLE);
            virtualBgButton.setOnClickListener(this);

            boolean showTip = PreferenceUtil.readBooleanValue(
                    "ZM_VIDEO_PREVIEW_SHOW_VB_TIP", true);
            if (showTip) {
                virtualBgTip.setVisibility(View.VISIBLE);
            } else {
                virtualBgTip.setVisibility(View.GONE);
            }
        } else {
            virtualBgContainer.setVisibility(View.GONE);
        }
    }

    public void startPreview() {
        ZMLog.i(TAG, "startPreview", new Object[0]);

        Activity activity = getActivity();
        // Hosts other than ConfActivityNormal get no preview and no permission request.
        if (!(activity instanceof ConfActivityNormal)) {
            return;
        }

        ConfActivityNormal confActivity = (ConfActivityNormal) activity;
        if (!ZmPermissionUtils.hasPermission(confActivity, "android.permission.CAMERA")) {
            if (!permissionRequested) {
                permissionRequested = true;
                // The request goes through the host activity; this method then returns and does
                // not start the preview in the same call.
                confActivity.requestPermission("android.permission.CAMERA", 2001, 0L);
            }
            return;
        }

        // A saved "camera_is_freezed" value of true skips the preview; the default is false.
        if (PreferenceUtil.readBooleanValue("camera_is_freezed", false)) {
            return;
        }

        if (previewView == null) {
            return;
        }

        // Each start re-initialises the view with the application context and applies the corner
        // radius before running the camera.
        previewView.init(VideoBoxApplication.getNonNullInstance());
        previewView.setRoundRadius(ZmUIUtils.dip2px(
                VideoBoxApplication.getNonNullInstance(), CORNER_RADIUS));
        previewView.startRunning(CameraHelper.getCameraId(false));
    }

    private void stopPreview() {
        ZMLog.i(TAG, "stopPreview", new Object[0]);

        if (previewView == null) {
            return;
        }

        previewView.stopRunning();
    }

    private void joinMeeting(boolean turnOnVideo) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            // A checked box stores false for never-confirm. The join choice itself comes from
            // which button was pressed, not from the checkbox. Both calls are skipped when there
            // is no VideoSessionMgr, but the dialog is still dismissed.
            videoSessionMgr.setNeverConfirmVideoPrivacyWhenJoinMeeting(!turnOnVideoCheck.isChecked());
            ConfMgr.getInstance().onUserConfirmVideoPrivacy(turnOnVideo);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // Undoes the portrait lock set in show.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        dismiss();
    }
}
