/*
 * Builds a bottom action sheet listing dial-out caller numbers, taken from the active meeting's
 * enhanced call-in country codes, plus a final default-number entry. showCallerIdSheet passes an
 * optional country id through the fragment arguments. initDataSet creates the adapter, and setData
 * fills it, filtering by that id and marking the entry that matches PTApp's current call-out
 * caller id. A tap in onItemClick writes the chosen value, or an empty string for the default
 * entry, back to PTApp. It then notifies the hosting SimpleActivity's fragment if that fragment
 * implements CallerIdSelectListener, and dismisses the sheet.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import com.belrozo.videobox.view.MeetingMenuItem;
import us.zoom.videomeetings.R;

/**
 * caller id(country)选择sheet
 */
public class CallerIdSelectSheet extends ZmBaseActionSheet {

    private static final String TAG = "CallerIdSelectSheet";

    private static final String ARG_COUNTRY_ID = "keyCountryId";

    /**
     * Does nothing when ZmBaseActionSheet.shouldShow rejects this manager and tag. Otherwise the
     * country id goes into the arguments, where setData reads it, and showNow attaches the sheet
     * synchronously.
     */
    public static void showCallerIdSheet(FragmentManager fragmentManager, String countryId) {
        if (!ZmBaseActionSheet.shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        CallerIdSelectSheet fragment = new CallerIdSelectSheet();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY_ID, countryId);
        fragment.setArguments(args);
        fragment.showNow(fragmentManager, TAG);
    }

    @Override
    protected void initDataSet() {
        Context context = getContext();
        // Without a context no adapter is created, and setData returns at once while mMenuAdapter
        // is null, so the sheet stays empty.
        if (context == null) {
            return;
        }
        super.mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_plist_invite_action_sheet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(R.id.header);
        textView.setText(R.string.zm_invite_by_zoom_phone_caller_id_240490);
    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem item) {
        return false;
    }

    @Override
    public void onItemClick(View v, int position) {
        MeetingMenuItem item = null;
        if (super.mMenuAdapter != null) {
            item = (MeetingMenuItem) super.mMenuAdapter.getDataAtPosition(position);
        }
        // setData always appends the default-number entry last, so the last position means the
        // default number. The stored caller id is cleared to an empty string, which setData reads
        // as the default being selected. Example: with three matching country codes the list has
        // four rows, and position 3 clears it.
        if (position == super.mMenuAdapter.getItemCount() - 1) {
            PTApp.getInstance().setCallOutCallerID("");
        } else if (item != null) {
            // setData marks a country row as selected by comparing this stored value with the
            // country code's display number.
            PTApp.getInstance().setCallOutCallerID(item.getLabel());
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof SimpleActivity) {
            Fragment fragment = ((SimpleActivity) activity).getFragment();
            // The tapped item, which is the default entry for the last row, is passed on. This
            // happens only when the activity is a SimpleActivity whose current fragment implements
            // CallerIdSelectListener.
            if (fragment instanceof CallerIdSelectListener) {
                ((CallerIdSelectListener) fragment).onCallerIdSelected(item);
            }
        }

        dismiss();
    }


    @Override
    protected void setData(@NonNull Context context) {
        if (super.mMenuAdapter == null) {
            return;
        }
        Bundle args = getArguments();
        String keyCountryId = "";
        // Missing arguments leave the filter as an empty string, and getString may return null. In
        // both cases the check below lists every country code.
        if (args != null) {
            keyCountryId = args.getString(ARG_COUNTRY_ID);
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = PTApp.getInstance().getActiveMeetingItem();
        // With no active meeting the method returns before setting any data, so not even the
        // default row is added.
        if (meetingItem == null) {
            return;
        }
        List<MeetingInfoProtos.CountryCode> countryCodeList = meetingItem.getEnhancedCallinCountryCodesList();
        List<MeetingMenuItem> menus = new ArrayList<>();
        String callOutCallerID = PTApp.getInstance().getCallOutCallerID();
        for (MeetingInfoProtos.CountryCode countryCode : countryCodeList) {
            ZMLog.d(TAG, "setData: countryCode = " + countryCode.getDisplaynumber()
                    + ", " + countryCode.getCode() + ", " + countryCode.getNumber()
                    + ", " + countryCode.getName() + ", " + countryCode.getId(), new Object[0]);

            // An empty filter keeps every country code; otherwise only codes whose id equals the
            // filter are kept. Example: ids A and B with filter A give one country row plus the
            // default row.
            if (ZmStringUtils.isEmptyOrNull(keyCountryId) || keyCountryId.equals(countryCode.getId())) {
                MeetingMenuItem item = new MeetingMenuItem(countryCode.getDisplaynumber(),
                        90, ZmStringUtils.isSameString(callOutCallerID, countryCode.getDisplaynumber()),
                        R.drawable.ic_domains_selected, countryCode);
                menus.add(item);
            }
        }

        // The default entry is selected exactly when no call-out caller id is stored, which is the
        // state a tap on the last row produces.
        MeetingMenuItem defaultItem = new MeetingMenuItem(
                getString(R.string.zm_invite_by_zoom_phone_default_number_240490), 90,
                ZmStringUtils.isEmptyOrNull(callOutCallerID), R.drawable.ic_domains_selected);
        menus.add(defaultItem);
        super.mMenuAdapter.setData(menus);
    }
}
