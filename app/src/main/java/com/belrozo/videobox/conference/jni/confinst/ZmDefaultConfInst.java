package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The default meeting instance (type 1). ConfMgr is that instance; these static getters hand it out
 * under the interfaces ConfInstMgr uses.
 */
public abstract class ZmDefaultConfInst extends ZmConfInst implements IDefaultConfInst {

    protected ZmDefaultConfInst(int lInst) {
        super(lInst);
    }

    @NonNull
    public static IDefaultConfInst getDefaultConfInst() {
        return ConfMgr.getInstance();
    }

    @NonNull
    public static IConfInst getBaseDefaultConfInst() {
        return ConfMgr.getInstance();
    }
}
