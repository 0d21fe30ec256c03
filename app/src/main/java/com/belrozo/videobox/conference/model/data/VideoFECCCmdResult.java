/*
 * Callback data for a FECC command. It holds the command id and the ids of the user who issued it,
 * the one who carried it out and the one who received it. It also holds the camera index for
 * multi-camera setups and a failure reason code. The constructor takes these in exactly that order
 * and stores them in final fields, and each getter returns its value unchanged.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * FECC相关的回调
 */
public class VideoFECCCmdResult {
    /**
     * FeccCmdID
     */
    private final int command;
    /**
     * 发出命令的人
     */
    private final long riCommander;
    /**
     * 执行人
     */
    private final long riExecutive;
    /**
     * 收到消息的人
     */
    private final long riReceiver;
    /**
     * 多摄像的位置
     */
    private final long riCameraIndex;

    /**
     * FECC执行失败的原因
     * fecc_failure_reason
     */
    private final int riReason;

    /**
     * Four of the arguments are consecutive longs, so swapping commander, executive, receiver or
     * camera index compiles without error; call sites must keep this order.
     */
    public VideoFECCCmdResult(int mCommand,
                              long mRiCommander,
                              long mRiExecutive,
                              long mRiReceiver,
                              long mRiCameraIndex,
                              int mRiReason) {
        this.command = mCommand;
        this.riCommander = mRiCommander;
        this.riExecutive = mRiExecutive;
        this.riReceiver = mRiReceiver;
        this.riCameraIndex = mRiCameraIndex;
        this.riReason = mRiReason;
    }

    public int getCommand() {
        return command;
    }

    public long getRiCommander() {
        return riCommander;
    }

    public long getRiExecutive() {
        return riExecutive;
    }

    public long getRiReceiver() {
        return riReceiver;
    }

    public long getRiCameraIndex() {
        return riCameraIndex;
    }

    public int getRiReason() {
        return riReason;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmVideoFECCCmdResult, listing all six fields.
        return "ZmVideoFECCCmdResult{" +
                "command=" + command +
                ", riCommander=" + riCommander +
                ", riExecutive=" + riExecutive +
                ", riReceiver=" + riReceiver +
                ", riCameraIndex=" + riCameraIndex +
                ", riReason=" + riReason +
                '}';
    }
}
