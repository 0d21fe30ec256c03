/*
 * Lets the user choose the meeting's audio type and, for phone audio, its dial-in countries and
 * toll-free setting, all kept in one AudioOptionParcelItem. onCreateView takes the item from saved
 * state or arguments and builds the type rows from the user's settings, recording each row's type
 * in types so a row position maps back to a type. Every change (type click, toll-free tick, the
 * country picker's answer in onFragmentResult) goes into the item first, and showSelection then
 * redraws the checked row, the country panel and the country names from it. The edit link and Back
 * hand the item to the subclass hooks.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A meeting's audio type, as the phone's AudioOptionAdapter offers it: computer audio (0) always,
 * telephone (1) unless PSTN is off, both (2) unless that is disabled too, third-party audio (3)
 * with self telephony. Telephone and both need dial-in countries to choose from, and then show the
 * selected countries, the toll-free option and the country editor. Back hands the item to
 * onAudioOptionSelected.
 */
public abstract class BaseAudioOptionFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Key of the item in both the arguments and the saved state.
     */
    public static final String ARG_AUDIO_OPTION_ITEM = "ARG_AUDIO_OPTION_ITEM";

    @NonNull
    private AudioOptionParcelItem audioOptionItem = new AudioOptionParcelItem();
    /**
     * The audio type of each row, indexed by row position; addType fills it in step with the
     * labels, so the two lists always have the same length.
     */
    @NonNull
    private final List<Integer> types = new ArrayList<>();
    /**
     * Display names backing the country adapter; refilled in place by showSelection, which is why
     * the list is final.
     */
    @NonNull
    private final List<String> countryNames = new ArrayList<>();
    @Nullable
    private ArrayAdapter<String> countryAdapter;
    @Nullable
    private View countryPanel;
    @Nullable
    private CheckBox tollFreeCheck;
    @Nullable
    private ListView typeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_audio_option_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // Saved state wins over the arguments, so a rotation keeps the user's choices.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        AudioOptionParcelItem given = state == null ? null : state.<AudioOptionParcelItem>getParcelable(ARG_AUDIO_OPTION_ITEM);
        if (given != null) {
            audioOptionItem = given;
        }

        // Computer audio is added first and unconditionally, so row 0 is always type 0.
        List<String> labels = new ArrayList<>();
        addType(0, R.string.zm_lbl_audio_computer_s2, labels);
        // Without a user setting only the computer row is offered and the toll-free box stays
        // visible.
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        boolean showTollFree = true;
        if (userSetting != null) {
            if (!userSetting.isDisablePSTN(null)) {
                addType(1, R.string.zm_lbl_audio_telephone_s2, labels);
                // Both is checked only inside the PSTN branch, so it is never offered without
                // telephone.
                if (!userSetting.isScheduleAudioBothDisabled(null)) {
                    addType(2, R.string.zm_lbl_audio_both_s2, labels);
                }
            }
            if (userSetting.hasSelfTelephony(null)) {
                addType(3, R.string.zm_lbl_audio_third_party_s2, labels);
            }
            MeetingInfoProtos.AvailableDialinCountry dialInCountry = userSetting.getAvailableDiallinCountry(null);
            if (dialInCountry != null) {
                // The dial-in country setting can hide the toll-free box; without one the box
                // shows.
                showTollFree = dialInCountry.getEnableShowIncludeTollfree();
            }
        }
        typeList = view.findViewById(R.id.listOptions);
        typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        typeList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, labels));
        typeList.setOnItemClickListener(this);

        countryPanel = view.findViewById(R.id.panelCountries);
        tollFreeCheck = view.findViewById(R.id.chkIncludeTollFree);
        tollFreeCheck.setVisibility(showTollFree ? View.VISIBLE : View.GONE);
        // The box starts from the item, and onClick writes each tick back into it.
        tollFreeCheck.setChecked(audioOptionItem.isIncludeTollFree());
        tollFreeCheck.setOnClickListener(this);
        countryAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, countryNames);
        ((ListView) view.findViewById(R.id.listCountries)).setAdapter(countryAdapter);
        view.findViewById(R.id.txtEditCountry).setOnClickListener(this);
        // Runs after the adapter and panel exist, so the first draw checks the stored type's row
        // and fills the countries.
        showSelection();
        return view;
    }

    /**
     * Keeps types and labels aligned. Example: PSTN off with self telephony gives types [0, 3] and
     * rows computer, third party, so row 1 means type 3.
     */
    private void addType(int type, int labelRes, @NonNull List<String> labels) {
        types.add(type);
        labels.add(getString(labelRes));
    }

    private void showSelection() {
        if (typeList != null) {
            // If the stored type is not offered (say 2 when both is disabled), indexOf gives -1
            // and no row is checked by this call.
            int pos = types.indexOf(audioOptionItem.getmSelectedAudioType());
            if (pos >= 0) {
                typeList.setItemChecked(pos, true);
            }
        }
        if (countryPanel != null) {
            // Whether the country panel shows is decided by the item's isCanEditCountry.
            countryPanel.setVisibility(audioOptionItem.isCanEditCountry() ? View.VISIBLE : View.GONE);
        }
        countryNames.clear();
        List<String> selected = audioOptionItem.getmShowSelectedDialInCountries();
        if (selected != null) {
            for (String code : selected) {
                countryNames.add(AppConfig.getRegionName(code));
            }
        }
        if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasDialInCountries() {
        List<String> all = audioOptionItem.getmAllDialInCountries();
        // A null or empty list both count as no dial-in countries.
        return all != null && !all.isEmpty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped row to its audio type through types.
        int type = types.get(position);
        // Telephone and both can only be chosen when there are dial-in countries.
        if ((type == 1 || type == 2) && !hasDialInCountries()) {
            // The item keeps its old type; redrawing checks its row again, moving the
            // single-choice check off the refused row when that type is offered.
            showSelection();
            return;
        }
        audioOptionItem.setmSelectedAudioType(type);
        showSelection();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onAudioOptionSelected(audioOptionItem);
        } else if (id == R.id.chkIncludeTollFree) {
            // Reads the box after the click has toggled it; a missing box counts as unchecked.
            audioOptionItem.setIncludeTollFree(tollFreeCheck != null && tollFreeCheck.isChecked());
        } else if (id == R.id.txtEditCountry) {
            List<String> selected = audioOptionItem.getmShowSelectedDialInCountries();
            if (selected == null) {
                // The hook always gets a list, never null.
                selected = new ArrayList<>();
            }
            ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> items = new ArrayList<>();
            // Without dial-in countries the picker gets an empty list.
            if (hasDialInCountries()) {
                for (String code : audioOptionItem.getmAllDialInCountries()) {
                    items.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem(code, selected.contains(code)));
                }
            }
            onDialInCountriesSelected(items, selected);
        }
    }

    /** The country picker's answer: removals first, then additions at the end. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        if (result == null) {
            return;
        }
        List<String> selected = audioOptionItem.getmShowSelectedDialInCountries();
        // Works on a copy and stores it with the setter, so the merge is written back in one step.
        selected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        ArrayList<String> removed = result.getStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
        ArrayList<String> added = result.getStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES");
        if (removed != null) {
            // Removals come first, then new codes are appended once each. Example: [US, GB],
            // removed [GB], added [GB, JP] gives [US, GB, JP].
            selected.removeAll(removed);
        }
        if (added != null) {
            for (String code : added) {
                if (!selected.contains(code)) {
                    selected.add(code);
                }
            }
        }
        // showSelection then redraws the names from the item.
        audioOptionItem.setmSelectedDialInCountries(selected);
        showSelection();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item carries all state here, including the toll-free tick written in onClick, so it
        // alone is saved.
        outState.putParcelable(ARG_AUDIO_OPTION_ITEM, audioOptionItem);
    }

    /**
     * Called by Back with the item as it stands.
     */
    protected abstract void onAudioOptionSelected(@Nullable AudioOptionParcelItem item);

    /**
     * Called by the edit link with every dial-in country flagged as chosen or not and the chosen
     * codes; the answer is expected back in onFragmentResult.
     */
    protected abstract void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> itemList,
                                                      @Nullable List<String> selectedList);
}
