package com.belrozo.videobox.sip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The outcome of setting up end-to-end encryption for a call: its code (0 when the call is
 * encrypted) and the security code both parties compare.
 */
public class CallE2eeResult {

    private final int retCode;
    @Nullable
    private final String securityCode;

    public CallE2eeResult(@NonNull PhoneProtos.CmmSIPCallE2EEResultProto proto) {
        retCode = proto.getRetCode();
        securityCode = proto.getSecurityCode();
    }

    public int getRetCode() {
        return retCode;
    }

    @Nullable
    public String getSecurityCode() {
        return securityCode;
    }
}
