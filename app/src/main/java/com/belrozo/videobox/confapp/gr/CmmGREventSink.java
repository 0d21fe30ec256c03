package com.belrozo.videobox.confapp.gr;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;

/**
 * Sink of the native green-room events; it keeps the state of a move into or out of the green room.
 */
public class CmmGREventSink {

    @Nullable
    private static CmmGREventSink sInstance;

    @NonNull
    private final ZmJoinOrLeaveGrState mJoinOrLeaveGrStateInfo = new ZmJoinOrLeaveGrState();

    @NonNull
    public static synchronized CmmGREventSink getInstance() {
        if (sInstance == null) {
            sInstance = new CmmGREventSink();
        }
        return sInstance;
    }

    private CmmGREventSink() {
    }

    @NonNull
    public ZmJoinOrLeaveGrState getJoinOrLeaveGrStateInfo() {
        return mJoinOrLeaveGrStateInfo;
    }

    /** Raised by the core when a move into or out of the green room begins. */
    public void onBeginJoinOrLeaveGR() {
        mJoinOrLeaveGrStateInfo.onJoinOrLeaveBegin();
    }

    public boolean isGRJoinInBack() {
        return mJoinOrLeaveGrStateInfo.isJoinInBack();
    }

    /** Brings the conf UI back for a move that began while it was gone. */
    public void goConfForGRjoin(@Nullable Activity activity) {
        ConfLeaveHelper.returnToConf(activity);
    }
}
