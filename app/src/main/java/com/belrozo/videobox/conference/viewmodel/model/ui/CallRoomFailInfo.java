package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.RoomDevice;

/**
 * A failed call out to a room system: the room that was called and the device type it was called
 * as, kept so that the call can be placed again.
 */
public class CallRoomFailInfo {

    @NonNull
    private final RoomDevice room;
    private final int param;

    public CallRoomFailInfo(@NonNull RoomDevice room, int param) {
        this.room = room;
        this.param = param;
    }

    @NonNull
    public RoomDevice getRoom() {
        return room;
    }

    public int getParam() {
        return param;
    }
}
