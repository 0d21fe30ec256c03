package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The alert shown when a share cannot start as asked: the arguments carry the alert type
 * ("share_alert_msg") and whether a computer-audio share is being viewed ("share_alert_view_audio").
 * Confirming closes the share sheet and runs the subclass's action for the type; type 3 (another
 * participant is sharing) asks first and can be cancelled.
 */
public abstract class BaseShareAlertDialog extends ZMDialogFragment {
    protected int alertType;
    protected boolean viewAudio;
    /** What the confirmed share does (for type 3), with its source or intent. */
    protected int actionType;
    @Nullable
    protected String actionParam;
    @Nullable
    protected Intent actionIntent;
    /** My share was on, and has been stopped, when the alert came. */
    protected boolean sendSharing;

    public void setShareRequest(int requestType, @Nullable String requestData) {
        actionType = requestType;
        actionParam = requestData;
    }

    /**
     * The share that starts once the alert is confirmed: a local file (2) or a web page (3) by
     * its path or URL. Every caller passes true for the flag, which the alert does not need.
     */
    public void setPendingShare(int pendingActionType, @Nullable String source, boolean flag) {
        actionType = pendingActionType;
        actionParam = source;
    }

    public void setSendSharing(boolean sendSharing) {
        this.sendSharing = sendSharing;
    }

    /** A screen share (4) with the capture permission's result. */
    public void setPendingShare(int pendingActionType, @Nullable Intent intent) {
        actionType = pendingActionType;
        actionIntent = intent;
    }

    protected abstract void dismissBottomSheet();

    protected abstract void performAction();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            alertType = args.getInt("share_alert_msg");
            viewAudio = args.getBoolean("share_alert_view_audio");
        }
    }

    @StringRes
    private int getMessageRes() {
        switch (alertType) {
            case 1:
                return R.string.zm_msg_share_alert_locked_h2;
            case 2:
                return R.string.zm_msg_share_alert_other_sharing_h2;
            case 3:
                return viewAudio ? R.string.zm_msg_share_alert_replace_audio_h2 : R.string.zm_msg_share_alert_replace_h2;
            case 4:
                return R.string.zm_msg_share_alert_info_barrier_h2;
            case 5:
                return R.string.zm_msg_share_alert_file_tip_h2;
            case 6:
                return R.string.zm_msg_share_alert_disabled_h2;
            default:
                return sendSharing ? R.string.zm_msg_share_alert_external_limit_stopped_h2
                        : R.string.zm_msg_share_alert_external_limit_h2;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setMessage(getMessageRes())
                .setPositiveButton(alertType == 3 ? R.string.zm_btn_share : R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissBottomSheet();
                                performAction();
                            }
                        });
        if (alertType == 3) {
            builder.setNegativeButton(R.string.zm_btn_cancel, null);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
