/*
 * Decides whether to ask the user to exempt the app from battery optimization, and shows that
 * request as a dialog that cannot be cancelled. needsBatteryOptimizationPrompt combines the system
 * exemption state with a stored "first_open_sip" counter, and callers build the dialog through
 * newInstance. Each showing sets the counter to 1, so the "never ask" choice appears only from the
 * second showing on. Choosing it stores 2, after which the check returns false.
 */
package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class BatteryOptimizationDialog extends ZMDialogFragment {
   public static boolean needsBatteryOptimizationPrompt() {
      // Before Android M there is no per-app exemption to query, so only the stored state decides.
      boolean needsPrompt = true;
      if (ZmOsUtils.isAtLeastM()) {
         PowerManager powerManager = (PowerManager)VideoBoxApplication.getInstance().getSystemService("power");
         needsPrompt = !powerManager.isIgnoringBatteryOptimizations(VideoBoxApplication.getInstance().getPackageName());
      }

      if (needsPrompt) {
         // "first_open_sip": 0 = never shown, 1 = shown before, 2 = user declined for good
         int firstOpenState = PreferenceUtil.readIntValue("first_open_sip", 0);
         // States 0 and 1 prompt again, while 2 or any other stored value suppresses the prompt.
         return firstOpenState == 0 || firstOpenState == 1;
      }

      return false;
   }

   @NonNull
   public static BatteryOptimizationDialog newInstance() {
      BatteryOptimizationDialog dialog = new BatteryOptimizationDialog();
      Bundle args = new Bundle();
      args.putBoolean("requestOpen", true);
      dialog.setArguments(args);
      return dialog;
   }

   @NonNull
   private static BatteryOptimizationDialog createInstance() {
      BatteryOptimizationDialog dialog = new BatteryOptimizationDialog();
      Bundle args = new Bundle();
      args.putBoolean("requestOpen", true);
      dialog.setArguments(args);
      return dialog;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Back presses and outside taps cannot close the dialog, so only the two text actions
      // dismiss it.
      this.setCancelable(false);
   }

   @Override
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(this.requireActivity());
      String title = this.getResources().getString(R.string.zm_sip_battery_optimization_dialog_title);
      View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.zm_sip_battery_opt_dialog, null);
      final TextView neverAskView = (TextView)contentView.findViewById(R.id.tv1);
      TextView allowView = (TextView)contentView.findViewById(R.id.tv2);
      int firstOpenState = PreferenceUtil.readIntValue("first_open_sip", 0);
      // On the first showing (state 0) the "never ask" text is INVISIBLE but keeps its space, and
      // with state 1 it is VISIBLE. Any other value leaves the layout's own visibility in place.
      if (firstOpenState != 0) {
         if (firstOpenState == 1) {
            neverAskView.setVisibility(0);
         }
      } else {
         neverAskView.setVisibility(4);
      }

      // This is written only after the state was read, so the first showing still sees 0 and the
      // next creation sees 1.
      PreferenceUtil.saveIntValue("first_open_sip", 1);
      allowView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The state stays 1 here, so if the exemption ends up not granted,
            // needsBatteryOptimizationPrompt asks again later.
            VideoBoxApplication.getInstance().requestIgnoreBatteryOptimization();
            BatteryOptimizationDialog.this.dismiss();
         }
      });
      neverAskView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            PreferenceUtil.saveIntValue("first_open_sip", 2);
            BatteryOptimizationDialog.this.dismiss();
         }
      });
      builder.setView(contentView);
      builder.setTitle(title);
      return builder.create();
   }
}
