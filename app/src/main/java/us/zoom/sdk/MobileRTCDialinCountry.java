/*
 * Holds a dial-in country selection: a hash, a toll-free flag and two string lists of countries.
 * Both lists start empty, and both setters, which the full constructor also calls, replace null
 * with a new empty list, so the list getters never return null.
 */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries whose numbers a meeting offers for dialling in.
 */
public class MobileRTCDialinCountry {
    /**
     * Set only by the full constructor; the no-argument constructor leaves it null, and no setter
     * exists.
     */
    private String hash;
    private boolean includedTollfree;
    private List<String> selectedCountries = new ArrayList<>();
    private List<String> allCountries = new ArrayList<>();

    public MobileRTCDialinCountry() {
    }

    public MobileRTCDialinCountry(String hash, boolean includedTollfree, List<String> selectedCountries,
                                  List<String> allCountries) {
        this.hash = hash;
        this.includedTollfree = includedTollfree;
        setSelectedCountries(selectedCountries);
        setAllCountries(allCountries);
    }

    public String getHash() {
        return hash;
    }

    public boolean isIncludedTollfree() {
        return includedTollfree;
    }

    public void setIncludedTollfree(boolean includedTollfree) {
        this.includedTollfree = includedTollfree;
    }

    public List<String> getSelectedCountries() {
        return selectedCountries;
    }

    public void setSelectedCountries(List<String> selectedCountries) {
        // A non-null list is stored as given, not copied, so the caller and later
        // getSelectedCountries calls share the same list.
        this.selectedCountries = selectedCountries == null ? new ArrayList<String>() : selectedCountries;
    }

    public List<String> getAllCountries() {
        return allCountries;
    }

    public void setAllCountries(List<String> allCountries) {
        this.allCountries = allCountries == null ? new ArrayList<String>() : allCountries;
    }
}
