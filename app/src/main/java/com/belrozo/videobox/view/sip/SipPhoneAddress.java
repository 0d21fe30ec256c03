/*
 * A Parcelable phone address: name, number, optional prefix label and type, plus display text that
 * is built lazily and then cached. The constructor keeps the prefix only when neither phone-number
 * check accepts it, so a prefix that is itself a number is dropped. The two-argument constructor
 * uses a null name and type 2. The parcel is written and read in the same field order, and the
 * cached display text travels with it.
 */
package com.belrozo.videobox.view.sip;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

public class SipPhoneAddress implements Parcelable {

    private String name;
    private String number;
    private String prefix;
    private String displayText;
    private int type;

    public SipPhoneAddress(String number, String prefix) {
        this(null, number, prefix, 2);
    }

    public SipPhoneAddress(String name, String number, String prefix, int type) {
        this.name = name;
        this.number = number;
        this.type = type;
        // Example: "+15551234" passes isGlobalPhoneNumber, so the first test is false, the
        // condition fails and prefix stays null.
        if (!PhoneNumberUtils.isGlobalPhoneNumber(prefix) && !PhoneNumberFormatter.isPhoneNumber(prefix)) {
            this.prefix = prefix;
        }
    }

    /**
     * Must read the fields in the order writeToParcel writes them: type, name, number, prefix,
     * display text.
     */
    protected SipPhoneAddress(Parcel in) {
        type = in.readInt();
        name = in.readString();
        number = in.readString();
        prefix = in.readString();
        displayText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(prefix);
        dest.writeString(displayText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SipPhoneAddress> CREATOR = new Creator<SipPhoneAddress>() {
        @Override
        public SipPhoneAddress createFromParcel(Parcel in) {
            return new SipPhoneAddress(in);
        }

        @Override
        public SipPhoneAddress[] newArray(int size) {
            return new SipPhoneAddress[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getType() {
        return type;
    }

    /**
     * The number, as the block and unblock requests name it.
     */
    public String getPhoneNumber() {
        return number;
    }

    /**
     * Whose number it is: the name, or else the label given with the number.
     */
    public String getOwnerName() {
        // With no name and no kept prefix, this returns null.
        return TextUtils.isEmpty(name) ? prefix : name;
    }

    /**
     * An address names no entry of the call history, so its requests carry no entry id.
     */
    public String getId() {
        return null;
    }

    public String getDisplayText() {
        // Built once and reused. No setters exist, so number and prefix can't change after
        // construction. Example: no prefix gives only the formatted number; a prefix gives the
        // prefix, a space, then the formatted number.
        if (TextUtils.isEmpty(displayText)) {
            String text;
            if (TextUtils.isEmpty(prefix)) {
                text = PhoneNumberFormatter.formatPhoneNumber(number);
            } else {
                text = prefix + " " + PhoneNumberFormatter.formatPhoneNumber(number);
            }
            displayText = text;
        }
        return displayText;
    }
}
