/*
 * Shows the group channel screen of MMGroupChannelFragment as a dialog rather than a full page.
 * The static show method checks the group id, builds the argument bundle and shows the fragment at
 * once. The overrides then create the dialog, add bottom padding and hand the view to the
 * AlertDialog.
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
import com.belrozo.videobox.view.mm.MMGroupChannelFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class GroupChannelDialogFragment extends MMGroupChannelFragment {

    public static void show(@Nullable FragmentManager fragmentManager,
            @Nullable String groupId, boolean isPublicChannel) {
        // An empty or null group id shows nothing, so the screen is never opened without a group.
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        if (ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            ZMDialogFragment dialogFragment = new GroupChannelDialogFragment();
            Bundle args = new Bundle();
            args.putString("group_id", groupId);
            args.putBoolean("public_channel", isPublicChannel);
            dialogFragment.setArguments(args);
            dialogFragment.showNow(fragmentManager, "ZMDialogFragment");
        }
    }

    @Override
    public void dismiss() {
        // Dismissing goes through finishFragment(true) instead of the dialog's own dismiss path.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources()
                .getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // The view is put into the dialog only when the dialog is an AlertDialog and the fragment
        // is showing as a dialog. When embedded, the view stays where the parent placed it.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

}
