package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;

import us.zoom.module.data.model.UserStatusParams;

/**
 * Receives the meeting module's user events that matter to breakout rooms (a co-host assigned, a room
 * moderator changed), as ZmBOServiceImpl hands them on.
 */
public interface IBOExternalEvent {
    void onUserStatusChanged(@NonNull UserStatusParams params);
}
