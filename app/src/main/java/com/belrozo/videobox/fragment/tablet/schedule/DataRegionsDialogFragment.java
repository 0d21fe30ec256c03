/*
 * Displays the data regions option page as a dialog that a tap outside cannot close, and routes
 * the chosen regions item back to the page that launched it. On selection, the launch arguments
 * are copied and the item and a close route action are added. The bundle is posted as a fragment
 * result under both the PMI edit and the schedule route keys, and the dialog then dismisses
 * itself.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseDataRegionsFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class DataRegionsDialogFragment extends BaseDataRegionsFragment {

    public DataRegionsDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return DataRegionsDialogFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // Nothing is shown when shouldShow returns false for this manager and tag.
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }
        ZMDialogFragment fragment = new DataRegionsDialogFragment();
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Taps outside the dialog do not dismiss it, so leaving it requires a choice.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Bottom padding and setView apply only to an AlertDialog shown in dialog mode.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onDataRegionsSelected(@NonNull DataRegionsParcelItem item) {
        Bundle argument = getArguments();
        // Returns quietly if there are no arguments to echo back or if the fragment is no longer
        // added.
        if (argument == null || !isAdded()) {
            return;
        }
        // The copy keeps the caller's own keys next to the selected item under
        // RESULT_SELECT_DATA_REGIONS_ITEM.
        Bundle result = new Bundle(argument);
        result.putParcelable("RESULT_SELECT_DATA_REGIONS_ITEM", item);

        // dispatch route_action
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager parentFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (parentFragmentManager != null) {
            parentFragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            // Both route keys get the same bundle; if the manager is null, the result is dropped
            // but the dialog still closes.
            parentFragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        if (getShowsDialog()) {
            dismiss();
        }
    }
}
