/*
 * A frame-layout button that, on a ConfActivity, toggles between freezing the shared camera by
 * taking a picture and switching back to live camera sharing. The choice depends on the last share
 * type given to refreshUI, which also sets the label, icon and visibility. Accepted clicks are
 * throttled by canClick to one per 1500 ms of elapsed realtime. A long press opens a dialog that
 * starts a self-reposting runnable calling the click path up to 60 times, and a touch listener
 * dims the view while it is pressed.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.videomeetings.R;

public class ZmShareCameraBtn extends FrameLayout {
    private static final String TAG = "ZmShareCameraBtn";

    /**
     * Minimum gap in SystemClock.elapsedRealtime milliseconds between two accepted clicks,
     * enforced in canClick.
     */
    private static final long INTERVAL_TIME = 1500L;

    /**
     * Set by refreshUI and read by onClickBtn; any type other than Camera or CameraPic makes a
     * click do nothing past the throttle check.
     */
    private ShareContentViewType mShareType = ShareContentViewType.UnKnown;

    private ZMTextButton btnControlCamera;

    /**
     * Non-null only when the host context is a ConfActivity; refreshUI needs it to load icons, so
     * without it only the label changes.
     */
    @Nullable
    private ConfActivity mContext;
    /**
     * Starting at 0 lets the first click pass once elapsed realtime since boot is at least 1500
     * ms.
     */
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

    private void initView() {
        View.inflate(getContext(), R.layout.zm_share_camera, this);

        btnControlCamera = findViewById(R.id.btnControlCamera);

        ZMActivity activity = (ZMActivity)getContext();
        // With a non-ConfActivity host the method stops here, so the view keeps its default
        // visibility and gets no click, long-click or touch listeners.
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        mContext = (ConfActivity)activity;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBtn();
            }
        });

        // Stays hidden until refreshUI receives Camera or CameraPic.
        setVisibility(View.GONE);

        enableOpacityChange(true);
        
        // for auto test pause/resume
        final Runnable action = new Runnable() {
            // The counter belongs to this single runnable, so it keeps counting across later OK
            // presses; after 60 runs, posting it again does nothing.
            int count = 0;
            @Override
            public void run() {
                if (count < 60) {
                    ZMLog.d(TAG, "click count = " + count);
                    count++;
                    onClickBtn();
                    // Runs are 1000 ms apart but canClick needs 1500 ms, so with exact timing the
                    // runs at 0, 2000 and 4000 ms pass while those at 1000 and 3000 ms are
                    // rejected.
                    ZmShareCameraBtn.this.postDelayed(this, 1000);                    
                }
            }
        };
        
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ZMAlertDialog.Builder(getContext())
                .setCancelable(true)
                .setTitle("Start Test Pause/Resume Test")
                .setMessage(
                        "Continue to click the button "
                                + 60
                                + " maxTimes with an interval of "
                                + 1000
                                + "ms")
                .setPositiveButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                // Dropping any pending run before posting keeps a second OK from
                                // starting a parallel chain.
                                removeCallbacks(action);
                                post(action);
                            }
                        })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();

                // Returning true consumes the long press, so no ordinary click is delivered for
                // the same gesture.
                return true;
            }
        });
    }


    /**
     * Camera mode freezes the feed through takePicture and announces paused; CameraPic mode
     * returns to live camera sharing and announces resumed.
     */
    private void onClickBtn() {

        if (!canClick()) {
            ZMLog.d(TAG, "click is too fast");
            return;
        }
        if (mShareType == ShareContentViewType.Camera) {
            VideoCapturer.getInstance().takePicture();
            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(this, R.string.zm_description_toolbar_btn_status_camera_already_paused_179638);
        } else if (mShareType == ShareContentViewType.CameraPic) {
            ZMConfComponentMgr.getInstance().switchToShareCamera();
            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(this, R.string.zm_description_toolbar_btn_status_camera_already_resumed_179638);
        }
    }

    /**
     * check if camera pause/resume is exceeds interval time
     * @return true - if it can be clicked
     *         false - don't click it repeatedly
     */
    protected boolean canClick() {
        // The timestamp moves only on accepted clicks, so rejected ones do not extend the wait:
        // last accepted at 10000, a click at 11000 fails and one at 11500 passes.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastTakePictureElapsedTime < INTERVAL_TIME) {
            return false;
        }
        mLastTakePictureElapsedTime = now;
        return true;
    }

    public void refreshUI(ShareContentViewType shareType) {
        // Returning before storing shareType leaves mShareType at its previous value when the
        // layout lacks the button.
        if (btnControlCamera == null) {
            return;
        }
        mShareType = shareType;
        if (shareType == ShareContentViewType.Camera) {
            btnControlCamera.setText(R.string.zm_btn_pause_camera_179638);
            if (mContext != null) {
                btnControlCamera.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.zm_ic_pause), null, null, null);
            }
            setVisibility(View.VISIBLE);
        } else if (shareType == ShareContentViewType.CameraPic) {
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
     * Passing false removes whatever touch listener the view has, not only the one set here.
     */
    public void enableOpacityChange(boolean enable) {
        if (enable) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            setAlpha(0.4f);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            setAlpha(1f);
                            break;
                    }
                    // Returning false lets the touch continue to click and long-click handling;
                    // the listener only changes alpha.
                    return false;
                }
            });
        } else {
            setOnTouchListener(null);
        }
    }

}
