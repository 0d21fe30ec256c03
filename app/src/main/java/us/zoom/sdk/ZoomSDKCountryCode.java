/*
 * Immutable record of one country's id, name, code and number, set once in the constructor and
 * read back through getters with no checks or conversion.
 */
package us.zoom.sdk;

/**
 * A country whose phone numbers real-name verification accepts.
 */
public class ZoomSDKCountryCode {
    private final String countryId;
    private final String countryName;
    private final String countryCode;
    private final String countryNumber;

    /**
     * All four are plain strings taken in the order id, name, code, number, so passing them out of
     * order compiles silently.
     */
    public ZoomSDKCountryCode(String countryId, String countryName, String countryCode, String countryNumber) {
        this.countryId = countryId;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.countryNumber = countryNumber;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryNumber() {
        return countryNumber;
    }
}
