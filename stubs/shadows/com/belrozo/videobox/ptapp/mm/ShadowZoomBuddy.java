/*
 * Reads each answer from the Buddy ChatStore keeps under the handle, giving null or false when
 * there is none; the same-account check compares the e-mail parts after '@', ignoring case.
 */
package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a native contact: it answers from the contact kept in ChatStore.
 */
@Implements(ZoomBuddy.class)
public class ShadowZoomBuddy {

    private static ChatStore.Buddy buddy(long handle) {
        return ChatStore.get(handle, ChatStore.Buddy.class);
    }

    @Implementation
    protected String getJidImpl(long nativeHandle) {
        ChatStore.Buddy b = buddy(nativeHandle);
        return b == null ? null : b.jid;
    }

    @Implementation
    protected String getScreenNameImpl(long nativeHandle) {
        ChatStore.Buddy b = buddy(nativeHandle);
        return b == null ? null : b.screenName;
    }

    @Implementation
    protected String getEmailImpl(long nativeHandle) {
        ChatStore.Buddy b = buddy(nativeHandle);
        return b == null ? null : b.email;
    }

    @Implementation
    protected String getPhoneNumberImpl(long nativeHandle) {
        ChatStore.Buddy b = buddy(nativeHandle);
        return b == null ? null : b.phoneNumber;
    }

    /** A contact of the signed-in user's own account: here, one whose e-mail is at the user's e-mail domain. */
    @Implementation
    protected boolean isReallySameAccountContactImpl(long nativeHandle) {
        ChatStore.Buddy b = buddy(nativeHandle);
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        return b != null && me != null && b.email != null && me.email != null
                && b.email.substring(b.email.indexOf('@') + 1).equalsIgnoreCase(me.email.substring(me.email.indexOf('@') + 1));
    }

    @Implementation
    protected boolean isContactCanChatImpl(long nativeHandle) {
        return buddy(nativeHandle) != null;
    }
}
