package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

/**
 * This is an abstract for each confInst.
 */
public abstract class ZmConfInst extends ZmBaseConfInst {

    protected ZmConfInst(int lInst) {
        super(lInst);
    }

    @NonNull
    @Override
    protected abstract String getTag();

    /********************************************
     * confInst related
     */

    @Override
    public boolean handleConfCmd(int emCmd) {
        // Until the Mainboard is initialized, no command is sent and false is returned.
        // handleUserCmd does the same.
        if (!isInitialForMainboard()) {
            return false;
        }
        return handleConfCmdImpl(mConfinstType, emCmd);
    }


    @Override
    public boolean handleUserCmd(int emCmd, long userID) {
        if (!isInitialForMainboard()) {
            return false;
        }
        return handleUserCmdImpl(mConfinstType, emCmd, userID);
    }

    @Nullable
    @Override
    public CmmUser getUserById(long userId) {
        if (!isInitialForMainboard()) {
            return null;
        }
        long value = getUserByIdImpl(mConfinstType, userId);
        // The native call yields a handle, and 0 means no such user. Any other value is wrapped in
        // a new CmmUser on every call.
        if (0 == value) {
            return null;
        }
        return new CmmUser(value);
    }


    /**
     * native related
     */
    private native boolean handleConfCmdImpl(int confinstType, int confuiCmdType);
    private native boolean handleUserCmdImpl(int confinstType, int confuiCmdType, long nodeID);
    private native long getUserByIdImpl(int confinstType, long userId);
}
