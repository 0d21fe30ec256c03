/*
 * Shows a meeting's audio-type choices, and the dial-in countries tied to them, as one
 * RecyclerView list whose rows are kept in step with a shared AudioOptionParcelItem. The
 * constructor builds the rows: a header row at index 0, then one row per selected country code,
 * then a footer row holding the toll-free toggle and the edit-country link. The header's nested
 * single-choice list writes the chosen audio type into the shared item and then adds or removes
 * the country rows and footer. Swipe, drag and the external updateSelectedCountries call change
 * the country rows, and removal and update write the resulting country list back into the shared
 * item.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.AudioOptionItemModel;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.fragment.DialInCountryFragmentHelper;
import com.belrozo.videobox.fragment.SelectDialInCountryFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.util.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceAdapter;
import us.zoom.androidlib.widget.adapter.ZmSingleChoiceItem;
import us.zoom.androidlib.widget.recyclerviewhelper.RVHAdapter;
import us.zoom.androidlib.widget.recyclerviewhelper.RVHItemClickListener;
import us.zoom.androidlib.widget.recyclerviewhelper.RVHViewHolder;
import us.zoom.videomeetings.R;

public class AudioOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RVHAdapter {

    /**
     * When true, getItemId derives each row's id from its model's hash code; otherwise the
     * RecyclerView default is returned.
     */
    private final boolean hasStableIds;

    private final ZMActivity activity;

    @Nullable
    private String meetingId;

    /**
     * Shared model that every view holder reads when binding and writes back to on audio-type
     * selection, toll-free toggling and country changes.
     */
    private final AudioOptionParcelItem audioOptionItem;

    /**
     * Rows by type: 0 is the header and is always first, 1 carries a country-code String, and 2 is
     * the footer, which is last when present.
     */
    private List<AudioOptionItemModel<?>> audioOptionItems;

    /**
     * Only initItems changes this, and the footer holder reads it once when it is constructed.
     */
    private boolean showTollFreeOption = true;

    public AudioOptionAdapter(ZMActivity activity, AudioOptionParcelItem audioOptionItem,
            boolean hasStableIds,
            @Nullable String meetingId) {
        this.hasStableIds = hasStableIds;
        this.activity = activity;
        this.audioOptionItem = audioOptionItem;
        this.meetingId = meetingId;
        // Rows are built during construction, so getItemViewType and onBindViewHolder can index
        // the list from the first layout pass.
        initItems();
    }


    /**
     * Applies a change in whether countries may be edited: losing the right drops every row after
     * the header, and gaining it inserts the selected countries plus a footer right after the
     * header. If the flag did not change, neither branch runs.
     */
    private void updateCountrySection(boolean oldCanEdit, boolean newCanEdit) {
        if (oldCanEdit && !newCanEdit) {
            if (audioOptionItems != null && !audioOptionItems.isEmpty()) {
                int footerPosition = getFooterPosition();
                int headerIndex = 0;

                // removes everything after the header, the footer included
                int start = headerIndex + 1;
                int end = footerPosition;
                // For example, header, two countries and footer give size 4, footerPosition 3 and
                // removeCount 3, and index 1 is removed three times, which leaves only the header.
                // A header-only list gives removeCount 0.
                int removeCount = end - start + 1;

                if (removeCount > 0) {
                    for (int i = 0; i < removeCount; i++) {
                        audioOptionItems.remove(start);
                    }
                    notifyItemRangeRemoved(start, removeCount);
                }
            }

        } else if (!oldCanEdit && newCanEdit) {
            int headerIndex = 0;
            // Index the footer would have with no country rows inserted. The extra range refresh
            // below runs only when countries push it further down; for example, two countries give
            // size 4 and a last index of 3.
            int footerPosition = 1;

            List<String> selectedCountries = audioOptionItem.getmShowSelectedDialInCountries();
            if (selectedCountries == null) {
                selectedCountries = new ArrayList<>();
            }

            ArrayList<AudioOptionItemModel<?>> newItems = new ArrayList<>();
            for (String item : selectedCountries) {
                newItems.add(new AudioOptionItemModel<>(1, item));
            }

            // The footer always closes the inserted block so the edit link and toll-free option
            // return together with the country rows.
            newItems.add(new AudioOptionItemModel<>(2, 2));


            audioOptionItems.addAll(headerIndex + 1, newItems);

            notifyItemRangeInserted(headerIndex + 1, newItems.size());
            if (footerPosition != audioOptionItems.size() - 1) {
                notifyItemRangeChanged(headerIndex + 1, audioOptionItems.size() - (headerIndex + 1));
            }
        }

        // Runs on every call, so the header also rebinds and its description visibility follows
        // the new edit state.
        notifyDataSetChanged();
    }

    /**
     * Returns the last index, which is the footer only while a footer row exists. Returns 0 for a
     * null or empty list.
     */
    private int getFooterPosition() {
        if (audioOptionItems != null && !audioOptionItems.isEmpty()) {
            return audioOptionItems.size() - 1;
        } else {
            return 0;
        }
    }


    private void initItems() {
        List<AudioOptionItemModel<?>> items = new ArrayList<>();

        // onBindViewHolder does not read the header's data; the header binds from audioOptionItem.
        items.add(new AudioOptionItemModel<>(0, audioOptionItem.getmShowSelectedDialInCountries()));

        List<String> selectedCountries = audioOptionItem.getmShowSelectedDialInCountries();
        // Country rows appear only when editing is allowed and at least one country is selected.
        if (audioOptionItem.isCanEditCountry() && selectedCountries != null && !selectedCountries.isEmpty()) {
            for (String item : selectedCountries) {
                items.add(new AudioOptionItemModel<>(1, item));
            }
        }

        if (audioOptionItem.isCanEditCountry()) {
            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            if (userSetting != null) {
                MeetingInfoProtos.AvailableDialinCountry dialInCountry = userSetting.getAvailableDiallinCountry(meetingId);
                if (dialInCountry != null) {
                    showTollFreeOption = dialInCountry.getEnableShowIncludeTollfree();
                }
                // The footer is added only when user settings are available, and toll-free
                // visibility keeps its default true when no dial-in country info is returned.
                items.add(new AudioOptionItemModel<>(2, 2));
            }
        }

        this.audioOptionItems = items;
    }

    /**
     * Swipe-dismiss handler. The stored selection is rebuilt from the remaining type-1 rows in
     * their current order, so earlier drag reordering is also written back here.
     */
    private void removeItem(int position) {
        audioOptionItems.remove(position);
        notifyItemRemoved(position);

        audioOptionItem.setmSelectedDialInCountries(getSelectedCountries());
    }

    /**
     * Drag reordering moves rows only and does not rewrite the stored country list.
     */
    private void swapItems(int fromPosition, int toPosition) {
        Collections.swap(audioOptionItems, fromPosition, toPosition);

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Merges a country picker result into the rows and the stored selection. Removals run first
     * and adds second, and the merged list is always written back, even when both arguments are
     * null.
     */
    public void updateSelectedCountries(@Nullable List<String> addItems, @Nullable List<String> removeItems) {
        List<String> newSelectedCountries = audioOptionItem.getmShowSelectedDialInCountries();
        if (newSelectedCountries == null) {
            newSelectedCountries = new ArrayList<>();
        }

        if (removeItems != null && !removeItems.isEmpty()) {
            for (String item : removeItems) {
                int headerPosition = newSelectedCountries.indexOf(item);
                // Country rows start right after the header, so a code's index in the selection
                // plus 1 gives its row. For example, with selection [A, B], removing B gives index
                // 1 and row 2.
                int itemPosition = headerPosition + 1;
                if (headerPosition != -1 && itemPosition < audioOptionItems.size()) {
                    newSelectedCountries.remove(headerPosition);
                    audioOptionItems.remove(itemPosition);
                    notifyItemRemoved(itemPosition);

                    // Rebinds the rows that shifted up, unless the removed row was just before the
                    // last one.
                    if (itemPosition != audioOptionItems.size() - 1) {
                        notifyItemRangeChanged(itemPosition, audioOptionItems.size() - (itemPosition));
                    }
                }
            }
        }

        if (addItems != null && !addItems.isEmpty()) {

            ArrayList<AudioOptionItemModel<?>> newItems = new ArrayList<>();
            for (String item : addItems) {
                newItems.add(new AudioOptionItemModel<>(1, item));
            }

            if (audioOptionItems == null) {
                audioOptionItems = new ArrayList<>();
            }
            int footerPosition = getFooterPosition();
            // New rows go before the last row, so the footer stays last. For example, header, one
            // country and footer give footerPosition 2; adding two codes puts them at rows 2 and 3
            // and the footer at row 4.
            audioOptionItems.addAll(footerPosition, newItems);

            newSelectedCountries.addAll(addItems);
            notifyItemRangeInserted(footerPosition, newItems.size());

            // Rebinds from the insertion point to the end so the shifted rows, including the
            // footer, redraw.
            if (footerPosition != audioOptionItems.size() - 1) {
                notifyItemRangeChanged(footerPosition, audioOptionItems.size() - (footerPosition));
            }
        }

        audioOptionItem.setmSelectedDialInCountries(newSelectedCountries);
    }

    /**
     * Collects the non-empty country codes of the type-1 rows in display order. Returns null only
     * when there are no rows at all, and an empty list when only the header or footer is present.
     */
    @Nullable
    public ArrayList<String> getSelectedCountries() {
        if (audioOptionItems == null || audioOptionItems.isEmpty()) {
            return null;
        }

        ArrayList<String> ret = new ArrayList<>();
        for (AudioOptionItemModel<?> item : audioOptionItems) {
            if (item != null && item.type == 1) {
                String countryCode = (String) item.data;
                if (!ZmStringUtils.isEmptyOrNull(countryCode)) {
                    ret.add(countryCode);
                }
            }
        }
        return ret;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gives the header and 2 gives the footer; any other type, in practice 1,
        // gives a country row.
        if (viewType == 0) {
            return new AudioOptionAdapter.AudioOptionHeaderViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.zm_item_audio_option, parent, false));

        } else if (viewType == 2) {
            return new TollFreeFooterViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.zm_item_audio_option_footer, parent, false));

        } else {
            return new AudioOptionAdapter.SelectedCountryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.zm_item_selected_dial_in_country, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer ignore their row data and bind from the shared item's current audio
        // type and toll-free flag.
        if (holder instanceof AudioOptionHeaderViewHolder) {
            ((AudioOptionHeaderViewHolder) holder).bindOptions(activity, audioOptionItem.getmSelectedAudioType());
        } else if (holder instanceof TollFreeFooterViewHolder) {
            ((TollFreeFooterViewHolder) holder).setTollFreeChecked(audioOptionItem.isIncludeTollFree());
        } else if (holder instanceof AudioOptionAdapter.SelectedCountryViewHolder) {
            AudioOptionItemModel<?> itemModel = audioOptionItems.get(position);
            String value = itemModel.data.toString();
            ((AudioOptionAdapter.SelectedCountryViewHolder) holder).bindCountry(value);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is no bounds check, so position must index an existing row.
        return audioOptionItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return audioOptionItems == null ? 0 : audioOptionItems.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two rows and always reports false to the helper.
        swapItems(fromPosition, toPosition);
        return false;
    }

    @Override
    public void onItemDismiss(int position, int direction) {
        removeItem(position);
    }

    /**
     * Swiping is allowed only while more than one country is selected, so the last selected
     * country cannot be swiped away. The count comes from the shared item, not from the rows.
     */
    @Override
    public boolean isCanSwipe() {
        List<String> selectedCountries = audioOptionItem.getmShowSelectedDialInCountries();
        if (selectedCountries != null && selectedCountries.size() > 1) {
            return true;
        }

        return false;
    }


    /**
     * With stable ids, a row's id is its model's hash code widened to long. A null row, or stable
     * ids turned off, falls back to the superclass id.
     */
    @Override
    public long getItemId(int position) {
        if (hasStableIds) {

            final Object item = getItem(position);
            if (item == null) {
                return super.getItemId(position);
            }

            if (item instanceof AudioOptionItemModel) {
                return ((AudioOptionItemModel<?>) item).hashCode();
            }
        }

        return super.getItemId(position);
    }

    /**
     * Returns null for a null list or for a position outside 0..size-1 instead of throwing.
     */
    @Nullable
    public Object getItem(int position) {
        if (audioOptionItems == null) {
            return null;
        }

        if (position >= 0 && position < audioOptionItems.size()) {
            return audioOptionItems.get(position);
        } else {
            return null;
        }
    }

    /**
     * Footer row: toggles the toll-free flag and opens the dial-in country picker.
     */
    public class TollFreeFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final CheckedTextView tollFreeCheckBox;

        public TollFreeFooterViewHolder(@NonNull View itemView) {
            super(itemView);

            tollFreeCheckBox = itemView.findViewById(R.id.chkIncludeTollFree);

            View optionView = itemView.findViewById(R.id.optionIncludeTollFree);
            View dividerView = itemView.findViewById(R.id.viewFooterDivider);

            // The option and its divider are shown or hidden once, when the holder is created,
            // from the value set by initItems.
            optionView.setVisibility(showTollFreeOption ? View.VISIBLE : View.GONE);
            dividerView.setVisibility(showTollFreeOption ? View.VISIBLE : View.GONE);

            itemView.findViewById(R.id.optionIncludeTollFree).setOnClickListener(this);
            itemView.findViewById(R.id.txtEditCountry).setOnClickListener(this);
        }

        @NonNull
        private ArrayList<SelectDialInCountryFragment.DialInCountryItem> getDialInCountries() {
            ArrayList<SelectDialInCountryFragment.DialInCountryItem> ret = new ArrayList<>();
            // With no known dial-in countries, the picker receives an empty list.
            if (audioOptionItem.getmAllDialInCountries() == null || audioOptionItem.getmAllDialInCountries().isEmpty()) {
                return ret;
            }

            List<String> selectCodes = audioOptionItem.getmShowSelectedDialInCountries();
            if (selectCodes == null) {
                selectCodes = new ArrayList<>();
            }

            for (String countryCode : audioOptionItem.getmAllDialInCountries()) {
                // Every available country is listed, and it is marked as chosen if it appears in
                // the current selection.
                ret.add(new SelectDialInCountryFragment.DialInCountryItem(countryCode, selectCodes.contains(countryCode)));
            }

            return ret;
        }

        public void setTollFreeChecked(boolean itemChecked) {
            tollFreeCheckBox.setChecked(itemChecked);
        }

        @Override
        public void onClick(@NonNull View v) {
            int id = v.getId();
            if (id == R.id.optionIncludeTollFree) {
                // Flips the checkbox's current state and stores it, so a later rebind through
                // setTollFreeChecked shows the same value.
                boolean checked = !tollFreeCheckBox.isChecked();
                tollFreeCheckBox.setChecked(checked);
                audioOptionItem.setIncludeTollFree(checked);

            } else if (id == R.id.txtEditCountry) {
                DialInCountryFragmentHelper helper = DialInCountryFragmentHelper.fromActivity(activity);
                if (helper != null) {
                    // Opens the picker with the value 1, every available country and the current
                    // selection. The picker opens only if the activity provides a helper.
                    SelectDialInCountryFragment.show(helper, 1, getDialInCountries(), audioOptionItem.getmShowSelectedDialInCountries());
                }
            }
        }
    }

    /**
     * Header row: a nested single-choice list of audio types, along with a description shown only
     * while countries are editable.
     */
    public class AudioOptionHeaderViewHolder extends RecyclerView.ViewHolder {

        final RecyclerView countryRecyclerView;

        @NonNull
        final ZmSingleChoiceAdapter countryAdapter;

        final TextView descriptionText;

        public AudioOptionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            countryRecyclerView = itemView.findViewById(R.id.recyclerViewAudioOption);
            countryRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

            descriptionText = itemView.findViewById(R.id.txtDialInSelectDesc);

            boolean spokenEnable = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
            countryAdapter = new ZmSingleChoiceAdapter(spokenEnable);
            // With spoken feedback on, the nested list drops item animations and uses stable ids.
            if (spokenEnable) {
                countryRecyclerView.setItemAnimator(null);
                countryAdapter.setHasStableIds(true);
            }
            countryRecyclerView.setAdapter(countryAdapter);

            countryRecyclerView.addOnItemTouchListener(new RVHItemClickListener(activity,
                    new RVHItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ZmSingleChoiceItem ZmSingleChoiceItem = countryAdapter.getItem(position);
                            if (ZmSingleChoiceItem == null) {
                                return;
                            }

                            String title = ZmSingleChoiceItem.getTitle();
                            // Clicks on telephony-based options are ignored while no dial-in
                            // countries exist, so the selection stays unchanged.
                            if (!isCountryOptionVisible(title)) {
                                return;
                            }

                            // Reads the edit flag before and after storing the new type, so
                            // updateCountrySection sees the transition the selection caused.
                            boolean oldCanEdit = audioOptionItem.isCanEditCountry();
                            audioOptionItem.setmSelectedAudioType((Integer) ZmSingleChoiceItem.getData());
                            boolean newCanEdit = audioOptionItem.isCanEditCountry();
                            updateCountrySection(oldCanEdit, newCanEdit);

                            announceSelection(view, ZmSingleChoiceItem);
                        }
                    }));
        }

        /**
         * Returns false only when the title is the telephony or the VoIP-and-telephony label and
         * no dial-in countries are known. Every other title, including an empty one, passes.
         */
        private boolean isCountryOptionVisible(@Nullable String title) {
            boolean hasCountries = audioOptionItem.getmAllDialInCountries() != null
                    && audioOptionItem.getmAllDialInCountries().size() > 0;

            boolean allowed = !ZmStringUtils.isEmptyOrNull(title) && (
                    title.equals(activity.getString(R.string.zm_lbl_audio_option_telephony))
                            || title.equals(activity.getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873))
            );
            return !allowed || hasCountries;
        }

        private void announceSelection(@Nullable View clickedView, @NonNull ZmSingleChoiceItem<?> ZmSingleChoiceItem) {
            if (clickedView != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(clickedView,
                        ZmSingleChoiceItem.getTitle() + activity.getString(R.string.zm_accessibility_icon_item_selected_19247));
            }
        }


        /**
         * Rebuilds the choice list on each bind, and each option is checked when its id equals
         * selectedType.
         */
        private void buildOptions(@NonNull Context context, int selectedType) {
            ArrayList<ZmSingleChoiceItem<?>> ZmSingleChoiceItems = new ArrayList<>();

            ZmSingleChoiceItems.add(new ZmSingleChoiceItem<>(0,
                    context.getString(R.string.zm_lbl_audio_option_voip),
                    R.drawable.zm_group_type_select,
                    context.getString(R.string.zm_accessibility_icon_item_selected_19247),
                    selectedType == 0));

            PTUserSetting userSetting = PTApp.getInstance().getUserSetting();
            // Without user settings, only VoIP is offered.
            if (userSetting == null) {
                countryAdapter.setmZmSingleChoiceItemList(ZmSingleChoiceItems);
                return;
            }

            if (!userSetting.isDisablePSTN(meetingId)) {
                ZmSingleChoiceItems.add(new ZmSingleChoiceItem<>(1,
                        context.getString(R.string.zm_lbl_audio_option_telephony),
                        R.drawable.zm_group_type_select,
                        context.getString(R.string.zm_accessibility_icon_item_selected_19247),
                        selectedType == 1));

                // VoIP-and-telephony is nested inside the PSTN check, so it needs telephony
                // enabled as well as scheduling of both audio types allowed.
                if (!userSetting.isScheduleAudioBothDisabled(meetingId)) {
                    ZmSingleChoiceItems.add(new ZmSingleChoiceItem<>(2,
                            context.getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873),
                            R.drawable.zm_group_type_select,
                            context.getString(R.string.zm_accessibility_icon_item_selected_19247),
                            selectedType == 2));
                }
            }

            if (userSetting.hasSelfTelephony(meetingId)) {
                ZmSingleChoiceItems.add(new ZmSingleChoiceItem<>(3,
                        context.getString(R.string.zm_lbl_audio_option_3rd_party_127873),
                        R.drawable.zm_group_type_select,
                        context.getString(R.string.zm_accessibility_icon_item_selected_19247),
                        selectedType == 3));
            }

            countryAdapter.setmZmSingleChoiceItemList(ZmSingleChoiceItems);
        }


        public void bindOptions(@NonNull Context context, int selectedType) {
            buildOptions(context, selectedType);

            // The description shows only while countries are editable, which follows the audio
            // type just selected.
            descriptionText.setVisibility(audioOptionItem.isCanEditCountry() ? View.VISIBLE : View.GONE);
        }
    }

    public static class SelectedCountryViewHolder extends RecyclerView.ViewHolder implements RVHViewHolder {

        final TextView countryText;

        public SelectedCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.txtCountry);
        }

        public void bindCountry(String value) {
            countryText.setText(AppConfig.getDisplayCountryName(value));
        }

        @Override
        public void onItemSelected(int position) {
            // Shows the row pressed while the helper reports a non-zero position, and onItemClear
            // releases it.
            if (position != 0) {
                itemView.setPressed(true);
            }
        }

        @Override
        public void onItemClear() {
            itemView.setPressed(false);
        }
    }
}
