/*
 * Asks the user to confirm stopping the recording. Stop calls
 * ConfLeaveHelper.stopRecording(false), and Cancel only closes the dialog. showDialog adds the
 * fragment under its class name, and dismissDialog finds it through findDialog using that same
 * tag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StopRecordingDialog extends ZMDialogFragment {

  /**
   * Reads the fragment manager from the activity directly, so the activity must be non-null. There
   * is no duplicate check before show().
   */
  public static void showDialog(ZMActivity activity) {
    StopRecordingDialog dialog = new StopRecordingDialog();
    dialog.show(activity.getSupportFragmentManager(), StopRecordingDialog.class.getName());
  }

  public static void dismissDialog(@NonNull FragmentManager fm) {
    // Does nothing when no fragment with the class-name tag is present.
    StopRecordingDialog dialog = findDialog(fm);
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  @Nullable
  private static StopRecordingDialog findDialog(FragmentManager fm) {
    return (StopRecordingDialog) fm.findFragmentByTag(StopRecordingDialog.class.getName());
  }

  public StopRecordingDialog() {
    this.setCancelable(true);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
    // A detached fragment gets an empty dialog, since the builder needs an activity context.
    if (getActivity() == null) {
      return createEmptyDialog();
    }

    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
        .setTitle(R.string.zm_record_btn_stop_record)
        .setMessage(R.string.zm_title_confim_stop_record_159402)
        .setPositiveButton(R.string.zm_record_btn_stop, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            ConfLeaveHelper.stopRecording(false);
          }
        })
        .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
        });
    return builder.create();
  }
}
