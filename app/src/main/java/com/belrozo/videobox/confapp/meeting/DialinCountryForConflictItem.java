package com.belrozo.videobox.confapp.meeting;

import java.util.List;

/**
 * The dial-in countries the core keeps after resolving a conflict between the countries chosen
 * for a meeting and the ones its region setting denies (PTUserProfile.updateDialinCountryForConflict).
 */
public class DialinCountryForConflictItem {

    public final List<String> countryCode;
    public final List<String> countryName;

    public DialinCountryForConflictItem(List<String> countryCode, List<String> countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }
}
