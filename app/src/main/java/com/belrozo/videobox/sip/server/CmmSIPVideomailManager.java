package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;

public class CmmSIPVideomailManager {

    @NonNull
    private static final CmmSIPVideomailManager instance = new CmmSIPVideomailManager();

    private CmmSIPVideomailManager() {
    }

    @NonNull
    public static CmmSIPVideomailManager getInstance() {
        return instance;
    }

}
