/*
 * Looks up the users of one meeting instance through native functions that are keyed by an
 * instance type rather than a handle. Lookups that yield a native user handle turn zero into null
 * and otherwise wrap the handle in a new CmmUser. Counts, the left-user list, commands and init
 * checks pass native results straight through. The type given to the constructor goes to
 * ConfInstSession, and every native call here passes the inherited mConfinstType.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;
import java.util.List;

/**
 * Java side of the native CmmUserList object.
 */
public class CmmUserList extends ConfInstSession {

    public CmmUserList(int confinstType) {
        super(confinstType);
    }

    @NonNull
    @Override
    protected String getTag() {
        // Supplies the fixed tag string that the ConfInstSession base asks for through this
        // override.
        return "CmmUserList";
    }

    @Nullable
    public CmmUser getHostUser() {
        // No guard is needed before this call, because native code is addressed by instance type.
        // The zero check applies to the returned handle instead.
        long handle = getHostUserImpl(mConfinstType);
        if (handle == 0) {
            return null;
        }
        // Each call creates a fresh wrapper. CmmUser does not override equals, so two calls for
        // the same host return objects that compare unequal, both with == and with equals.
        return new CmmUser(handle);
    }

    @Nullable
    public CmmUser getLeftUserById(long userId) {
        long handle = getLeftUserByIdImpl(mConfinstType, userId);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public CmmUser getLeftUserByUniqueUserId(long userGUID) {
        long handle = getLeftUserByUniqueUserIdImpl(mConfinstType, userGUID);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public List<CmmUser> getLeftUsers() {
        // The list is returned exactly as native code builds it. There is no zero-handle
        // filtering, and a null list passes through.
        return getLeftUsersImpl(mConfinstType);
    }

    @Nullable
    public CmmUser getMyself() {
        long handle = getMyselfImpl(mConfinstType);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    public int getNDIBroadcastingUserCount() {
        return getNDIBroadcastingUserCountImpl(mConfinstType);
    }

    @Nullable
    public CmmUser getPeerUser(boolean enable1, boolean enable2) {
        long handle = getPeerUserImpl(mConfinstType, enable1, enable2);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    public int getRaiseHandCount() {
        return getRaiseHandCountImpl(mConfinstType);
    }

    public int getSilentModeUserCount() {
        return getSilentModeUserCountImpl(mConfinstType);
    }

    @Nullable
    public CmmUser getUserAt(int i) {
        // i is not checked against getUserCount. The result is null only when native code returns
        // a zero handle.
        long handle = getUserAtImpl(mConfinstType, i);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public CmmUser getUserByGuid(String guid) {
        long handle = getUserByGuidImpl(mConfinstType, guid);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public CmmUser getUserById(long userId) {
        long handle = getUserByIdImpl(mConfinstType, userId);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    @Nullable
    public CmmUser getUserByUniqueUserId(long uniqueUserId) {
        long handle = getUserByUniqueUserIdImpl(mConfinstType, uniqueUserId);
        if (handle == 0) {
            return null;
        }
        return new CmmUser(handle);
    }

    public int getUserCount() {
        // The count and getUserAt are separate native calls, so a user list that changes between
        // them can make an index stale.
        return getUserCountImpl(mConfinstType);
    }

    public void handleUserCmd(int userId, long value) {
        // userId is an int here, while the lookup methods take long ids. Both values reach native
        // code unchanged.
        handleUserCmdImpl(mConfinstType, userId, value);
    }

    public boolean isInit() {
        // Only the instance type is forwarded. The other methods in this class do not call isInit
        // before reaching native code.
        return isInitImpl(mConfinstType);
    }

    public void unInitialize() {
        unInitializeImpl(mConfinstType);
    }

    private native long getHostUserImpl(int confinstType);
    private native long getLeftUserByIdImpl(int confinstType, long userId);
    private native long getLeftUserByUniqueUserIdImpl(int confinstType, long userGUID);
    private native List<CmmUser> getLeftUsersImpl(int confinstType);
    private native long getMyselfImpl(int confinstType);
    private native int getNDIBroadcastingUserCountImpl(int confinstType);
    private native long getPeerUserImpl(int confinstType, boolean enable1, boolean enable2);
    private native int getRaiseHandCountImpl(int confinstType);
    private native int getSilentModeUserCountImpl(int confinstType);
    private native long getUserAtImpl(int confinstType, int i);
    private native long getUserByGuidImpl(int confinstType, String guid);
    private native long getUserByIdImpl(int confinstType, long userId);
    private native long getUserByUniqueUserIdImpl(int confinstType, long uniqueUserId);
    private native int getUserCountImpl(int confinstType);
    private native void handleUserCmdImpl(int confinstType, int userId, long value);
    private native boolean isInitImpl(int confinstType);
    private native void unInitializeImpl(int confinstType);
}
