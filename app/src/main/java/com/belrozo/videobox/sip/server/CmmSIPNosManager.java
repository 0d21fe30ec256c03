package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;

public class CmmSIPNosManager {

    public interface NosSIPCallListener {
    }

    @NonNull
    private static final CmmSIPNosManager instance = new CmmSIPNosManager();

    private CmmSIPNosManager() {
    }

    @NonNull
    public static CmmSIPNosManager getInstance() {
        return instance;
    }

}
