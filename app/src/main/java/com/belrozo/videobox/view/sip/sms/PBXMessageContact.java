package com.belrozo.videobox.view.sip.sms;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A member of a text conversation: the number, the label of the number (e.g. "Direct number")
 * when it is one of the user's own, the name the conversation knows, and the contact it belongs
 * to when there is one.
 */
public class PBXMessageContact {

    @Nullable
    private final String phoneNumber;
    @Nullable
    private final String numberType;
    @Nullable
    private String displayName;
    @Nullable
    private String forwardName;
    @Nullable
    private String engagedName;
    @Nullable
    private final IMAddrBookItem item;

    public PBXMessageContact(@Nullable String phoneNumber, @Nullable IMAddrBookItem item) {
        this(phoneNumber, null, item);
    }

    public PBXMessageContact(@Nullable String phoneNumber, @Nullable String numberType,
                             @Nullable IMAddrBookItem item) {
        this.phoneNumber = phoneNumber;
        this.numberType = numberType;
        this.item = item;
    }

    @NonNull
    public static PBXMessageContact fromProto(@NonNull PTAppProtos.PBXMessageContact proto) {
        PBXMessageContact contact = new PBXMessageContact(proto.getPhoneNumber(), null);
        contact.displayName = proto.getDisplayName();
        return contact;
    }

    @Nullable
    public IMAddrBookItem getItem() {
        return item;
    }

    @Nullable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Nullable
    public String getDisplayPhoneNumber() {
        return PhoneNumberFormatter.formatNumber(phoneNumber);
    }

    @Nullable
    public String getNumberType() {
        return numberType;
    }

    /**
     * The name of the extension the user's own number forwards to; none for other members.
     */
    @Nullable
    public String getForwardName() {
        return forwardName;
    }

    public void setForwardName(@Nullable String forwardName) {
        this.forwardName = forwardName;
    }

    /** Who has taken the forwarded conversation: "you" or the extension's name. */
    @Nullable
    public String getEngagedName() {
        return engagedName;
    }

    /** Who has taken the forwarded conversation: "you" or the extension's name. */
    public void setEngagedName(@Nullable String engagedName) {
        this.engagedName = engagedName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    /**
     * The name the conversation gives, or else the formatted number.
     */
    @Nullable
    public String getDisplayName() {
        return TextUtils.isEmpty(displayName) ? getDisplayPhoneNumber() : displayName;
    }

    /**
     * The contact's name, or else the conversation's name for the number.
     */
    @Nullable
    public String getScreenName() {
        return item != null ? item.getScreenName() : getDisplayName();
    }
}
