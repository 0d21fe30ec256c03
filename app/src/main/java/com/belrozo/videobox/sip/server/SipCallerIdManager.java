package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The number the user's calls show to the people called (the caller id), from the cloud PBX
 * settings: the chosen caller id, the company's main number, and whether the caller id is hidden
 * (none chosen).
 */
public class SipCallerIdManager {

    @Nullable
    private static SipCallerIdManager instance;

    @NonNull
    public static synchronized SipCallerIdManager getInstance() {
        if (instance == null) {
            instance = new SipCallerIdManager();
        }
        return instance;
    }

    @Nullable
    private PhoneProtos.CloudPBX getCloudPBX() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        ISIPCallConfigration config = api == null ? null : api.getSipCallConfigration();
        return config == null ? null : config.getCloudPBX();
    }

    /**
     * The first of the user's caller ids, the one calls go out with.
     */
    @Nullable
    public String getCallerIdNumber() {
        PhoneProtos.CloudPBX pbx = getCloudPBX();
        return pbx == null || pbx.getCallerIDCount() == 0 ? null : pbx.getCallerID(0).getNumber();
    }

    @Nullable
    public String getCompanyNumber() {
        PhoneProtos.CloudPBX pbx = getCloudPBX();
        return pbx == null ? null : pbx.getMainCompanyNumber();
    }

    /**
     * A cloud PBX user with no caller id calls with the number hidden.
     */
    public boolean isCallerIdHidden() {
        return getCloudPBX() != null && TextUtils.isEmpty(getCallerIdNumber());
    }
}
