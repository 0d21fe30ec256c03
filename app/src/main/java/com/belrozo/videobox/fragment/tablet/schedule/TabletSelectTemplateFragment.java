/*
 * Tablet template picker, shown under its class-name tag as a dialog that outside taps do not
 * close. When the base class reports a template, it copies its launch arguments and adds the
 * template item and a close-from-dialog route action. The bundle is posted only under the schedule
 * route key, so the PMI_EDIT_ROUTE listener never receives it. The picker dismisses itself only
 * when it is displayed as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.TemplateOptionFragment;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTemplateFragment extends TemplateOptionFragment {

    @NonNull
    public static final String getClassName() {
        return TabletSelectTemplateFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager,
                            @NonNull Bundle args) {
        // Creates and shows the dialog only when ZMDialogFragment.shouldShow allows this tag;
        // showNow commits before returning.
        if (ZMDialogFragment.shouldShow(fragmentManager, getClassName(), null)) {
            TabletSelectTemplateFragment dlg = new TabletSelectTemplateFragment();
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
    protected void sendTemplateResultAndDismiss(@Nullable TemplateItem templateItem) {
        Bundle args = getArguments();
        // Without arguments or while detached, nothing is posted and nothing is dismissed.
        if (args == null || !isAdded()) {
            return;
        }

        Bundle result = new Bundle(args);
        // A null template is stored as null under ARG_SELECT_TEMPLATE_ITEM.
        result.putParcelable("ARG_SELECT_TEMPLATE_ITEM", templateItem);
        result.putString("route_action", "fragment_route_close_from_dialog");

        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // If nothing listens under this key yet, the manager keeps this latest result until a
            // listener registers.
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }

        // When embedded rather than shown as a dialog, the fragment is left in place.
        if (getShowsDialog()) {
            super.dismiss();
        }
    }


}
