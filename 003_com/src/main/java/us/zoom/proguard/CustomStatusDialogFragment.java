/*
 * Shows the custom status screen as a dialog. show() builds the fragment only when
 * ZMDialogFragment.shouldShow allows it for TAG, then commits it at once with showNow. The window
 * comes from DialogUtil.createDialog. Once the inherited view is built, it gets bottom padding and
 * is placed into the dialog when that dialog is an AlertDialog.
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
import com.belrozo.videobox.fragment.CustomStatusFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class CustomStatusDialogFragment extends CustomStatusFragment {

    /**
     * Passed to both shouldShow and showNow, so the check and the commit refer to the same
     * fragment tag.
     */
    public final static String TAG = "CustomStatusDialogFragment";

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            CustomStatusDialogFragment dialogFragment = new CustomStatusDialogFragment();
            // showNow commits synchronously, so the fragment is already added when show() returns.
            dialogFragment.showNow(fragmentManager, TAG);
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().
                getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // Skipped when the fragment is embedded rather than shown as a dialog (getShowsDialog
        // false), or when the dialog is not an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
