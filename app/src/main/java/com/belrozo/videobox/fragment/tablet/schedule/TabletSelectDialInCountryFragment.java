/*
 * Tablet dial-in country picker, shown under its class-name tag as a dialog that outside taps do
 * not close. When the base class reports the countries added and removed, it copies its launch
 * arguments and stores both lists plus a close-from-dialog route action. It posts the bundle under
 * the PMI-edit and schedule route keys, then dismisses. It also supplies the tablet layout, wires
 * the cancel button held by the base class to onCancelClicked, and treats a click on btnCancel2 as
 * a keyboard-closed event after the base click handling.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectDialInCountryFragment extends ZmBaseSelectDialInCountryFragment {


    @NonNull
    public static final String getClassName() {
        return TabletSelectDialInCountryFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager supportFragmentManager,
                            @NonNull Bundle args) {
        // Uses show rather than showNow, so the transaction commits later and the fragment is not
        // yet in the manager when this returns.
        if (ZMDialogFragment.shouldShow(supportFragmentManager, getClassName(), null)) {
            TabletSelectDialInCountryFragment dlg = new TabletSelectDialInCountryFragment();
            dlg.setArguments(args);
            dlg.show(supportFragmentManager, getClassName());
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
    protected void sendDialInCountryResult(@Nullable ArrayList<String> adds,
                                           @Nullable ArrayList<String> removes) {
        Bundle args = getArguments();
        // Nothing is posted and the dialog is not dismissed when arguments are missing or the
        // fragment is detached.
        if (args == null || !isAdded()) {
            return;
        }

        Bundle result = new Bundle(args);
        // Either list may be null and is stored as null under its key, so the receiver must check
        // both.
        result.putStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES", adds);
        result.putStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES", removes);
        result.putString("route_action", "fragment_route_close_from_dialog");

        // Posting under both route keys lets the PMI editor or the schedule screen, whichever
        // listens on this manager, handle the close.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.PMI_EDIT_ROUTE, result);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zm_new_select_dialin_country;
    }

    @Override
    protected void bindCancelClick() {
        // When the base class has not set the button, no listener is attached.
        View cancelButton = this.cancelButton;
        if (cancelButton == null) {
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked();
            }
        });
    }

    @Override
    public void onClick(@NonNull View v) {
        super.onClick(v);
        // This runs after the base class has handled the click, so btnCancel2 gets both the base
        // behavior and onKeyboardClosed.
        if (v.getId() == R.id.btnCancel2) {
            onKeyboardClosed();
        }
    }
}
