/*
 * Builds an alert that lets the user enter or leave a GR, or explains that the move is barred and
 * offers to message the host. onCreateDialog reads the GRMgr state, picks one of four layouts, and
 * records in barred whether the move was blocked. dismissIfOutdated re-reads the same permission
 * later and closes the dialog once it no longer matches what was shown. Both methods treat join
 * and leave permissions as false when the current conference instance has no myself entry.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.fragment.ConfChatFragment;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.OriginalSoundUtil;
import us.zoom.videomeetings.R;

public class GRStatusDialog extends ZMDialogFragment {

    /**
     * True when the barred variant was built. It is set only in onCreateDialog and stays false
     * until then.
     */
    private boolean barred = false;

    /**
     * Checks the leave permission while in GR and the join permission otherwise. Example: in GR
     * with leave allowed, barred is false. If canILeaveViaEntrance later turns false, then false
     * == false returns true and the dialog is outdated. While leave stays allowed, false != true
     * returns false.
     */
    private boolean isStateOutdated() {
        boolean isInGR = GRMgr.getInstance().isInGR();
        boolean canIJoinViaEntrance = false;
        boolean canILeaveViaEntrance = false;
        if (ConfInstMgr.getInstance().getCurrentConfInst().getMyself() != null) {
            canIJoinViaEntrance = GRMgr.getInstance().canIJoinViaEntrance();
            canILeaveViaEntrance = GRMgr.getInstance().canILeaveViaEntrance();
        }

        if (isInGR) {
            if (this.barred == canILeaveViaEntrance) {
                return true;
            }
        } else {
            if (this.barred == canIJoinViaEntrance) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context activity = getActivity();
        if (activity == null) {
            // With no activity an empty dialog is returned, and barred keeps its previous value.
            return createEmptyDialog();
        }
        boolean isInGR = GRMgr.getInstance().isInGR();
        boolean canIJoinViaEntrance = false;
        boolean canILeaveViaEntrance = false;

        if (ConfInstMgr.getInstance().getCurrentConfInst().getMyself() != null) {
            canIJoinViaEntrance = GRMgr.getInstance().canIJoinViaEntrance();
            canILeaveViaEntrance = GRMgr.getInstance().canILeaveViaEntrance();
        }

        // The host id is read once here and captured by both message-host listeners.
        final long hostMsgId = InMeetingUtils.getHostId(1);

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        builder.setVerticalOptionStyle(true);
        if (isInGR) {
            // barred is set before the layout is chosen, so it always agrees with the variant
            // built below.
            barred = !canILeaveViaEntrance;
            if (canILeaveViaEntrance) {
                String audioStatus = activity.getString(InMeetingUtils.isMyAudioUnmuted(4) ? R.string.zm_msg_audio_be_unmuted_267913 : R.string.zm_msg_audio_be_muted_267913);
                String videoStatus = activity.getString(ConfDataHelper.getInstance().isMyVideoStarted() ? R.string.zm_msg_video_be_shown_267913 : R.string.zm_msg_video_not_be_shown_267913);
                String label = activity.getString(R.string.zm_gr_leave_gr_txt_267913, audioStatus, videoStatus);
                // Without an audio connection, the label is replaced by a version that carries
                // only the video status.
                if (!OriginalSoundUtil.hasAudioConnection()) {
                    label = activity.getString(R.string.zm_gr_leave_gr_no_audio_txt_267913, videoStatus);
                }
                builder.setTitle(label);
                builder.setPositiveButton(R.string.zm_gr_menu_enter_mainstage_267913, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GRMgr.getInstance().leaveGR();
                    }
                });
            } else {
                builder.setTitle(activity.getString(R.string.zm_gr_leave_gr_barred_txt_267913));
                builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
                builder.setNegativeButton(R.string.zm_gr_message_host_267913, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Chat opens only when the hosting activity is a ZMActivity. The dialog is
                        // dismissed either way.
                        if (getActivity() instanceof ZMActivity) {
                            ConfChatFragment.show((ZMActivity) getActivity(), 0, hostMsgId);
                        }
                        dismiss();
                    }
                });

            }
        } else {
            // Mirrors the in-GR branch, but uses the join permission.
            barred = !canIJoinViaEntrance;
            if (canIJoinViaEntrance) {
                builder.setTitle(R.string.zm_gr_enter_gr_txt_267913);
                builder.setPositiveButton(R.string.zm_gr_menu_enter_backstage_267913, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GRMgr.getInstance().joinGR();
                    }
                });
            } else {
                builder.setTitle(activity.getString(R.string.zm_gr_enter_gr_barred_txt_267913));
                builder.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });
                builder.setNegativeButton(R.string.zm_gr_message_host_267913, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof ZMActivity) {
                            ConfChatFragment.show((ZMActivity) getActivity(), 0, hostMsgId);
                        }
                        dismiss();
                    }
                });
            }
        }
        return builder.create();
    }

    /**
     * Compares the current GRMgr permission with the one the dialog was built from, and closes it
     * only when they differ.
     */
    public void dismissIfOutdated() {
        if (isStateOutdated()) {
            this.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i("ZMDialogFragment", "onDestroyView");
    }
}
