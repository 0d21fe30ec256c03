/*
 * Wraps one nullable string set at construction; with no setter, the value never changes.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

public class StringHolder {
    @Nullable
    private String value;

    public StringHolder(@Nullable String value) {
        this.value = value;
    }

    @Nullable
    public String getValue() {
        return value;
    }
}
