package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native breakout-room manager (see BOCore): asking for a room brings the host's invitation to it,
 * joining a room puts me in it, leaving takes me back to the main session (which the host lets participants do).
 */
@Implements(BOMgr.class)
public class ShadowBOMgr {

    @Implementation protected int getControlStatusImpl() { return BOCore.controlStatus(); }
    @Implementation protected boolean isBOControllerImpl() { return NativeCore.inMeeting() && NativeCore.isHost; }
    @Implementation protected int getBOObjectCountImpl() { return BOCore.controlStatus() == BOCore.STATUS_STARTED ? BOCore.rooms.size() : 0; }

    @Implementation
    protected boolean isInBOMeetingImpl() {
        BOCore.ensureFresh();
        return BOCore.myRoom != null && BOCore.controlStatus() == BOCore.STATUS_STARTED;
    }

    @Implementation
    protected long getBOObjectByIndexImpl(int index) {
        return index >= 0 && index < getBOObjectCountImpl() ? BOCore.rooms.get(index).handle : 0;
    }

    @Implementation
    protected long getBOObjectByBIdImpl(String bid) {
        BOCore.Room room = BOCore.byBid(bid);
        return room == null ? 0 : room.handle;
    }

    @Implementation
    protected long getMyBOObjectImpl(int flag) {
        return isInBOMeetingImpl() ? BOCore.myRoom.handle : 0;
    }

    @Implementation
    protected boolean canOpenSelfChooseRoomPanelImpl() {
        return BOCore.controlStatus() == BOCore.STATUS_STARTED;
    }

    @Implementation
    protected boolean joinBOImpl(String bid, int flag) {
        BOCore.Room room = BOCore.controlStatus() == BOCore.STATUS_STARTED ? BOCore.byBid(bid) : null;
        if (room == null) {
            return false;
        }
        BOCore.myRoom = room;
        return true;
    }

    @Implementation
    protected boolean leaveBOImpl() {
        if (!isInBOMeetingImpl()) {
            return false;
        }
        BOCore.myRoom = null;
        return true;
    }

    @Implementation
    protected void requestForHelpImpl() {
        BOCore.ensureFresh();
        BOCore.helpRequested = isInBOMeetingImpl();
    }

    @Implementation
    protected boolean isBackToMainSessionEnabledImpl() {
        return isInBOMeetingImpl();
    }

    /** The rooms are open for participants to choose: the host's side answers the request with its invitation to the room. */
    @Implementation
    protected boolean sendWantJoinThisBORequestImpl(String bid) {
        if (BOCore.byBid(bid) == null) {
            return false;
        }
        BOCore.wantJoinBid = bid;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (BOCore.controlStatus() == BOCore.STATUS_STARTED && bid.equals(BOCore.wantJoinBid)) {
                BOUI.getInstance().onBOStartRequestReceived(bid, 0, false);
            }
        });
        return true;
    }
}
