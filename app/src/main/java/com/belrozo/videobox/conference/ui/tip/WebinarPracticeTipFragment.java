/*
 * Abstract base for the tip card of a webinar practice session; subclasses only supply the log
 * tag. onCreateTip inflates the card, sizes it to the screen and anchors it to a view whose id
 * comes from the arguments. onResume sets the tip text for the breakout or webinar case and shows
 * the start area only to a host or co-host. Clicking start opens a confirmation dialog, built once
 * and reused, whose positive button swaps the button for a progress bar and sends a conference
 * command; dismiss also closes that dialog.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public abstract class WebinarPracticeTipFragment extends ZMTipFragment implements View.OnClickListener {
    /**
     * Argument key for the id of the anchor view; a missing or non-positive id leaves the tip
     * unanchored.
     */
    public static final String ANCHOR_ID_ARG = "anchorId";
    @Nullable
    protected View startArea;
    @Nullable
    protected ZMTextButton startButton;
    @Nullable
    protected ProgressBar progressBar;
    @Nullable
    protected TextView tipsText;
    /**
     * Non-null when onCreateTip got a saved state, which makes onResume dismiss the recreated tip.
     */
    protected SparseArray<Parcelable> savedTipState = null;
    @Nullable
    protected ZMAlertDialog practiceDialog;

    @NonNull
    protected abstract  String getLogTag();

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater layoutInflater, Bundle savedInstanceState) {
        View contentView = layoutInflater.inflate(R.layout.zm_cardview_webinar_practice_session, null);
        startArea = contentView.findViewById(R.id.zmStartArea);
        startButton = contentView.findViewById(R.id.zmBtnStartWebinar);
        progressBar = contentView.findViewById(R.id.progressBarBroadcasting);
        tipsText = contentView.findViewById(R.id.zmStartWebinarTips);
        ZMActivity activity = (ZMActivity) this.getActivity();

        if (savedInstanceState != null) {
            savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        int margin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);

        // adjust the width of cardview
        FrameLayout.LayoutParams contentViewLayoutParams = new FrameLayout.LayoutParams(
                Math.min(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context)) - margin * 2,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentViewLayoutParams.leftMargin = margin;
        contentViewLayoutParams.rightMargin = margin;
        contentViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentView.setLayoutParams(contentViewLayoutParams);

        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(0x00000000);
        tip.setBorderColor(0x00000000);
        tip.addView(contentView);
        tip.setShadowColor(0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int anchorId = bundle.getInt(ANCHOR_ID_ARG, 0);
            // The anchor is looked up in the activity's view hierarchy; if no view has that id the
            // tip is shown without an anchor.
            if (anchorId > 0 && activity != null) {
                View anchorView = activity.findViewById(anchorId);
                if (anchorView != null) {
                    tip.setAnchor(anchorView, 1);
                }
            }
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }

        return tip;
    }

    @Override
    public void dismiss() {
        // The open confirmation dialog is closed first so it does not stay on screen after the
        // tip.
        if (practiceDialog != null && practiceDialog.isShowing()) {
            practiceDialog.dismiss();
            practiceDialog = null;
        }
        super.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        ZMLog.i(getLogTag(), "onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedTipState != null) {
            dismiss();
            return;
        }
        if (tipsText != null) {
            // Chooses the backstage wording when the GR manager reports being in GR, and the
            // webinar wording otherwise.
            if (GRMgr.getInstance().isInGR()) {
                tipsText.setText(R.string.zm_gr_practice_mode_backstage);
            } else {
                tipsText.setText(R.string.zm_gr_practice_mode_webinar);
            }
        }
        updateStartAreaVisibility();
    }

    public void updateStartAreaVisibility() {
        if (startArea != null) {
            // A null current user, or one who is neither host nor co-host, hides the start area.
            CmmUser user = ConfInstMgr.getInstance().getConfInst(1).getMyself();
            if (user != null && (user.isHost() || user.isCoHost())) {
                startArea.setVisibility(View.VISIBLE);
            } else {
                startArea.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(getLogTag(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        ZMActivity activity = (ZMActivity)getActivity();
        // Does nothing once the fragment is detached from its activity.
        if (activity == null) {
            return;
        }
        // The message is chosen only when the dialog is first built, so later clicks show that
        // same text.
        if (practiceDialog == null) {
            int msgId;
            if (InMeetingUtils.useNewPracticeModeDialogText()) {
                msgId = R.string.zm_webinar_practice_mode_dlg_txt_335919;
            } else {
                msgId = R.string.zm_webinar_practice_mode_dlg_txt_244724;
            }
            practiceDialog = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_webinar_practice_mode_dlg_title_244724)

                    .setMessage(msgId)
                    .setPositiveButton(R.string.zm_btn_start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button is hidden, the progress bar shown and the command sent
                            // only when both views exist; the dialog is dismissed in every case.
                            if (startButton != null && progressBar != null) {
                                startButton.setVisibility(View.GONE);
                                progressBar.setVisibility(View.VISIBLE);
                                ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(123);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        practiceDialog.show();
    }
}
