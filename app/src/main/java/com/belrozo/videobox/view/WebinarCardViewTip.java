/*
 * Shows a tip, anchored to a view of the conference activity when one is given, that lets a host
 * or co-host start a webinar out of practice mode. The start button opens a confirmation dialog,
 * and confirming swaps the button for a progress bar and sends the start command.
 * PracticeStatusHandler is registered for conference status commands in onResume and removed in
 * onPause. It picks out the practice session event and passes its start flag, through the event
 * task manager, to updatePracticeUi. That method either restores the button or, once practice
 * ends, closes the dialog and the tip and refreshes the conference UI.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class WebinarCardViewTip extends ZMTipFragment implements View.OnClickListener {
    public static final String TAG = "ZmWebinarCardViewTip";
    public static final String ANCHOR_ID = "anchorId";

    /**
     * Set in onCreateTip only when the host activity is a ConfActivityNormal. While it is null the
     * tip has no anchor, and clicks and status updates do nothing.
     */
    @Nullable
    private ConfActivity confActivity;
    /**
     * Read from saved state under the key tipState. When present, onResume dismisses the tip
     * instead of showing it.
     */
    private SparseArray<Parcelable> tipState = null;
    @Nullable
    private View startArea;
    @Nullable
    private TextView startButton;
    @Nullable
    private ProgressBar progressBar;

    /**
     * Created on the first resume and reused afterwards, with setTarget pointing it back at this
     * instance.
     */
    @Nullable
    private PracticeStatusHandler statusHandler;

    /**
     * Built on the first click and reused for later clicks until dismiss clears it.
     */
    @Nullable
    private ZMAlertDialog practiceDialog;

    /**
     * The type is stored as the id of a view in the conference activity to anchor to. show commits
     * asynchronously, so isShowing can still be false right after this call.
     */
    public static void showTip(@Nullable FragmentManager fragmentManager, int type) {
        if (fragmentManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ANCHOR_ID, type);
        WebinarCardViewTip tip = new WebinarCardViewTip();
        tip.setArguments(args);
        tip.show(fragmentManager, TAG);
    }

    public static boolean isShowing(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // True for any fragment registered under TAG, not only this instance.
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    public static boolean dismissTip(@Nullable final FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // The cast assumes only this class uses TAG in the manager.
        WebinarCardViewTip tip = (WebinarCardViewTip)fragmentManager.findFragmentByTag(TAG);
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }

    private void onPracticeSessionStatusChanged(final boolean start) {
        // Defers the UI change to an action queued on the event task manager. If the element it
        // later runs on is not this tip, the action throws, except in SDK mode without full
        // logging, where it is skipped.
        getNonNullEventTaskManagerOrThrowException().push("sinkConfPracticeSessionStatusChanged",
                new EventAction("sinkConfPracticeSessionStatusChanged") {
                    @Override
                    public void run(@NonNull IUIElement target) {
                        if (target instanceof WebinarCardViewTip) {
                            ((WebinarCardViewTip) target).updatePracticeUi(start);
                        } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                            throw new NullPointerException("ZmWebinarCardViewTip sinkConfPracticeSessionStatusChanged");
                        }
                    }
                });
    }

    private void updatePracticeUi(boolean isPractice) {
        if (confActivity == null) {
            return;
        }
        // A false flag means practice has ended. The toolbar is shown and set to hide after 5000
        // ms, the dialog and tip close, and the conference UI is refreshed, but only while a tip
        // is registered under TAG.
        if (!isPractice) {
            if (isShowing(confActivity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                confActivity.hideToolbarDelayed(5000);
                if (practiceDialog != null) {
                    practiceDialog.dismiss();
                }
                dismiss();
                ConfLeaveHelper.updateConfUI(confActivity, confActivity.isInDriveMode(), false);
            }
        } else {
            // A true flag restores the start button and hides the progress bar that the dialog's
            // start action showed.
            if (startButton != null && progressBar != null) {
                if (isShowing(confActivity.getSupportFragmentManager())) {
                    confActivity.showToolbar(true, false);
                    startButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent because its layout params are set explicitly below.
        View contentView = inflater.inflate(R.layout.zm_cardview_webinar_practice_session, null);
        startArea = contentView.findViewById(R.id.zmStartArea);
        startButton = contentView.findViewById(R.id.zmBtnStartWebinar);
        progressBar = contentView.findViewById(R.id.progressBarBroadcasting);

        if (getActivity() instanceof ConfActivityNormal) {
            confActivity = (ConfActivityNormal) getActivity();
        }
        if (savedInstanceState != null) {
            tipState = savedInstanceState.getSparseParcelableArray("tipState");
        }


        int margin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
        FrameLayout.LayoutParams layoutParams;
        // Using the smaller display side keeps the width the same in both orientations. For
        // example, a 1080 by 2340 display with a 32 px margin gives 1080 - 64 = 1016 px.
        int width = Math.min(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context)) - margin * 2;
        layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        contentView.setLayoutParams(layoutParams);

        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(Color.TRANSPARENT);
        tip.setBorderColor(Color.TRANSPARENT);
        tip.addView(contentView);
        tip.setShadowColor(Color.TRANSPARENT);

        Bundle args = getArguments();
        if (args != null) {
            int anchorId = args.getInt(ANCHOR_ID, 0);
            // A zero or negative id, or an id with no matching view in the conference activity,
            // leaves the tip without an anchor.
            if (anchorId > 0) {
                if (confActivity != null) {
                    View anchorView = confActivity.findViewById(anchorId);
                    if (anchorView != null) {
                        tip.setAnchor(anchorView, 1);
                    }
                }
            }
        }

        tip.setEnterAnimation(R.anim.zm_drop_down_in);
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        return tip;
    }


    /**
     * Closes an open confirmation dialog first and clears the reference, so the next click builds
     * a new dialog.
     */
    @Override
    public void dismiss() {
        if (practiceDialog != null && practiceDialog.isShowing()) {
            practiceDialog.dismiss();
            practiceDialog = null;
        }
        super.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZMLog.i(TAG, "onAttach");
    }


    @Override
    public void onResume() {
        super.onResume();
        // A tip restored from saved state is closed instead of shown again
        if (tipState != null) {
            dismiss();
        } else {
            // A handler kept from an earlier resume is reused and pointed at this instance again.
            if (statusHandler == null) {
                statusHandler = new PracticeStatusHandler(this);
            } else {
                statusHandler.setTarget(this);
            }
            // Paired with the removal in onPause, so status commands reach the tip only while it
            // is resumed.
            ConfUICommandHelper.addUICommand(this, ZmUISessionType.Tip, statusHandler,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
            if (startArea != null) {
                // Re-checked on every resume. Only a host or co-host sees the start area, and it
                // is hidden when the current user is unknown.
                CmmUser user = ConfMgr.getInstance().getMyself();
                if (user != null && (user.isHost() || user.isCoHost())) {
                    startArea.setVisibility(View.VISIBLE);
                } else {
                    startArea.setVisibility(View.GONE);
                }
            }
        }

    }




    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause");
        if (statusHandler != null) {
            ConfUICommandHelper.removeUICommand(this, ZmUISessionType.Tip, statusHandler,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only the start button has this listener. Without a conference activity the click is ignored.
     */
    @Override
    public void onClick(View v) {
        if (confActivity == null) {
            return;
        }
        if (practiceDialog == null) {
            practiceDialog = new ZMAlertDialog.Builder(confActivity)
                    .setTitle(R.string.zm_webinar_practice_mode_dlg_title_244724)
                    .setMessage(R.string.zm_webinar_practice_mode_dlg_txt_244724)
                    .setPositiveButton(R.string.zm_btn_start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress bar stays until a status event either restores the
                            // button or dismisses the tip.
                            if (startButton != null && progressBar != null) {
                                startButton.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                // Conference command that starts the webinar from practice mode
                                ConfMgr.getInstance().handleConfCmd(119);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        practiceDialog.show();
    }

    /**
     * Turns conference status commands into calls on its target tip. It returns true only when it
     * handles the practice session event.
     */
    private static class PracticeStatusHandler extends UIEventHolder<WebinarCardViewTip> {

        public PracticeStatusHandler(@NonNull WebinarCardViewTip target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> uiCmd) {
            ZMLog.d(PracticeStatusHandler.class.getName(), "handleUICommand cmd=%s", uiCmd.toString());
            // Returns false when the target is no longer available, leaving the command unhandled.
            if (mRef == null) {
                return false;
            }
            WebinarCardViewTip tip = (WebinarCardViewTip) mRef.get();
            if (tip == null) {
                return false;
            }
            ZmConfUICmdType type = uiCmd.getCmdType();
            Object data = uiCmd.getData();
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfEvent) {
                ConfEvent event = (ConfEvent) data;
                // Event type 28 carries the practice session status
                if (event.getEventType() != 28) {
                    return false;
                }
                // An event value of 1 means the session started; every other value is treated as
                // ended.
                boolean isStart = (event.getEventValue() == 1);
                tip.onPracticeSessionStatusChanged(isStart);
                return true;
            }
            return false;
        }
    }
}
