/*
 * Shows the phone number registered for address-book matching and closes with a result when the
 * user goes back. onCreate leaves at once if the main board is not ready. Otherwise it reads the
 * number from the core only when a phone number is registered, and shows a "not registered" label
 * in its place when nothing is found.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Address-book setting opened from the messenger settings: shows the phone number the core has
 * verified for matching phone contacts. The caller re-reads the registration state when it
 * resumes, so the result only says the screen was closed.
 */
public class AddrBookSettingActivity extends ZMActivity implements View.OnClickListener {

    /**
     * Does nothing without a fragment attached to an activity. The start goes through
     * ActivityStartHelper so the result returns to that fragment.
     */
    public static void showForResult(@Nullable Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), AddrBookSettingActivity.class);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialised main board the PTApp calls below cannot be made, so the screen
        // closes before it inflates any layout.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        setContentView(R.layout.zm_addrbook_setting);
        findViewById(R.id.btnBack).setOnClickListener(this);
        TextView txtPhoneNumber = findViewById(R.id.txtPhoneNumber);
        String number = null;
        // The number is read only when the core says one is registered. A missing contacts helper
        // also leaves it null.
        if (PTApp.getInstance().isPhoneNumberRegistered()) {
            ABContactsHelper helper = PTApp.getInstance().getABContactsHelper();
            if (helper != null) {
                number = helper.getVerifiedPhoneNumber();
            }
        }
        // A null or empty number shows the "not registered" text in its place.
        txtPhoneNumber.setText(ZmStringUtils.isEmptyOrNull(number)
                ? getString(R.string.zm_lbl_addrbook_not_registered_h12b) : number);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            // Back is the only way out handled here, and it always returns RESULT_OK with no data.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
