/*
 * Each public method forwards its arguments unchanged to a private native method of the same name
 * plus Impl and returns that method's result. The class keeps no state of its own: every answer
 * about the green room, the moves of users and the guide counters comes from the native side.
 * Callers reach it only through the one lazily created instance.
 */
package com.belrozo.videobox.confapp.gr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native green-room (webinar backstage) manager: whether it is on, whether I am in it,
 * and moving people between the backstage and the webinar.
 */
public class GRMgr {

    @Nullable
    private static GRMgr sInstance;

    /**
     * Synchronized, so two threads asking at once still get the same single instance.
     */
    @NonNull
    public static synchronized GRMgr getInstance() {
        if (sInstance == null) {
            sInstance = new GRMgr();
        }
        return sInstance;
    }

    private GRMgr() {
    }

    public boolean isGREnable() {
        return isGREnableImpl();
    }

    public boolean isInGR() {
        return isInGRImpl();
    }

    public boolean canShowGREntrance() {
        return canShowGREntranceImpl();
    }

    public boolean canIJoinViaEntrance() {
        return canIJoinViaEntranceImpl();
    }

    public boolean canILeaveViaEntrance() {
        return canILeaveViaEntranceImpl();
    }

    public boolean joinGR() {
        return joinGRImpl();
    }

    public boolean leaveGR() {
        return leaveGRImpl();
    }

    /**
     * The whole id array and the notify flag go to the native side as they are; the boolean it
     * returns is passed back unchanged.
     */
    public boolean moveUserToGR(long[] userIds, boolean notify) {
        return moveUserToGRImpl(userIds, notify);
    }

    public boolean moveUserToMainStage(long[] userIds, boolean notify) {
        return moveUserToMainStageImpl(userIds, notify);
    }

    /**
     * selfAsPanelist is forwarded unchanged, and so is the native result.
     */
    public boolean moveAllEnterGR(boolean selfAsPanelist) {
        return moveAllEnterGRImpl(selfAsPanelist);
    }

    public boolean moveAllLeaveGR(boolean selfAsPanelist) {
        return moveAllLeaveGRImpl(selfAsPanelist);
    }

    public boolean canUserBeMovedToGR(long userId) {
        return canUserBeMovedToGRImpl(userId);
    }

    public boolean canUserBeMovedToWebinar(long userId) {
        return canUserBeMovedToWebinarImpl(userId);
    }

    /**
     * Returns whatever id the native side maps this green-room user to; no check is made here.
     */
    public long transformGRUserToWebinarUser(long userId) {
        return transformGRUserToWebinarUserImpl(userId);
    }

    public boolean needShowJoinWebinarTip() {
        return needShowJoinWebinarTipImpl();
    }

    public boolean needShowJoinBackstageTip() {
        return needShowJoinBackstageTipImpl();
    }

    public boolean needShowBackstageGuide() {
        return needShowBackstageGuideImpl();
    }

    public boolean needShowAttendeesAreWaitingTip() {
        return needShowAttendeesAreWaitingTipImpl();
    }

    public boolean needPromptGreenRoomGuide() {
        return needPromptGreenRoomGuideImpl();
    }

    /**
     * The prompt count lives only on the native side; needPromptGreenRoomGuide reads it there too.
     */
    public void increaseGreenRoomGuidePromptCount() {
        increaseGreenRoomGuidePromptCountImpl();
    }

    /**
     * Null whenever the native method returns no string.
     */
    @Nullable
    public String getHostWillBeBackText() {
        return getHostWillBeBackTextImpl();
    }

    /**
     * These are JNI bindings; calling any of them before their native library is loaded throws
     * UnsatisfiedLinkError.
     */
    private native boolean isGREnableImpl();
    private native boolean isInGRImpl();
    private native boolean canShowGREntranceImpl();
    private native boolean canIJoinViaEntranceImpl();
    private native boolean canILeaveViaEntranceImpl();
    private native boolean joinGRImpl();
    private native boolean leaveGRImpl();
    private native boolean moveUserToGRImpl(long[] userIds, boolean notify);
    private native boolean moveUserToMainStageImpl(long[] userIds, boolean notify);
    private native boolean moveAllEnterGRImpl(boolean selfAsPanelist);
    private native boolean moveAllLeaveGRImpl(boolean selfAsPanelist);
    private native boolean canUserBeMovedToGRImpl(long userId);
    private native boolean canUserBeMovedToWebinarImpl(long userId);
    private native long transformGRUserToWebinarUserImpl(long userId);
    private native boolean needShowJoinWebinarTipImpl();
    private native boolean needShowJoinBackstageTipImpl();
    private native boolean needShowBackstageGuideImpl();
    private native boolean needShowAttendeesAreWaitingTipImpl();
    private native boolean needPromptGreenRoomGuideImpl();
    private native void increaseGreenRoomGuidePromptCountImpl();
    private native String getHostWillBeBackTextImpl();
}
