/*
 * Shows the open-source screen of OpenSourceFragment inside a dialog. openOpenSourceDialog creates
 * one instance and shows it at once under TAG, but only when ZMDialogFragment.shouldShow allows
 * it. onCreateDialog supplies the dialog window, and onViewCreated then pads the fragment's view
 * and installs it as the AlertDialog's content.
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
import com.belrozo.videobox.fragment.OpenSourceFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class OpenSourceDialogFragment extends OpenSourceFragment {
    public static final String TAG = "OpenSourceDialogFragment";

    /**
     * Nothing is created unless shouldShow returns true for this manager and TAG. showNow commits
     * at once, so the fragment is attached when this method returns.
     */
    public static void openOpenSourceDialog(@Nullable FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            OpenSourceDialogFragment fragment = new OpenSourceDialogFragment();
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
        // setPadding replaces all four sides, so any left, top or right padding from the base
        // layout is cleared to 0.
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
