/*
 * Asks the user in a dialog whether to join a BO meeting identified by a bid, and hands the answer
 * to the BOComponent of the hosting ConfActivity. show packs the bid and an optional master name
 * into the fragment arguments. onCreateDialog reads them back, resolves the meeting name and a
 * fallback master name through BOUtil, and picks the message and positive button text from the
 * share session state. The not-now button calls pendingBOStartRequest, and the join button calls
 * joinBO with the same bid.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class BoJoinRequestDialog extends ZMDialogFragment {

    /**
     * Argument keys shared by show, which writes them, and onCreateDialog, which reads them back.
     */
    private static final String BO_ID_KEY = "boobject_bid";
    private static final String BO_MASTER_NAME_KEY = "bo_master_name";

    public static void show(FragmentManager fragmentManager, String bid, @Nullable String boMasterName) {
        // Without a bid there is nothing to join, so no fragment is created or shown.
        if (ZmStringUtils.isEmptyOrNull(bid)) {
            return;
        }
        BoJoinRequestDialog fragment = new BoJoinRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BO_ID_KEY, bid);
        bundle.putString(BO_MASTER_NAME_KEY, boMasterName);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, BoJoinRequestDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments are only set by show; a fragment built any other way gets a blank dialog
        // instead of the prompt.
        if (bundle == null) {
            return createEmptyDialog();
        }

        final String boMeetingId = bundle.getString(BO_ID_KEY);
        String boMasterName = bundle.getString(BO_MASTER_NAME_KEY);
        String boMeetingName = BOUtil.getBOMeetingNameByBid(boMeetingId);
        CmmUser hostUser = BOUtil.getBOHostUser();
        // A missing master name falls back to the BO host's screen name, or to an empty string
        // when there is no host user, so the message can still be formatted.
        if (ZmStringUtils.isEmptyOrNull(boMasterName)) {
            boMasterName = hostUser != null ? hostUser.getScreenName() : "";
        }

        String msg;
        int buttonText = R.string.zm_bo_btn_join_bo;
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        // When the share session asks for a stop-share prompt on room switch, both the message and
        // the positive label change to the stop-and-join variants; otherwise the plain request
        // message and join label stay.
        if (shareSessionMgr != null && shareSessionMgr.needPromptStopShareWhenSwitchRoom()) {
            msg = getString(R.string.zm_bo_msg_start_request_with_stop_share_222609, boMasterName, boMeetingName);
            buttonText = R.string.zm_btn_stop_and_join_222609;
        } else {
            msg = getString(R.string.zm_bo_msg_start_request_183819, boMasterName, boMeetingName);
        }
        return new ZMAlertDialog.Builder(getActivity())
            .setCancelable(true)
            .setTitle(R.string.zm_bo_btn_breakout)
            .setMessage(msg)
            .setNegativeButton(R.string.zm_btn_not_now_87408, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The activity is fetched at click time and cast to ConfActivity; if the
                    // fragment is detached or the component is missing, the click does nothing.
                    final ConfActivity confActivity = (ConfActivity)getActivity();
                    if (confActivity == null) {
                        return;
                    }
                    BOComponent component = confActivity.getmBOComponent();
                    if (component == null) {
                        return;
                    }
                    // Declining defers the request through the component instead of joining.
                    component.pendingBOStartRequest();
                }
            }).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final ConfActivity confActivity = (ConfActivity)getActivity();
                    if (confActivity == null) {
                        return;
                    }
                    BOComponent component = confActivity.getmBOComponent();
                    if (component == null) {
                        return;
                    }
                    // boMeetingId is final so this listener can capture it; it is the same bid
                    // that was passed to show.
                    component.joinBO(boMeetingId);
                }
            }).create();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
