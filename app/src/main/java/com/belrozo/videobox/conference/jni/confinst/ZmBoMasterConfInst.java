/*
 * Keeps a single process-wide conference instance, built with type 2. Beyond what it inherits, it
 * lazily builds a CmmMasterUserList and answers host and per-user lookups from it.
 */
package com.belrozo.videobox.conference.jni.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;

public class ZmBoMasterConfInst extends ZmConfInst {

    @Nullable
    private static ZmBoMasterConfInst instance;

    @Nullable
    private CmmMasterUserList mMasterUserList;

    private ZmBoMasterConfInst() {
        super(2);
    }

    @NonNull
    public static synchronized ZmBoMasterConfInst getInstance() {
        // The instance is created on the first call, and the method is synchronized so that
        // concurrent first calls cannot build two instances.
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

    /**
     * The users of the main meeting while I am in a breakout room; null until the Mainboard is up.
     */
    @Nullable
    public synchronized CmmMasterUserList getMasterConfUserList() {
        if (!isInitialForMainboard()) {
            return null;
        }
        // Unlike the base class getters there is no isInit check, so once the Mainboard is up the
        // same cached list is always returned.
        if (mMasterUserList == null) {
            mMasterUserList = new CmmMasterUserList(mConfinstType);
        }
        return mMasterUserList;
    }

    @Nullable
    public CmmUser getBOHostUser() {
        CmmMasterUserList userList = getMasterConfUserList();
        // Returns null, instead of throwing, when the Mainboard is not ready.
        return userList == null ? null : userList.getHostUser();
    }

    @Nullable
    public CmmUser getBOUser(long userId) {
        CmmMasterUserList userList = getMasterConfUserList();
        return userList == null ? null : userList.getUserById(userId);
    }
}
