package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for the native SMS API: a text sent to a number opens (or reuses) the session with
 * that number, a text sent to a session is added to it, and the listeners hear of the new message
 * through IPBXMessageEventSinkUI. A text from the other side (played by a test) is received the same way.
 */
@Implements(IPBXMessageAPI.class)
public class ShadowIPBXMessageAPI {

    /** Handle of the one SMS data API. */
    private static final long DATA_API = 1;

    @Implementation
    protected long getDataAPIImpl(long nativeHandle) {
        return DATA_API;
    }

    @Implementation
    protected String sendMessageImpl(long nativeHandle, String toNumber, String sessionId, String text,
                                     List<String> fileIds, String replyId, List<String> atList) {
        return send(toNumber, sessionId, text);
    }

    @Implementation
    protected String sendTextMessageImpl(long nativeHandle, String toNumber, String sessionId, String text) {
        return send(toNumber, sessionId, text);
    }

    private static String send(String toNumber, String sessionId, String text) {
        PhoneStore.SmsSession session;
        if (!TextUtils.isEmpty(sessionId)) {
            session = PhoneStore.smsSessions.get(sessionId);
        } else if (!TextUtils.isEmpty(toNumber)) {
            session = PhoneStore.smsSession(Collections.singletonList(toNumber));
        } else {
            session = null;
        }
        if (session == null || text == null) {
            return null;
        }
        PhoneStore.Sms sms = PhoneStore.addSms(session, text, false);
        IPBXMessageEventSinkUI.getInstance().OnSessionMessagesAdded(0, session.sessionId,
                Collections.singletonList(sms.messageId));
        return sms.messageId;
    }

    /**
     * The other side (played by a test) texts the signed-in user: the message lands in the session
     * with that number, and the core raises it as a new message received.
     */
    public static String receive(String fromNumber, String text) {
        PhoneStore.SmsSession session = PhoneStore.smsSession(Collections.singletonList(fromNumber));
        PhoneStore.Sms sms = PhoneStore.addSms(session, text, true);
        IPBXMessageEventSinkUI.getInstance().OnNewMessageReceived(session.sessionId, sms.messageId);
        return sms.messageId;
    }
}
