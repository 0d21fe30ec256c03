/*
 * Shows the virtual background fragment as a dialog. showWithRequestCode checks the fixed tag,
 * stores the request code under "route_request_code" and shows the fragment at once.
 * onCreateDialog builds the dialog through DialogUtil with a 0.7 factor. onViewCreated adds bottom
 * padding and, when shown as an AlertDialog, puts the view into it.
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
import com.belrozo.videobox.confapp.meeting.vb.VirtualBackgroundFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class VirtualBackgroundDialogFragment extends VirtualBackgroundFragment {
    public static final String FRAGMENT_TAG = "VirtualBackgroundLifecycleDialogFragment";

    public static void showWithRequestCode(@Nullable FragmentManager fragmentManager, int requestCode) {

        // When shouldShow refuses, nothing is shown and the caller gets no result.
        if (!ZMDialogFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            return;
        }
        VirtualBackgroundDialogFragment fragment = new VirtualBackgroundDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("route_request_code", requestCode);
        fragment.setArguments(arguments);
        fragment.showNow(fragmentManager, FRAGMENT_TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(this.requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The padding value is read from the application's resources, not the fragment's context.
        view.setPadding(0, 0, 0,
                VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // Only when the fragment is shown as a dialog and the dialog is an AlertDialog is the view
        // set into it; otherwise the view is left as it is.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
