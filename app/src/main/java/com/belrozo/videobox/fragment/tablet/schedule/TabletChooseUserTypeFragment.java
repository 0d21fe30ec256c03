/*
 * Tablet dialog for choosing a meeting authentication type within scheduling. Outside taps do not
 * close it. When the base class reports a choice, it copies its launch arguments and adds the auth
 * item and a close-from-dialog route action. It posts that bundle as a fragment result under both
 * the PMI-edit and schedule route keys, then dismisses. Asking to edit domains opens
 * TabletDomainListFragment on the parent fragment manager, passing a route bundle and the domain
 * settings.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletChooseUserTypeFragment extends ZmBaseScheduleChooseUserTypeFragment {

    /**
     * Serves as the fragment tag and as the route source name, so show and the route bundle refer
     * to this dialog by the same string.
     */
    @NonNull
    public static final String getClassName() {
        return TabletChooseUserTypeFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager,
                            @NonNull Bundle args) {
        // The dialog is created only when ZMDialogFragment.shouldShow allows this tag for the
        // manager. showNow commits at once, so the fragment is already in the manager when this
        // returns.
        if (ZMDialogFragment.shouldShow(fragmentManager, getClassName(), null)) {
            TabletChooseUserTypeFragment dlg = new TabletChooseUserTypeFragment();
            dlg.setArguments(args);
            dlg.showNow(fragmentManager, getClassName());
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
        // Only when the dialog is an AlertDialog displayed as a dialog is the bottom padded by the
        // large margin and the view installed as the dialog's content.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources().
                    getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
        }
    }


    @Override
    protected void sendAuthResultAndDismiss(@Nullable LoginMeetingAuthItem authItem) {
        Bundle args = getArguments();
        // Without arguments there is nothing to copy, and a detached fragment has no manager to
        // post to. In both cases nothing is sent and the dialog stays open.
        if (args == null || !isAdded()) {
            return;
        }

        // Copying keeps every launch argument, such as route data, alongside the result for the
        // receiver.
        Bundle result = new Bundle(args);
        result.putParcelable("extra_meeting_auth_item", authItem);
        result.putString("route_action", "fragment_route_close_from_dialog");

        // The same bundle goes under both route keys so whichever host listens on this manager
        // receives it. A key with no listener keeps its latest result until one registers.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            fragmentManager.setFragmentResult(TabletPmiEditFragment.PMI_EDIT_ROUTE, result);
            fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        super.dismiss();
    }

    @Override
    protected void showDomainEditor(@Nullable String specifiedDomains, boolean mustSetDomain, @Nullable String userId) {
        // getParentFragmentManager throws while the fragment is not attached, so the editor is
        // opened only when added.
        if (!isAdded()) {
            return;
        }

        // Starts from an empty bundle marked with this class as the route source and the code
        // 2007, then adds the domain settings the editor reads.
        Bundle bundle = MeetingFragmentUtils.buildRouteBundle(new Bundle(),
                getClassName(),
                2007, true);

        bundle.putString("extra_specified_domains", specifiedDomains);
        bundle.putBoolean("extra_domain_edit_lock", mustSetDomain);
        bundle.putString("arg_user_id", userId);
        TabletDomainListFragment.show(getParentFragmentManager(), bundle);
    }
}
