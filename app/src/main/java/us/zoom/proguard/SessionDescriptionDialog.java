/*
 * Shows the session description screen as a dialog for one group. It reuses
 * MMSessionDescriptionFragment, overriding how dismissal, the dialog and the view padding are
 * handled.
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
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.MMSessionDescriptionFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SessionDescriptionDialog extends MMSessionDescriptionFragment {
  /**
   * Returns early when ZMDialogFragment.shouldShow rejects the tag. Otherwise it stores groupJid
   * and requestCode as arguments and shows synchronously with showNow, using the same tag as the
   * check.
   */
  public static void showAsDialog(@Nullable FragmentManager fragmentManager, @NonNull String groupJid, int requestCode) {
    if (!ZMDialogFragment.shouldShow(fragmentManager, "MMSessionDescriptionFragment", null))
      return; 
    SessionDescriptionDialog sessionDescriptionDialog = new SessionDescriptionDialog();
    Bundle bundle = new Bundle();
    bundle.putString("groupJid", groupJid);
    bundle.putInt("route_request_code", requestCode);
    sessionDescriptionDialog.setArguments(bundle);
    sessionDescriptionDialog.showNow(fragmentManager, "MMSessionDescriptionFragment");
  }
  
  @Override
  public void dismiss() {
    // Dismissal goes through finishFragment(true) rather than the default dialog dismiss.
    finishFragment(true);
  }
  
  @Override
  @NonNull
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The dialog is built by DialogUtil.createDialog with 0.7F; that value is interpreted there.
    return DialogUtil.createDialog(requireContext(), 0.7F);
  }
  
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Sets bottom padding to zm_padding_small_size and the other three sides to zero, replacing
    // any padding the layout set.
    view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
    Dialog dialog = getDialog();
    // The fragment view becomes the dialog content only when it is shown as a dialog and that
    // dialog is an AlertDialog.
    if (dialog instanceof AlertDialog && getShowsDialog())
      ((AlertDialog)dialog).setView(view); 
  }
}
