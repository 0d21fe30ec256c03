/*
 * Immutable pair of integer type and result codes, set once in the constructor and printed by
 * toString.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class VerifyMeetingInfoResult {
    private final int type;

    private final int result;

    public VerifyMeetingInfoResult(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return this.type;
    }

    public int getResult() {
        return this.result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmVerifyMeetingInfoResult{" +
                "mType=" + type +
                ", mResult=" + result +
                '}';
    }
}
