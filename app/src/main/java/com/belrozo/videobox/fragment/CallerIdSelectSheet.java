/*
 * A bottom action sheet that lets the user pick the caller ID for outgoing calls. The static show
 * method puts a country code in the arguments. initDataSet creates the adapter, and setData fills
 * it from the active meeting's enhanced call-in country codes, filtered by that code, with a
 * default-number row added at the end. Tapping a row writes the choice to PTApp's call-out caller
 * ID, asks the current CallOutFragment to refresh when a SimpleActivity hosts one, and dismisses
 * the sheet. The caller ID read back in setData decides which row shows as selected.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class CallerIdSelectSheet extends ZmBaseActionSheet {
    private static final String SHEET_TAG = "CallerIdSelectSheet";
    private static final String KEY_COUNTRY_CODE = "keyCountryCode";

    /**
     * The sheet is built and shown only when ZmBaseActionSheet.shouldShow allows the tag, and
     * showNow adds it synchronously. A null or empty countryCode means every country code row is
     * listed.
     */
    public static void showCallerIdSheet(FragmentManager fm, String countryCode) {
        if (ZmBaseActionSheet.shouldShow(fm, "CallerIdSelectSheet", null)) {
            CallerIdSelectSheet callerIdSelectSheet = new CallerIdSelectSheet();
            Bundle args = new Bundle();
            args.putString(KEY_COUNTRY_CODE, countryCode);
            callerIdSelectSheet.setArguments(args);
            callerIdSelectSheet.showNow(fm, "CallerIdSelectSheet");
        }
    }

    @Override
    protected void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The adapter must exist before setData runs, because setData returns early while
        // mMenuAdapter is null.
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_plist_invite_action_sheet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView headerTextView = view.findViewById(R.id.header);
        headerTextView.setText(R.string.zm_invite_by_zoom_phone_caller_id_240490);
    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem item) {
        return false;
    }

    @Override
    public void onItemClick(View view, int pos) {
        MeetingMenuItem item = null;
        if (mMenuAdapter != null) {
            item = (MeetingMenuItem) mMenuAdapter.getDataAtPosition(pos);
        }
        // The last row is always the default-number entry that setData appends, so picking it
        // clears the caller ID to an empty string. Any other row stores its label, which is that
        // country code's display number.
        if (pos == mMenuAdapter.getItemCount() - 1) {
            PTApp.getInstance().setCallOutCallerID("");
        } else if (item != null) {
            PTApp.getInstance().setCallOutCallerID(item.getLabel());
        }

        // Only a CallOutFragment that is the current fragment of a SimpleActivity is told to
        // re-read the caller ID.
        FragmentActivity fragmentActivity = getActivity();
        Fragment fragment;
        if (fragmentActivity instanceof SimpleActivity) {
            fragment = ((SimpleActivity) fragmentActivity).getCurrentFragment();
            if (fragment instanceof CallOutFragment) {
                ((CallOutFragment) fragment).refreshCallerId();
            }
        }

        dismiss();
    }

    @Override
    protected void setData(@NonNull Context context) {
        if (mMenuAdapter == null) {
            return;
        }
        Bundle args = getArguments();
        String countryCode = "";
        if (args != null) {
            countryCode = args.getString(KEY_COUNTRY_CODE);
        }
        // Without an active meeting the adapter never receives data, so the sheet shows no rows.
        MeetingInfoProtos.MeetingInfoProto item = PTApp.getInstance().getActiveMeetingItem();
        if (item == null) {
            return;
        }
        List<MeetingInfoProtos.CountryCode> list = item.getEnhancedCallinCountryCodesList();
        List<MeetingMenuItem> menus = new ArrayList<>();
        Resources resources = context.getResources();
        int colorPrimary = resources.getColor(R.color.zm_v2_txt_primary);
        String callOutCallerID = PTApp.getInstance().getCallOutCallerID();
        for (MeetingInfoProtos.CountryCode countryCode1 : list) {
            ZMLog.d("CallerIdSelectSheet", "setData: countryCode = " +
                    countryCode1.getDisplaynumber() + ", " + countryCode1.getCode() + ", " +
                    countryCode1.getNumber() + ", " + countryCode1.getName() + ", " + countryCode1.getId());
            // A row is added when no country code was given or when it equals the entry's code.
            // For example, with code "44" only entries whose getCode() is "44" are listed. A row
            // is marked selected when its display number matches the stored caller ID.
            if (ZmStringUtils.isEmptyOrNull(countryCode) || countryCode.equals(countryCode1.getCode())) {
                menus.add(new MeetingMenuItem(
                        countryCode1.getDisplaynumber(),
                        90,
                        ZmStringUtils.isSameString(callOutCallerID, countryCode1.getDisplaynumber()),
                        R.drawable.ic_domains_selected
                ));
            }
        }

        // The default-number row is added even when no country code matches. It is marked selected
        // when the stored caller ID is empty.
        menus.add(new MeetingMenuItem(
                getString(R.string.zm_invite_by_zoom_phone_default_number_240490),
                90,
                ZmStringUtils.isEmptyOrNull(callOutCallerID),
                R.drawable.ic_domains_selected
        ));

        mMenuAdapter.setData(menus);
    }
}
