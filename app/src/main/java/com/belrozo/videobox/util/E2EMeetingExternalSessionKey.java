package com.belrozo.videobox.util;

/**
 * An end-to-end session key that the host app supplies for one meeting component
 * (InMeetingService.handleE2EMeetingExternalSessionKeyReady); the core reads its key and iv.
 */
public class E2EMeetingExternalSessionKey {

    public String sessionKey;
    public String iv;
}
