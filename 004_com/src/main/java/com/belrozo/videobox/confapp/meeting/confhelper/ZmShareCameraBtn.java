/*
 * A button overlay for camera sharing that switches between pausing the live camera, by taking a
 * still picture, and resuming it. Call refreshUI with the current share type first: it stores that
 * type and sets the label, icon and visibility. A click then acts on the stored type. Clicks are
 * throttled by canClick to at most one accepted click per 1.5 seconds. The click and
 * pressed-dimming listeners are attached only when the host activity is a ConfActivity.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.videomeetings.R;

public class ZmShareCameraBtn extends FrameLayout {
    private static final String TAG = "ZmShareCameraBtn";

    /**
     * Minimum gap in milliseconds between two accepted clicks, as checked in canClick.
     */
    private static final long INTERVAL_TIME = 1500;

    private ZMTextButton btnControlCamera;

    @Nullable
    private ConfActivity mContext;

    /**
     * Stays UnKnown until refreshUI is called, so a click before that does nothing beyond using up
     * the throttle window.
     */
    private ShareContentViewType mShareType = ShareContentViewType.UnKnown;

    //two share pictures taken in a 1500 interval is not allowed
    private long mLastTakePictureElapsedTime = 0;

    public ZmShareCameraBtn(Context context) {
        super(context);
        initView();
    }

    public ZmShareCameraBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmShareCameraBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * If the host is not a ConfActivity, this returns early. mContext then stays null and no
     * listeners are attached, so refreshUI can still set text and visibility but shows no icon.
     */
    private void initView() {
        inflate(getContext(), R.layout.zm_share_camera, this);
        btnControlCamera = (ZMTextButton) findViewById(R.id.btnControlCamera);
        ZMActivity zmContext = (ZMActivity) getContext();
        if (!(zmContext instanceof ConfActivity)) {
            return;
        }
        mContext = (ConfActivity) zmContext;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn();
            }
        });

        // Hidden until refreshUI receives Camera or CameraPic.
        setVisibility(View.GONE);
        enableOpacityChange(true);
    }

    /**
     * Uses elapsedRealtime, which is monotonic and not affected by wall-clock changes. A rejected
     * click does not move the timestamp. For example, after an accepted click at 10000, a click at
     * 11200 gives 1200 < 1500 and is rejected, while a click at 11600 is accepted and becomes the
     * new reference.
     */
    protected boolean canClick() {
        long curElapsedTime = SystemClock.elapsedRealtime();
        if (curElapsedTime - mLastTakePictureElapsedTime < INTERVAL_TIME) {
            return false;
        }

        mLastTakePictureElapsedTime = curElapsedTime;
        return true;
    }

    private void onClickBtn() {
        if (!canClick()) {
            ZMLog.d(TAG, "click is too fast");
            return;
        }

        // For Camera, the live feed is paused by taking a picture. For CameraPic, the view
        // switches back to live camera sharing. Each branch announces the new state for
        // accessibility.
        if (mShareType == ShareContentViewType.Camera) {
            VideoCapturer.getInstance().takePicture();
            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(this, R.string.zm_description_toolbar_btn_status_camera_already_paused_179638);
        } else if (mShareType == ShareContentViewType.CameraPic) {
            ZMConfComponentMgr.getInstance().switchToShareCamera();
            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(this, R.string.zm_description_toolbar_btn_status_camera_already_resumed_179638);
        }
    }

    public void refreshUI(ShareContentViewType type) {
        // Guards against the button not being found in the inflated layout.
        if (btnControlCamera == null) {
            return;
        }
        // The type is stored even when the view is then hidden, so clicks always follow the latest
        // refresh.
        mShareType = type;
        if (type == ShareContentViewType.Camera) {
            btnControlCamera.setText(R.string.zm_btn_pause_camera_179638);
            if (mContext != null) {
                btnControlCamera.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.zm_ic_pause), null, null, null);
            }
            setVisibility(View.VISIBLE);
        } else if (type == ShareContentViewType.CameraPic) {
            btnControlCamera.setText(R.string.zm_btn_resume_camera_179638);
            if (mContext != null) {
                btnControlCamera.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.zm_ic_play), null, null, null);
            }
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * While enabled, the view is dimmed to 0.4 alpha on press and restored on release or cancel.
     */
    public void enableOpacityChange(boolean enabled) {
        if (enabled) {
            setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // dim the button while it is pressed
                    switch(event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            setAlpha(0.4f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            setAlpha(1.0f);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so normal click handling, and
                    // with it onClickBtn, still runs.
                    return false;
                }
            });
        } else {
            setOnTouchListener(null);
        }
    }
}
