/*
 * Shows the classification-level picker as a dialog and sends its result on to another screen. The
 * static show method packs its inputs into an argument bundle and attaches a new instance under
 * the tag "ZMDialogFragment". Once the view exists, it gets bottom padding and is placed inside
 * the AlertDialog window. Closing goes through finishFragment instead of the base dismiss. A
 * non-null result is marked with a close-from-dialog route action and re-sent as a fragment result
 * on the manager of type 1.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.ClassificationLevelFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ClassificationLevelDialog extends ClassificationLevelFragment {
  public static void show(
      @androidx.annotation.Nullable FragmentManager fragmentManager,
      @androidx.annotation.Nullable String targetClassName,
      int uiMode,
      @androidx.annotation.Nullable String selectedLevelId,
      int requestCode) {
    // Nothing is built or shown unless shouldShow allows the tag "ZMDialogFragment" on this
    // manager.
    if (ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
      ClassificationLevelDialog classificationLevelDialog = new ClassificationLevelDialog();
      Bundle bundle = new Bundle();
      bundle.putInt("classification_level_ui_mode", uiMode);
      // The group id is always empty and the operate flag always true here; selectedLevelId and
      // targetClassName may be null.
      bundle.putString("classification_level_group_id", "");
      bundle.putBoolean("classification_level_group_is_operate", true);
      bundle.putString("selected_classification_level_id", selectedLevelId);
      bundle.putString("route_target_classname", targetClassName);
      bundle.putInt("route_request_code", requestCode);
      classificationLevelDialog.setArguments(bundle);
      // showNow commits at once, so the dialog is attached before show returns.
      classificationLevelDialog.showNow(fragmentManager, "ZMDialogFragment");
    }
  }

  @Override
  public void dismiss() {
    finishFragment(true);
  }

  @Override
  @androidx.annotation.NonNull
  public Dialog onCreateDialog(@androidx.annotation.Nullable Bundle bundle) {
    // The window comes from DialogUtil rather than the base dialog; the fragment's view is
    // attached to it in onViewCreated.
    return DialogUtil.createDialog(
        requireContext(), 0.7f);
  }

  @Override
  public void onViewCreated(
      @androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    view.setPadding(
        0,
        0,
        0,
        VideoBoxApplication.getNonNullInstance()
            .getResources()
            .getDimensionPixelSize(R.dimen.zm_padding_small_size));
    Dialog dialog = getDialog();
    // The view is set only when the window is an AlertDialog and the fragment runs as a dialog;
    // when embedded, the view stays in the fragment's own container.
    if (dialog instanceof AlertDialog && getShowsDialog()) {
      ((AlertDialog)dialog).setView(view);
    }
  }

  @Override
  public void onFragmentResult(@androidx.annotation.Nullable Bundle bundle) {
    // A null result is ignored, so nothing is forwarded.
    if (bundle == null) {
      return;
    }
    FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
    if (fragmentManagerByType != null) {
      // The result is dropped when no type-1 manager exists; otherwise the route action is added
      // and the bundle goes out under "tablet_contacts_fragment_route".
      bundle.putString("route_action", "fragment_route_close_from_dialog");
      fragmentManagerByType.setFragmentResult("tablet_contacts_fragment_route", bundle);
    }
  }
}
