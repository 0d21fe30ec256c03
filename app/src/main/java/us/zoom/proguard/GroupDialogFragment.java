/*
 * Shows a group chat as a dialog fragment, passing the group id as an argument, and adapts
 * dismissal and the dialog layout for that dialog form.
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
import com.belrozo.videobox.view.mm.BaseChatDialogFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class GroupDialogFragment extends BaseChatDialogFragment {
  public static void showGroupDialog(@Nullable FragmentManager fragmentManager,
      @Nullable String groupId) {
    // A null or empty id shows nothing.
    if (ZmStringUtils.isEmptyOrNull(groupId)) {
      return;
    }

    // The base class TAG is used both for the shouldShow check and for showing.
    if (!ZMDialogFragment.shouldShow(fragmentManager, BaseChatDialogFragment.TAG, null)) {
      return;
    }

    BaseChatDialogFragment fragment = new GroupDialogFragment();
    Bundle arguments = new Bundle();
    arguments.putString("group_id", groupId);
    fragment.setArguments(arguments);
    fragment.showNow(fragmentManager, BaseChatDialogFragment.TAG);
  }

  @Override
  public void dismiss() {
    // Dismissal goes through finishFragment(true) instead of the plain dialog dismiss.
    finishFragment(true);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    return DialogUtil.createDialog(requireContext(), 0.7f);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    // setPadding sets all four sides, so any existing left, top and right padding is zeroed and
    // only the small bottom padding remains.
    v.setPadding(0, 0, 0,
        VideoBoxApplication.getNonNullInstance().getResources()
            .getDimensionPixelSize(R.dimen.zm_padding_small_size));

    Dialog dialog = getDialog();

    // The view becomes the AlertDialog's content only while the fragment is shown as a dialog.
    if (dialog instanceof AlertDialog) {
      if (getShowsDialog()) {
        ((AlertDialog) dialog).setView(v);
      }
    }
  }
}
