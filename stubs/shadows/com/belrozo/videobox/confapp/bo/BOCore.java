package com.belrozo.videobox.confapp.bo;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the breakout rooms of the meeting the core is in (see NativeCore): the rooms the host
 * opened (another participant, or I through the SDK), the one I am in, and the requests I sent; the
 * app's breakout-room manager and the SDK's BOController read and change them alike. Reset with the
 * application, like NativeCore.
 */
public final class BOCore {

    /** Control status: no rooms open. */
    public static final int STATUS_NOT_STARTED = 1;
    /** Control status: the rooms are open. */
    public static final int STATUS_STARTED = 2;
    private static final long FIRST_ROOM_HANDLE = 5000;

    public static final class Room {
        final long handle;
        public final String bid;
        public final String name;

        Room(long handle, String bid, String name) {
            this.handle = handle;
            this.bid = bid;
            this.name = name;
        }
    }

    static final List<Room> rooms = new ArrayList<>();
    @Nullable public static Room myRoom;
    public static boolean helpRequested;
    @Nullable static String wantJoinBid;
    @Nullable private static Object sApplication;

    private BOCore() {
    }

    static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            rooms.clear();
            myRoom = null;
            helpRequested = false;
            wantJoinBid = null;
        }
    }

    /** The host opened a room (the host's room setup happens in the core). */
    public static String openRoom(String name) {
        ensureFresh();
        return openRoom("bo_" + (rooms.size() + 1), name);
    }

    /** The host opened a room that he set up under this id. */
    public static String openRoom(String bid, String name) {
        ensureFresh();
        rooms.add(new Room(FIRST_ROOM_HANDLE + rooms.size(), bid, name));
        return bid;
    }

    /** The host closed the rooms: everyone is back in the main session. */
    public static void closeRooms() {
        ensureFresh();
        rooms.clear();
        myRoom = null;
    }

    public static int controlStatus() {
        ensureFresh();
        return NativeCore.inMeeting() && !rooms.isEmpty() ? STATUS_STARTED : STATUS_NOT_STARTED;
    }

    @Nullable
    public static Room byBid(@Nullable String bid) {
        ensureFresh();
        for (Room room : rooms) {
            if (room.bid.equals(bid)) {
                return room;
            }
        }
        return null;
    }

    @Nullable
    static Room byHandle(long handle) {
        ensureFresh();
        for (Room room : rooms) {
            if (room.handle == handle) {
                return room;
            }
        }
        return null;
    }
}
