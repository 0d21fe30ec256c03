/*
 * Mutable result record for a move, holding five values that start at the defaults stated below.
 * Callers set whatever differs from a default, and the values are read back through the accessors.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Defaults mean consumed, join, success, with sdkError -1, not passive (the user moved on their own).
 */
public class MoveGrResultInfo {

    private boolean hasConsume = true;

    private boolean isJoin = true;

    private boolean success = true;

    /**
     * Stays -1 until setSdkError is called, or until copyFrom brings in another value.
     */
    private int sdkError = -1;

    private boolean passive = false;

    public boolean hasConsume() {
        return hasConsume;
    }

    public void setConsumed(boolean hasConsume) {
        this.hasConsume = hasConsume;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean joinResult) {
        isJoin = joinResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getSdkError() {
        return sdkError;
    }

    public void setSdkError(int sdkError) {
        this.sdkError = sdkError;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    /**
     * Copies all five fields. A new field must be added here, in reset and in toString.
     */
    public void copyFrom(@NonNull MoveGrResultInfo resultInfo) {
        hasConsume = resultInfo.hasConsume;
        isJoin = resultInfo.isJoin;
        success = resultInfo.success;
        sdkError = resultInfo.sdkError;
        passive = resultInfo.passive;
    }

    /**
     * Assigns the same values as the field initializers, so one instance can be reused, and a
     * reset object matches a freshly constructed one.
     */
    public void reset() {
        hasConsume = true;
        isJoin = true;
        success = true;
        sdkError = -1;
        passive = false;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmMoveGrResultInfo{" +
                "mHasConsume=" + hasConsume +
                ", isJoin=" + isJoin +
                ", success=" + success +
                ", sdkError=" + sdkError +
                ", passive=" + passive +
                '}';
    }
}
