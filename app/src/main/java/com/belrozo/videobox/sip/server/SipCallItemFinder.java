package com.belrozo.videobox.sip.server;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * Lookups of the current calls and of the feature options for classes outside the call manager.
 */
public class SipCallItemFinder {

    @Nullable
    public static CmmSIPCallItem findCallItem(@Nullable String callId) {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        return api == null || callId == null ? null : api.getCallItemByCallID(callId);
    }

    public static long getFeatureOptions() {
        return SipFeatureOptionHelper.getFeatureOptions();
    }
}
