/*
 * Callback contract for conference user changes: most events carry an int device type or reason
 * with the list of affected user IDs. Count changes carry only two ints and session-state changes
 * a single int.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.List;

public interface ConfUserEventListener {
    void onUserCountChanged(int action, int newValue);

    void onUserJoined(int deviceType, @NonNull List<Long> userIDs);

    void onUserLeft(int deviceType, @NonNull List<Long> userIDs);

    void onUserRoleChanged(int deviceType, @NonNull List<Long> userIDs);

    void onUserAudioChanged(int deviceType, @NonNull List<Long> userIDs);

    void onUserVideoChanged(int deviceType, @NonNull List<Long> userIDs);

    void onUserHandChanged(int reason, @NonNull List<Long> userIDs);

    void onUserStatusChanged(int reason, @NonNull List<Long> userIDs);

    void onSessionStateChanged(int action);
}
