package com.belrozo.videobox.sip.server;

/**
 * Reads the PBX feature-option mask that the phone core holds for the signed-in user.
 */
public class SipFeatureOptionHelper {

    /**
     * 0, every feature off, while the phone core is not up.
     */
    public static long getFeatureOptions() {
        ISIPCallConfigration config = CmmSIPCallManager.getInstance().getSipCallConfiguration();
        return config == null ? 0 : config.getFeatureOptions();
    }

    /**
     * True when every bit of the mask is set.
     */
    public static boolean isFeatureEnabled(long mask) {
        return (getFeatureOptions() & mask) == mask;
    }
}
