package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.utils.ColorModeUtil;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.common.TimeoutConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.view.MessageTipFragment;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.videomeetings.R;

/**
 * 
 * This view class represents the Stop-Control-Camera-button, which will show
 * when someone is remote controlling my camera,
 */
public class ZmStopCameraCtrlView extends FrameLayout {
    /**
     * Log tag shared by this view; the nested handler declares its own.
     */
    static final String TAG = "ZmStopCameraCtrlView";
    
    @Nullable
    private MyWeakConfInnerHandler mWeakStopCtrlCamHandler;
    
    private ZMTextButton mBtnStopCtrlCam = null;
    /**
     * One pending approval dialog per requesting user ID. An entry is added when the dialog is
     * shown and removed when it is dismissed, so a repeated request from the same user is ignored
     * while its dialog is open.
     */
    private final HashMap<Long, ZMAlertDialog> mMapFeccDialogs = new HashMap<>();

    public ZmStopCameraCtrlView(Context context) {
        super(context);
        initView();
    }

    public ZmStopCameraCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZmStopCameraCtrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zm_stop_camera_control, this);

        mBtnStopCtrlCam = (ZMTextButton)findViewById(R.id.btnStopCameraControl);
        
        mBtnStopCtrlCam.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStopBtn();
            }
        });
        
        setVisibility(View.GONE);
        
        // The field has no initializer, so on first construction this creates the handler; the
        // handler holds this view weakly.
        if (mWeakStopCtrlCamHandler == null) {
            mWeakStopCtrlCamHandler = new MyWeakConfInnerHandler(this);
        } else {
            mWeakStopCtrlCamHandler.setTarget(this);
        }
        
        // Registers for the message types in mMonitorConfInnerMsgTypes; the same set is passed
        // when unregistering in onDetachedFromWindow.
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.View, mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes);
    }

    private void onClickStopBtn() {
        ZMLog.i(TAG, "onClickStopBtn");
        
        // The stop button is reached only through the confirm dialog below, which needs an
        // activity to host it.
        ZMActivity activity = getConfActivity();
        if (activity == null) {
            ColorModeUtil.reportError("Please note : Exception happens");
            return;
        }
        
        // show confirm dialog
        String tips = activity.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);
        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(activity)
                .setTitle(tips)
                .setPositiveButton(R.string.zm_btn_stop_245134, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hides the button before sending the stop command, so it disappears even if the
                // command returns early.
                setVisibility(View.GONE);
                
                stopControlOthersCam();
            }
        }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        
        alertDialog.show();
    }

    private void stopControlOthersCam() {
        ZMActivity activity = getConfActivity();
        
        final VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null || activity == null) {
            ColorModeUtil.reportError("Please note : Exception happens");
            return;
        }

        // A result of 0 is treated as "nobody controls my camera"; in that case no command is sent
        // and no tip is shown.
        long userId = videoSessionMgr.whoControlTheCam(0);
        if (userId == 0) {
            return;
        }

        // FECC command 12 ends the control of the camera
        videoSessionMgr.handleFECCCmd(12, userId);

        // The tip names the local user as the one who stopped control.
        String strMsg = activity.getString(R.string.zm_fecc_msg_stop_245134, activity.getString(R.string.zm_qa_you));
        MessageTipFragment.showTipWithDuration(
                activity.getSupportFragmentManager(),
                "fecc_abort_control", null, strMsg,  TimeoutConfig.INTERVAL_3S);
    }

    /**
     * A controller must exist for the button to show. With no controller it stays hidden even when
     * the toolbar flag is true.
     */
    private void show(boolean show) {
        if (getTheUserControlMyCam() == 0) {
            setVisibility(View.GONE);
            return;
        }
        
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Returns 0 when the video object is unavailable, which callers read as "no controller".
     */
    private long getTheUserControlMyCam() {
        final VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            return videoSessionMgr.whoControlTheCam(0);
        }
        
        return 0;
    }
    
    /**
     * Shows only a tip; a missing user or activity silently skips it.
     */
    private void onUserControlMyCam(long userId) {
        ZMLog.d(TAG, "onUserControlMyCam");
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        
        ZMActivity activity = getConfActivity();
        
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user != null && activity != null) {
            String strMsg = activity.getString(R.string.zm_fecc_msg_be_controlled_245134,
                    ZmStringUtils.safeString(user.getScreenName()));
            MessageTipFragment.showTipWithDuration(activity.getSupportFragmentManager(),
                    "fecc_appreoved", null, strMsg, TimeoutConfig.INTERVAL_3S);
        }
    }

    /**
     * Picks the dialog title. With no current controller it is a plain request naming the
     * requester. Otherwise it is a take-over prompt naming the requester and the current
     * controller. If the current controller's user cannot be found, the title is empty.
     */
    private String getPromptMessage(CmmUser user) {
        ZMActivity activity = getConfActivity();
        if (user == null || activity == null) {
            return "";
        }
        
        String promptMessage = "";
        
        long theUserControlMyCam = getTheUserControlMyCam();
        if (theUserControlMyCam == 0) {
            promptMessage = activity.getString(R.string.zm_fecc_msg_request_245134,
                    ZmStringUtils.safeString(user.getScreenName()));
        } else {
            CmmUser u = ConfMgr.getInstance().getUserById(theUserControlMyCam);
            if (u != null) {
                String taker = ZmStringUtils.safeString(user.getScreenName());
                String victim = ZmStringUtils.safeString(u.getScreenName());
                promptMessage = activity.getString(R.string.zm_fecc_msg_request_take_over_245134, taker, victim);
            }
        }
        
        return promptMessage;
    }
    
    @Nullable
    private ConfActivity getConfActivity() {
        ZMActivity activity = (ZMActivity) getContext();
        if (!(activity instanceof ConfActivity)) {
            return null;
        }
        
        return (ConfActivity)activity;
    }

    /**
     * Flow: skip if this user already has a dialog open, look up the user, then build a
     * non-cancelable approve or decline dialog and track it until dismissed.
     */
    private void onUserReqestControlMyCam(final long userId) {
        if (mMapFeccDialogs.containsKey(userId)) {
            return;
        }
        
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            ZMLog.w(TAG, "handleOnVideoFECCCmd, cannot find user by ID: %d", userId);
            return;
        }

        String promptMessage = getPromptMessage(user);

        ConfActivity activity = getConfActivity();
        if (activity == null) {
            return;
        }
        
        ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(activity)
                .setTitle(promptMessage)
                .setPositiveButton(R.string.zm_fecc_btn_approve, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(true, userId);
                    }
                })
                .setNegativeButton(R.string.zm_fecc_btn_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        approveMyCameraWasControlled(false, userId);
                    }
                }).create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMapFeccDialogs.remove(userId);
            }
        });
        // Back or an outside touch cannot dismiss the dialog, so the user must approve or decline.
        alertDialog.setCancelable(false);
        mMapFeccDialogs.put(userId, alertDialog);
        alertDialog.show();
    }

    private void approveMyCameraWasControlled(boolean bApprove, long userId) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }

        if (bApprove) {
            // The "being controlled" tip is shown before the approve command is sent.
            onUserControlMyCam(userId);
        }

        // FECC command 13 approves the request, 12 declines it
        videoSessionMgr.handleFECCCmd(bApprove ? 13 : 12, userId);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Unregisters the same handler and types registered in initView.
        if (mWeakStopCtrlCamHandler != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.View, 
                    mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes, true);
        }
    }

    private static class MyWeakConfInnerHandler extends InnerMsgHolder<ZmStopCameraCtrlView> {
        private static final String TAG = "MyWeakConfInnerHandler in ZmStopCameraCtrlView";

        public MyWeakConfInnerHandler(@NonNull ZmStopCameraCtrlView view) {
            super(view);
        }
        
        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> confMsg) {
            ZMLog.d(TAG, "handleInnerMsg msg=%s mRef=" + mRef , confMsg.toString());
            if (mRef == null) {
                return false;
            }

            ZmStopCameraCtrlView stopCamCtrlView = mRef.get();
            if (stopCamCtrlView == null) {
                return false;
            }
            
            ZmConfInnerMsgType type = confMsg.getMsgType();
            Object data = confMsg.getData();
            switch (type) {
            case TOOLBAR_VISIBILITY_CHANGED:
                if (data instanceof Boolean) {
                    stopCamCtrlView.show((Boolean) data);
                }
                break;
            case FECC_USER_REQUEST_CTRL:
                if (data instanceof Long) {
                    stopCamCtrlView.onUserReqestControlMyCam((Long) data);
                }
                break;
            case FECC_USER_CTRL_MY_CAM:
                if (data instanceof Long) {
                    stopCamCtrlView.onUserControlMyCam((Long) data);
                }
                break;
            case FECC_USER_GIVEUP_MY_CAM:
                // The payload is not read; the button is always hidden.
                stopCamCtrlView.show(false);
                break;
            default:
                return false;
            }
            return true;
        }
    }

    /**
     * Must list every type handled in handleInnerMsg, otherwise that message is never delivered.
     * It is filled in the static initializer, so the set is complete before any view registers it.
     */
    private static final HashSet<ZmConfInnerMsgType> mMonitorConfInnerMsgTypes = new HashSet<>();
    static {
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_CTRL_MY_CAM);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_GIVEUP_MY_CAM);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.TOOLBAR_VISIBILITY_CHANGED);
        mMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.FECC_USER_REQUEST_CTRL);
    }
}
