/*
 * Shows the session "more options" fragment as a dialog. show packs the session id and request
 * code into the arguments and adds the fragment under a fixed tag, onCreateDialog supplies the
 * dialog from DialogUtil, and onViewCreated pads the inflated view and places it inside that
 * dialog when it is an AlertDialog.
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
import com.belrozo.videobox.view.mm.MMSessionMoreOptionsFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SessionMoreOptionsDialog extends MMSessionMoreOptionsFragment {
    public static void show(@Nullable FragmentManager fragmentManager, @NonNull String sessionId, int requestCode) {
        // shouldShow gets the same tag that showNow uses below, so the two strings must change
        // together.
        if (ZMDialogFragment.shouldShow(fragmentManager, "MMSessionMoreOptionsFragment", null)) {
            SessionMoreOptionsDialog dialog = new SessionMoreOptionsDialog();
            Bundle args = new Bundle();
            // The session id goes under the key groupJid and the request code under
            // route_request_code, the argument keys this fragment is built with.
            args.putString("groupJid", sessionId);
            args.putInt("route_request_code", requestCode);
            dialog.setArguments(args);
            // showNow commits the transaction at once instead of queueing it.
            dialog.showNow(fragmentManager, "MMSessionMoreOptionsFragment");
        }
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(true) rather than the plain DialogFragment
        // dismiss.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the bottom edge gets the small padding dimension; left, top and right are set to 0,
        // which replaces any padding the view had there.
        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            // The view is set into the AlertDialog only when the fragment is shown as a dialog,
            // not when it is embedded.
            if (this.getShowsDialog()) {
                ((AlertDialog) dialog).setView(view);
            }
        }
    }
}
