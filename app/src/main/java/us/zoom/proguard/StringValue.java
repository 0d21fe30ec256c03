/*
 * Holds one string value, possibly null, with a getter and no setter.
 */
package us.zoom.proguard;

public class StringValue {
    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
