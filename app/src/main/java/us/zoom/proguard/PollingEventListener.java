package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.module.data.model.PollingStatusInfo;

/**
 * Listens to the polling module's events that the meeting service fans out: a poll opened or closed,
 * its results changed, and the polls were fetched.
 */
public interface PollingEventListener extends ConfEventListener {
    void onPollingStatusChanged(@NonNull PollingStatusInfo info);

    void onPollingStatusUpdated(@NonNull PollingStatusInfo info);

    void onRetrieveDocResult(int result);
}
