package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmBoMasterConfInst extends ZmConfInst {

    @Nullable
    private static ZmBoMasterConfInst instance;

    private ZmBoMasterConfInst() {
        super(2);
    }

    /**
     * Created on the first call only. It is synchronized so that concurrent first calls build, and
     * register, just one instance.
     */
    @NonNull
    public static synchronized ZmBoMasterConfInst getInstance() {
        if (instance == null) {
            instance = new ZmBoMasterConfInst();
        }
        return instance;
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmBoMasterConfInst";
    }
}
