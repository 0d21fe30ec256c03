/*
 * Static helpers that fetch the meeting's BOMgr from ConfMgr on every call, so each answer
 * reflects the manager present at that moment, including none. Null checks on the manager and on
 * room ids happen here so callers need not repeat them.
 */
package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Breakout-room queries over the meeting's BOMgr. Without a BOMgr every query gives its neutral
 * answer (false, null, 0, an empty name) and every command fails.
 */
public class BOUtil {

    private BOUtil() {
    }

    @Nullable
    private static BOMgr getBOMgr() {
        return ConfMgr.getInstance().getBOMgr();
    }

    public static boolean isInBOMeeting() {
        BOMgr boMgr = getBOMgr();
        return boMgr != null && boMgr.isInBOMeeting();
    }

    public static boolean isInBOController() {
        BOMgr boMgr = getBOMgr();
        return boMgr != null && boMgr.isBOController();
    }

    public static int getBOControlStatus() {
        BOMgr boMgr = getBOMgr();
        // No manager yields 1 rather than 0; since 1 is not the open status 2, callers see the
        // rooms as not open.
        return boMgr == null ? 1 : boMgr.getControlStatus();
    }

    public static boolean isCanSelectBO() {
        BOMgr boMgr = getBOMgr();
        return boMgr != null && boMgr.canOpenSelfChooseRoomPanel();
    }

    public static boolean isBackToMainSessionEnabled() {
        BOMgr boMgr = getBOMgr();
        return boMgr != null && boMgr.isBackToMainSessionEnabled();
    }

    public static int getBOObjectCount() {
        BOMgr boMgr = getBOMgr();
        return boMgr == null ? 0 : boMgr.getBOObjectCount();
    }

    @Nullable
    public static BOObject getBOObjectByIndex(int index) {
        BOMgr boMgr = getBOMgr();
        return boMgr == null ? null : boMgr.getBOObjectByIndex(index);
    }

    /** The room I am in (or am assigned to), for the given flag. */
    @Nullable
    public static BOObject getMyBOMeeting(int flag) {
        BOMgr boMgr = getBOMgr();
        return boMgr == null ? null : boMgr.getMyBOObject(flag);
    }

    @NonNull
    public static String getMyBOMeetingName(int flag) {
        // A missing room and a room whose native name is null both end as ""; with no manager, for
        // example, getMyBOMeeting gives null and the result is "".
        BOObject boObject = getMyBOMeeting(flag);
        String name = boObject == null ? null : boObject.getMeetingName();
        return name == null ? "" : name;
    }

    @NonNull
    public static String getBOMeetingNameByBid(@Nullable String bid) {
        BOMgr boMgr = getBOMgr();
        // An empty bid is rejected here as well as a null one, whereas joinBO and
        // sendWantJoinThisBORequest reject only null.
        if (boMgr == null || bid == null || bid.isEmpty()) {
            return "";
        }
        BOObject boObject = boMgr.getBOObjectByBId(bid);
        String name = boObject == null ? null : boObject.getMeetingName();
        return name == null ? "" : name;
    }

    /** The host of the main meeting. */
    @Nullable
    public static CmmUser getBOHostUser() {
        BOMgr boMgr = getBOMgr();
        // Reads the host from a fresh master-conference user list, that is, the main meeting, even
        // while this user is in a room.
        return boMgr == null ? null : boMgr.getMasterConfUserList().getHostUser();
    }

    public static boolean joinBO(@Nullable String bid, int flag) {
        BOMgr boMgr = getBOMgr();
        // Short-circuit order means native code is reached only with a manager and a non-null bid;
        // otherwise the result is false.
        return boMgr != null && bid != null && boMgr.joinBO(bid, flag);
    }

    public static boolean sendWantJoinThisBORequest(@Nullable String bid) {
        BOMgr boMgr = getBOMgr();
        return boMgr != null && bid != null && boMgr.sendWantJoinThisBORequest(bid);
    }
}
