/*
 * Shows a confirmation dialog for separating the audio of a conference node, and on confirm passes
 * that node id to ConfMgr.unbindTelephoneUser. showDialog packs the node id and name into a
 * ZMDialogParam and stores it in the fragment arguments. onCreateDialog reads the parameter back
 * from those arguments and builds the dialog from it. A null or empty name selects the "my audio"
 * message, and any other name selects the participant message with the name inserted.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SeparateAudioDialog extends ZMDialogFragment {
   private static final String TAG = SeparateAudioDialog.class.getSimpleName();

   /**
    * Filled from the arguments in onCreateDialog and null before that runs.
    */
   private ZMDialogParam param;

   public static void showDialog(FragmentManager fm, long nodeId, String strName) {
      // The name travels as strParam and the node id as longParam, which onCreateDialog reads back
      // under the same bundle key.
      ZMDialogParam param = new ZMDialogParam(0, nodeId, strName);
      // Nothing is created or shown unless shouldShow returns true for this tag.
      if (shouldShow(fm, TAG, null)) {
         Bundle bundle = new Bundle();
         bundle.putParcelable("dialog_fragment_parameters", param);
         SeparateAudioDialog dlg = new SeparateAudioDialog();
         dlg.setArguments(bundle);
         dlg.show(fm, TAG);
      }
   }

   @NonNull
   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Bundle arbs = getArguments();
      // Missing arguments or a missing parameter yield createEmptyDialog instead of failing.
      if (arbs == null) {
         return createEmptyDialog();
      }

      param = arbs.getParcelable("dialog_fragment_parameters");
      if(param == null) {
         return createEmptyDialog();
      }
      String strName = param.strParam;
      // Final so both click listeners can capture it.
      final long nodeId = param.longParam;

      ZMAlertDialog.Builder builder = null;
      if(StringUtil.isEmptyOrNull(strName)) {
         builder = new ZMAlertDialog.Builder(getActivity())
                 .setTitle(R.string.zm_mi_separate_audio_116180)
                 .setMessage(R.string.am_alert_separate_my_audio_message_116180)
                 .setNegativeButton(R.string.zm_btn_cancel, null)
                 .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                         new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               onClickSeparate(nodeId);
                            }
                         });

      } else {
         // Long names are cut so the message stays short: a 25-character name keeps its first 20
         // characters plus "...", giving 23.
         if(strName.length() > 20) {
            strName = strName.substring(0, 20) + "...";
         }
         builder = new ZMAlertDialog.Builder(getActivity())
                 .setTitle(R.string.zm_mi_separate_audio_116180)
                 .setMessage(getString(R.string.am_alert_separate_participant_audio_message_116180, strName))
                 .setNegativeButton(R.string.zm_btn_cancel,null)
                 .setPositiveButton(R.string.am_alert_separate_my_audio_confirm_button_116180,
                         new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               onClickSeparate(nodeId);
                            }
                         });
      }

      return builder == null ? createEmptyDialog() : builder.create();
   }

   /**
    * Both positive buttons end here, using the node id taken from the arguments.
    */
   private void onClickSeparate(long nodeId) {
      ConfMgr.getInstance().unbindTelephoneUser(nodeId);
   }
}
