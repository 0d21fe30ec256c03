/*
 * Lets the user choose between two video aspect ratio modes, original (code 2) and scale to fit
 * (code 3), each shown as a checkmark on a tappable panel. The choice lives in selectType, which
 * onCreate takes from saved state or stored meeting settings and resets to 2 if it is not a valid
 * code. It is kept across recreation, and panel clicks change it, refresh the checkmarks and
 * announce the option label. It is stored and broadcast to the meeting process only in dismiss,
 * which both the back button and the back key reach.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.util.MeetingSettingsUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.videomeetings.R;

/**
 * Settings page for choosing the video aspect ratio in meeting.
 */
public class VideoAspectRatioFragment extends ZMDialogFragment implements OnClickListener, SimpleActivity.BackKeyListener {

    /**
     * Bundle key under which selectType survives recreation; it is written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String KEY_SELECT_TYPE = "select_type";
    private static final String TAG = "VideoAspectRatioFragment";

    private ImageView scaleToFitImage;
    private ImageView originalImage;
    /**
     * Holds 2 for original or 3 for scale to fit; onCreate ensures it is one of these before any
     * view reads it.
     */
    private int selectType;

    public VideoAspectRatioFragment() {
    }

    /**
     * The argument bundle is empty because the page takes its starting value from stored settings.
     */
    public static void show(@NonNull ZMActivity parentActivity, int reqCode) {
        Bundle args = new Bundle();
        SimpleActivity.showFragment(parentActivity, VideoAspectRatioFragment.class.getName(), args, reqCode, 3, false, 1);
    }

    //is valid value
    public static boolean isValidSelectType(int selectType) {
        // Only the two codes that have a label and a checkmark count as valid; a stored 1, for
        // example, returns false, and onCreate then falls back to 2.
        switch (selectType) {
            //scale to fit
            case 3:
                return true;
            //default : original
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns an empty string for a null context or an unknown code, so callers never get null.
     */
    public static @NonNull String getAspectRatioLabel(@Nullable Context context, int selectType) {
        if (!(context != null)) {
            return "";
        }
        switch (selectType) {
            //scale to fit
            case 3:
                return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_fit_160553);
            //default : original
            case 2:
                return context.getString(R.string.zm_meeting_setting_aspect_ratio_option_original_160553);
            default:
                return "";
        }
    }

    private void updateCheckmarks() {
        // For a valid selectType exactly one checkmark shows; both image views must already be
        // bound by onCreateView.
        this.scaleToFitImage.setVisibility(this.selectType == 3 ? View.VISIBLE : View.GONE);
        this.originalImage.setVisibility(this.selectType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Broadcasts the selected aspect ratio to the meeting process.
     */
    private void broadcastAspectRatio() {
        ZMLog.d(TAG, "notifyConfProcess");
        // selectType is not put in the message; dismiss stores it in meeting settings just before
        // this call.
        PtCommonEvent mPayload = new PtCommonEvent(3, null);
        ZmConfBroadCastReceiver.sendBroadcast(
                VideoBoxApplication.getNonNullInstance(),
                new BroadcastMessage(
                        17, mPayload));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence so a choice made before recreation is not replaced by the
        // stored setting; a missing key gives 2.
        if ((savedInstanceState != null)) {
            this.selectType = savedInstanceState.getInt(KEY_SELECT_TYPE, 2);
        } else {
            this.selectType = MeetingSettingsUtil.getVideoAspectRatio();
        }
        // Catches an unknown value from either source.
        if (!isValidSelectType(this.selectType)) {
            //default : original
            this.selectType = 2;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_fragment_video_aspect_ratio, container, false);
        View scaleToFitPanel = (View) root.findViewById(R.id.panel_scale_to_fit);
        scaleToFitPanel.setOnClickListener(this);
        View originalPanel = (View) root.findViewById(R.id.panel_original);
        originalPanel.setOnClickListener(this);
        root.findViewById(R.id.btnBack).setOnClickListener(this);
        this.scaleToFitImage = (ImageView) root.findViewById(R.id.img_scale_to_fit);
        this.originalImage = (ImageView) root.findViewById(R.id.img_original);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has bound both images, so the checkmarks match selectType
        // whenever the page returns.
        updateCheckmarks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECT_TYPE, this.selectType);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Back closes the page without announcing; an unmatched id leaves selectType as it is but
        // still refreshes and announces.
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
            return;
        } else if (id == R.id.panel_original) {
            //original
            this.selectType = 2;
        } else if (id == R.id.panel_scale_to_fit) {
            //scale to fit
            this.selectType = 3;
        }
        updateCheckmarks();
        // Tapping the original panel, for example, announces the original option text on that
        // view.
        String action = getAspectRatioLabel(getContext(), this.selectType);
        ConfLeaveHelper.announce(v, action, true);
    }

    @Override
    public void dismiss() {
        // Storing happens only here, so taps alone do not change the meeting setting until the
        // page closes.
        MeetingSettingsUtil.setVideoAspectRatio(this.selectType);
        broadcastAspectRatio();
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        finishFragment(0);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public boolean onBackPressed() {
        // Sends the back key through dismiss so the choice is saved the same way as with the back
        // button; true marks the key as handled.
        this.dismiss();
        return true;
    }
}
