/*
 * Immutable result of a video FECC command: the int command and riReason plus four long values for
 * commander, executive, receiver and camera index, all set once in the constructor. command and
 * riExecutive are read through public getters, and toString prints all six fields.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

public final class ZmVideoFECCCmdResult {
    private final int command;
    private final long riCommander;
    private final long riExecutive;
    private final long riReceiver;
    private final long riCameraIndex;
    private final int riReason;

    /**
     * Four consecutive long parameters mean a misordered call compiles silently; pass riCommander,
     * riExecutive, riReceiver and riCameraIndex in that order, with riReason last.
     */
    public ZmVideoFECCCmdResult(int command, long riCommander, long riExecutive, long riReceiver, long riCameraIndex,
                                int riReason) {
        this.command = command;
        this.riCommander = riCommander;
        this.riExecutive = riExecutive;
        this.riReceiver = riReceiver;
        this.riCameraIndex = riCameraIndex;
        this.riReason = riReason;
    }

    public int getCommand() {
        return command;
    }

    private long getRiCommander() {
        return riCommander;
    }

    public long getRiExecutive() {
        return riExecutive;
    }

    private long getRiReceiver() {
        return riReceiver;
    }

    private long getRiCameraIndex() {
        return riCameraIndex;
    }

    private int getRiReason() {
        return riReason;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the six fields in constructor order under their own names, which makes a swapped
        // constructor argument visible in logs.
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
