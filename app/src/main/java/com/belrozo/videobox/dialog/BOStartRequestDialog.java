/*
 * Asks a meeting participant whether to join a breakout room now or not. showDialog stores the
 * room's bid and an optional sender name in the arguments. onCreateDialog resolves the room name
 * from the bid and picks a sender name, then builds a two-button alert. Join passes the bid to the
 * ConfActivity's BOComponent, while Not now calls pendingBOStartRequest on it.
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
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.confhelper.BOComponent;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class BOStartRequestDialog extends ZMDialogFragment {
    private final static String BO_BID_KEY = "boobject_bid";
    private final static String BO_MASTER_NAME_KEY = "bo_master_name";

    public BOStartRequestDialog() {
        super();
    }


    public static void showDialog(FragmentManager fragmentManager, String boBid, @Nullable String boMasterName) {
        // Nothing is shown without a bid, since both the room-name lookup and joining depend on
        // it.
        if(ZmStringUtils.isEmptyOrNull(boBid)) {
            return;
        }
        BOStartRequestDialog dialog = new BOStartRequestDialog();
        Bundle bundle = new Bundle();
        bundle.putString(BO_BID_KEY, boBid);
        bundle.putString(BO_MASTER_NAME_KEY, boMasterName);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, BOStartRequestDialog.class.getName());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle == null) {
            return createEmptyDialog();
        }

        final String boBid = bundle.getString(BO_BID_KEY);
        String boMasterName = bundle.getString(BO_MASTER_NAME_KEY);
        String boName = BOUtil.getBOMeetingNameByBid(boBid);
        CmmUser boHostUser = BOUtil.getBOHostUser();
        // The supplied name wins if it is non-empty, then the BO host user's screen name, then "".
        // Example: boMasterName "" and no host user give hostName "".
        String hostName = !ZmStringUtils.isEmptyOrNull(boMasterName) ? boMasterName : (boHostUser != null ? boHostUser.getScreenName() : "");

        // The template takes the host name first and the room name second.
        String message = getString(R.string.zm_bo_msg_start_request_183819, hostName, boName);

        return new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(R.string.zm_bo_btn_breakout)
                .setMessage(message)
                .setNegativeButton(R.string.zm_btn_not_now_87408, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast assumes the host activity is a ConfActivity. A null activity or
                        // a missing BOComponent makes the click do nothing.
                        ConfActivity zoomActivity = (ConfActivity) getActivity();
                        if (zoomActivity == null) {
                            return;
                        }
                        BOComponent boComponent = zoomActivity.getmBOComponent();
                        if(boComponent == null) {
                            return;
                        }
                        boComponent.pendingBOStartRequest();
                    }
                })
                .setPositiveButton(R.string.zm_bo_btn_join_bo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfActivity zoomActivity = (ConfActivity) getActivity();
                        if(zoomActivity == null) {
                            return;
                        }
                        BOComponent boComponent = zoomActivity.getmBOComponent();
                        if(boComponent == null) {
                            return;
                        }
                        // boBid is final so this listener can capture the value read from the
                        // arguments.
                        boComponent.joinBO(boBid);
                    }
                })
                .create();
    }
}
