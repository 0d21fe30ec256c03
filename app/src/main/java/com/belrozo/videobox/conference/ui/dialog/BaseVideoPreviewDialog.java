/*
 * Shows a camera preview before joining a meeting, with buttons to join with or without video,
 * leave, or open video effects, plus a virtual background download status and the user's name tag.
 * The preview follows the fragment lifecycle. Views are bound and filled in onCreateView, and the
 * preview starts in onStart after permission and freeze checks. It stops in onStop and is released
 * in onDestroy, in dismiss and on leave. Subclasses supply the layout, the log tag and a hook run
 * just before the preview starts, and forward rotation, download status and setting events through
 * the protected methods. A GPU info listener is registered only between onResume and onPause.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleCameraSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.VideoBackgroundImageMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.util.ConfEventManager;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.proguard.ConfActivityCallback;
import us.zoom.proguard.ConfDialogHelper;
import us.zoom.videomeetings.R;

/**
 * Video preview dialog for only preview or join meeting
 */
public abstract class BaseVideoPreviewDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Corner radius in dp, converted to pixels in startPreview before the preview starts running.
     */
    public static final float ROUND_RADIUS_DP = 10f;

    @Nullable
    protected ZmPreviewVideoView previewView;
    private ZMCheckedTextView turnOnVideoCheckBox;

    @Nullable
    private View turnOnVideoOption;

    @Nullable
    private View nameTagPanel;

    @Nullable
    private View videoContainerPanel;

    /**
     * Keeps the camera permission request to at most once per dialog instance; later startPreview
     * calls without permission just return.
     */
    private boolean cameraPermissionRequested = false;

    // vb
    @Nullable
    private View virtualBgButton;
    @Nullable
    private View virtualBgContainer;
    @Nullable
    private View virtualBgTip;

    // vb download panel
    @Nullable
    private View vbDownloadPanel;
    @Nullable
    private ImageView downloadStatusImage;
    @Nullable
    private View downloadProgressBar;
    @Nullable
    private TextView downloadStatusText;
    /**
     * Captured once in onCreateView so the downloading and success states can restore the layout's
     * colors after the failure state used the destructive color.
     */
    @Nullable
    private ColorStateList defaultStatusTextColors;

    @NonNull
    protected abstract String getLogTag();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void prepareStartPreview();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(getLogTag(), "onCreate");
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZMLog.i(getLogTag(), "onCreateView");
        // Back presses and outside touches do not cancel the dialog; the join and leave buttons
        // end it.
        setCancelable(false);
        View view = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        previewView = view.findViewById(R.id.previewVideoView);
        virtualBgButton = view.findViewById(R.id.btnVB);
        virtualBgContainer = view.findViewById(R.id.containerVB);
        virtualBgTip = view.findViewById(R.id.tipVB);
        videoContainerPanel = view.findViewById(R.id.panelVideoContainer);

        // vb download panel
        vbDownloadPanel = view.findViewById(R.id.hostSelectVBDownloadPanel);
        downloadStatusImage = view.findViewById(R.id.imgDownloadStatus);
        downloadProgressBar = view.findViewById(R.id.downloadProgressBar);
        downloadStatusText = view.findViewById(R.id.txtDownloadStatus);
        defaultStatusTextColors = downloadStatusText != null ? downloadStatusText.getTextColors() : null;

        // meeting options
        turnOnVideoCheckBox = view.findViewById(R.id.chkTurnOnVideoWithoutPreview);
        nameTagPanel = view.findViewById(R.id.panelWebinarNameTag);

        turnOnVideoOption = view.findViewById(R.id.optionTurnOnVideoWithoutPreview);
        // turnOnVideoOption, the join buttons and the leave button are used without null checks,
        // so every layout from getLayoutId must contain them.
        turnOnVideoOption.setOnClickListener(this);

        View btnJoinWithoutVideo = view.findViewById(R.id.btnJoinWithoutVideo);
        ZmViewUtils.enableViewTouchAlphaEffect(btnJoinWithoutVideo);

        btnJoinWithoutVideo.setOnClickListener(this);
        view.findViewById(R.id.btnJoinWithVideo).setOnClickListener(this);

        view.findViewById(R.id.btnLeave).setOnClickListener(this);

        updateViews();

        return view;
    }

    @Override
    public void onStart() {
        ZMLog.i(getLogTag(), "onStart");
        super.onStart();
        // Starting here and stopping in onStop keeps the camera running only while the dialog is
        // started.
        startPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so GPU info that arrives while paused is missed,
        // and updateVirtualBackgroundEntry runs again on each resume.
        ConfEventManager.getInstance().addListener(gpuInfoListener);
        updateVirtualBackgroundEntry();
    }

    @Override
    public void onPause() {
        ConfEventManager.getInstance().removeListener(gpuInfoListener);
        super.onPause();
    }

    @Override
    public void onStop() {
        ZMLog.i(getLogTag(), "onStop");
        stopPreview();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        ZMLog.i(getLogTag(), "onDestroy");
        // Release also runs from dismiss and from the leave button, so it can run more than once
        // for the same dialog.
        releasePreview();
        super.onDestroy();
    }

    @Override
    public void dismiss() {
        releasePreview();
        super.dismiss();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.optionTurnOnVideoWithoutPreview) {
            // Tapping anywhere on the option row flips the checkbox.
            turnOnVideoCheckBox.setChecked(!turnOnVideoCheckBox.isChecked());
        } else if (id == R.id.btnLeave) {
            releasePreview();
            // The cast requires the host activity to implement ConfActivityCallback; a null
            // activity skips leaving.
            ConfActivityCallback callback = (ConfActivityCallback) getActivity();
            if (callback != null) {
                ConfDialogHelper.leaveMeeting(callback);
            }
        } else if (id == R.id.btnJoinWithoutVideo) {
            joinMeeting(false);
        } else if (id == R.id.btnJoinWithVideo) {
            joinMeeting(true);
        } else if (id == R.id.btnVB) {
            // Clicking the virtual background button hides its tip from then on by storing false
            // under the key that updateVirtualBackgroundEntry reads.
            PreferenceUtil.saveBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", false);
            ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(getActivity());
        }
    }

    private void releasePreview() {
        // Turns off the virtual background interception that updateVirtualBackgroundStatus may
        // have enabled, then stops and frees the preview.
        ZmVirtualBackgroundMgr.getInstance().interceptVB(false);
        if (previewView != null) {
            previewView.stopRunning();
            previewView.release();
        }
    }

    protected void onVideoRotationChanged(int rotation) {
        ZmSingleCameraSubscribingView previewView = this.previewView;
        if (previewView != null) {
            previewView.onMyVideoRotationChanged(rotation);
        }
    }

    /**
     * Render handle for applyVideoEffects, or 0 when no preview view exists.
     */
    private long getPreviewRenderInfo() {
        if (previewView == null) {
            return 0;
        }
        return previewView.getRenderInfo();
    }

    private void updateViews() {
        VideoSessionMgr vsMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (vsMgr != null) {
            // The checkbox shows the inverse of the stored never-confirm flag, and joinMeeting
            // writes the inverse back. Example: a false flag shows the box checked, and joining
            // with it still checked stores false again.
            turnOnVideoCheckBox.setChecked(!vsMgr.neverConfirmVideoPrivacyWhenJoinMeeting());
        }
        // Forces the video container visible whatever its layout default.
        if (this.videoContainerPanel != null) {
            this.videoContainerPanel.setVisibility(View.VISIBLE);
        }

        updateVirtualBackgroundPanel();
        updateNameTag();
    }

    private void updateNameTag() {
        if (nameTagPanel == null) {
            return;
        }

        // The panel is hidden when name tags are disabled, when no conference context exists or
        // when the tag is invalid. It is shown before the context check and hidden again on either
        // failure.
        if (!InMeetingUtils.isNameTagEnabled()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        nameTagPanel.setVisibility(View.VISIBLE);
        IDefaultConfContext ctx = ConfInstMgr.getInstance().getDefaultConfContext();
        if (ctx == null) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        CmmUserNameTag nameTag = ctx.getMyNameTag();
        if (!nameTag.isValid()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        View indicator = nameTagPanel.findViewById(R.id.indicator);
        TextView txtName = nameTagPanel.findViewById(R.id.txtName);
        TextView txtPronouns = nameTagPanel.findViewById(R.id.txtPronouns);
        TextView txtJobTitle = nameTagPanel.findViewById(R.id.txtJobTitle);

        Drawable background = nameTagPanel.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable backgroundBubble = (GradientDrawable) background;
            // mutate gives this view its own drawable state, so recoloring does not change other
            // views that share the same background resource.
            backgroundBubble.mutate();
            backgroundBubble.setColor(nameTag.getBGColor());
            nameTagPanel.setBackground(backgroundBubble);
        }

        background = indicator.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable indicatorBubble = (GradientDrawable) background;
            indicatorBubble.mutate();
            indicatorBubble.setColor(nameTag.getAccentColor());
            indicator.setBackground(indicatorBubble);
        }

        int textColor = nameTag.getTextColor();
        if (!ZmStringUtils.isEmptyOrNull(nameTag.getName())) {
            txtName.setText(nameTag.getName());
            txtName.setTextColor(textColor);
            txtName.setVisibility(View.VISIBLE);
        } else {
            txtName.setVisibility(View.GONE);
        }

        String pronounsText = nameTag.getPronouns();
        if (!ZmStringUtils.isEmptyOrNull(pronounsText)) {
            // Pronouns are wrapped in parentheses, so he/him shows as (he/him). Each text line is
            // hidden when its value is empty or null, and otherwise uses the tag's text color.
            txtPronouns.setText("(" + pronounsText + ")");
            txtPronouns.setTextColor(textColor);
            txtPronouns.setVisibility(View.VISIBLE);
        } else {
            txtPronouns.setVisibility(View.GONE);
        }

        String descText = nameTag.getDesc();
        if (!ZmStringUtils.isEmptyOrNull(descText)) {
            txtJobTitle.setText(descText);
            txtJobTitle.setTextColor(textColor);
            txtJobTitle.setVisibility(View.VISIBLE);
        } else {
            txtJobTitle.setVisibility(View.GONE);
        }
    }

    private void updateVirtualBackgroundPanel() {
        if (vbDownloadPanel == null
                || downloadProgressBar == null
                || downloadStatusImage == null
                || downloadStatusText == null) {
            return;
        }
        VideoBackgroundImageMgr imageMgr = ZmVirtualBackgroundMgr.getInstance().getVBImageMgr();
        if (imageMgr == null) {
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        // The panel appears only when a summit or branding prompt is needed and at least one
        // background still needs downloading. It shows the status of item index 0.
        boolean needDownloadVirtualBackground =
                defaultConfContext.needPromptOnZoomSummitPreview() || defaultConfContext.needPromptBrandingPreview();
        if (!needDownloadVirtualBackground || imageMgr.getNeedDownloadVBItemCount() <= 0) {
            vbDownloadPanel.setVisibility(View.GONE);
        } else {
            vbDownloadPanel.setVisibility(View.VISIBLE);
            updateVirtualBackgroundStatus(imageMgr.getNeedDownloadVBItemStatus(0));
        }
    }

    private void updateVirtualBackgroundEntry() {
        if (virtualBgContainer == null
                || virtualBgButton == null
                || virtualBgTip == null) {
            return;
        }
        // When effects cannot be set, only the container's visibility changes. The tip shows until
        // the button is first clicked, because that click stores false under the same key, which
        // defaults to true here.
        if (ZmVideoEffectsMgr.getInstance().canSetVideoEffects()) {
            virtualBgContainer.setVisibility(View.VISIBLE);
            virtualBgButton.setVisibility(View.VISIBLE);
            virtualBgButton.setOnClickListener(this);
            boolean showVBTip = PreferenceUtil.readBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", true);
            if (showVBTip) {
                virtualBgTip.setVisibility(View.VISIBLE);
            } else {
                virtualBgTip.setVisibility(View.GONE);
            }
        } else {
            virtualBgContainer.setVisibility(View.GONE);
        }
    }

    private void joinMeeting(boolean joinWithVideo) {
        VideoSessionMgr vsMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // The never-confirm flag and the video choice are sent only when a video session exists.
        // The orientation is then reset to unspecified, and dismiss releases the preview.
        if (vsMgr != null) {
            vsMgr.setNeverConfirmVideoPrivacyWhenJoinMeeting(!turnOnVideoCheckBox.isChecked());
            ConfInstMgr.getInstance().getDefaultConfInst().onUserConfirmVideoPrivacy(joinWithVideo);
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        dismiss();
    }

    private void stopPreview() {
        ZMLog.i(getLogTag(), "stopPreview");
        if (previewView == null) {
            return;
        }
        previewView.stopRunning();
    }

    protected void startPreview() {
        ZMLog.i(getLogTag(), "startPreview");
        Activity activity = getActivity();
        // The preview starts only when four checks pass, in order: the host activity is a
        // ZmBaseConfPermissionActivity, camera permission is granted, the camera_is_freezed
        // preference is false and a preview view exists. Without permission it requests it once
        // and returns.
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            return;
        }
        ZmBaseConfPermissionActivity permActivity = (ZmBaseConfPermissionActivity) activity;
        if (!ZmPermissionUtils.hasPermission(permActivity, Manifest.permission.CAMERA)) {
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true;
                permActivity.requestPermission(Manifest.permission.CAMERA, 0x7d1, 0);
            }
            return;
        }
        boolean cameraFreezed = PreferenceUtil.readBooleanValue("camera_is_freezed", false);
        if (cameraFreezed) {
            return;
        }
        if (previewView == null) {
            return;
        }

        // The subclass hook runs only after every check has passed and just before the camera
        // starts.
        prepareStartPreview();

        previewView.setRoundRadius(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), ROUND_RADIUS_DP));
        previewView.startRunning(ZmStringUtils.safeString(MeetingVideoUtils.getDefaultCameraToUse()));
    }

    /**
     * Called when virtual background download state changed
     */
    protected void onDownloadVBStatusChanged(int status) {
        ZMLog.d(getLogTag(), "onDownLoadTempVBStatus() called with: status = [" + status + "]");
        updateVirtualBackgroundStatus(status);
    }

    /**
     * Called when setting changed
     */
    protected void onSettingChanged() {
        ZMLog.d(getLogTag(), "onSettingStatusChanged() called");
        // Reapplies video effects to the current preview render handle.
        MeetingVideoUtils.applyVideoEffects(getPreviewRenderInfo());
    }

    // status: 1 downloading, 2 failed, 3 succeeded
    private void updateVirtualBackgroundStatus(int status) {
        if (vbDownloadPanel == null
                || downloadProgressBar == null
                || downloadStatusImage == null
                || downloadStatusText == null) {
            return;
        }
        // Interception is enabled only while downloading; success, failure and any other status
        // turn it off. Statuses 1 to 3 change only the panel's contents and leave its visibility
        // as updateVirtualBackgroundPanel set it, while any other status hides it.
        boolean isIntercepeVB = false;
        if (status == 1) {
            isIntercepeVB = true;
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadStatusImage.setVisibility(View.GONE);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText(getVBStatusMessage(status));
            if (defaultStatusTextColors != null) {
                downloadStatusText.setTextColor(defaultStatusTextColors);
            }
        } else if (status == 3) {
            downloadProgressBar.setVisibility(View.GONE);
            downloadStatusImage.setVisibility(View.VISIBLE);
            downloadStatusImage.setImageResource(R.drawable.reaction_yes);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText(getVBStatusMessage(status));
            if (defaultStatusTextColors != null) {
                downloadStatusText.setTextColor(defaultStatusTextColors);
            }
        } else if (status == 2) {
            downloadProgressBar.setVisibility(View.GONE);
            downloadStatusImage.setVisibility(View.VISIBLE);
            downloadStatusImage.setImageResource(R.drawable.reaction_no);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText(getVBStatusMessage(status));
            // Only the failure state uses the destructive color; the other shown states restore
            // defaultStatusTextColors.
            downloadStatusText.setTextColor(getResources().getColor(R.color.zm_v2_txt_desctructive));
        } else {
            vbDownloadPanel.setVisibility(View.GONE);
        }
        ZmVirtualBackgroundMgr.getInstance().interceptVB(isIntercepeVB);
    }

    @StringRes
    private int getVBStatusMessage(int status) {
        // A null context makes both flags false. The OnZoom summit prompt wins when both are
        // needed; for example status 2 with both flags true returns the OnZoom failure string.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean needPromptOnZoomSummit = confContext != null && confContext.needPromptOnZoomSummitPreview();
        boolean needPromptBranding = confContext != null && confContext.needPromptBrandingPreview();
        if (status == 1) {
            if (needPromptOnZoomSummit) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_onzoom_270155;
            } else if (needPromptBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_branding_270155;
            }
        } else if (status == 3) {
            if (needPromptOnZoomSummit) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_onzoom_270155;
            } else if (needPromptBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_branding_270155;
            }
        } else if (status == 2) {
            if (needPromptOnZoomSummit) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_onzoom_270155;
            } else if (needPromptBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_branding_270155;
            }
        }
        // no matching case: fall back to the unknown error string
        return R.string.zm_alert_unknown_error;
    }

    /**
     * Re-checks the virtual background entry when GPU info arrives, skipping layouts that have no
     * button.
     */
    @NonNull
    private ConfEventManager.ConfEventListener gpuInfoListener = new ConfEventManager.ConfEventListener() {
        @Override
        public void onGPUInfoObtained() {
            if (virtualBgButton != null) {
                updateVirtualBackgroundEntry();
            }
        }
    };
}
