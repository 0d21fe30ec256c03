/*
 * Tablet time-zone picker, shown under its class-name tag as a dialog that outside taps do not
 * close. When the base class reports a zone name, it copies its launch arguments and adds the name
 * and a close-from-dialog route action. The bundle is posted only under the schedule route key,
 * and the picker dismisses itself only when displayed as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.TimeZonePickerFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTimeZoneFragment extends TimeZonePickerFragment {

    @NonNull
    public static final String getClassName() {
        return TabletSelectTimeZoneFragment.class.getName();
    }

    public static void show(@NonNull FragmentManager fragmentManager, @NonNull Bundle args) {
        // The tag given to showNow is the same class name that shouldShow is asked about.
        if (ZMDialogFragment.shouldShow(fragmentManager, getClassName(), null)) {
            TabletSelectTimeZoneFragment dlg = new TabletSelectTimeZoneFragment();
            dlg.setArguments(args);
            dlg.showNow(fragmentManager, TabletSelectTimeZoneFragment.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            // The bottom padding and setView apply only to an AlertDialog displayed as a dialog.
            view.setPadding(0, 0, 0, requireContext().getResources().
                    getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void sendTimeZoneResultAndDismiss(@NonNull String timezoneName) {
        Bundle args = getArguments();
        // Without arguments or while detached, nothing is posted and the picker stays open.
        if (args == null || !isAdded()) {
            return;
        }

        Bundle result = new Bundle(args);
        // The name is non-null here, so a posted result always holds a string under
        // time_zone_selected_name.
        result.putString("time_zone_selected_name", timezoneName);
        result.putString("route_action", "fragment_route_close_from_dialog");

        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // Only the schedule route receives this result, so the PMI editor's listener never
            // sees a time-zone choice.
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }

        // Dismissal happens only in dialog mode; an embedded picker stays in place.
        if (getShowsDialog()) {
            super.dismiss();
        }

    }
}
