/*
 * Sessions are read straight from PhoneStore.smsSessions, so the index lookups follow that map's
 * iteration order. A null or unknown session id, or an index out of range, gives a handle of 0, a
 * count of 0 or an empty list. A message is found by id by scanning its session's list in order.
 */
package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native SMS store: sessions and their messages as kept in PhoneStore.
 */
@Implements(IPBXMessageDataAPI.class)
public class ShadowIPBXMessageDataAPI {

    @Implementation
    protected int getSessionCountImpl(long nativeHandle) {
        return PhoneStore.smsSessions.size();
    }

    @Implementation
    protected List<String> getSessionIdsImpl(long nativeHandle) {
        return new ArrayList<>(PhoneStore.smsSessions.keySet());
    }

    @Implementation
    protected long getSessionAtImpl(long nativeHandle, int index) {
        List<PhoneStore.SmsSession> all = new ArrayList<>(PhoneStore.smsSessions.values());
        return index >= 0 && index < all.size() ? all.get(index).handle : 0;
    }

    @Implementation
    protected long getSessionByIdImpl(long nativeHandle, String sessionId) {
        PhoneStore.SmsSession s = sessionId == null ? null : PhoneStore.smsSessions.get(sessionId);
        return s == null ? 0 : s.handle;
    }

    @Implementation
    protected int getMessageCountImpl(long nativeHandle, String sessionId) {
        PhoneStore.SmsSession s = sessionId == null ? null : PhoneStore.smsSessions.get(sessionId);
        return s == null ? 0 : s.messages.size();
    }

    @Implementation
    protected long getMessageAtImpl(long nativeHandle, String sessionId, int index) {
        PhoneStore.SmsSession s = sessionId == null ? null : PhoneStore.smsSessions.get(sessionId);
        return s == null || index < 0 || index >= s.messages.size() ? 0 : s.messages.get(index).handle;
    }

    @Implementation
    protected long getMessageByIndexImpl(long nativeHandle, String sessionId, int index) {
        return getMessageAtImpl(nativeHandle, sessionId, index);
    }

    @Implementation
    protected long getMessageByIdImpl(long nativeHandle, String sessionId, String messageId) {
        PhoneStore.SmsSession s = sessionId == null ? null : PhoneStore.smsSessions.get(sessionId);
        if (s != null) {
            for (PhoneStore.Sms sms : s.messages) {
                if (sms.messageId.equals(messageId)) {
                    return sms.handle;
                }
            }
        }
        return 0;
    }

    @Implementation
    protected List<IPBXMessage> getMessagesImpl(long nativeHandle, String sessionId) {
        PhoneStore.SmsSession s = sessionId == null ? null : PhoneStore.smsSessions.get(sessionId);
        List<IPBXMessage> messages = new ArrayList<>();
        if (s != null) {
            for (PhoneStore.Sms sms : s.messages) {
                messages.add(new IPBXMessage(sms.handle));
            }
        }
        return messages;
    }
}
