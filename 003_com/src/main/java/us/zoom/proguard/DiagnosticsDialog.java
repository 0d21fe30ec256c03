/*
 * Shows a diagnostics dialog for one feature. show stores the feature and a type of -1 in the
 * arguments and displays the fragment synchronously under TAG. onCreateDialog builds the dialog
 * through DialogUtil with 0.7f, and onViewCreated pads the bottom and installs the view as
 * AlertDialog content.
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
import com.belrozo.videobox.fragment.BaseDialogFragment2;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.videomeetings.R;

public class DiagnosticsDialog extends BaseDialogFragment2 {

  public final static String TAG = "DiagnosticsDialogFragment";

  public static void show(@Nullable FragmentManager fragmentManager, int feature) {
    if (shouldShow(fragmentManager, TAG, null)) {
      DiagnosticsDialog fragment = new DiagnosticsDialog();
      // A negative feature shows nothing, and the fragment already built is discarded.
      if (feature < 0) {
        return;
      }
      Bundle args = new Bundle();
      args.putInt("feature", feature);
      // This entry point always passes -1 as the type.
      args.putInt("type", -1);

      fragment.setArguments(args);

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
    if (dialog instanceof AlertDialog && getShowsDialog()) {
      ((AlertDialog) dialog).setView(view);
    }
  }
}
