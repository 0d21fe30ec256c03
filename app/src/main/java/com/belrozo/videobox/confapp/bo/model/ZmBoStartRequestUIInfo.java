package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** What the "join breakout room" prompt shows: the room's id and the name of the host who asks. */
public class ZmBoStartRequestUIInfo {
    @NonNull
    private final String mBid;
    @Nullable
    private final String mMasterName;

    public ZmBoStartRequestUIInfo(@NonNull String bid, @Nullable String masterName) {
        mBid = bid;
        mMasterName = masterName;
    }

    @NonNull
    public String getBid() {
        return mBid;
    }

    @Nullable
    public String getMasterName() {
        return mMasterName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoStartRequestUIInfo{bid=" + mBid + ", masterName=" + mMasterName + '}';
    }
}
