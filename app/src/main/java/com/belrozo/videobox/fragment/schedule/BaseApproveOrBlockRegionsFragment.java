/*
 * Lets the user pick whether entry is gated by region and which countries, keeping one country
 * list for allow and one for deny so that switching types keeps both. onCreateView takes the item
 * from saved state or arguments, splits its countries with initCountries, then shows the three
 * type rows and the list for the chosen type. Type clicks swap which list showCountries draws; the
 * edit link hands the choices to the subclass through onDialInCountriesSelected, and the picker's
 * answer comes back through onFragmentResult, which changes the current list in place.
 * onSaveInstanceState keeps the item and both lists so a recreated view resumes where it was.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Approve or block entry by region, as on the phone's ApproveOrBlockRegionsFragment: never (-1),
 * allow (0) or deny (1) users of the listed countries. Allow and deny keep their own lists; a list
 * with nothing chosen starts as the default region. Back writes the type (and, unless never, the
 * countries) into the item and hands it to onApproveOrBlockRegionsSelected.
 */
public abstract class BaseApproveOrBlockRegionsFragment extends ZMDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Key of the item in both the arguments and the saved state; onCreateView reads it from
     * whichever bundle it uses.
     */
    public static final String ARG_REGIONS_ITEM = "ARG_REGIONS_ITEM";
    /**
     * The item only carries the list of the current type, so both lists are saved under their own
     * keys and the one not shown survives recreation too.
     */
    private static final String STATE_ALLOWED_COUNTRIES = "STATE_ALLOWED_COUNTRIES";
    private static final String STATE_DENIED_COUNTRIES = "STATE_DENIED_COUNTRIES";
    public static final int TYPE_NEVER = -1;
    public static final int TYPE_ALLOW = 0;
    public static final int TYPE_DENY = 1;

    @NonNull
    private ApproveOrBlockRegionsOptionParcelItem parcelItem = new ApproveOrBlockRegionsOptionParcelItem();
    /**
     * One of TYPE_NEVER, TYPE_ALLOW or TYPE_DENY; onItemClick sets it from the row position, so it
     * stays within -1..1.
     */
    private int selectedType = TYPE_NEVER;
    @NonNull
    private ArrayList<String> allowedCountries = new ArrayList<>();
    @NonNull
    private ArrayList<String> deniedCountries = new ArrayList<>();
    @Nullable
    private View countryPanel;
    @Nullable
    private ArrayAdapter<String> countryAdapter;
    /**
     * Display names for the country list, not codes; final because the adapter holds this list, so
     * showCountries refills it in place instead of replacing it.
     */
    @NonNull
    private final List<String> countryNames = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_approve_block_regions_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // Saved state wins over the arguments, so edits made before a rotation are not overwritten
        // by the item first passed in.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        ApproveOrBlockRegionsOptionParcelItem given = state == null ? null : state.<ApproveOrBlockRegionsOptionParcelItem>getParcelable(ARG_REGIONS_ITEM);
        if (given != null) {
            parcelItem = given;
        }
        // The type must be known before initCountries, which decides from it which list gets the
        // item's countries.
        selectedType = parcelItem.getmSelectedType();
        initCountries();
        // initCountries has just filled both lists from the item; saved lists, when present,
        // replace them so the user's edits to either list come back.
        if (savedInstanceState != null) {
            ArrayList<String> allowed = savedInstanceState.getStringArrayList(STATE_ALLOWED_COUNTRIES);
            ArrayList<String> denied = savedInstanceState.getStringArrayList(STATE_DENIED_COUNTRIES);
            if (allowed != null) {
                allowedCountries = allowed;
            }
            if (denied != null) {
                deniedCountries = denied;
            }
        }

        // When the region setting is locked, the type rows and the edit link are disabled, but
        // Back still writes the type and countries the item came with.
        boolean locked = ScheduleMeetingUtils.isRegionDenyJoinLocked();
        ListView typeList = view.findViewById(R.id.listOptions);
        typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        typeList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice,
                Arrays.asList(getString(R.string.zm_lbl_regions_none_s2), getString(R.string.zm_lbl_regions_allow_s2),
                        getString(R.string.zm_lbl_regions_deny_s2))));
        // Rows follow the types: row = type + 1.
        typeList.setItemChecked(selectedType + 1, true);
        typeList.setEnabled(!locked);
        typeList.setOnItemClickListener(this);

        countryPanel = view.findViewById(R.id.panelCountries);
        // The adapter is built over countryNames itself, so the notifyDataSetChanged in
        // showCountries shows whatever was refilled there.
        countryAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, countryNames);
        ((ListView) view.findViewById(R.id.listCountries)).setAdapter(countryAdapter);
        View edit = view.findViewById(R.id.txtEditCountry);
        edit.setEnabled(!locked);
        edit.setOnClickListener(this);
        // Runs once the panel and adapter exist, so the first draw sets both the panel's
        // visibility and the names.
        showCountries();
        return view;
    }

    /**
     * The chosen countries go to the list of the current type and the other list starts with the
     * default region. Example: type allow, selected [US, CA], default DE gives allowed [US, CA]
     * and denied [DE]; type never with nothing selected gives [DE] in both.
     */
    private void initCountries() {
        List<String> selected = parcelItem.getmSelectedCountries();
        ArrayList<String> defaults = new ArrayList<>();
        // With no default region both lists can start empty.
        if (parcelItem.getmDefaultRegions() != null) {
            defaults.add(parcelItem.getmDefaultRegions());
        }
        ArrayList<String> current = selected == null || selected.isEmpty() ? new ArrayList<>(defaults) : new ArrayList<>(selected);
        allowedCountries = selectedType == TYPE_DENY ? new ArrayList<>(defaults) : current;
        // The denied list takes a copy of current, so allow and deny never share one list object
        // and editing one leaves the other alone.
        deniedCountries = selectedType == TYPE_ALLOW ? new ArrayList<>(defaults) : new ArrayList<>(current);
    }

    @NonNull
    private ArrayList<String> getCurrentCountries() {
        // Returns the live list, not a copy: callers that change it change the field. For
        // TYPE_NEVER it returns the deny list, which is drawn but hidden.
        return selectedType == TYPE_ALLOW ? allowedCountries : deniedCountries;
    }

    private void showCountries() {
        if (countryPanel != null) {
            // The country panel shows only for allow or deny.
            countryPanel.setVisibility(selectedType == TYPE_NEVER ? View.GONE : View.VISIBLE);
        }
        countryNames.clear();
        for (String code : getCurrentCountries()) {
            // Each region code is drawn as its name from AppConfig.getRegionName.
            countryNames.add(AppConfig.getRegionName(code));
        }
        if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Undoes the row = type + 1 mapping: row 0 gives -1 (never), row 2 gives 1 (deny).
        selectedType = position - 1;
        showCountries();
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            parcelItem.setmSelectedType(selectedType);
            // For never, the item keeps whatever countries it had; only the type changes.
            if (selectedType != TYPE_NEVER) {
                // A copy, so later edits to the live list do not reach the item handed out.
                parcelItem.setmSelectedCountries(new ArrayList<>(getCurrentCountries()));
            }
            onApproveOrBlockRegionsSelected(parcelItem);
        } else if (id == R.id.txtEditCountry) {
            ArrayList<String> current = getCurrentCountries();
            ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> items = new ArrayList<>();
            List<String> all = parcelItem.getmAllCountries();
            if (all != null) {
                for (String country : all) {
                    items.add(new ZmBaseSelectDialInCountryFragment.DialInCountryItem(country, current.contains(country)));
                }
            }
            // Each of the item's countries is offered, flagged if it is in the current list; with
            // no country list the picker gets an empty list.
            onDialInCountriesSelected(items, new ArrayList<>(current));
        }
    }

    /** The country picker's answer: what was added and what was taken away. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        if (result == null) {
            return;
        }
        // The picker reports a change set rather than a full list: codes to drop and codes to add.
        ArrayList<String> removed = result.getStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
        ArrayList<String> added = result.getStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES");
        ArrayList<String> current = getCurrentCountries();
        if (removed != null) {
            // Removals run before additions, so a code in both ends up present, at the end.
            // Example: [US, CA], removed [CA], added [CA, FR] gives [US, CA, FR].
            current.removeAll(removed);
        }
        if (added != null) {
            for (String code : added) {
                // Skipping codes already present keeps the list free of duplicates.
                if (!current.contains(code)) {
                    current.add(code);
                }
            }
        }
        showCountries();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved item mirrors the current type and its list, so a recreated view reads them
        // back through ARG_REGIONS_ITEM.
        parcelItem.setmSelectedType(selectedType);
        parcelItem.setmSelectedCountries(new ArrayList<>(getCurrentCountries()));
        outState.putParcelable(ARG_REGIONS_ITEM, parcelItem);
        outState.putStringArrayList(STATE_ALLOWED_COUNTRIES, new ArrayList<>(allowedCountries));
        outState.putStringArrayList(STATE_DENIED_COUNTRIES, new ArrayList<>(deniedCountries));
    }

    /**
     * Called by Back with the item holding the final type and, unless never, a copy of the current
     * countries.
     */
    protected abstract void onApproveOrBlockRegionsSelected(@Nullable ApproveOrBlockRegionsOptionParcelItem item);

    /**
     * Called by the edit link with every country flagged as chosen or not and a copy of the
     * current codes; the answer is expected back in onFragmentResult.
     */
    protected abstract void onDialInCountriesSelected(ArrayList<ZmBaseSelectDialInCountryFragment.DialInCountryItem> itemList,
                                                      List<String> selectedList);
}
