/*
 * The dialog is found in or created for a fragment manager, the setters write their flags into its
 * arguments bundle, and onCreateDialog reads them to pick the message, so the choice survives
 * recreation of the fragment.
 */
package com.belrozo.annotate.annoDialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells the user how saving the shared content with its annotation went: saved to the album,
 * or not saved (the error form).
 */
public class AnnotateDialog extends ZMDialogFragment {

    /**
     * Argument keys; the setters and onCreateDialog must use the same ones.
     */
    private static final String ARG_ERROR = "isShowErrorDialog";
    private static final String ARG_SAVED = "isSaveSuccess";

    /**
     * The dialog already shown in this fragment manager, or a new one.
     */
    @NonNull
    public static AnnotateDialog getInstance(@NonNull FragmentManager fm) {
        // The class name is used as the tag when looking up a dialog already there.
        Fragment shown = fm.findFragmentByTag(AnnotateDialog.class.getName());
        if (shown instanceof AnnotateDialog) {
            return (AnnotateDialog) shown;
        }
        AnnotateDialog dialog = new AnnotateDialog();
        // An empty bundle is given up front because the setters call requireArguments, which
        // throws when there are none.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setIsShowErrowDialog(boolean showError) {
        requireArguments().putBoolean(ARG_ERROR, showError);
    }

    public void setIsSaveSuccess(boolean saved) {
        requireArguments().putBoolean(ARG_SAVED, saved);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Success needs saved and no error: saved with error still shows failure, and unset keys
        // read false, so failure is the default.
        boolean saved = args.getBoolean(ARG_SAVED) && !args.getBoolean(ARG_ERROR);
        return new ZMAlertDialog.Builder(requireActivity())
                .setMessage(saved ? R.string.zm_anno_tip_saved_share : R.string.zm_anno_tip_save_failed_share)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
