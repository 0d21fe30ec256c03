/*
 * Shows the account's custom data centers as a multiple-choice list and writes the ticked ones
 * back as dc codes. onCreateView reads the item from the arguments, loadDataRegions builds dcInfos
 * from the custom list with each entry's selected flag set from the item, and the list rows follow
 * dcInfos by position. The ticks live only in the ListView until Back, when onClick reads them by
 * position into a new code list for the item.
 */
package com.belrozo.videobox.fragment.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The data-center regions a meeting may use, as on the phone's DataRegionsFragment: the account's
 * custom data centers, each ticked or not. Back writes the ticked dc codes into the item and hands
 * it to onDataRegionsSelected.
 */
public abstract class BaseDataRegionsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Key of the item in the arguments.
     */
    public static final String ARG_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";

    @NonNull
    private DataRegionsParcelItem parcelItem = new DataRegionsParcelItem();
    /**
     * The entries shown, in row order: row i is dcInfos.get(i), which both the initial ticks and
     * Back rely on.
     */
    @NonNull
    private final List<CustomDCInfo> dcInfos = new ArrayList<>();
    @Nullable
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_schedule_option_list, container, false);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_lbl_data_regions_s2);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // The item comes only from the arguments; savedInstanceState is not read here.
        Bundle args = getArguments();
        DataRegionsParcelItem given = args == null ? null : args.<DataRegionsParcelItem>getParcelable(ARG_SELECT_DATA_REGIONS_ITEM);
        if (given != null) {
            parcelItem = given;
        }
        // Must run before the names are built, since it decides which entries exist and fills in
        // missing names.
        loadDataRegions();
        List<String> names = new ArrayList<>();
        for (CustomDCInfo info : dcInfos) {
            names.add(info.getName());
        }
        listView = view.findViewById(R.id.listOptions);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, names));
        // Initial ticks come from the selected flag loadDataRegions set on each entry.
        for (int i = 0; i < dcInfos.size(); i++) {
            listView.setItemChecked(i, dcInfos.get(i).isSelect());
        }
        return view;
    }

    /** Rows with no dc code are left out; a row with no name shows its code. */
    private void loadDataRegions() {
        // Cleared first so a second onCreateView does not add the entries twice.
        dcInfos.clear();
        List<String> dcs = parcelItem.getmSelectDataRegions();
        for (CustomDCInfo info : ScheduleMeetingUtils.getCustomDcList()) {
            if (info == null || ZmStringUtils.isEmptyOrNull(info.getDc())) {
                continue;
            }
            // An entry is ticked when its dc code is in the item's list.
            info.setSelect(dcs.contains(info.getDc()));
            if (ZmStringUtils.isEmptyOrNull(info.getName())) {
                info.setName(info.getDc());
            }
            dcInfos.add(info);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        // Only Back acts, and only once the list exists.
        if (v.getId() != R.id.btnBack || listView == null) {
            return;
        }
        List<String> dcList = new ArrayList<>();
        for (int i = 0; i < dcInfos.size(); i++) {
            // Row positions match dcInfos indexes, so a checked row i yields dcInfos.get(i)'s
            // code.
            if (listView.isItemChecked(i)) {
                dcList.add(ZmStringUtils.safeString(dcInfos.get(i).getDc()));
            }
        }
        // The new list follows the custom list's order, not the order the item had. Example: item
        // [B, A] with both ticked and custom order A, B gives [A, B].
        parcelItem.setmSelectDataRegions(dcList);
        onDataRegionsSelected(parcelItem);
    }

    /**
     * Called by Back with the item holding the ticked codes.
     */
    protected abstract void onDataRegionsSelected(@NonNull DataRegionsParcelItem item);
}
