/*
 * Holds an instance type and the user ids tied to it, with a copy helper for taking a separate
 * snapshot.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ActiveAudioInfo {

    private final int instType;
    @NonNull
    private final List<Long> userIds;

    public static ActiveAudioInfo copy(@NonNull ActiveAudioInfo other) {
        // The ids go into a new ArrayList so the copy's list does not change when the original's
        // list does. The Long values themselves are shared.
        return new ActiveAudioInfo(other.instType, new ArrayList<>(other.userIds));
    }

    public ActiveAudioInfo(int instType, @NonNull List<Long> userIds) {
        this.instType = instType;
        this.userIds = userIds;
    }

    public int getInstType() {
        return instType;
    }

    @NonNull
    public List<Long> getUserIds() {
        return userIds;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmUserInstTypeInfos{"
                + "instType=" + instType
                + ", userIds=" + userIds
                + '}';
    }
}
