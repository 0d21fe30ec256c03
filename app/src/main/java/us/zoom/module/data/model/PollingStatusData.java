package us.zoom.module.data.model;

import androidx.annotation.Nullable;

/**
 * The polling status the polling module sends over the bridge. It is the meeting's PollingStatusInfo
 * under the sender's name, with the same six values in the same order.
 */
public class PollingStatusData extends PollingStatusInfo {

    public PollingStatusData(@Nullable String pollingId, boolean active, boolean host, boolean sharing,
                             boolean buttonVisible, boolean ended) {
        super(pollingId, active, host, sharing, buttonVisible, ended);
    }
}
