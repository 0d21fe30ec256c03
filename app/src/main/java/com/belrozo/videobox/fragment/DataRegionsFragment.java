/*
 * A fragment lets the user pick data regions from a list and hands the choice back to its host
 * activity. show adds it over the activity content and passes the current selection as a
 * parcelable. onViewCreated restores that selection, sets up the list and calls loadDataRegions,
 * which builds dcInfos from the custom data-center list and marks entries that are already
 * selected. Item clicks toggle an entry in dcInfos and refresh the adapter, and the back button
 * writes the selected codes into the parcel item, sets it as the result and finishes a
 * DataRegionsOptionActivity host.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.DataRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils;
import com.belrozo.videobox.view.adapter.CustomDCAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DataRegionsFragment extends ZMDialogFragment
        implements View.OnClickListener, CustomDCAdapter.OnItemClickListener {

    /**
     * Created in onViewCreated. loadDataRegions and onItemClick push dcInfos into it, so adapter
     * positions match dcInfos indexes.
     */
    private CustomDCAdapter customDCAdapter;
    /**
     * Starts as an empty item so a selection holder exists even without arguments; the argument
     * replaces it when present.
     */
    @NonNull
    private DataRegionsParcelItem parcelItem = new DataRegionsParcelItem();
    /**
     * Filled by loadDataRegions in the same order the adapter shows. Selections are toggled in
     * place on its entries.
     */
    @NonNull
    private List<CustomDCInfo> dcInfos = new ArrayList<>();

    public DataRegionsFragment() {
    }

    public static void show(@NonNull ZMActivity zmActivity,
                            @NonNull DataRegionsParcelItem selectDataRegionsItem) {
        DataRegionsFragment fragment = new DataRegionsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_SELECT_DATA_REGIONS_ITEM", selectDataRegionsItem);
        fragment.setArguments(bundle);
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added over the activity's content view rather than shown as a dialog
        // window, and commit runs asynchronously.
        ft.add(android.R.id.content, fragment, DataRegionsFragment.class.getName()).commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_data_regions_option, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without a bundle, the field keeps its initial empty item.
        if (bundle != null) {
            DataRegionsParcelItem selectRegionsItem = (DataRegionsParcelItem) bundle
                    .getParcelable("ARG_SELECT_DATA_REGIONS_ITEM");
            if (selectRegionsItem != null) {
                parcelItem = selectRegionsItem;
            } else {
                parcelItem = new DataRegionsParcelItem();
            }
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageButton container = view.findViewById(R.id.btnBack);
        container.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean isAcc = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        customDCAdapter = new CustomDCAdapter(isAcc);
        // With spoken feedback on, the list drops item animations and uses stable ids, and the
        // adapter itself is also given the flag.
        if (isAcc) {
            recyclerView.setItemAnimator(null);
            customDCAdapter.setHasStableIds(true);
        }
        recyclerView.setAdapter(customDCAdapter);
        customDCAdapter.setmOnItemClickListener(this);
        loadDataRegions();
    }

    private void loadDataRegions() {
        // Entries with a null or empty dc code are skipped. An entry is marked selected when its
        // code appears in the incoming selection; for example, incoming ["a"] marks the entry with
        // dc "a" and clears every other entry.
        List<String> dcs = parcelItem.getmSelectDataRegions();
        final List<CustomDCInfo> list = ScheduleMeetingUtils.getCustomDcList();
        for (CustomDCInfo customDCInfo : list) {
            if (customDCInfo != null) {
                String dc = customDCInfo.getDc();
                if (!ZmStringUtils.isEmptyOrNull(dc)) {
                    customDCInfo.setSelect(dcs.contains(dc));
                    // A missing name falls back to the dc code, so every row has a label.
                    String name = customDCInfo.getName();
                    if (!ZmStringUtils.isEmptyOrNull(name)) {
                        customDCInfo.setName(name);
                    } else if (!ZmStringUtils.isEmptyOrNull(dc)) {
                        customDCInfo.setName(dc);
                    }
                    dcInfos.add(customDCInfo);
                }
            }
        }
        customDCAdapter.setItems(dcInfos);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Only a DataRegionsOptionActivity host receives the result; with any other host the back
        // button does nothing.
        if (id == R.id.btnBack) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof DataRegionsOptionActivity) {
                List<String> dcList = new ArrayList<>();
                for (CustomDCInfo customDCInfo : dcInfos) {
                    if (customDCInfo != null && customDCInfo.isSelect()) {
                        String dc = customDCInfo.getDc();
                        // Selected codes are collected in list order.
                        dcList.add(ZmStringUtils.safeString(dc));
                    }
                }
                // The incoming parcel item is updated in place and returned under the result
                // extra, and then the activity finishes.
                parcelItem.setmSelectDataRegions(dcList);
                DataRegionsOptionActivity inviteOptionActivity = (DataRegionsOptionActivity) activity;
                DataRegionsParcelItem item = parcelItem;
                Intent intent = new Intent();
                intent.putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", item);
                inviteOptionActivity.setResult(ZMActivity.RESULT_OK, intent);
                inviteOptionActivity.finish();
            }
        }
    }


    /**
     * Repeats the result-building steps of the back button in onClick.
     */
    private void returnSelection() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DataRegionsOptionActivity) {
            List<String> dcList = new ArrayList<>();
            for (CustomDCInfo customDCInfo : dcInfos) {
                if (customDCInfo != null && customDCInfo.isSelect()) {
                    String dc = customDCInfo.getDc();
                    dcList.add(ZmStringUtils.safeString(dc));
                }
            }
            parcelItem.setmSelectDataRegions(dcList);
            DataRegionsOptionActivity inviteOptionActivity = (DataRegionsOptionActivity) activity;
            DataRegionsParcelItem item = parcelItem;
            Intent intent = new Intent();
            intent.putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", item);
            inviteOptionActivity.setResult(ZMActivity.RESULT_OK, intent);
            inviteOptionActivity.finish();
        }
    }

    @Override
    public final void onItemClick(View v, int position) {
        // position indexes dcInfos directly, which holds because the adapter was given this same
        // list.
        CustomDCInfo item = dcInfos.get(position);
        if (item == null) {
            return;
        }
        // The selection flips in place and the whole list is pushed to the adapter again.
        item.setSelect(!item.isSelect());
        customDCAdapter.setItems(dcInfos);
        announceSelection(v, item);
    }

    private void announceSelection(View v, @NonNull CustomDCInfo item) {
        Context context = getContext();
        // Announces only when a view is given and spoken feedback is on.
        if (v == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }

        String label =
                item.isSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247) :
                        context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        // The spoken text is the item name immediately followed by the selected or unselected
        // label.
        ZmAccessibilityUtils.announceForAccessibilityCompat(v, item.getName() + label);
    }
}
