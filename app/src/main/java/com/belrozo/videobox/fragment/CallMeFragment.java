/*
 * show() creates and shows the dialog under its class-name tag when ZMDialogFragment.shouldShow
 * allows it. onCreateDialog builds two phone-type fields and prefills them from the saved country
 * and number. The Call me button runs callMe, which trims and checks the input, saves both values,
 * formats the number and asks the conference status object to call out. It sets two ConfDataHelper
 * flags before that request, shows CallingOutDialog on success and clears one flag on failure.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.dialog.CallingOutDialog;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmPhoneNumberUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * "Call me": the user gives a country code and a phone number, the meeting calls that phone for
 * its audio. Both are kept (callme.phone_number, callme.select_country) for the next automatic
 * call-out.
 */
public class CallMeFragment extends ZMDialogFragment {
    /**
     * Used both as the fragment tag and as the key for the shouldShow check.
     */
    private static final String TAG = CallMeFragment.class.getName();
    private static final String PREF_NUMBER = "callme.phone_number";
    private static final String PREF_COUNTRY = "callme.select_country";

    /**
     * Both edits are created in onCreateDialog and are null before then, which is why callMe
     * checks them.
     */
    @Nullable
    private EditText countryCodeEdit;
    @Nullable
    private EditText numberEdit;

    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (ZMDialogFragment.shouldShow(fm, TAG, null)) {
            new CallMeFragment().show(fm, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached when the dialog is built.
        Context context = requireActivity();
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        countryCodeEdit = new EditText(context);
        countryCodeEdit.setHint(R.string.zm_hint_call_me_country_code);
        countryCodeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEdit = new EditText(context);
        numberEdit.setHint(R.string.zm_hint_call_me_number);
        numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills the country code saved by the last successful callMe. Nothing is filled when no
        // item or no code was saved.
        SelectCountryCodeFragment.CountryCodeItem country = SelectCountryCodeFragment.CountryCodeItem.readFromPreference(PREF_COUNTRY);
        if (country != null && country.countryCode != null) {
            countryCodeEdit.setText(country.countryCode);
        }
        // An empty string is the default when no number has been saved yet.
        numberEdit.setText(PreferenceUtil.readStringValue(PREF_NUMBER, ""));
        form.addView(countryCodeEdit);
        form.addView(numberEdit);
        return new ZMAlertDialog.Builder(context)
                .setTitle(R.string.zm_title_call_me)
                .setView(form)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_call_me, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callMe();
                    }
                })
                .create();
    }

    /** Keeps the number and calls it; an empty code or number calls nothing. */
    private void callMe() {
        if (countryCodeEdit == null || numberEdit == null) {
            return;
        }
        // Every "+" is removed after trimming, so " +44 " becomes "44".
        String countryCode = countryCodeEdit.getText().toString().trim().replace("+", "");
        String number = numberEdit.getText().toString().trim();
        // If either field is blank, nothing is saved or called and the tap has no further effect.
        if (ZmStringUtils.isEmptyOrNull(countryCode) || ZmStringUtils.isEmptyOrNull(number)) {
            return;
        }
        PreferenceUtil.saveStringValue(PREF_NUMBER, number);
        // The code is saved together with the device locale's country id and display name, not a
        // country looked up from the code.
        new SelectCountryCodeFragment.CountryCodeItem(countryCode, Locale.getDefault().getCountry(),
                Locale.getDefault().getDisplayCountry()).savePreference(PREF_COUNTRY);
        String phoneNumber = ZmPhoneNumberUtils.formatNumber(number, countryCode);
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        // The values are already saved by this point, so they persist even when no conference
        // status is available and no call is made.
        if (confStatus == null) {
            return;
        }
        // Both flags are set before startCallOut. On failure only the second is reset, and the
        // first stays true.
        ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
        ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(true);
        if (confStatus.startCallOut(phoneNumber)) {
            // The formatted number, not the raw input, is shown in the calling-out dialog. The
            // cast assumes the host activity is a ZMActivity.
            CallingOutDialog.show((ZMActivity) getActivity(), phoneNumber);
        } else {
            ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(false);
        }
    }
}
