package com.belrozo.videobox.conference.ui.tip;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

/**
 * Tip beside the camera button: one row per camera of the device, the current one in bold, and a
 * button that confirms the tip. A row tap hands the camera id to switchCamera; the button calls
 * onTipConfirmed. The arguments give the anchor view id, the arrow direction and whether the
 * "no camera" line shows when the device has no camera.
 */
public abstract class VideoBaseTip extends ZMTipFragment {

    public static final String ARG_ANCHOR_ID = "anchorId";
    public static final String ARG_ARROW_DIRECTION = "arrowDirection";
    public static final String ARG_SHOW_NO_CAMERA = "showNoCamera";

    @Nullable
    private LinearLayout cameraList;

    /** The user picked the camera with this id. */
    protected abstract void switchCamera(@Nullable String cameraId);

    /** The user pressed the tip's button. */
    protected abstract void onTipConfirmed();

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ZmUIUtils.dip2px(context, 12);
        content.setPadding(padding, padding, padding, padding);

        cameraList = new LinearLayout(context);
        cameraList.setOrientation(LinearLayout.VERTICAL);
        content.addView(cameraList);

        Button btnConfirm = new Button(context);
        btnConfirm.setText(R.string.zm_btn_stop_video_120444);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTipConfirmed();
            }
        });
        content.addView(btnConfirm);
        refreshView();

        ZMTip tip = new ZMTip(context);
        tip.addView(content);
        Bundle args = getArguments();
        if (args != null) {
            int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
            if (anchorId > 0 && getActivity() != null) {
                View anchorView = getActivity().findViewById(anchorId);
                if (anchorView != null) {
                    tip.setAnchor(anchorView, args.getInt(ARG_ARROW_DIRECTION, 1));
                }
            }
        }
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
        return tip;
    }

    /**
     * Rebuilds the camera rows from the cameras the device has now, marking the camera the
     * meeting sends from. Does nothing before the tip is created.
     */
    public void refreshView() {
        if (cameraList == null) {
            return;
        }
        Context context = cameraList.getContext();
        cameraList.removeAllViews();
        ZMCameraCharacteristic[] cameras = ZMCameraMgr.nativeGetCameraCharacterStatics();
        if (cameras == null || cameras.length == 0) {
            Bundle args = getArguments();
            if (args != null && args.getBoolean(ARG_SHOW_NO_CAMERA, false)) {
                TextView noCamera = new TextView(context);
                noCamera.setText(R.string.zm_msg_no_camera_found);
                cameraList.addView(noCamera);
            }
            return;
        }
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        String current = videoMgr == null ? null : videoMgr.getDefaultDevice();
        int rowPadding = ZmUIUtils.dip2px(context, 8);
        for (final ZMCameraCharacteristic camera : cameras) {
            TextView row = new TextView(context);
            row.setText(camera.getCameraName());
            row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
            boolean selected = ZmStringUtils.isSameString(camera.getmCameraId(), current);
            row.setSelected(selected);
            row.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera(camera.getmCameraId());
                }
            });
            cameraList.addView(row);
        }
    }
}
