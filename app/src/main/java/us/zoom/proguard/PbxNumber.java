/*
 * Mutable holder for one PBX phone number, its optional label and an integer type; only the
 * constructor touches the number's format, and the setters store values as given.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

public class PbxNumber {
    private String number;
    private String label;
    private int type;

    /**
     * The number is formatted once here unless already formatted. setNumber stores its argument
     * unchanged.
     */
    public PbxNumber(@NonNull String number, String label, int type) {
        if (PhoneNumberFormatter.isAlreadyFormatted(number)) {
            this.number = number;
        } else {
            this.number = PhoneNumberFormatter.formatNumber(number);
        }
        this.label = label;
        this.type = type;
    }

    @NonNull
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Label may be null, since neither the constructor nor setLabel checks it.
     */
    @Nullable
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Type is returned as stored, and no range is enforced on it here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
