/*
 * Lets the user choose a country calling code and type a phone number, then saves both to
 * preferences and returns them to the launching activity as an OK result. onCreateView builds the
 * view, gets the country from saved instance state or from initSelectedCountryCode, and fills in
 * the last saved number. The country button builds a list from the current user profile's call-in
 * country codes and opens a picker, whose answer arrives in onActivityResult. The field
 * selectedCountryCode is the shared state: init, restore and the picker write it, and the label
 * refresh and save read it. The string "callme.select_country" is both the preference key and the
 * result extra key.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.AppConfig;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodePT;
import com.belrozo.videobox.ptapp.PTAppProtos.CountryCodelistProto;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * callout phone number fragment
 */
public class CallOutNumberFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Matched in onActivityResult so that only the country picker's reply changes the selection.
     */
    private static final int REQUEST_SELECT_COUNTRY = 100;

    private Button       saveButton             = null;
    private EditText     phoneNumberEdit        = null;
    private View         selectCountryCodeButton = null;
    private TextView     countryCodeText;
    /**
     * Stays null until init, restore or the picker supplies a value. Every reader checks for null,
     * except the loop in initSelectedCountryCode, which runs only after a value has been set.
     */
    @Nullable
    private SelectCountryCodeFragment.CountryCodeItem selectedCountryCode;

    /**
     * Passes an empty argument bundle. The caller's onActivityResult for requestCode receives the
     * Intent built by saveAndReturnResult, carrying the country item and the filtered number.
     */
    public static void start(@NonNull ZMActivity activity, int requestCode) {
        Bundle args = new Bundle();
        SimpleActivity.show(activity, CallOutNumberFragment.class.getName(), args,
                requestCode, true, 1);
    }

    /**
     * Leaves the label unchanged when nothing is chosen. Example: isoCountryCode "FR" with
     * countryCode "33" shows the display name followed by "(+33)".
     */
    private void refreshCountryCodeText() {
        if (selectedCountryCode == null) {
            return;
        }
        countryCodeText.setText(AppConfig.getDisplayCountryName(selectedCountryCode.isoCountryCode) + "(+" + selectedCountryCode.countryCode + ")");
    }

    /**
     * First tries the saved choice. If it is missing or its ISO code is empty, a choice is built
     * from the device region. The choice is then checked against the profile's call-in list and
     * replaced by the list's first entry when its ISO code is absent. A missing region, profile or
     * list stops the method early and keeps what was set so far.
     */
    private void initSelectedCountryCode() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        selectedCountryCode = SelectCountryCodeFragment.CountryCodeItem.readFromPreference("callme.select_country");
        if (selectedCountryCode == null || ZmStringUtils.isEmptyOrNull(selectedCountryCode.isoCountryCode)) {
            String isoCountryCode = ZmCountryRegionUtils.getIsoCountryCode(activity);
            if (isoCountryCode == null) {
                return;
            }
            String phoneCountryCode = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(isoCountryCode);
            // The Locale has an empty language and the region in lower case, so getDisplayCountry
            // gives the country name in the default locale.
            Locale locale = new Locale("", isoCountryCode.toLowerCase(Locale.US));
            String displayCountry = locale.getDisplayCountry();
            selectedCountryCode = new SelectCountryCodeFragment.CountryCodeItem(phoneCountryCode, isoCountryCode, displayCountry);
        }
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile myProfile = ptApp.getCurrentUserProfile();
        if (myProfile == null) {
            return;
        }
        CountryCodelistProto countryCodelistProto = myProfile.getCallinCountryCodes();
        if (countryCodelistProto == null) {
            return;
        }
        List<CountryCodePT> callInCountryList = countryCodelistProto.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callInCountryList)) {
            return;
        }
        // The ISO codes are compared ignoring case. Example: saved "DE" against ids "us" and "gb"
        // finds no match, so the first entry is used and its "+1" is stored as "1".
        boolean hasDefault = false;
        for (CountryCodePT item : callInCountryList) {
            if (selectedCountryCode.isoCountryCode.equalsIgnoreCase(item.getId())) {
                hasDefault = true;
                break;
            }
        }
        if (!hasDefault) {
            CountryCodePT callInCountryCode = callInCountryList.get(0);
            String code = callInCountryCode.getCode();
            // The leading "+" is removed because refreshCountryCodeText adds "(+" itself.
            if (code != null && code.startsWith("+")) {
                code = code.substring(1);
            }

            selectedCountryCode = new SelectCountryCodeFragment.CountryCodeItem(
                    code,
                    callInCountryCode.getId(),
                    callInCountryCode.getName(),
                    callInCountryCode.getNumber(),
                    callInCountryCode.getDisplaynumber(),
                    callInCountryCode.getCalltype()
            );
        }
    }

    /**
     * Returns without opening the picker when the profile or its call-in list is missing or empty,
     * so the button then does nothing. Each entry is converted the same way as the fallback in
     * initSelectedCountryCode.
     */
    private void openCountryCodeList() {
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile myProfile = ptApp.getCurrentUserProfile();
        if (myProfile == null) {
            return;
        }
        CountryCodelistProto countryCodelistProto = myProfile.getCallinCountryCodes();
        if (countryCodelistProto == null) {
            return;
        }
        List<CountryCodePT> callInCountryList = countryCodelistProto.getCallinCountryCodesList();
        if (ZmCollectionsUtils.isListEmpty(callInCountryList)) {
            return;
        }
        List<SelectCountryCodeFragment.CountryCodeItem> countryCodeList = new ArrayList<>();

        for (CountryCodePT callInCountryCode : callInCountryList) {
            String code = callInCountryCode.getCode();
            if (code.startsWith("+")) {
                code = code.substring(1);
            }
            countryCodeList.add(new SelectCountryCodeFragment.CountryCodeItem(
                    code,
                    callInCountryCode.getId(),
                    callInCountryCode.getName(),
                    callInCountryCode.getNumber(),
                    callInCountryCode.getDisplaynumber(),
                    callInCountryCode.getCalltype()
            ));
        }

        SelectCountryCodeFragment.showForResult(this, countryCodeList, false, REQUEST_SELECT_COUNTRY);
    }

    /**
     * The keyboard is closed while the view still exists. The country and number are written to
     * preferences even without an activity, so the next opening restores them. The result Intent
     * and dismiss need the activity. The saved number is the filtered form, not the raw text.
     */
    private void saveAndReturnResult() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }

        if (selectedCountryCode != null) {
            selectedCountryCode.savePreference("callme.select_country");
        }
        String phoneNumber = getPhoneNumberInput();
        PreferenceUtil.saveStringValue("callme.phone_number", phoneNumber);

        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("callme.select_country", selectedCountryCode);
        intent.putExtra("callme.phone_number", phoneNumber);
        activity.setResult(Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * Returns the dialing digits of the choice without "+", or null when nothing is chosen.
     */
    @Nullable
    private String getCountryCode() {
        if (selectedCountryCode == null) {
            return null;
        }
        return selectedCountryCode.countryCode;
    }

    /**
     * Example: "+1 (555) 123-4567;ext" gives "+15551234567". For "1+2" the result is "12", because
     * "+" is kept only before any other kept character. Empty input gives "".
     */
    private String getPhoneNumberInput() {
        String phoneNumber = phoneNumberEdit.getText().toString();
        StringBuilder sbNumber = new StringBuilder();
        // keep digits and a leading '+', stop at ',' or ';'
        for (int i = 0; i < phoneNumber.length(); i++) {
            char character = phoneNumber.charAt(i);
            if (character >= '0' && character <= '9') {
                sbNumber.append(character);
            } else if (character == '+' && sbNumber.length() == 0) {
                sbNumber.append(character);
            } else if (character == ',' || character == ';') {
                break;
            }
        }


        return sbNumber.toString();
    }

    /**
     * Leaves the screen without setting a result, unlike saveAndReturnResult.
     */
    private void closeFragment() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_select_call_out_number, container, false);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        phoneNumberEdit = (EditText) view.findViewById(R.id.edtNumber);
        selectCountryCodeButton = view.findViewById(R.id.btnSelectCountryCode);
        countryCodeText = (TextView) view.findViewById(R.id.txtCountryCode);

        saveButton.setOnClickListener(this);
        selectCountryCodeButton.setOnClickListener(this);

        View btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        // Only a fresh creation builds a default. After recreation, the value written by
        // onSaveInstanceState is used, so a choice made in the picker is kept.
        if (savedInstanceState == null) {
            initSelectedCountryCode();
        } else {
            selectedCountryCode = (SelectCountryCodeFragment.CountryCodeItem) savedInstanceState.get("mSelectedCountryCode");
        }
        // The saved number is filled in whether or not the state was restored. An empty or missing
        // value leaves the field as the layout defines it.
        String lastNumber = PreferenceUtil.readStringValue("callme.phone_number", "");
        if (!ZmStringUtils.isEmptyOrNull(lastNumber)) {
            phoneNumberEdit.setText(lastNumber);
            // put the cursor to the end of input
            phoneNumberEdit.setSelection(phoneNumberEdit.getText().length());
        }
        refreshCountryCodeText();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mSelectedCountryCode", selectedCountryCode);
    }

    /**
     * The label is refreshed again here so it shows the current selection when the screen comes
     * back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshCountryCodeText();
    }

    /**
     * Only a picker reply with RESULT_OK, data and a non-null "countryCode" extra replaces the
     * choice. Any other reply keeps the previous choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            SelectCountryCodeFragment.CountryCodeItem item = (SelectCountryCodeFragment.CountryCodeItem) data.getSerializableExtra("countryCode");
            if (item == null) {
                return;
            }
            selectedCountryCode = item;
            refreshCountryCodeText();
        }
    }

    /**
     * Dispatches on the view id. The three ids are those wired up in onCreateView, and any other
     * id is ignored.
     */
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            saveAndReturnResult();
        } else if (id == R.id.btnBack) {
            closeFragment();
        } else if (id == R.id.btnSelectCountryCode) {
            openCountryCodeList();
        }
    }

    /**
     * The keyboard is closed on every exit path, including the back button via closeFragment. The
     * screen closes without a result of its own, so a result set by saveAndReturnResult stays.
     */
    @Override
    public void dismiss() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());

        finishFragment(true);
    }

}
