/*
 * Puts the join-before-host time page in a dialog that a tap outside cannot close, and hands the
 * chosen time and status back to the schedule page. The selection is added to a copy of the launch
 * arguments together with a close route action, posted as a fragment result, and followed by
 * dismissal. Unlike the other option dialogs, it posts only under the schedule route key.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.BaseJbhTimeFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class JbhTimeDialogFragment extends BaseJbhTimeFragment {

    public JbhTimeDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return JbhTimeDialogFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // When shouldShow declines this manager and tag, no fragment is created.
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }

        ZMDialogFragment fragment = new JbhTimeDialogFragment();
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // An outside tap does not dismiss the dialog, so a time has to be picked.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Only an AlertDialog shown in dialog mode gets bottom padding and the view as its
        // content.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onJbhTimeSelected(int jbhTime, boolean jbhStatus) {
        Bundle argument = getArguments();
        // Without arguments to copy, or when the fragment is detached, the selection is dropped.
        if (argument == null || !isAdded()) {
            return;
        }
        Bundle result = new Bundle(argument);
        result.putInt("selected_jbh_time", jbhTime);
        // The time and the status travel as two separate values, so a receiver reads them
        // independently.
        result.putBoolean("selected_jbh_status", jbhStatus);

        // dispatch route_action
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager parentFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (parentFragmentManager != null) {
            // Only the schedule route key is used; a page listening only on the PMI edit key never
            // receives this result.
            parentFragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        if (getShowsDialog()) {
            dismiss();
        }
    }
}
