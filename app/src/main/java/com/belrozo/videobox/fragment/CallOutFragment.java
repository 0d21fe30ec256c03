/*
 * Shows a form for calling a phone number into the meeting. The show method puts the call-out type
 * and the country list into the arguments and opens the form through SimpleActivity, which returns
 * to the given request code. onCreateView binds the views, turns the call button on only when the
 * type is not 0, and fills in the selected country and the caller ID. Countries picked in
 * SelectCountryCodeFragment come back through onActivityResult, and the selection is kept across
 * recreation by onSaveInstanceState. callOut builds the number with getPhoneNumber and asks PTApp
 * to invite it; if the invite fails, a toast is shown and the screen stays open.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Invites someone into the meeting by phone: the meeting calls the number typed here, in one of
 * the meeting's call-out countries, and shows the name given. Call-out type 0 means the meeting
 * allows no call-out, so nothing is dialled. A placed call ends the screen with RESULT_OK and the
 * dialled number under EXTRA_PHONE_NUMBER.
 */
public class CallOutFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final String EXTRA_PHONE_NUMBER = "phoneNumber";
    private static final String ARG_CALL_OUT_TYPE = "callOutType";
    private static final String ARG_COUNTRY_CODES = "countryCodes";
    /**
     * Request code for the country picker; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_SELECT_COUNTRY = 100;

    /**
     * Stays null when the meeting gave no country list and the user has picked nothing;
     * getPhoneNumber then adds only "+" to the digits.
     */
    @Nullable
    private SelectCountryCodeFragment.CountryCodeItem selectedCountryCode;
    private EditText numberEdit;
    private EditText nameEdit;
    private TextView countryCodeText;
    private TextView callerIdText;

    public static void show(@NonNull ZMActivity activity, int supportCallOutType,
                            @Nullable ArrayList<SelectCountryCodeFragment.CountryCodeItem> countryCodes, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_CALL_OUT_TYPE, supportCallOutType);
        // A null list is stored as it is; getCountryCodes reads it back as an empty list.
        args.putSerializable(ARG_COUNTRY_CODES, countryCodes);
        SimpleActivity.show(activity, CallOutFragment.class.getName(), args, requestCode);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private List<SelectCountryCodeFragment.CountryCodeItem> getCountryCodes() {
        Bundle args = getArguments();
        Object list = args == null ? null : args.getSerializable(ARG_COUNTRY_CODES);
        // Anything that is not a List, including missing arguments, gives a new empty list, so
        // callers never get null; the element type is not checked by the cast.
        return list instanceof List ? (List<SelectCountryCodeFragment.CountryCodeItem>) list
                : new ArrayList<SelectCountryCodeFragment.CountryCodeItem>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_call_out, container, false);
        numberEdit = view.findViewById(R.id.edtNumber);
        nameEdit = view.findViewById(R.id.edtName);
        countryCodeText = view.findViewById(R.id.txtCountryCode);
        callerIdText = view.findViewById(R.id.txtCallerId);
        Button callButton = view.findViewById(R.id.btnCall);
        callButton.setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnSelectCountryCode).setOnClickListener(this);
        callerIdText.setOnClickListener(this);
        Bundle args = getArguments();
        // Missing arguments read as type 0, so the button stays disabled.
        callButton.setEnabled(args != null && args.getInt(ARG_CALL_OUT_TYPE) != 0);
        // Saved state comes before the default, so a picked country survives recreation, even when
        // the saved value is null.
        if (savedInstanceState != null) {
            selectedCountryCode = (SelectCountryCodeFragment.CountryCodeItem) savedInstanceState.getSerializable("selectedCountryCode");
        } else if (!getCountryCodes().isEmpty()) {
            selectedCountryCode = getCountryCodes().get(0);
        }
        refreshCountryCodeText();
        refreshCallerId();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedCountryCode", selectedCountryCode);
    }

    private void refreshCountryCodeText() {
        // With no selection, the label keeps its layout text. For example, name "France" with code
        // 33 is shown as "France(+33)".
        if (selectedCountryCode != null) {
            countryCodeText.setText(selectedCountryCode.countryName + "(+" + selectedCountryCode.countryCode + ")");
        }
    }

    /** Shows the caller ID the call goes out with, chosen in CallerIdSelectSheet. */
    public void refreshCallerId() {
        // Read fresh on every call rather than cached, so calling this after the caller ID changes
        // updates the label.
        String callerId = PTApp.getInstance().getCallOutCallerID();
        callerIdText.setText(ZmStringUtils.isEmptyOrNull(callerId)
                ? getString(R.string.zm_invite_by_zoom_phone_default_number_240490) : callerId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, keeps the previous selection.
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            Object item = data.getSerializableExtra(SelectCountryCodeFragment.RESULT_COUNTRY_CODE);
            if (item instanceof SelectCountryCodeFragment.CountryCodeItem) {
                selectedCountryCode = (SelectCountryCodeFragment.CountryCodeItem) item;
                refreshCountryCodeText();
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnCall) {
            callOut();
        } else if (id == R.id.btnBack) {
            // Back ends the screen with no result data.
            finishFragment(Activity.RESULT_CANCELED);
        } else if (id == R.id.txtCallerId) {
            // The meeting's numbers carry the "+", the chosen country's code does not.
            CallerIdSelectSheet.showCallerIdSheet(getParentFragmentManager(),
                    selectedCountryCode == null ? null : "+" + selectedCountryCode.countryCode);
        } else if (id == R.id.btnSelectCountryCode) {
            // With no call-out country list from the meeting, every country is offered.
            List<SelectCountryCodeFragment.CountryCodeItem> codes = getCountryCodes();
            // The third argument is true only when the list is empty.
            SelectCountryCodeFragment.showForResult(this, codes, codes.isEmpty(), REQUEST_SELECT_COUNTRY);
        }
    }

    /** Digits only, prefixed with "+" and the chosen country code unless the number has its own "+". */
    @NonNull
    private String getPhoneNumber() {
        // The trim matters only for the "+" check, because every non-digit is removed next.
        String input = numberEdit.getText().toString().trim();
        // For example, "(555) 010-0199" becomes "5550100199"; letters and any "+" inside the
        // number are dropped.
        String digits = input.replaceAll("[^0-9]", "");
        // Input with no digits, such as "+" or "abc", gives "", which callOut treats as nothing
        // typed.
        if (digits.isEmpty()) {
            return "";
        }
        // For example, "+44 20 7946 0000" gives "+442079460000" whatever country is selected, and
        // with country code 1, "555 0100" gives "+15550100".
        if (input.startsWith("+") || selectedCountryCode == null) {
            return "+" + digits;
        }
        return "+" + selectedCountryCode.countryCode + digits;
    }

    private void callOut() {
        String phoneNumber = getPhoneNumber();
        if (phoneNumber.isEmpty()) {
            // Puts focus back on the number field; nothing is dialled and the screen stays open.
            numberEdit.requestFocus();
            return;
        }
        String name = nameEdit.getText().toString().trim();
        if (ZmStringUtils.isEmptyOrNull(name)) {
            // The name falls back to the full formatted number, for example "+15550100".
            name = phoneNumber;
        }
        PTApp ptApp = PTApp.getInstance();
        // Passes the caller ID read at this moment, the same source refreshCallerId shows.
        if (!ptApp.inviteCallOutUser(phoneNumber, name, ptApp.getCallOutCallerID())) {
            Toast.makeText(requireContext(), R.string.zm_msg_call_out_failed, Toast.LENGTH_LONG).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        // The result carries the formatted number, not the text as typed.
        finishFragment(Activity.RESULT_OK, data);
    }
}
