/*
 * Callbacks that tell a receiver its page size and visible-count limit, add, remove or clear users
 * by ID, and pass the current lists of raised-hand, pinned, spotlight and active users.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.List;

public interface VideoUserListener {
    void setPageSize(int pageSize);

    void addUsers(@NonNull List<Long> userIds);

    void removeUsers(@NonNull List<Long> userIds);

    void clearUsers();

    void updateRaisedHands(@NonNull List<Long> userIds);

    void updatePinnedUsers(@NonNull List<Long> userIds);

    void updateSpotlightUsers(@NonNull List<Long> userIds);

    void updateActiveUsers(@NonNull List<Long> userIds);

    void setMaxVisibleCount(int maxVisibleCount);
}
