/*
 * Keeps no native handle of its own: every public method except getMasterConfUserList forwards its
 * arguments unchanged to a private native method with the same name plus Impl and returns that
 * result. The three room lookups turn the native room handle they get into a BOObject, mapping 0
 * to null. A caller listing rooms pairs getBOObjectCount with getBOObjectByIndex, walking indices
 * from 0 up to the count minus one.
 */
package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.CmmMasterUserList;

/**
 * Java side of the native breakout-room manager: the rooms of the meeting, the one I am in, joining and
 * leaving them. Control status 2 means the rooms are open.
 */
public class BOMgr {

    /** Conf instance type of the main (master) meeting while I am in a breakout room. */
    private static final int MASTER_CONF_INST_TYPE = 2;

    public BOMgr() {
    }

    /** The users of the main meeting, seen from inside a breakout room. */
    @NonNull
    public CmmMasterUserList getMasterConfUserList() {
        // A new list wrapper is built on each call, tagged with the master conference instance
        // type 2, so it reads the main meeting's users rather than those of the room.
        return new CmmMasterUserList(MASTER_CONF_INST_TYPE);
    }

    /**
     * Forwards initMode unchanged; nothing on the Java side records whether it has run.
     */
    public void initializ(long initMode) {
        initializImpl(initMode);
    }

    public boolean isInBOMeeting() {
        return isInBOMeetingImpl();
    }

    public boolean isBOController() {
        return isBOControllerImpl();
    }

    /**
     * BOUtil substitutes 1 for this value when the meeting has no manager.
     */
    public int getControlStatus() {
        return getControlStatusImpl();
    }

    public void requestForHelp() {
        requestForHelpImpl();
    }

    public void notifyHelpRequestHandled(String bid, int result) {
        notifyHelpRequestHandledImpl(bid, result);
    }

    public boolean isBackToMainSessionEnabled() {
        return isBackToMainSessionEnabledImpl();
    }

    /**
     * Each call wraps a fresh BOObject, so two calls for the same room give distinct objects;
     * compare rooms by getBID, not by reference.
     */
    @Nullable
    public BOObject getMyBOObject(int flag) {
        long handle = getMyBOObjectImpl(flag);
        return handle == 0 ? null : new BOObject(handle);
    }

    /**
     * The bid is passed through as given; BOUtil.joinBO filters out a null bid before reaching
     * here, and ZmBOViewModel.onBOStartRequest passes flag 1 when already in a room, 0 otherwise.
     */
    public boolean joinBO(String bid, int flag) {
        return joinBOImpl(bid, flag);
    }

    public boolean leaveBO() {
        return leaveBOImpl();
    }

    /**
     * ZmBOViewModel.endAllBO calls this with flag 0, and only after checking isBOController.
     */
    public boolean stop(int flag) {
        return stopImpl(flag);
    }

    public boolean isParticipantsChooseRoomEnabled() {
        return isParticipantsChooseRoomEnabledImpl();
    }

    public boolean isTimerEnabled() {
        return isTimerEnabledImpl();
    }

    public boolean isTimerAutoEndEnabled() {
        return isTimerAutoEndEnabledImpl();
    }

    public boolean isAutoJoinEnable() {
        return isAutoJoinEnableImpl();
    }

    public boolean canOpenSelfChooseRoomPanel() {
        return canOpenSelfChooseRoomPanelImpl();
    }

    public boolean assignMasterConfHost(long userId) {
        return assignMasterConfHostImpl(userId);
    }

    /**
     * needAlert is handed to native code unchanged; this method shows nothing itself.
     */
    public boolean canBeAssignedHost(long userId, boolean needAlert) {
        return canBeAssignedHostImpl(userId, needAlert);
    }

    public int getBOObjectCount() {
        return getBOObjectCountImpl();
    }

    @Nullable
    public BOObject getBOObjectByIndex(int index) {
        long handle = getBOObjectByIndexImpl(index);
        return handle == 0 ? null : new BOObject(handle);
    }

    @Nullable
    public BOObject getBOObjectByBId(String bid) {
        long handle = getBOObjectByBIdImpl(bid);
        return handle == 0 ? null : new BOObject(handle);
    }

    public boolean sendWantJoinThisBORequest(String bid) {
        return sendWantJoinThisBORequestImpl(bid);
    }

    /**
     * These seconds are what ZmBOViewModel posts for the host's end-all count-down dialog.
     */
    public int getStopWaitingSeconds() {
        return getStopWaitingSecondsImpl();
    }

    private native void initializImpl(long initMode);
    private native boolean isInBOMeetingImpl();
    private native boolean isBOControllerImpl();
    private native int getControlStatusImpl();
    private native void requestForHelpImpl();
    private native void notifyHelpRequestHandledImpl(String bid, int result);
    private native boolean isBackToMainSessionEnabledImpl();
    private native long getMyBOObjectImpl(int flag);
    private native boolean joinBOImpl(String bid, int flag);
    private native boolean leaveBOImpl();
    private native boolean stopImpl(int flag);
    private native boolean isParticipantsChooseRoomEnabledImpl();
    private native boolean isTimerEnabledImpl();
    private native boolean isTimerAutoEndEnabledImpl();
    private native boolean isAutoJoinEnableImpl();
    private native boolean canOpenSelfChooseRoomPanelImpl();
    private native boolean assignMasterConfHostImpl(long userId);
    private native boolean canBeAssignedHostImpl(long userId, boolean needAlert);
    private native int getBOObjectCountImpl();
    private native long getBOObjectByIndexImpl(int index);
    private native long getBOObjectByBIdImpl(String bid);
    private native boolean sendWantJoinThisBORequestImpl(String bid);
    private native int getStopWaitingSecondsImpl();
}
