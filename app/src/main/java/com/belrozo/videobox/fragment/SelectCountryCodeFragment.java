/*
 * A picker opened by showForResult in a SimpleActivity, which passes a copy of the given list and
 * the all-countries flag as arguments. onCreateView puts the given items first. When asked, or
 * when nothing was given, it appends each ISO country that has a calling code, sorted by display
 * name. The search bar narrows the shown list. A tap sets the chosen CountryCodeItem as the
 * activity's result and finishes it. CountryCodeItem can also store its code, ISO code and name in
 * preferences under a key the caller chooses.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.ZMSearchBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.videomeetings.R;

/**
 * Picks a country for a phone number: from the list given (such as the meeting's call-in
 * countries), or from every country. The choice goes back as "countryCode".
 */
public class SelectCountryCodeFragment extends ZMFragment implements AdapterView.OnItemClickListener {
    /**
     * The result extra holds the whole CountryCodeItem, sent as a Serializable.
     */
    public static final String RESULT_COUNTRY_CODE = "countryCode";
    private static final String ARG_LIST = "countryCodeList";
    private static final String ARG_ALL_COUNTRIES = "allCountries";

    /** A country: its calling code (without +), its ISO code and name, and a call-in number there. */
    public static class CountryCodeItem implements Serializable {
        private static final long serialVersionUID = 1L;

        @Nullable
        public String countryCode;
        @Nullable
        public String isoCountryCode;
        @Nullable
        public String countryName;
        @Nullable
        public String number;
        @Nullable
        public String displayNumber;
        public int callType;

        public CountryCodeItem(@Nullable String countryCode, @Nullable String isoCountryCode,
                               @Nullable String countryName) {
            this.countryCode = countryCode;
            this.isoCountryCode = isoCountryCode;
            this.countryName = countryName;
        }

        public CountryCodeItem(@Nullable String countryCode, @Nullable String isoCountryCode,
                               @Nullable String countryName, @Nullable String number,
                               @Nullable String displayNumber, int callType) {
            this(countryCode, isoCountryCode, countryName);
            this.number = number;
            this.displayNumber = displayNumber;
            this.callType = callType;
        }

        /** The country kept under the key; null when none was kept. */
        @Nullable
        public static CountryCodeItem readFromPreference(@NonNull String key) {
            // The ISO entry alone decides whether an item was saved. With key k the values are
            // read from k.iso, k.code and k.name, and code or name may still come back null.
            String iso = PreferenceUtil.readStringValue(key + ".iso", null);
            if (iso == null) {
                return null;
            }
            return new CountryCodeItem(PreferenceUtil.readStringValue(key + ".code", null), iso,
                    PreferenceUtil.readStringValue(key + ".name", null));
        }

        /**
         * Only three fields are kept. number, displayNumber and callType are lost between a save
         * and a read.
         */
        public void savePreference(@NonNull String key) {
            PreferenceUtil.saveStringValue(key + ".code", countryCode);
            PreferenceUtil.saveStringValue(key + ".iso", isoCountryCode);
            PreferenceUtil.saveStringValue(key + ".name", countryName);
        }

        @NonNull
        @Override
        public String toString() {
            // Gives the row label and the search text. For example, Norway with code 47 reads
            // "Norway (+47)", so "+47" and "norway" both match.
            return countryName + " (+" + countryCode + ")";
        }
    }

    /**
     * Opens the picker; its choice comes back to the fragment's onActivityResult.
     *
     * @param allCountries true to offer every country after the ones listed
     */
    public static void showForResult(@Nullable Fragment fragment, @Nullable List<CountryCodeItem> list,
                                     boolean allCountries, int requestCode) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList so the argument is serializable. A null list
        // becomes an empty one.
        args.putSerializable(ARG_LIST, list == null ? new ArrayList<>() : new ArrayList<>(list));
        args.putBoolean(ARG_ALL_COUNTRIES, allCountries);
        SimpleActivity.show(fragment, SelectCountryCodeFragment.class.getName(), args, requestCode);
    }

    private final List<CountryCodeItem> all = new ArrayList<>();
    private final List<CountryCodeItem> shown = new ArrayList<>();
    @Nullable
    private ArrayAdapter<CountryCodeItem> adapter;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_select_country_code, container, false);
        Bundle args = requireArguments();
        // The unchecked cast holds because showForResult always stores an ArrayList of items under
        // this key.
        List<CountryCodeItem> given = (List<CountryCodeItem>) args.getSerializable(ARG_LIST);
        if (given != null) {
            all.addAll(given);
        }
        // An empty or missing list also takes this branch, so the picker falls back to the full
        // country list rather than opening blank.
        if (args.getBoolean(ARG_ALL_COUNTRIES) || all.isEmpty()) {
            List<CountryCodeItem> countries = new ArrayList<>();
            for (String iso : Locale.getISOCountries()) {
                // An ISO code whose calling code comes back null or empty is left out of the list.
                String code = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(iso);
                if (code != null && !code.isEmpty()) {
                    // A Locale with only a region gives the country name in the device's default
                    // language.
                    countries.add(new CountryCodeItem(code, iso, new Locale("", iso).getDisplayCountry()));
                }
            }
            // Only the appended countries are sorted. Given items keep their own order ahead of
            // them.
            Collections.sort(countries, (a, b) -> String.valueOf(a.countryName).compareTo(String.valueOf(b.countryName)));
            all.addAll(countries);
        }
        // Before any search, every item is shown.
        shown.addAll(all);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, shown);
        ListView listView = view.findViewById(R.id.countryListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ZMSearchBar searchBar = view.findViewById(R.id.searchBar);
        searchBar.setOnSearchBarListener(new ZMSearchBar.OnSearchBarListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }
        });
        return view;
    }

    private void filter(@NonNull String text) {
        String key = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (CountryCodeItem item : all) {
            if (key.isEmpty() || item.toString().toLowerCase(Locale.getDefault()).contains(key)) {
                shown.add(item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity = getActivity();
        // The tap is ignored when the fragment is detached or the position is past the current
        // shown list.
        if (activity != null && position < shown.size()) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_COUNTRY_CODE, shown.get(position)));
            activity.finish();
        }
    }
}
