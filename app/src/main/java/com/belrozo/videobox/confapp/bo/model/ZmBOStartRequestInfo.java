package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.BOObject;

/**
 * The host's request that this user go into a breakout room: the room (null when the core named no
 * room that exists) and the main session's node that sent it.
 */
public class ZmBOStartRequestInfo {
    @Nullable
    private final BOObject mBoSession;
    private final long mMasterConfNodeId;

    public ZmBOStartRequestInfo(@Nullable BOObject boSession, long masterConfNodeId) {
        mBoSession = boSession;
        mMasterConfNodeId = masterConfNodeId;
    }

    @Nullable
    public BOObject getBoSession() {
        return mBoSession;
    }

    public long getMasterConfNodeId() {
        return mMasterConfNodeId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBOStartRequestInfo{bid=" + (mBoSession == null ? null : mBoSession.getBID())
                + ", masterConfNodeId=" + mMasterConfNodeId + '}';
    }
}
