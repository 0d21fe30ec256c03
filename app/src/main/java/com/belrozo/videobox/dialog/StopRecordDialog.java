/*
 * Shows a Cancel/Stop confirmation. Stop looks up the record manager of the current meeting
 * instance at tap time and stops recording there. show checks shouldShow on the activity's
 * fragment manager before adding the fragment under its tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks before the meeting's recording is stopped; Stop ends the recording that is running (the
 * cloud recording when one is in progress).
 */
public class StopRecordDialog extends ZMDialogFragment {
    private static final String TAG = StopRecordDialog.class.getName();

    public static void show(@NonNull ZMActivity activity) {
        if (ZMDialogFragment.shouldShow(activity.getSupportFragmentManager(), TAG, null)) {
            new StopRecordDialog().show(activity.getSupportFragmentManager(), TAG);
        }
    }

    public StopRecordDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_msg_stop_record_title)
                .setPositiveButton(R.string.zm_record_btn_stop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecord();
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }

    /**
     * Static and run at tap time, so it acts on whichever meeting instance is current when Stop is
     * pressed; a null record manager means nothing is stopped.
     */
    private static void stopRecord() {
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        if (recordMgr != null) {
            // The result of isCMRInProgress goes straight through as stopRecord's argument.
            recordMgr.stopRecord(recordMgr.isCMRInProgress());
        }
    }
}
