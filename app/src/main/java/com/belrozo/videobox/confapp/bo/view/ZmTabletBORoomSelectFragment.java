/*
 * A tablet form of the room-selection dialog that keeps the parent's list logic and changes only
 * how the dialog window is built and shown. The dialog comes from
 * ZmDialogUtils.createDialogForTablet at factor 0.7. It is shown under the class name as tag, and
 * touches outside it do not close it.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.videomeetings.R;

public class ZmTabletBORoomSelectFragment extends ZmBORoomSelectFragment {

    public ZmTabletBORoomSelectFragment() {
    }

    /**
     * The fully qualified class name, used both to check for an existing copy and to show a new
     * one.
     */
    @NonNull
    public static final String getFragmentTag() {
        return ZmTabletBORoomSelectFragment.class.getName();
    }

    public static void showTabletDialog(@NonNull FragmentManager fm) {
        if (ZMDialogFragment.shouldShow(fm, getFragmentTag(), null)) {
            ZmTabletBORoomSelectFragment fragment = new ZmTabletBORoomSelectFragment();
            fragment.showNow(fm, getFragmentTag());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = ZmDialogUtils.createDialogForTablet(requireContext(), 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.zm_v1_gray_1800);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // When the dialog is an AlertDialog shown as a dialog, the view gets bottom padding and is
        // placed into it.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources()
                    .getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }
}
