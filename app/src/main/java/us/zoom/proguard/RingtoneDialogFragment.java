/*
 * Shows the ringtone picker as a dialog and relays its result. show puts the selected ringtone id
 * and routing keys into the arguments and adds the fragment under a fixed tag. onCreateDialog and
 * onViewCreated build and fill the dialog, onFragmentResult forwards non-null results to the
 * parent fragment manager, and onDismiss stops any playing ringtone before the base dismissal
 * runs.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.settings.ringtone.RingtonePickerLauncher;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class RingtoneDialogFragment extends RingtonePickerLauncher {
  /**
   * Same text as the literals used in show, so all three must stay identical.
   */
  public static final String TAG = "SettingRingtoneDialogFragment";
  
  public static void show(@Nullable FragmentManager fragmentManager, int requestCode, String targetClassName, String selectedRingtoneId, Bundle args) {
    if (ZMDialogFragment.shouldShow(fragmentManager, "SettingRingtoneDialogFragment", null)) {
      // A bundle supplied by the caller is reused and changed in place; its entries under the same
      // keys are overwritten, and the caller sees the added keys.
      if (args == null)
        args = new Bundle(); 
      args.putString("selected_ringtone_id", selectedRingtoneId);
      RingtoneDialogFragment dialog = new RingtoneDialogFragment();
      args.putInt("route_request_code", requestCode);
      args.putString("route_target_classname", targetClassName);
      dialog.setArguments(args);
      dialog.showNow(fragmentManager, "SettingRingtoneDialogFragment");
    } 
  }
  
  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtil.createDialog(requireContext(), 0.7F);
  }
  
  @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
      // Only the bottom edge is padded; the other three edges are reset to 0.
      view.setPadding(0, 0, 0, padding);
      Dialog dialog = getDialog();
      if (dialog instanceof AlertDialog) {
          if (getShowsDialog()) {
              ((AlertDialog) dialog).setView(view);
          }
      }
    }
  
  @Override
  public void onFragmentResult(@Nullable Bundle data) {
    // Null results are dropped after base handling. Others are forwarded to the parent fragment
    // manager, marked as closing the dialog route.
    super.onFragmentResult(data);
    if (data == null)
      return; 
    FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
    if (fragmentManager != null) {
      data.putString("route_action", "fragment_route_close_from_dialog");
      // The parent must register a result listener under the key tablet_settings_fragment_route to
      // receive this bundle.
      fragmentManager.setFragmentResult("tablet_settings_fragment_route", data);
    } 
  }
  
  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // The ringtone is stopped before the base dismissal, so dismissing by any route ends playback.
    stopRingtone();
    super.onDismiss(dialog);
  }
}
