package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * Reads the PBX feature-option mask of the signed-in user's cloud PBX settings.
 */
public class SipFeatureOptionHelper {

    /**
     * 0, every feature off, while the phone core is not up.
     */
    public static long getFeatureOptions() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        ISIPCallConfigration config = api == null ? null : api.getSipCallConfigration();
        PhoneProtos.CloudPBX pbx = config == null ? null : config.getCloudPBX();
        return pbx == null ? 0 : pbx.getFeatureOption();
    }

    /**
     * True when every bit of the mask is set.
     */
    public static boolean isFeatureEnabled(long mask) {
        return (getFeatureOptions() & mask) == mask;
    }
}
