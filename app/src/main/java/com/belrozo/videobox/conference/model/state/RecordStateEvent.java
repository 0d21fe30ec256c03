/*
 * Carries five recording-related flags, set once in the constructor and only read through getters.
 * Nothing in this class changes them afterwards, so a passed-around instance describes one moment
 * of state.
 */
package com.belrozo.videobox.conference.model.state;

import androidx.annotation.NonNull;

/**
 * 录制状态相关数据.
 */
public final class RecordStateEvent {
    /**
     * 当前用户是否正在录制.
     */
    private boolean curUserRecording;
    /**
     * 是否有其他用户在录制.
     */
    private boolean othersRecording;
    /**
     * 是否正在驱动模式.
     */
    private boolean inDrivingMode;
    /**
     * CMR是否在连接中.
     */
    private boolean cmrInConnecting;
    /**
     * CMR录制是否暂停.
     */
    private boolean cmrPaused;

    /**
     * Takes all five flags positionally; they are all booleans, so swapped arguments compile
     * silently and must be matched by order.
     */
    public RecordStateEvent(boolean curUserRecording, boolean othersRecording, boolean inDrivingMode,
                            boolean cmrInConnecting, boolean cmrPaused) {
        this.curUserRecording = curUserRecording;
        this.othersRecording = othersRecording;
        this.inDrivingMode = inDrivingMode;
        this.cmrInConnecting = cmrInConnecting;
        this.cmrPaused = cmrPaused;
    }

    /**
     * 当前用户是否正在录制.
     *
     * @return 结果
     */
    public final boolean getCurUserRecording() {
        return curUserRecording;
    }

    /**
     * 是否有其他用户在录制.
     *
     * @return 结果
     */
    public final boolean getOthersRecording() {
        return othersRecording;
    }

    /**
     * 是否正在驱动模式.
     *
     * @return 结果
     */
    public final boolean getInDrivingMode() {
        return inDrivingMode;
    }

    /**
     * CMR是否在连接中.
     *
     * @return 结果
     */
    public final boolean getCmrInConnecting() {
        return cmrInConnecting;
    }

    /**
     * CMR录制是否暂停.
     *
     * @return 结果
     */
    public final boolean getCmrPaused() {
        return cmrPaused;
    }

    @NonNull
    @Override
    public final String toString() {
        // The printed label and keys differ from the class and field names, so log searches must
        // use the label shown in this string.
        return "ZmRefreshRecordEvent{" +
               "isCurUserRecording=" + curUserRecording +
               ", isOthersRecording=" + othersRecording +
               ", isInDrivingMode=" + inDrivingMode +
               ", isCMRInConnecting=" + cmrInConnecting +
               ", isCMRPaused=" + cmrPaused +
               '}';
    }
}
