/*
 * Receives video user events: layout mode and page changes as integers, and lists of Long user
 * values for users added, removed, starting or stopping video, audio changes and updates.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.List;

public interface VideoUserListener {

    void onLayoutModeChanged(int newLayout);

    void onUsersAdded(@NonNull List<Long> users);

    void onUsersRemoved(@NonNull List<Long> users);

    void onVideoStarted(@NonNull List<Long> users);

    void onVideoStopped(@NonNull List<Long> users);

    void onAudioChanged(@NonNull List<Long> users);

    void onUserUpdated(@NonNull List<Long> users);

    void onUsersUpdated(@NonNull List<Long> users);

    void onPageChanged(int page);
}
