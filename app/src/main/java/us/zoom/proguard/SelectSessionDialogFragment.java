/*
 * Shows MMSelectSessionFragment as a floating dialog for choosing a session to send content to.
 * showSelectSessionDialog needs a non-null intent, passes it as the only argument and shows the
 * fragment synchronously. The overrides then supply the dialog window, pad the view and place it
 * in that window.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMSelectSessionFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SelectSessionDialogFragment extends MMSelectSessionFragment {

    public static void showSelectSessionDialog(@Nullable FragmentManager fragmentManager, @Nullable Intent caseChooseContentIntent) {
        // A null intent is rejected before shouldShow is consulted, so nothing is created.
        if (caseChooseContentIntent == null) {
            return;
        }

        if (!ZMDialogFragment.shouldShow(fragmentManager, "MMSelectSessionFragment", null)) {
            return;
        }

        ZMDialogFragment f = new SelectSessionDialogFragment();
        Bundle bundle = new Bundle();
        // The intent is stored under the key "actionSendIntent" as a Parcelable.
        bundle.putParcelable("actionSendIntent", caseChooseContentIntent);
        f.setArguments(bundle);
        // Shown synchronously under the same tag that shouldShow checked.
        f.showNow(fragmentManager, "MMSelectSessionFragment");
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true) rather than DialogFragment's dismiss.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window comes from DialogUtil with the factor 0.7f.
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = VideoBoxApplication.getNonNullInstance();
        // Adds bottom padding only, read through the application context.
        view.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // Applied only when the fragment is shown as a dialog and that dialog is an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

}
