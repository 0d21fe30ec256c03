/*
 * Conference-level queries and commands for one conference instance are forwarded to native
 * methods, each given mConfinstType to name the instance. Every public method first checks
 * isInitialForMainboard and, before the Mainboard is ready, returns false, 0 or null without
 * calling native code. Native calls that yield a handle are wrapped in a new Java object when the
 * handle is non-zero. Subclasses supply the instance type through the constructor and a name
 * through getTag.
 */
package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.RecordMgr;

/**
 * This is an abstract for each confInst.
 */
public abstract class ZmConfInst extends ZmBaseConfInst {

    /**
     * lInst goes up to ZmBaseConfInst, whose constructor registers this object with both
     * ConfInstMgr registries before any subclass constructor body runs; ZmBoMasterConfInst passes
     * 2.
     */
    protected ZmConfInst(int lInst) {
        super(lInst);
    }

    /**
     * Each subclass returns its own fixed name, for example "ZmBoMasterConfInst".
     */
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
        // mConfinstType is passed with every native call so the native side can tell which
        // conference instance the request is for.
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


    @Nullable
    @Override
    public CmmConfContext getConfContext() {
        if (!isInitialForMainboard()) {
            return null;
        }
        // A 0 handle gives null, as in getUserById; otherwise each call builds a new
        // CmmConfContext, so two calls give distinct objects. getMyself and getRecordMgr follow
        // the same rule.
        long value = getConfContextImpl(mConfinstType);
        if (0 == value) {
            return null;
        }
        return new CmmConfContext(value);
    }

    @Nullable
    @Override
    public CmmUser getMyself() {
        if (!isInitialForMainboard()) {
            return null;
        }
        long value = getMyselfImpl(mConfinstType);
        if (0 == value) {
            return null;
        }
        return new CmmUser(value);
    }

    @Nullable
    @Override
    public RecordMgr getRecordMgr() {
        if (!isInitialForMainboard()) {
            return null;
        }
        long value = getRecordMgrImpl(mConfinstType);
        if (0 == value) {
            return null;
        }
        return new RecordMgr(value);
    }

    @Override
    public boolean canUnmuteMyself() {
        // The && short-circuits, so with no initialized Mainboard the native query is skipped and
        // false is returned; isShareDisabledByExternalLimit and noOneIsSendingVideo do the same.
        return isInitialForMainboard() && canUnmuteMyselfImpl(mConfinstType);
    }

    @Override
    public int getClientWithoutOnHoldUserCount(boolean includeSelf) {
        // Before the Mainboard is initialized the count is 0, the same value as a meeting with no
        // such users, so callers cannot tell the two apart; getVideoUserCount behaves likewise.
        return isInitialForMainboard() ? getClientWithoutOnHoldUserCountImpl(mConfinstType, includeSelf) : 0;
    }

    @Nullable
    @Override
    public String getTalkingUserName() {
        // Null here means the Mainboard is not initialized; otherwise whatever the native call
        // returns is passed through unchanged.
        return isInitialForMainboard() ? getTalkingUserNameImpl(mConfinstType) : null;
    }

    @Override
    public int getVideoUserCount() {
        return isInitialForMainboard() ? getVideoUserCountImpl(mConfinstType) : 0;
    }

    @Override
    public boolean isShareDisabledByExternalLimit() {
        return isInitialForMainboard() && isShareDisabledByExternalLimitImpl(mConfinstType);
    }

    @Override
    public boolean noOneIsSendingVideo() {
        return isInitialForMainboard() && noOneIsSendingVideoImpl(mConfinstType);
    }

    @Override
    public void releaseConfResource() {
        // Delegates to ZmBaseConfInst.unInitialize, which tears down the base session and every
        // manager created so far.
        unInitialize();
    }

    /**
     * native related
     */
    private native boolean handleConfCmdImpl(int confinstType, int confuiCmdType);
    private native boolean handleUserCmdImpl(int confinstType, int confuiCmdType, long nodeID);
    private native long getUserByIdImpl(int confinstType, long userId);
    private native long getConfContextImpl(int confinstType);
    private native long getMyselfImpl(int confinstType);
    private native long getRecordMgrImpl(int confinstType);
    private native boolean canUnmuteMyselfImpl(int confinstType);
    private native int getClientWithoutOnHoldUserCountImpl(int confinstType, boolean includeSelf);
    private native String getTalkingUserNameImpl(int confinstType);
    private native int getVideoUserCountImpl(int confinstType);
    private native boolean isShareDisabledByExternalLimitImpl(int confinstType);
    private native boolean noOneIsSendingVideoImpl(int confinstType);
}
