/*
 * Lets the user pick one of three modes for regions (none, allow listed regions, deny listed
 * regions) and edit the region list for the chosen mode. show attaches the fragment over the
 * activity content, with the option item and user id as arguments. onCreateView restores these,
 * sets selectType from the item, then builds the three-row type list and the country list.
 * Clicking a type row changes selectType and swaps which list the country panel shows. The edit
 * view opens a country picker, and its add and remove results are merged into the current list.
 * The back button writes the type and countries into the option item and hands it to the host
 * activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.view.adapter.DataRegionListAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ApproveBlockRegionsFragment extends ZMDialogFragment implements View.OnClickListener, DataRegionListAdapter.ItemClickListener {
    /**
     * Values of selectType: each one equals the matching row position in the type list minus one,
     * so rows 0, 1 and 2 give -1, 0 and 1.
     */
    public static final int NO_SELECTION = -1;
    public static final int ALLOW_TYPE = 0;
    public static final int DENY_TYPE = 1;
    /**
     * Starts as no selection and is replaced in onCreateView by the type stored in the option
     * item. initTypeItems and setupCountryList both read it, so it must be set before they run.
     */
    private int selectType = NO_SELECTION;
    @NonNull
    private List<String> allowCountries = new ArrayList<>();
    @NonNull
    private List<String> denyCountries = new ArrayList<>();
    @NonNull
    private List<String> currentCountries = new ArrayList<>();
    /**
     * Request code passed to the country picker and checked again in onActivityResult.
     */
    public static final int REQUEST_DIALIN_COUNTRIES = 1;
    @Nullable
    private String userId;
    @Nullable
    private ApproveOrBlockRegionsOptionParcelItem regionsItem = new ApproveOrBlockRegionsOptionParcelItem();
    @Nullable
    private RecyclerView typeRecyclerView;
    @Nullable
    private DataRegionListAdapter typeAdapter;
    @Nullable
    private View countryPanel;
    @Nullable
    private RecyclerView countryRecyclerView;
    @Nullable
    private RegionAdapter regionAdapter;
    @Nullable
    private View editCountryView;
    /**
     * Rows of the type list in position order: none, allow, deny. initTypeItems fills them and
     * onItemClick re-flags them on each click.
     */
    @NonNull
    private List<CustomDCInfo> typeItems = new ArrayList<>();

    /**
     * Adds the fragment with a plain add and commit, tagged with the class name. The parcel and
     * user id use the same keys that onSaveInstanceState writes, so onCreateView reads both
     * sources the same way.
     */
    public static void show(@NonNull ZMActivity activity, @NonNull ApproveOrBlockRegionsOptionParcelItem parcelItem, @Nullable String userId) {
        ApproveBlockRegionsFragment fragment = new ApproveBlockRegionsFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_REGIONS_ITEM", parcelItem);
        args.putString("ARG_USER_ID", userId);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, ApproveBlockRegionsFragment.class.getName()).commit();
    }

    /**
     * An empty or null selection becomes a one-element list holding the default region.
     * currentCountries shares its list object with the list of its type. With no type selected,
     * deny starts as a copy of allow. Because mergeCountries edits currentCountries in place, the
     * list sharing that object changes too.
     */
    private void setupCountryList() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (countryPanel == null) {
            return;
        }
        if (countryRecyclerView == null) {
            return;
        }

        if (regionsItem == null) {
            return;
        }

        countryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        List<String> selectedCountries = regionsItem.getmSelectedCountries();
        List<String> tempDefaultList = new ArrayList<>();
        tempDefaultList.add(regionsItem.getmDefaultRegions());
        if (selectedCountries == null || selectedCountries.size() == 0) {
            selectedCountries = new ArrayList<>(tempDefaultList);
        }
        currentCountries = selectedCountries;
        // The mode that is not selected starts from the default region alone, so switching to it
        // shows just that region rather than the saved list. Example: saved allow list [A, B] with
        // default X gives allow [A, B] and deny [X].
        if (selectType == ALLOW_TYPE) {
            allowCountries = selectedCountries;
            denyCountries = tempDefaultList;
        } else if (selectType == DENY_TYPE) {
            denyCountries = selectedCountries;
            allowCountries = tempDefaultList;
        } else {
            allowCountries = selectedCountries;
            denyCountries = new ArrayList<>(selectedCountries);
        }
        regionAdapter = new RegionAdapter(activity, currentCountries);
        countryRecyclerView.setAdapter(regionAdapter);
        // The panel stays hidden until a type is chosen; updateCountryPanel shows it later.
        if (selectType == NO_SELECTION) {
            countryPanel.setVisibility(View.GONE);
        } else {
            countryPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the type rows and attaches the adapter. Rows respond to clicks only when the user
     * setting reports the region option as not locked for userId; otherwise the list only displays
     * the current mode.
     */
    private void setupTypeList(@NonNull FragmentActivity activity) {
        if (typeRecyclerView == null) {
            return;
        }
        initTypeItems();

        typeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        boolean spokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
        typeAdapter = new DataRegionListAdapter(spokenFeedbackEnabled);
        if (typeItems.size() > 0) {
            typeAdapter.setDataRegions(typeItems);
        }
        if (spokenFeedbackEnabled) {
            typeRecyclerView.setItemAnimator(null);
            typeAdapter.setHasStableIds(true);
        }
        typeRecyclerView.setAdapter(typeAdapter);

        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        if (userSetting != null) {
            if (!userSetting.isLockAllowDenyJoinMeetingRegion(userId)) {
                typeAdapter.setmOnItemClickListener(this);
            }
        }
    }

    /**
     * Runs after a type click. For no selection it hides the panel; otherwise it points
     * currentCountries at the list kept for the new type and redraws. Example: switching from
     * allow to deny leaves allowCountries untouched, so switching back shows its earlier edits.
     */
    private void updateCountryPanel() {
        if (countryPanel == null) {
            return;
        }
        if (selectType == NO_SELECTION) {
            countryPanel.setVisibility(View.GONE);
            return;
        }
        if (countryRecyclerView == null) {
            return;
        }
        countryPanel.setVisibility(View.VISIBLE);
        if (selectType == ALLOW_TYPE) {
            currentCountries = allowCountries;
        } else if (selectType == DENY_TYPE) {
            currentCountries = denyCountries;
        }
        if (regionAdapter != null) {
            regionAdapter.updateRegions(currentCountries);
        }
    }

    /**
     * Appends three rows, one per mode, and flags the one matching selectType. It appends without
     * clearing, so it expects typeItems to be empty when called.
     */
    private void initTypeItems() {
        CustomDCInfo defaultItem = new CustomDCInfo("", getString(R.string.zm_lbl_repeat_never_in_list));
        defaultItem.setSelect(selectType == NO_SELECTION);
        typeItems.add(defaultItem);

        CustomDCInfo allowCountryItem = new CustomDCInfo("", getString(R.string.zm_lbl_allow_country_188709));
        allowCountryItem.setSelect(selectType == ALLOW_TYPE);
        typeItems.add(allowCountryItem);

        CustomDCInfo denyCountryItem = new CustomDCInfo("", getString(R.string.zm_lbl_deny_country_188709));
        denyCountryItem.setSelect(selectType == DENY_TYPE);
        typeItems.add(denyCountryItem);
    }

    /**
     * Merges the picker result into currentCountries. The merged list is recorded as the allow
     * list when allow mode is active and as the deny list for any other type, and then the panel
     * is redrawn.
     */
    private void applyCountryChanges(@Nullable List<String> addCountries, @Nullable List<String> removeCountries) {
        currentCountries = mergeCountries(addCountries, removeCountries);
        if (selectType == ALLOW_TYPE) {
            allowCountries = currentCountries;
        } else {
            denyCountries = currentCountries;
        }
        if (regionAdapter != null) {
            regionAdapter.updateRegions(currentCountries);
        }
    }

    /**
     * Edits currentCountries in place and returns that same object. Removals run first, each
     * dropping the first equal entry, and then additions append only codes not already present.
     * Example: current [A, B], remove [B], add [A, C] gives [A, C]; a code found in both inputs
     * ends up present.
     */
    private List<String> mergeCountries(@Nullable List<String> addCountries, @Nullable List<String> removeCountries) {
        List<String> countries = currentCountries;
        if (removeCountries != null && !removeCountries.isEmpty()) {
            for (String country : removeCountries) {
                countries.remove(country);
            }
        }
        if (addCountries != null && !addCountries.isEmpty()) {
            for (String country : addCountries) {
                if (!countries.contains(country)) {
                    countries.add(country);
                }
            }
        }
        return countries;
    }

    /**
     * Does nothing unless the host is ApproveOrBlockRegionsOptionActivity. Countries are written
     * only when a mode is chosen, so choosing none keeps whatever countries the item already held.
     * The item, which may be null, is then passed to onRegionsOptionSelected.
     */
    private void saveAndExit() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ApproveOrBlockRegionsOptionActivity)) {
            return;
        }
        if (regionsItem != null) {
            regionsItem.setmSelectedType(selectType);
            if (selectType != NO_SELECTION) {
                regionsItem.setmSelectedCountries(currentCountries);
            }
        }
        ((ApproveOrBlockRegionsOptionActivity) activity).onRegionsOptionSelected(regionsItem);
    }

    /**
     * Opens the picker with every known region flagged by its membership in currentCountries. The
     * answer comes back to onActivityResult under REQUEST_DIALIN_COUNTRIES.
     */
    private void openCountrySelector() {
        ArrayList<SelectDialInCountryFragment.DialInCountryItem> items = buildCountryItems(currentCountries);
        SelectDialInCountryFragment.show(this, REQUEST_DIALIN_COUNTRIES, items, currentCountries);
    }

    /**
     * Returns null without an option item, and an empty list when the item has no region list.
     * Otherwise it gives one entry per known region, in order, selected when present in
     * selectedCountries. Example: all [A, B, C] with selected [B] gives A off, B on, C off.
     */
    @Nullable
    private ArrayList<SelectDialInCountryFragment.DialInCountryItem> buildCountryItems(@NonNull List<String> selectedCountries) {
        if (regionsItem == null) {
            return null;
        }
        ArrayList<SelectDialInCountryFragment.DialInCountryItem> items = new ArrayList<>();
        List<String> allCountries = regionsItem.getmAllCountries();
        if (allCountries == null || allCountries.isEmpty()) {
            return items;
        }
        for (String country : allCountries) {
            boolean select = selectedCountries.contains(country);
            items.add(new SelectDialInCountryFragment.DialInCountryItem(country, select));
        }
        return items;
    }

    /**
     * Speaks the row name followed by its selected or unselected state, but only when a view is
     * given and spoken feedback is on.
     */
    private void announceSelection(View view, @NonNull CustomDCInfo item) {
        Context context = getContext();
        if (view == null || !ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            return;
        }
        String stateString;
        if (item.isSelect()) {
            stateString = context.getString(R.string.zm_accessibility_icon_item_selected_19247);
        } else {
            stateString = context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
        }
        ZmAccessibilityUtils.announceForAccessibilityCompat(view, item.getName() + stateString);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // Sets a white status bar on phones; tablets keep theirs.
        if (!AppConfig.isPad()) {
            ZmStatusBarUtils.renderStatueBar(activity, !AppConfig.isPad(), us.zoom.androidlib.R.color.zm_white);
        }
        View view = inflater.inflate(R.layout.zm_fragment_approve_block, container, false);
        typeRecyclerView = view.findViewById(R.id.lvSelectType);
        countryPanel = view.findViewById(R.id.llSelectCountryPanel);
        countryRecyclerView = view.findViewById(R.id.rvSelectCountry);
        editCountryView = view.findViewById(R.id.txtEditCountry);

        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        // Saved state is read after the arguments and uses the same keys, so after recreation it
        // overrides them.
        Bundle argument = getArguments();
        if (argument != null) {
            regionsItem = argument.getParcelable("ARG_REGIONS_ITEM");
            userId = argument.getString("ARG_USER_ID");
        }
        if (savedInstanceState != null) {
            regionsItem = savedInstanceState.getParcelable("ARG_REGIONS_ITEM");
            userId = savedInstanceState.getString("ARG_USER_ID");
        }
        // selectType has to be set here, before setupTypeList flags the row and setupCountryList
        // picks the panel visibility.
        if (regionsItem != null) {
            selectType = regionsItem.getmSelectedType();
        }
        PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
        // Like the type rows, the edit view gets no click listener when the region setting is
        // locked for this user.
        if (editCountryView != null && userSetting != null && !userSetting.isLockAllowDenyJoinMeetingRegion(userId)) {
            editCountryView.setOnClickListener(this);
        }
        setupTypeList(activity);
        setupCountryList();
        return view;
    }

    /**
     * Writes the live type and countries into the option item, as saveAndExit does, then stores it
     * under the keys that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (regionsItem != null) {
            regionsItem.setmSelectedType(selectType);
            if (selectType != NO_SELECTION) {
                regionsItem.setmSelectedCountries(currentCountries);
            }
        }
        outState.putParcelable("ARG_REGIONS_ITEM", regionsItem);
        outState.putString("ARG_USER_ID", userId);
    }

    /**
     * Only a successful result for the picker request is applied. The added and removed codes
     * arrive as two string lists, and mergeCountries skips either one when it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DIALIN_COUNTRIES || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        ArrayList<String> addCountries = data.getStringArrayListExtra("RESULT_ARG_ADD_DIALIN_COUNTRIES");
        ArrayList<String> removeCountries = data.getStringArrayListExtra("RESULT_ARG_MINUS_DIALIN_COUNTRIES");
        applyCountryChanges(addCountries, removeCountries);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnBack) {
            saveAndExit();
        } else if (id == R.id.txtEditCountry) {
            openCountrySelector();
        }
    }

    /**
     * A click on the row already selected is ignored. Otherwise it flags only the clicked row,
     * sets selectType, refreshes the rows, announces the change and updates the country panel.
     * Example: clicking row 2 sets selectType to 1, the deny type, and shows denyCountries.
     */
    @Override
    public void onItemClick(View view, int pos) {
        if (pos > typeItems.size()) {
            return;
        }
        // Item 0 is "none", so the selected type is the position minus one
        if (pos != selectType + 1) {
            for (int i = 0; i < typeItems.size(); i++) {
                if (i == pos) {
                    typeItems.get(i).setSelect(true);
                } else {
                    typeItems.get(i).setSelect(false);
                }
            }
            selectType = pos - 1;
            if (typeAdapter != null) {
                typeAdapter.setDataRegions(typeItems);
            }
            announceSelection(view, typeItems.get(pos));
            updateCountryPanel();
        }
    }

    /**
     * Shows each region code by the name that AppConfig.getRegionName gives for it, with the
     * selection icon hidden. It holds the caller's list object, so edits made in place appear
     * after the next notify.
     */
    public static class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
        private List<String> regions;
        private Context context;

        public class RegionViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView selectedIcon;

            public RegionViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.txtTitle);
                selectedIcon = v.findViewById(R.id.imgSelected);
            }

            /**
             * The title is set only for a non-empty code.
             */
            public void bindRegion(int position) {
                selectedIcon.setVisibility(View.GONE);
                String region = regions.get(position);
                if (!ZmStringUtils.isEmptyOrNull(region)) {
                    String regionName = AppConfig.getRegionName(region);
                    titleView.setText(regionName);
                }
            }
        }

        public RegionAdapter(@NonNull Context context, @NonNull List<String> regions) {
            this.context = context;
            this.regions = regions;
        }

        /**
         * Swaps in another list and redraws every row; this is how the panel moves between the
         * allow and deny lists.
         */
        public void updateRegions(@NonNull List<String> regions) {
            this.regions = regions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_item_data_region, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RegionViewHolder holder, int position) {
            holder.bindRegion(position);
        }

        /**
         * Ids are positions, so a given id stays with the same region only while the list is
         * unchanged.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return regions == null ? 0 : regions.size();
        }
    }
}
