package com.belrozo.videobox.sip.server;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a native SMS message: one sent from this side is outgoing and read, one received
 * is incoming and unread.
 */
@Implements(IPBXMessage.class)
public class ShadowIPBXMessage {

    /** Direction of a message this side received, and of one it sent. */
    private static final int DIRECTION_IN = 0;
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
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null || m.incoming ? DIRECTION_IN : DIRECTION_OUT;
    }

    @Implementation
    protected int getReadStatusImpl(long nativeHandle) {
        PhoneStore.Sms m = sms(nativeHandle);
        return m == null || m.incoming ? 0 : READ;
    }
}
