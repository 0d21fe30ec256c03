/*
 * Shows the approve-or-block-regions option page as a dialog that a tap outside cannot close, and
 * hands the user's choice back to the schedule page that opened it. A choice is copied into a
 * bundle together with the caller's arguments and a close route action. That bundle is posted as a
 * fragment result under two route keys, and the dialog then dismisses itself. Picking dial-in
 * countries opens a country selector dialog instead, passing it the full country list and the
 * current selection.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseApproveOrBlockRegionsFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ApproveOrBlockRegionsDialogFragment extends BaseApproveOrBlockRegionsFragment {

    public ApproveOrBlockRegionsDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return ApproveOrBlockRegionsDialogFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // When shouldShow rejects this manager and tag, nothing is created or shown.
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }
        ZMDialogFragment fragment = new ApproveOrBlockRegionsDialogFragment();
        fragment.setArguments(args);
        // showNow commits at once, so the fragment is attached by the time show returns.
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // A stray tap outside the window does not close the dialog, so the user has to make a
        // selection.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // When the page is embedded as a plain fragment, or the dialog is not an AlertDialog, the
        // view is left as laid out.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            // Only bottom padding is added; the left, top and right padding are set to zero.
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onApproveOrBlockRegionsSelected(@Nullable ApproveOrBlockRegionsOptionParcelItem item) {
        Bundle argument = getArguments();
        // Without the original arguments there is nothing to send back, and a detached fragment
        // has no manager to post to.
        if (argument == null || !isAdded()) {
            return;
        }
        // Copying the arguments means the receiver gets every key it passed in, alongside the
        // selected item and the route action.
        Bundle result = new Bundle(argument);
        result.putParcelable("RESULT_SELECT_REGIONS_ITEM", item);

        // dispatch route_action
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager parentFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (parentFragmentManager != null) {
            // Both the PMI edit route and the schedule route get the same bundle, so either kind
            // of host page can receive it; if the manager is null, no result is sent but the
            // dialog still closes.
            parentFragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            parentFragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @Override
    protected void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> itemList, List<String> selectedList) {
        // getParentFragmentManager throws when the fragment is not attached, so a fragment that is
        // not added does nothing.
        if (!isAdded()) {
            return;
        }
        Bundle result = new Bundle();
        // putTargetArgs returns the bundle to use from here on, so its return value replaces
        // result.
        result = MeetingFragmentUtils.putTargetArgs(result, getFragmentTag(), 1, true);
        ArrayList countryShortNameList = new ArrayList<>();
        if (itemList != null) {
            // A null itemList gives an empty country list; otherwise each item is converted with
            // toParcelItem and keeps its order.
            for (int i = 0; i < itemList.size(); ++i) {
                countryShortNameList.add(itemList.get(i).toParcelItem());
            }
        }
        result.putParcelableArrayList("ARG_DIALIN_COUNTRIES", countryShortNameList);
        ArrayList<String> selectedCountryShortNameList = new ArrayList<>();
        // A null selection and an empty selection both become an empty list, so the selector
        // always gets a non-null list.
        if (selectedList != null && !selectedList.isEmpty()) {
            selectedCountryShortNameList.addAll(selectedList);
        }
        result.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES", selectedCountryShortNameList);
        TabletSelectDialInCountryFragment.show(getParentFragmentManager(), result);
    }
}
