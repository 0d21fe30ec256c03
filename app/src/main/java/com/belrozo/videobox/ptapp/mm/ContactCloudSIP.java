package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact's cloud phone numbers, copied from the core's ICloudSIPCallNumber: the extension and
 * the direct numbers, shown with their digits grouped.
 */
public class ContactCloudSIP implements Serializable {
    private static final long serialVersionUID = 1L;

    @Nullable
    private final String mExtension;
    @NonNull
    private final List<String> mDirectNumbers = new ArrayList<>();

    public ContactCloudSIP(@NonNull ICloudSIPCallNumber number) {
        mExtension = number.getExtension();
        List<String> direct = number.getDirectNumber();
        if (direct != null) {
            mDirectNumbers.addAll(direct);
        }
    }

    @Nullable
    public String getExtension() {
        return mExtension;
    }

    /** The direct numbers as the phone area formats them for display. */
    @NonNull
    public List<String> getFormattedDirectNumber() {
        List<String> formatted = new ArrayList<>();
        for (String number : mDirectNumbers) {
            formatted.add(PhoneNumberFormatter.formatNumber(number));
        }
        return formatted;
    }
}
