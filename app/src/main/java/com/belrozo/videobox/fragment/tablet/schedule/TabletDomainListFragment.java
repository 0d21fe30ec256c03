/*
 * Tablet dialog listing meeting domains during scheduling, shown under its class-name tag; outside
 * taps do not close it. When the base class delivers the domain text, it copies its launch
 * arguments and adds the text and a close-from-dialog route action. The bundle is posted under
 * both the PMI-edit and schedule route keys so either listening host can handle the close.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleDomainListFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletDomainListFragment extends ZmBaseScheduleDomainListFragment {

    @NonNull
    public static final String getClassName() {
        return TabletDomainListFragment.class.getName();
    }

    public static void show(@NonNull FragmentManager fragmentManager, @NonNull Bundle args) {
        // Creates and shows the dialog only when ZMDialogFragment.shouldShow allows this tag;
        // showNow commits it before returning.
        if (ZMDialogFragment.shouldShow(fragmentManager, getClassName(), null)) {
            TabletDomainListFragment dlg = new TabletDomainListFragment();
            dlg.setArguments(args);
            dlg.showNow(fragmentManager, getClassName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // The bottom padding and setView apply only to an AlertDialog displayed as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources().
                    getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void sendDomainResult(@Nullable String text) {
        Bundle args = getArguments();
        // Nothing is posted without arguments or while detached.
        if (args == null || !isAdded()) {
            return;
        }

        // When opened from TabletChooseUserTypeFragment, the copy carries its route data, user id
        // and edit-lock flag back together with the new text.
        Bundle result = new Bundle(args);
        result.putString("extra_specified_domains", text);
        result.putString("route_action", "fragment_route_close_from_dialog");

        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        // Posted under both route keys; a key without a listener keeps only its latest result
        // until one registers.
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.PMI_EDIT_ROUTE, result);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
    }
}
