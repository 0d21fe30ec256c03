/*
 * A picker opened by show in a SimpleActivity; show copies the items and the codes currently in
 * use into the arguments. onCreateView shows the items as a multiple-choice list and ticks each
 * one by its selected flag. On Done, onClick compares each row's tick with whether its code is in
 * the current list. It returns the codes newly ticked and newly unticked, then finishes the
 * activity. The items' flags only set the first ticks; at Done the list's check state decides.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.features.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * Picks the countries of a meeting's dial-in numbers or regions: each country ticked or not. What
 * was added and what was taken away go back as RESULT_ARG_ADD_DIALIN_COUNTRIES and
 * RESULT_ARG_MINUS_DIALIN_COUNTRIES.
 */
public class SelectDialInCountryFragment extends ZMFragment implements View.OnClickListener {
    /**
     * The result carries codes ticked now that were not in the current list.
     */
    public static final String RESULT_ADD = "RESULT_ARG_ADD_DIALIN_COUNTRIES";
    /**
     * The result carries codes in the current list that are unticked now.
     */
    public static final String RESULT_MINUS = "RESULT_ARG_MINUS_DIALIN_COUNTRIES";
    private static final String ARG_ITEMS = "items";
    private static final String ARG_CURRENT = "current";

    /** A country (its two-letter code) and whether it is ticked. */
    public static class DialInCountryItem implements Serializable {
        private static final long serialVersionUID = 1L;

        @NonNull
        public final String countryCode;
        /**
         * This sets only the row's first tick and is not updated when the user taps.
         */
        public boolean selected;

        public DialInCountryItem(@NonNull String countryCode, boolean selected) {
            this.countryCode = countryCode;
            this.selected = selected;
        }

        @NonNull
        @Override
        public String toString() {
            // The row label is the region name AppConfig gives for the code.
            return AppConfig.getRegionName(countryCode);
        }
    }

    /** The same item under the name the region screens use. */
    public static class CountryItem extends DialInCountryItem {
        public CountryItem(@NonNull String countryCode, boolean selected) {
            super(countryCode, selected);
        }
    }

    public static void show(@Nullable Fragment fragment, int requestCode,
                            @Nullable List<? extends DialInCountryItem> items, @Nullable List<String> current) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEMS, items == null ? new ArrayList<>() : new ArrayList<>(items));
        args.putStringArrayList(ARG_CURRENT, current == null ? new ArrayList<>() : new ArrayList<>(current));
        SimpleActivity.show(fragment, SelectDialInCountryFragment.class.getName(), args, requestCode);
    }

    public static void show(@Nullable Fragment fragment, @Nullable List<? extends DialInCountryItem> items,
                            @Nullable List<String> current) {
        // This overload uses request code 0.
        show(fragment, 0, items, current);
    }

    private final List<DialInCountryItem> items = new ArrayList<>();
    @Nullable
    private ListView listView;

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_select_dialin_country, container, false);
        List<DialInCountryItem> given = (List<DialInCountryItem>) requireArguments().getSerializable(ARG_ITEMS);
        if (given != null) {
            items.addAll(given);
        }
        listView = view.findViewById(R.id.countryListView);
        // Multiple-choice mode makes the list keep a tick for each position, which isItemChecked
        // reads back at Done.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_multiple_choice, items));
        // The ticks are set after the adapter, and the positions match the items list one to one.
        for (int i = 0; i < items.size(); i++) {
            listView.setItemChecked(i, items.get(i).selected);
        }
        view.findViewById(R.id.btnDone).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null || listView == null) {
            return;
        }
        // The baseline is the current list from the arguments, not the items' selected flags. For
        // example, current US and DE with US ticked, DE unticked and FR ticked gives added FR and
        // removed DE.
        List<String> current = requireArguments().getStringArrayList(ARG_CURRENT);
        ArrayList<String> added = new ArrayList<>();
        ArrayList<String> removed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String code = items.get(i).countryCode;
            // With no current list, no code counts as in use, so every ticked row goes into added.
            boolean was = current != null && current.contains(code);
            boolean now = listView.isItemChecked(i);
            if (now && !was) {
                added.add(code);
            } else if (!now && was) {
                removed.add(code);
            }
        }
        // Both lists are always returned, even when empty.
        activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RESULT_ADD, added)
                .putStringArrayListExtra(RESULT_MINUS, removed));
        activity.finish();
    }
}
