/*
 * Presents PmiModifyIdFragment as a dialog. openPmiModifyIdDialog adds one instance under TAG
 * through showNow, gated by ZMDialogFragment.shouldShow. The dialog window comes from DialogUtil.
 * Once the view exists, it gets bottom padding and, when shown as an AlertDialog, becomes that
 * dialog's content view.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.PmiModifyIdFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PmiModifyIdDialogFragment extends PmiModifyIdFragment {
    public static final String TAG = "PMIModifyIDDialogFragment";
    
    public static void openPmiModifyIdDialog(@Nullable FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            PmiModifyIdDialogFragment fragment = new PmiModifyIdDialogFragment();
            fragment.showNow(fm, TAG);
        }
    }
    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = VideoBoxApplication.getNonNullInstance();
        // The padding size is read from the application's resources rather than the fragment's
        // context, and the other three sides are reset to 0.
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view goes into the dialog only when the fragment is really shown as a dialog and
        // that dialog is an AlertDialog; otherwise the view is left as is.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
