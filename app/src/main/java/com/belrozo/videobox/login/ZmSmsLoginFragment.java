/*
 * Fills the country code from the device region, defaulting to "1", and lets the user change it
 * through SelectCountryCodeFragment. On Sign In it sends the code, the trimmed number and the
 * password bytes to PTApp.loginWithPhonePasswd. A nonzero return is shown as an error at once.
 * Otherwise the outcome arrives later as PTUI event 0, which the listener registered for the
 * view's lifetime routes to onWebLogin. All errors go to the same txtError, which onAgeGatingEnded
 * hides.
 */
package com.belrozo.videobox.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.SelectCountryCodeFragment;
import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmCountryRegionUtils;
import us.zoom.videomeetings.R;

/**
 * Sign-in with a phone number: the country, the number and the password. The core answers with a
 * web-login event; success goes home.
 */
public class ZmSmsLoginFragment extends ZMFragment implements View.OnClickListener {
    /**
     * Matched in onActivityResult to pick out the country picker's answer.
     */
    private static final int REQUEST_SELECT_COUNTRY = 1;
    /** The core's login type for a phone number. */
    private static final int LOGIN_TYPE_PHONE = 11;

    private TextView txtCountryCode;
    private EditText edtNumber;
    private EditText edtPassword;
    private TextView txtError;
    /**
     * Holds digits only; the "+" is added just for display.
     */
    @NonNull
    private String countryCode = "1";

    private final PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int event, long result) {
            // Only event 0 is handled; every other event is ignored.
            if (event == 0) {
                onWebLogin(result);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_sms_login, container, false);
        txtCountryCode = view.findViewById(R.id.txtCountryCode);
        edtNumber = view.findViewById(R.id.edtNumber);
        edtPassword = view.findViewById(R.id.edtPassword);
        txtError = view.findViewById(R.id.txtLoginError);
        txtCountryCode.setOnClickListener(this);
        view.findViewById(R.id.btnSignIn).setOnClickListener(this);
        // The device's ISO region is mapped to a dialing code, so a region whose code is "44"
        // shows "+44"; a null or empty mapping keeps "1".
        String code = ZmCountryRegionUtils.isoCountryCode2PhoneCountryCode(
                ZmCountryRegionUtils.getIsoCountryCode(inflater.getContext()));
        if (code != null && !code.isEmpty()) {
            countryCode = code;
        }
        txtCountryCode.setText("+" + countryCode);
        // Paired with the removal in onDestroyView, so events stop once the views are gone.
        PTUI.getInstance().addPTUIListener(ptuiListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        PTUI.getInstance().removePTUIListener(ptuiListener);
        super.onDestroyView();
    }

    /** The age check the core asked for is over; the user may sign in again. */
    public void onAgeGatingEnded() {
        if (txtError != null) {
            txtError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtCountryCode) {
            SelectCountryCodeFragment.showForResult(this, null, true, REQUEST_SELECT_COUNTRY);
        } else if (id == R.id.btnSignIn) {
            String number = edtNumber.getText().toString().trim();
            byte[] password = LoginHelper.getEditTextBytes(edtPassword);
            // An empty number and a null password share one message.
            if (number.isEmpty() || password == null) {
                showError(getString(R.string.zm_msg_login_enter_account));
                return;
            }
            // Zero only means the request went out; the final result comes through the listener.
            int ret = PTApp.getInstance().loginWithPhonePasswd(countryCode, number, password, true);
            if (ret != 0) {
                // LOGIN_TYPE_PHONE makes the helper word the message for phone sign-in.
                showError(LoginHelper.getLoginErrorMessage(requireContext(), ret, LOGIN_TYPE_PHONE));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel or a missing intent keeps the previous code.
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            SelectCountryCodeFragment.CountryCodeItem item = (SelectCountryCodeFragment.CountryCodeItem)
                    data.getSerializableExtra(SelectCountryCodeFragment.RESULT_COUNTRY_CODE);
            // An item without a code is ignored, and the current code stays.
            if (item != null && item.countryCode != null) {
                countryCode = item.countryCode;
                txtCountryCode.setText("+" + countryCode);
            }
        }
    }

    private void onWebLogin(long result) {
        // Success navigates even when the fragment is no longer added; a failure is shown only
        // while it is added, because requireContext would throw otherwise.
        if (result == 0) {
            LoginHelper.returnToIMActivity(getActivity(), false);
        } else if (isAdded()) {
            showError(LoginHelper.getLoginErrorMessage(requireContext(), result, LOGIN_TYPE_PHONE));
        }
    }

    private void showError(@NonNull String message) {
        // txtError is set in onCreateView, and showError is only reached from clicks and from
        // events received while the view exists.
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }
}
