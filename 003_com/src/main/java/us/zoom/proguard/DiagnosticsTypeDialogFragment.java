/*
 * Shows a diagnostics dialog through the static show method, which does nothing when
 * ZMDialogFragment.shouldShow rejects this fragment's tag. onCreateDialog builds the window with
 * DialogUtil.createDialog, passing 0.7f. onViewCreated then pads the content view and gives it to
 * an AlertDialog host.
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
import com.belrozo.videobox.fragment.DiagnosticsBaseDialogFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class DiagnosticsTypeDialogFragment extends DiagnosticsBaseDialogFragment {
    public static final String TAG = "DiagnosticsTypeDialogFragment";

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (!ZMDialogFragment.shouldShow(fragmentManager, "DiagnosticsTypeDialogFragment", null)) {
            return;
        }
        // showNow commits at once, so the fragment is attached before show returns; the tag here
        // must stay the same as the one passed to shouldShow above.
        new DiagnosticsTypeDialogFragment().showNow(fragmentManager, "DiagnosticsTypeDialogFragment");
    }

    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the bottom edge is padded, with the zm_padding_small_size dimension in pixels, read
        // from the application's resources rather than the fragment's context.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view goes into the dialog only when the host is an AlertDialog and the fragment is
        // shown as a dialog; otherwise it stays in the fragment's own container.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
