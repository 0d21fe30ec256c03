/*
 * Shows the parent fragment's session members list in a dialog. showSessionMembers puts the group
 * jid and request code into the arguments and shows the fragment synchronously under the
 * "MMSessionMembersListFragment" tag. Unlike the chat and create-group dialogs here, it writes no
 * route target class name and overrides no result handling.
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

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SessionMembersDialogFragment extends com.belrozo.videobox.view.mm.MMSessionMembersListFragment {

    public static void showSessionMembers(@Nullable FragmentManager fm, @NonNull String groupJid, int requestCode) {
        // Returns without showing anything when shouldShow refuses the manager with this tag.
        if (!ZMDialogFragment.shouldShow(fm, "MMSessionMembersListFragment", null)) {
            return;
        }
        SessionMembersDialogFragment listFragment = new SessionMembersDialogFragment();
        Bundle args = new Bundle();
        args.putString("groupJid", groupJid);
        args.putInt("route_request_code", requestCode);
        listFragment.setArguments(args);
        listFragment.showNow(fm, "MMSessionMembersListFragment");
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true) instead of the dialog's own dismiss.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built by DialogUtil with a 0.7 factor.
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(
                R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = getDialog();
        // The padded view goes into the dialog only for an AlertDialog while the fragment is
        // showing as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

}
