package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.bo.ZmBOMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The host asks this user into a breakout room: Join goes into the room (a switch when already in one),
 * Later closes the prompt.
 */
public class ZmBOStartRequestDialog extends ZMDialogFragment {

    private static final String ARG_BID = "bid";
    private static final String ARG_MASTER_NAME = "masterName";

    public ZmBOStartRequestDialog() {
    }

    public static void showDialog(@NonNull FragmentManager fm, @NonNull String bid, @Nullable String masterName) {
        Bundle args = new Bundle();
        args.putString(ARG_BID, bid);
        args.putString(ARG_MASTER_NAME, masterName);
        ZmBOStartRequestDialog dialog = new ZmBOStartRequestDialog();
        dialog.setArguments(args);
        dialog.show(fm, ZmBOStartRequestDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final String bid = args.getString(ARG_BID);
        String masterName = ZmStringUtils.safeString(args.getString(ARG_MASTER_NAME));
        String roomName = ZmBOMgr.getInstance().getBOMeetingNameByBid(bid);
        setCancelable(false);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.zm_bo_msg_invited_to_room, masterName, roomName))
                .setCancelable(false)
                .setNegativeButton(R.string.zm_bo_btn_later, null)
                .setPositiveButton(R.string.zm_bo_btn_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZmBOMgr.getInstance().joinBO(bid, ZmBOMgr.getInstance().isInBOMeeting() ? 1 : 0);
                    }
                })
                .create();
    }
}
