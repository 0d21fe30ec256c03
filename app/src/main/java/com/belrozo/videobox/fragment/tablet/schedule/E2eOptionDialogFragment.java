/*
 * Wraps the end-to-end encryption option page in a dialog that a tap outside cannot close, and
 * reports the on or off choice to the schedule page. When a choice is made, the launch arguments
 * are copied, the boolean and a close route action are added, and the bundle is posted under the
 * PMI edit and schedule route keys. After that the dialog dismisses itself.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.E2EEncryptionFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class E2eOptionDialogFragment extends E2EEncryptionFragment {

    public E2eOptionDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return E2eOptionDialogFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // A false answer from shouldShow for this tag stops the method before any fragment is
        // built.
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }
        ZMDialogFragment fragment = new E2eOptionDialogFragment();
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // An outside tap cannot close the dialog; the user must choose an option.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // The view is padded and set into the dialog only when the page is an AlertDialog shown in
        // dialog mode.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onE2eResultSelected(boolean enabled) {
        Bundle argument = getArguments();
        // No arguments, or a fragment that is not added, means no result is sent and the dialog
        // stays open.
        if (argument == null || !isAdded()) {
            return;
        }
        Bundle result = new Bundle(argument);
        // The choice is stored under ARG_SELECT_E2E_RESULT_TYPE as true for enabled and false for
        // disabled.
        result.putBoolean("ARG_SELECT_E2E_RESULT_TYPE", enabled);

        // dispatch route_action
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager parentFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (parentFragmentManager != null) {
            parentFragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            // Posting under both route keys lets either host page pick up the same answer.
            parentFragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        if (getShowsDialog()) {
            dismiss();
        }
    }
}
