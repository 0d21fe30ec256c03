/*
 * Each query finds the SmsSession stored under the handle in PhoneStore, and an unknown handle
 * gives null or 0. The last message is the final entry of the session's list, and an id lookup
 * scans that list.
 */
package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a native SMS session: it answers from the session kept in PhoneStore.
 */
@Implements(IPBXMessageSession.class)
public class ShadowIPBXMessageSession {

    private static PhoneStore.SmsSession session(long handle) {
        return PhoneStore.get(handle, PhoneStore.SmsSession.class);
    }

    @Implementation
    protected String getIdImpl(long nativeHandle) {
        PhoneStore.SmsSession s = session(nativeHandle);
        return s == null ? null : s.sessionId;
    }

    @Implementation
    protected String getSessionIdImpl(long nativeHandle) {
        return getIdImpl(nativeHandle);
    }

    @Implementation
    protected int getMessageCountImpl(long nativeHandle) {
        PhoneStore.SmsSession s = session(nativeHandle);
        return s == null ? 0 : s.messages.size();
    }

    @Implementation
    protected List<String> getNumbersImpl(long nativeHandle) {
        PhoneStore.SmsSession s = session(nativeHandle);
        return s == null ? null : new ArrayList<>(s.numbers);
    }

    @Implementation
    protected long getLastMessageImpl(long nativeHandle) {
        PhoneStore.SmsSession s = session(nativeHandle);
        return s == null || s.messages.isEmpty() ? 0 : s.messages.get(s.messages.size() - 1).handle;
    }

    @Implementation
    protected String getLastMessageTextImpl(long nativeHandle) {
        PhoneStore.SmsSession s = session(nativeHandle);
        return s == null || s.messages.isEmpty() ? null : s.messages.get(s.messages.size() - 1).text;
    }

    @Implementation
    protected long getMessageByIdImpl(long nativeHandle, String messageId) {
        PhoneStore.SmsSession s = session(nativeHandle);
        if (s != null) {
            for (PhoneStore.Sms sms : s.messages) {
                if (sms.messageId.equals(messageId)) {
                    return sms.handle;
                }
            }
        }
        return 0;
    }
}
