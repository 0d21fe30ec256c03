/*
 * Unknown handles give null for a room's bid and name.
 */
package com.belrozo.videobox.confapp.bo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native breakout room (see BOCore).
 */
@Implements(BOObject.class)
public class ShadowBOObject {

    @Implementation
    protected String getBIDImpl(long handle) {
        BOCore.Room room = BOCore.byHandle(handle);
        return room == null ? null : room.bid;
    }

    @Implementation
    protected String getMeetingNameImpl(long handle) {
        BOCore.Room room = BOCore.byHandle(handle);
        return room == null ? null : room.name;
    }
}
