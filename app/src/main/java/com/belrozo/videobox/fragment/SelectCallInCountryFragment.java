/*
 * A picker fragment that builds its list once per view. onCreateView gathers items into a map
 * through addCallInNumberItems, copies them to all and sorts them by name, then mirrors them into
 * shown, which backs the adapter. Each search-bar change rebuilds shown from all. A tap copies the
 * fragment's arguments into a result bundle, adds the country's three fields and passes the bundle
 * to onFragmentResult. That call ends the screen with RESULT_OK.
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

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.view.ZMSearchBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks the country whose call-in numbers are used: the countries addCallInNumberItems puts in
 * (the user's call-in countries; a subclass may offer others), searchable by name or code. The
 * pick comes back with the caller's arguments and the country's id, name and code.
 */
public class SelectCallInCountryFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * These keys sit in the result next to every key from the caller's arguments.
     */
    public static final String RESULT_COUNTRY_ID = "callin_country_id";
    public static final String RESULT_COUNTRY_NAME = "callin_country_name";
    public static final String RESULT_COUNTRY_CODE = "callin_country_code";

    /** A call-in country: its name, its dialling code and its id. */
    public static class CallInNumberItem implements Serializable {
        private static final long serialVersionUID = 1L;
        @Nullable
        public final String name;
        @Nullable
        public final String code;
        @Nullable
        public final String id;

        public CallInNumberItem(@Nullable String name, @Nullable String code, @Nullable String id) {
            this.name = name;
            this.code = code;
            this.id = id;
        }

        @NonNull
        @Override
        public String toString() {
            // This text is both the row label and what the search matches against. For example,
            // name Norway and code 47 give "Norway (47)", so typing 47 finds it. A null field
            // prints as "null".
            return name + " (" + code + ")";
        }
    }

    /**
     * The full sorted list, which filtering never changes.
     */
    private final List<CallInNumberItem> all = new ArrayList<>();
    /**
     * The adapter holds this very list, so it is changed in place with clear and add and is never
     * replaced.
     */
    private final List<CallInNumberItem> shown = new ArrayList<>();
    @Nullable
    private ArrayAdapter<CallInNumberItem> adapter;

    /** Puts the user's call-in countries in, keyed by country id, keeping entries already there. */
    public void addCallInNumberItems(@Nullable Map<String, CallInNumberItem> map) {
        // A null map is ignored. When there is no user profile or it has no call-in codes, the map
        // is left unchanged.
        if (map == null) {
            return;
        }
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        PTAppProtos.CountryCodelistProto codes = profile == null ? null : profile.getCallinCountryCodes();
        if (codes == null) {
            return;
        }
        for (PTAppProtos.CountryCodePT country : codes.getCallinCountryCodesList()) {
            // An id already in the map keeps its entry, so earlier entries win over the profile's
            // entry for the same id.
            if (!map.containsKey(country.getId())) {
                map.put(country.getId(), new CallInNumberItem(country.getName(), country.getCode(), country.getId()));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_select_country_code, container, false);
        // Insertion order matters only for equal names, because Collections.sort is stable and
        // keeps such ties in map order.
        Map<String, CallInNumberItem> map = new LinkedHashMap<>();
        addCallInNumberItems(map);
        all.clear();
        all.addAll(map.values());
        // String.valueOf turns a null name into "null" before comparing. compareTo orders by
        // character code, so uppercase letters sort before lowercase ones.
        Collections.sort(all, (a, b) -> String.valueOf(a.name).compareTo(String.valueOf(b.name)));
        shown.clear();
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
        // The key and each row text are lowercased with the default locale, so matching ignores
        // case. A key that is blank after trimming restores the whole list.
        String key = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (CallInNumberItem item : all) {
            if (key.isEmpty() || item.toString().toLowerCase(Locale.getDefault()).contains(key)) {
                shown.add(item);
            }
        }
        // The adapter is null until onCreateView has run, so a filter before then only refills
        // shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap position past the end of the current shown list is ignored.
        if (position >= shown.size()) {
            return;
        }
        CallInNumberItem item = shown.get(position);
        Bundle args = getArguments();
        // The result starts as a copy of the arguments, so the caller gets back its own keys and
        // the arguments themselves stay untouched.
        Bundle result = args == null ? new Bundle() : new Bundle(args);
        result.putString(RESULT_COUNTRY_ID, item.id);
        result.putString(RESULT_COUNTRY_NAME, item.name);
        result.putString(RESULT_COUNTRY_CODE, item.code);
        onFragmentResult(result);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // The superclass handles the result first. A null result does nothing more here.
        super.onFragmentResult(result);
        if (result != null) {
            finishFragment(Activity.RESULT_OK, new Intent().putExtras(result));
        }
    }
}
