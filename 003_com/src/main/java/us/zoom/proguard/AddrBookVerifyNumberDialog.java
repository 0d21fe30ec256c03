/*
 * Shows the address-book number verification screen as a dialog and passes its result onward. show
 * puts the country code, phone number, routing request code and target class name into the
 * arguments, and displays the fragment under TAG only when shouldShow allows it. Once the view
 * exists it gets small bottom padding and, when the dialog is an AlertDialog, becomes that
 * dialog's content. A non-null result is tagged as a close from the dialog and forwarded to a
 * parent fragment manager.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.AddrBookVerifyNumberFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.videomeetings.R;

public class AddrBookVerifyNumberDialog extends AddrBookVerifyNumberFragment {

  public final static String TAG = "AddrBookVerifyNumberDialogFragment";

  public static void show(@Nullable FragmentManager fragmentManager,
      String countryCode, String number, int requestCode, String classname
  ) {
    if (shouldShow(fragmentManager, TAG, null)) {
      AddrBookVerifyNumberDialog fragment = new AddrBookVerifyNumberDialog();
      Bundle args = new Bundle();
      args.putString("countryCode", countryCode);
      args.putString("phoneNumber", number);
      args.putInt("route_request_code", requestCode);
      args.putString("route_target_classname", classname);

      fragment.setArguments(args);

      // showNow commits at once, so the dialog is attached before show returns.
      fragment.showNow(fragmentManager, TAG);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtil.createDialog(requireContext(), 0.7f);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setPadding(0,
        0,
        0,
        VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(
            R.dimen.zm_padding_small_size));

    Dialog dialog = getDialog();
    // Only when shown as a dialog; when embedded, getShowsDialog is false and the view stays where
    // it was.
    if (dialog instanceof AlertDialog && getShowsDialog()) {
      ((AlertDialog) dialog).setView(view);
    }
  }

  @Override
  public void onFragmentResult(@Nullable Bundle bundle) {
    // A null result forwards nothing.
    if (bundle == null) {
      return ;
    }
    FragmentManager fragmentManager = getFragmentManagerByType(1);
    if (fragmentManager != null) {
      // Marks the caller's bundle in place, then forwards it under the
      // tablet_settings_fragment_route key; when no manager comes back for type 1, the result is
      // dropped.
      bundle.putString("route_action", "fragment_route_close_from_dialog");
      fragmentManager.setFragmentResult("tablet_settings_fragment_route", bundle);
    }
  }
}
