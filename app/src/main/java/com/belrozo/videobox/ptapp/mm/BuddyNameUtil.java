package com.belrozo.videobox.ptapp.mm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * The names the chat shows for people: the buddy's screen name, else the name of the contact
 * behind it, else the e-mail address.
 */
public class BuddyNameUtil {

    @Nullable
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable IMAddrBookItem contact) {
        return getBuddyDisplayName(buddy, contact, false);
    }

    /**
     * contactFirst prefers the contact's name, as the phone shows it, to the buddy's screen name.
     */
    @Nullable
    public static String getBuddyDisplayName(@Nullable ZoomBuddy buddy, @Nullable IMAddrBookItem contact,
            boolean contactFirst) {
        String contactName = contact == null ? null : contact.getScreenName();
        if (contactFirst && !TextUtils.isEmpty(contactName)) {
            return contactName;
        }
        if (buddy != null && !TextUtils.isEmpty(buddy.getScreenName())) {
            return buddy.getScreenName();
        }
        if (!TextUtils.isEmpty(contactName)) {
            return contactName;
        }
        if (buddy != null && !TextUtils.isEmpty(buddy.getEmail())) {
            return buddy.getEmail();
        }
        return contact == null ? null : contact.getAccountEmail();
    }

    /** The signed-in user's own name. */
    @Nullable
    public static String getMyDisplayName(@Nullable ZoomBuddy myself) {
        return getBuddyDisplayName(myself, null, false);
    }

    /** A contact invited by e-mail shows the address until it has a name. */
    @Nullable
    public static String getPedingDisplayName(@Nullable IMAddrBookItem contact) {
        if (contact == null) {
            return null;
        }
        return TextUtils.isEmpty(contact.getScreenName()) ? contact.getAccountEmail() : contact.getScreenName();
    }
}
