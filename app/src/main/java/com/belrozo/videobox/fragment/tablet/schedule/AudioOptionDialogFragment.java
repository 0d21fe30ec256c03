/*
 * Presents the audio option page as a dialog that a tap outside cannot close, and returns the
 * chosen audio option to the schedule or PMI edit page. A selection is merged into a copy of the
 * launch arguments, tagged with a close route action, and posted as a fragment result under both
 * route keys before the dialog dismisses. A request to pick dial-in countries opens a country
 * selector dialog in the parent fragment manager. That selector gets every available country and
 * the countries already chosen.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.schedule.BaseAudioOptionFragment;
import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.utils.meeting.MeetingFragmentUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class AudioOptionDialogFragment extends BaseAudioOptionFragment {

    public AudioOptionDialogFragment() {
    }

    @NonNull
    public static final String getFragmentTag() {
        return AudioOptionDialogFragment.class.getName();
    }

    public static void show(@Nullable FragmentManager fragmentManager, @NonNull Bundle args) {
        // If shouldShow refuses this manager and tag, the method returns without creating a
        // fragment.
        if (!ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            return;
        }

        ZMDialogFragment fragment = new AudioOptionDialogFragment();
        fragment.setArguments(args);
        // The arguments are attached before showNow, so they are already in place when the
        // fragment's lifecycle starts.
        fragment.showNow(fragmentManager, getFragmentTag());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(requireContext(), 0.7f);
        // Outside taps are ignored so that the page closes through a selection.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Padding and setView are applied only when the page is shown as an AlertDialog, not when
        // it is hosted inline.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            int padding = requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size);
            view.setPadding(0, 0, 0, padding);
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    protected void onAudioOptionSelected(@Nullable AudioOptionParcelItem item) {
        Bundle argument = getArguments();
        // A missing argument bundle or a detached fragment means there is nowhere to send the
        // result.
        if (argument == null || !isAdded()) {
            return;
        }
        Bundle result = new Bundle(argument);
        // A null item is stored as is; the receiving page must handle a null audio option.
        result.putParcelable("RESULT_SELECT_AUDIO_OPTION_ITEM", item);

        // dispatch route_action
        result.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager parentFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (parentFragmentManager != null) {
            // The same bundle goes to both route keys; only a page listening on one of them
            // reacts.
            parentFragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", result);
            parentFragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", result);
        }
        // The dialog dismisses only when it is shown as a dialog; an embedded page stays in place.
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @Override
    public void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> itemList, @Nullable List<String> selectedList) {
        // The check comes first because getParentFragmentManager throws on an unattached fragment.
        if (!isAdded()) {
            return;
        }
        Bundle result = new Bundle();
        result = MeetingFragmentUtils.putTargetArgs(result, getFragmentTag(), 1, true);
        // Each country item becomes its parcel form; when itemList is null the list stays empty
        // rather than being left out.
        ArrayList countryShortNameList = new ArrayList<>();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); ++i) {
                countryShortNameList.add(itemList.get(i).toParcelItem());
            }
        }
        result.putParcelableArrayList("ARG_DIALIN_COUNTRIES", countryShortNameList);
        ArrayList<String> selectedCountryShortNameList = new ArrayList<>();
        // The selection is copied, so later changes to the caller's list do not reach the bundle;
        // null becomes an empty list.
        if (selectedList != null && !selectedList.isEmpty()) {
            selectedCountryShortNameList.addAll(selectedList);
        }
        result.putStringArrayList("ARG_DIALIN_SELECT_COUNTRIES", selectedCountryShortNameList);
        TabletSelectDialInCountryFragment.show(getParentFragmentManager(), result);
    }
}
