package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a native SMS message: every message here was sent from this side, so it is
 * outgoing and read.
 */
@Implements(IPBXMessage.class)
public class ShadowIPBXMessage {

    /** Direction of a message this side sent. */
    private static final int DIRECTION_OUT = 1;
    /** Read status of a message that has been read. */
    private static final int READ = 1;

    private static PhoneStore.Sms sms(long handle) {
        return PhoneStore.get(handle, PhoneStore.Sms.class);
    }

    @Implementation
    protected String getIdImpl(long nativeHandle) {
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null ? null : m.messageId;
    }

    @Implementation
    protected String getSessionIDImpl(long nativeHandle) {
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null ? null : m.sessionId;
    }

    @Implementation
    protected String getTextImpl(long nativeHandle) {
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null ? null : m.text;
    }

    @Implementation
    protected long getCreateTimeImpl(long nativeHandle) {
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null ? 0 : m.time;
    }

    @Implementation
    protected int getDirectionImpl(long nativeHandle) {
        return sms(nativeHandle) == null ? 0 : DIRECTION_OUT;
    }

    @Implementation
    protected int getReadStatusImpl(long nativeHandle) {
        return sms(nativeHandle) == null ? 0 : READ;
    }
}
