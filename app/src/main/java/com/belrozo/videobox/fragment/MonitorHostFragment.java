/*
 * A call-in country picker built on SelectCallInCountryFragment that another fragment opens for a
 * result. Its country list is filled from the call-in country codes of the current meeting, read
 * from ConfMgr's conference context.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.List;
import java.util.Map;

public class MonitorHostFragment extends SelectCallInCountryFragment {
  public static void show(@Nullable Fragment fragment, int i) {
    // With a null fragment nothing opens, since there is no caller to receive the result.
    if (fragment == null) {
      return;
    }

    // Hosts this class inside SimpleActivity with an empty argument bundle and passes i through so
    // the caller can match the returned result.
    SimpleActivity.showForResult(fragment,
        MonitorHostFragment.class.getName(), new Bundle(), i, 3, false, 0);
  }

  // Adds the meeting's call-in countries that are not in the map yet
  @Override
  public void addCallInNumberItems(@Nullable Map<String, CallInNumberItem> map) {
    // A null at any step of the chain (map, conference context, meeting item or country list)
    // returns early and leaves the map unchanged.
    if (map == null) {
      return;
    }

    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
    if (confContext == null) {
      return;
    }

    MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
    if (meetingItem == null) {
      return;
    }

    List<MeetingInfoProtos.CountryCode> callinCountryCodesList = meetingItem.getCallinCountryCodesList();
    if (callinCountryCodesList == null) {
      return;
    }

    for (MeetingInfoProtos.CountryCode countryCode : callinCountryCodesList) {
      // Entries are keyed by country id, so an id already in the map keeps its existing item and
      // the meeting's name and code for it are not applied.
      if (!map.containsKey(countryCode.getId())) {
        map.put(countryCode.getId(),
            new CallInNumberItem(
                countryCode.getName(),
                countryCode.getCode(),
                countryCode.getId()
            ));
      }
    }
  }
}
