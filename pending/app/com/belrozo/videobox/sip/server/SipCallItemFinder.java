package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

/**
 * Lookups of the current calls and of the feature options for classes outside the call manager.
 */
public class SipCallItemFinder {

    @Nullable
    public static CmmSIPCallItem findCallItem(@Nullable String callId) {
        return CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
    }

    public static long getFeatureOptions() {
        return SipFeatureOptionHelper.getFeatureOptions();
    }
}
