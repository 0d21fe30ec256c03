/*
 * Lets the user pick a value for one tracking field, either from a predefined list or as a typed
 * custom value. showInActivity adds the fragment over the activity content with a
 * TrackingFieldInfo. onViewCreated splits the info's value string into trackValues, which the
 * RecyclerView adapter displays, and decides whether the custom-value panel or the add-value entry
 * appears. List taps, the typed-value panel and the add or edit dialog all update selectedValue
 * and reset the selection flags, so either one list item or the typed value is marked. The back
 * button passes selectedValue to sendTrackFieldResultAndDismiss, which finishes
 * TrackFieldOptionActivity with it when that activity is the host.
 */
package com.belrozo.videobox.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.TrackFieldOptionActivity;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.ptapp.dataitem.TrackValueItem;
import com.belrozo.videobox.view.adapter.TrackValueAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class TrackFieldValueFragment extends ZMDialogFragment implements
        View.OnClickListener,
        TrackValueAdapter.OnItemClickListener {
    private static final String ARG_TRACK_SELECT_FIELD_INFO = "ARG_SELECT_TRACK_FIELD_ITEM";
    @NonNull
    private List<TrackValueItem> trackValues = new ArrayList<>();
    private View addValueView;
    private View inputValuePanel;
    private ImageView selectedIcon;
    private TextView valueText;
    private TextView editButton;
    /**
     * The value reported on back: either a list entry or a typed custom value. It can be null or
     * empty when the field had no value and nothing was picked.
     */
    private String selectedValue;
    private TrackValueAdapter adapter;

    public static void showInActivity(@NonNull ZMActivity activity,
                                      TrackingFieldInfo info) {
        TrackFieldValueFragment trackFieldValueFragment = new TrackFieldValueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_TRACK_SELECT_FIELD_INFO, info);
        trackFieldValueFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().add(
                android.R.id.content, trackFieldValueFragment,
                TrackFieldValueFragment.class.getName()).commit();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_track_field_value_item_option, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments or field info, no views are bound and no listeners are set, so the
        // inflated layout does nothing.
        if (bundle == null) {
            return;
        }
        TrackingFieldInfo info =
                bundle.getParcelable(ARG_TRACK_SELECT_FIELD_INFO);
        if (info == null) {
            return;
        }
        // These views must be looked up before loadValues runs, because loadValues calls
        // updateViewState on them.
        addValueView = view.findViewById(R.id.txtAddValue);
        inputValuePanel = view.findViewById(R.id.zmInputValuePanel);
        selectedIcon = view.findViewById(R.id.imgSelected);
        valueText = view.findViewById(R.id.txtTrackValue);
        editButton = view.findViewById(R.id.btnEdit);
        String tracks = info.getTrackingValue();
        selectedValue = info.getTrackingMtValue();
        loadValues(tracks, selectedValue);
        RecyclerView trackValueList = view.findViewById(R.id.recyclerView);
        ImageButton backButton = view.findViewById(R.id.btnBack);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView trackField = view.findViewById(R.id.txtTrackField);
        String zfField = ZmStringUtils.safeString(info.getTrackingField());
        if (txtTitle != null) {
            txtTitle.setText(zfField);
        }
        if (trackField != null) {
            trackField.setText(zfField);
        }
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        inputValuePanel.setOnClickListener(this);
        addValueView.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        trackValueList.setLayoutManager(llm);
        boolean isSpokenFeedbackEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());
        adapter = new TrackValueAdapter(isSpokenFeedbackEnabled);
        // With spoken feedback on, item animations are turned off and stable IDs are requested, so
        // refreshes through setTrackValues rebind rows in place.
        if (isSpokenFeedbackEnabled) {
            trackValueList.setItemAnimator(null);
            adapter.setHasStableIds(true);

        }
        trackValueList.setAdapter(adapter);
        adapter.setmOnItemClickListener(this);
        adapter.setTrackValues(trackValues);
    }

    /**
     * Values are separated by "^^^". For example, "Sales^^^Support" yields two items, and a
     * selected value of "Support" marks the second one. A selected value that matches no item,
     * such as "Other", is treated as a typed custom value and shown in the input panel.
     */
    private void loadValues(@Nullable String tracks, @Nullable String selectedValue) {
        boolean hasSelect = false;
        int valueCount = 0;
        if (!ZmStringUtils.isEmptyOrNull(tracks)) {
            String[] values = tracks.split("\\^\\^\\^");
            if (values.length > 0) {
                valueCount = values.length;
                for (int i = 0; i < values.length; i++) {
                    TrackValueItem valueItem = new TrackValueItem();
                    valueItem.setmTrackValue(values[i]);
                    if (!ZmStringUtils.isEmptyOrNull(selectedValue)
                            && selectedValue.equals(values[i])) {
                        hasSelect = true;
                        valueItem.setmSelect(true);
                    } else {
                        valueItem.setmSelect(false);
                    }
                    trackValues.add(valueItem);
                }
            }

        }
        // When there is no typed value, the add-value entry is offered only while fewer than 100
        // predefined values exist. At 100 or more, updateViewState isn't called, and both views
        // keep the visibility set in the layout.
        if (!hasSelect && !ZmStringUtils.isEmptyOrNull(selectedValue)) {
            updateViewState(true, selectedValue);
        } else if (valueCount < 100) {
            updateViewState(false, "");
        }
    }

    /**
     * When typed is true, the custom-value panel shows with its check icon and edit button, and
     * the add entry is hidden. When it is false, the reverse happens and valueText is left
     * untouched.
     */
    private void updateViewState(boolean typed, String selectedValue) {
        addValueView.setVisibility(typed ? View.GONE : View.VISIBLE);
        inputValuePanel.setVisibility(typed ? View.VISIBLE : View.GONE);
        selectedIcon.setVisibility(typed ? View.VISIBLE : View.GONE);
        if (typed) {
            valueText.setText(selectedValue);
        }
        editButton.setVisibility(typed ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(@NonNull View v) {
        // Dispatches by view ID; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.btnBack) {
            returnToOptions();
        } else if (id == R.id.btnEdit) {
            editValue();
        } else if (id == R.id.zmInputValuePanel) {
            commitTypedValue();
        } else if (id == R.id.txtAddValue) {
            showAddValueDialog("");
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // Ignores positions past the end of the list and taps on the item that is already
        // selected, so no redundant refresh or announcement happens.
        if (pos >= trackValues.size()) {
            return;
        }
        TrackValueItem valueItem = trackValues.get(pos);
        if (valueItem.ismSelect()) {
            return;
        }
        valueItem.setmSelect(true);
        // The custom value loses its check mark but its panel stays on screen, because INVISIBLE
        // keeps the icon's space. The user can tap the panel to select the custom value again.
        selectedIcon.setVisibility(View.INVISIBLE);
        updateAccessibilityDescription(false);
        selectedValue = valueItem.getmTrackValue();
        //notice the selected one
        announceItem(v, valueItem);
        // Clears every other flag after marking pos, so exactly one list item stays selected.
        for (int i = 0; i < trackValues.size(); i++) {
            if (i == pos) {
                continue;
            }
            trackValues.get(i).setmSelect(false);
        }
        adapter.setTrackValues(trackValues);
    }

    /**
     * Tapping the custom panel re-selects the typed text only when it differs from selectedValue,
     * for example after a list item was picked. Tapping it while it is already selected does
     * nothing.
     */
    private void commitTypedValue() {
        if (ZmStringUtils.isEmptyOrNull(selectedValue)
                || !selectedValue.equals(valueText.getText().toString())) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedValue = valueText.getText().toString();
            for (TrackValueItem item : trackValues) {
                item.setmSelect(false);
            }
            adapter.setTrackValues(trackValues);
            updateAccessibilityDescription(true);
        }
    }

    private void showAddValueDialog(String defValue) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.zm_add_value_layout,
                null, false);
        final EditText input = view.findViewById(R.id.edtValue);
        input.setText(defValue);
        // Places the cursor at the end of the pre-filled text when editing.
        input.setSelection(input.getText().toString().length());
        ZMAlertDialog dlg = new ZMAlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ZmKeyboardUtils.closeSoftKeyboard(activity, input);
                        }
                    }
                })
                .setPositiveButton(R.string.zm_btn_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the keyboard and then applies the entered text. Nothing happens
                        // if the fragment no longer has an activity.
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            ZmKeyboardUtils.closeSoftKeyboard(activity, input);
                            applyNewValue(input.getText().toString());
                        }
                    }
                })
                .create();
        dlg.show();
        // The positive button is looked up after show(). It starts enabled only when the dialog is
        // pre-filled with a non-empty value, which is the edit case.
        final Button button = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(!ZmStringUtils.isEmptyOrNull(defValue));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String value = s.toString();
                // Done is enabled only for non-empty text that exactly equals no predefined value
                // (case-sensitive). For example, typing "Sales" when that is a list entry disables
                // Done, so list values have to be picked from the list.
                if (!ZmStringUtils.isEmptyOrNull(value)) {
                    boolean hasLike = false;
                    for (TrackValueItem item : trackValues) {
                        if (item.getmTrackValue().equals(s.toString())) {
                            hasLike = true;
                            break;
                        }
                    }
                    if (button != null) {
                        if (!hasLike) {
                            button.setEnabled(true);
                        } else {
                            button.setEnabled(false);
                        }
                    }
                } else if (button != null) {
                    button.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the new text as the selected custom entry with the same visibility as
     * updateViewState(true, value). It also clears every list selection and announces the change.
     */
    private void applyNewValue(@NonNull String value) {
        addValueView.setVisibility(View.GONE);
        inputValuePanel.setVisibility(View.VISIBLE);
        selectedIcon.setVisibility(View.VISIBLE);
        valueText.setText(value);
        editButton.setVisibility(View.VISIBLE);
        selectedValue = value;
        for (TrackValueItem item : trackValues) {
            item.setmSelect(false);
        }
        adapter.setTrackValues(trackValues);
        updateAccessibilityDescription(true);
    }

    /**
     * The description is the selected or unselected string followed by the panel text. It is
     * announced only for typed selections; a list pick is announced through announceItem instead.
     */
    private void updateAccessibilityDescription(boolean typed) {
        if (valueText != null && inputValuePanel != null) {
            StringBuilder sb = new StringBuilder();
            String selectedStr = typed ? getString(R.string.zm_accessibility_icon_item_selected_19247) :
                    getString(R.string.zm_accessibility_icon_item_unselected_151495);
            sb.append(selectedStr).append(valueText.getText().toString());
            inputValuePanel.setContentDescription(sb.toString());
            Context context = getContext();
            if (typed && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(inputValuePanel, sb.toString());
            }
        }
    }


    /**
     * Pre-fills the dialog with the current custom value, so Done starts enabled.
     */
    private void editValue() {
        showAddValueDialog(valueText.getText().toString());
    }

    /**
     * Leaving reports selectedValue, including a null value when nothing was chosen.
     */
    private void returnToOptions() {
        sendTrackFieldResultAndDismiss(selectedValue);
    }

    /** Hands the chosen value back to the option activity; the tablet dialog posts it as a fragment result. */
    protected void sendTrackFieldResultAndDismiss(@Nullable String selectedItemValue) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TrackFieldOptionActivity) {
            ((TrackFieldOptionActivity) activity).finishWithTrackField(selectedItemValue);
        }
    }

    /**
     * Announces the item's value followed by its state. Nothing is spoken when itemView is null or
     * spoken feedback is off.
     */
    private void announceItem(@Nullable View itemView, @NonNull TrackValueItem item) {
        Context context = getContext();
        if (itemView != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            String selectedStr = item.ismSelect() ? context.getString(R.string.zm_accessibility_icon_item_selected_19247) :
                    context.getString(R.string.zm_accessibility_icon_item_unselected_151495);
            ZmAccessibilityUtils.announceForAccessibilityCompat(itemView, item.getmTrackValue() + selectedStr);
        }
    }
}
