/*
 * Gives the rest of the app one static entry point for breakout rooms. Most methods check
 * isBoServiceReady, which looks up IZmBOService lazily and keeps it in the shared static field,
 * and then pass the call straight to it. A few methods read conference state directly instead:
 * isLaunchedFromBo, hasPendingUsers, getBoUserName, hasSilentUsers, isCurrentUserBoHost and
 * setAudioForShare. isCurrentUserBoHost and setAudioForShare first check isInBoMeeting, so without
 * the service they return false or change nothing.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.module.api.bo.IZmBOService;

/**
 * Static front for the breakout-room service. When the service is unavailable, every query returns
 * false, null, "" or 0 and every action does nothing.
 */
public final class BreakoutManager {
    /**
     * Only isBoServiceReady assigns this field, and nothing here clears it, so a service that is
     * found once stays in use after that.
     */
    @Nullable
    private static IZmBOService boService;

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private BreakoutManager() {
    }

    /**
     * The lookup is cached only when it succeeds. While it fails, each call tries again.
     */
    public static boolean isBoServiceReady() {
        if (boService == null) {
            boService = BridgeManager.getInstance().getService(IZmBOService.class);
        }

        return boService != null;
    }

    /**
     * The pointer is passed on as it is, and no check for 0 happens here.
     */
    public static void initBoJni(long boListJniPtr) {
        // Each delegating method below has the same shape: isBoServiceReady runs first, so
        // boService is non-null inside the branch.
        if (isBoServiceReady()) {
            // The service method is spelled ininJni.
            boService.ininJni(boListJniPtr);
        }
    }

    public static void initBo(@NonNull Context context) {
        if (isBoServiceReady()) {
            boService.init(context);
        }
    }

    /**
     * isCurrentUserBoHost and setAudioForShare use this as their gate, so without the service both
     * of them return or change nothing.
     */
    public static boolean isInBoMeeting() {
        return isBoServiceReady() ? boService.isInBOMeeting() : false;
    }

    public static boolean isInBoController() {
        return isBoServiceReady() ? boService.isInBOController() : false;
    }

    @Nullable
    public static <T> T getMyBoMeeting(int boGroup) {
        // The result type is taken from the caller; nothing here checks the type.
        return isBoServiceReady() ? boService.getMyBOMeeting(boGroup) : null;
    }

    public static <T> boolean isUserInBoMeeting(@Nullable T boMeeting, @Nullable String userId) {
        return isBoServiceReady() ? boService.isUserInBOMeeting(boMeeting, userId) : false;
    }

    public static boolean isBoStarted() {
        return isBoServiceReady() ? boService.isBOStarted() : false;
    }

    public static boolean isBoStopping() {
        return isBoServiceReady() ? boService.isBOStopping() : false;
    }

    public static void checkBoStatus() {
        if (isBoServiceReady()) {
            boService.checkBOStatus();
        }
    }

    public static boolean joinBo(String boId, int boGroup) {
        return isBoServiceReady() ? boService.joinBO(boId, boGroup) : false;
    }

    public static boolean leaveBo() {
        return isBoServiceReady() ? boService.leaveBO() : false;
    }

    /**
     * Without the service the fallback is an empty string rather than null.
     */
    public static String getMyBoMeetingName(int boGroup) {
        return isBoServiceReady() ? boService.getMyBOMeetingName(boGroup) : "";
    }

    public static boolean canBeAssignedHost(long userId, boolean isMain) {
        return isBoServiceReady() ? boService.canBeAssignedHost(userId, isMain) : false;
    }

    public static boolean assignMasterConfHost(long userId) {
        return isBoServiceReady() ? boService.assignMasterConfHost(userId) : false;
    }

    public static boolean isBoJoinButtonNeedShow() {
        return isBoServiceReady() ? boService.isBOJoinButtonNeedShow() : false;
    }

    public static boolean isBackToMainSessionEnabled() {
        return isBoServiceReady() ? boService.isBackToMainSessionEnabled() : false;
    }

    /**
     * Only launch reasons 10 and 11 count. No conference context counts as not launched from a
     * breakout room.
     */
    public static boolean isLaunchedFromBo() {
        // The launch reason comes from the default conference context, not from boService, so this
        // works even when the service is missing.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return false;
        } else {
            int reason = defaultConfContext.getLaunchReason();
            return reason == 10 || reason == 11;
        }
    }

    /**
     * Lists are checked in the order PSTN, multi-window, then incomplete. Any non-empty list gives
     * true, but only when breakout rooms are supported.
     */
    public static boolean hasPendingUsers(List<String> pstnUsers, List<String> incompleteUsers, List<String> multiWindowUsers) {
        // The order only decides which check returns first, not the result. For example, with
        // empty PSTN and multi-window lists and one incomplete user, the result is true. When
        // breakout rooms are unsupported, the result is false whatever the lists hold.
        if (!InMeetingUtils.isBoSupported()) {
            return false;
        } else if (!ZmCollectionsUtils.isListEmpty(pstnUsers)) {
            return true;
        } else if (!ZmCollectionsUtils.isListEmpty(multiWindowUsers)) {
            return true;
        } else {
            return !ZmCollectionsUtils.isListEmpty(incompleteUsers);
        }
    }

    public static void requestBoForHelp() {
        if (isBoServiceReady()) {
            boService.requestBOForHelp();
        }
    }

    public static boolean isBoStartedAndUnassigned() {
        return isBoServiceReady() ? boService.isBOStartedAndUnassigned() : false;
    }

    public static boolean isParticipantsChooseRoomEnabled() {
        return isBoServiceReady() ? boService.isParticipantsChooseRoomEnabled() : false;
    }

    public static boolean isTimerEnabled() {
        return isBoServiceReady() ? boService.isTimerEnabled() : false;
    }

    public static boolean isTimerAutoEndEnabled() {
        return isBoServiceReady() ? boService.isTimerAutoEndEnabled() : false;
    }

    /**
     * A missing service gives a wait of 0 seconds.
     */
    public static int getStopWaitingSeconds() {
        return isBoServiceReady() ? boService.getStopWaitingSeconds() : 0;
    }

    public static boolean endBo(int boGroup) {
        return isBoServiceReady() ? boService.endBO(boGroup) : false;
    }

    public static boolean isBoNotStopping() {
        return isBoServiceReady() ? boService.isBONotStopping() : false;
    }

    public static boolean isAutoJoinEnable() {
        return isBoServiceReady() ? boService.isAutoJoinEnable() : false;
    }

    public static boolean canSelectBo() {
        return isBoServiceReady() ? boService.canSelectBO() : false;
    }

    /**
     * Each call resolves the service on its own. If the service first appears between observe and
     * removeObserver, only the removal reaches it.
     */
    public static void observe(@NonNull Context context) {
        if (isBoServiceReady()) {
            boService.observe(context);
        }
    }

    /**
     * The call is passed to the service method removeObserve.
     */
    public static void removeObserver(@NonNull Context context) {
        if (isBoServiceReady()) {
            boService.removeObserve(context);
        }
    }

    public static void onClickJoinBo() {
        if (isBoServiceReady()) {
            boService.onClickJoinBO();
        }
    }

    public static void requestForHelp() {
        if (isBoServiceReady()) {
            boService.requestForHelp();
        }
    }

    public static boolean endAllBo() {
        return isBoServiceReady() ? boService.endAllBO() : false;
    }

    /**
     * Always false outside a breakout meeting, even if a host user exists.
     */
    public static boolean isCurrentUserBoHost() {
        if (!isInBoMeeting()) {
            return false;
        } else {
            // This looks up the breakout host user in the master conference instance. The answer
            // is whether that user belongs to the meeting returned for group 2, as decided by
            // isUserInBo.
            CmmUser user = ZmBoMasterConfInst.getInstance().getBOHostUser();
            return isUserInBo(user);
        }
    }

    public static void closeAllBoUi() {
        if (isBoServiceReady()) {
            boService.closeAllBOUI();
        }
    }

    /**
     * The result comes from two service calls: getMyBoMeeting(2), then isUserInBoMeeting with the
     * user's GUID. Without the service the meeting is null and the answer is false.
     */
    public static boolean isUserInBo(@Nullable CmmUser user) {
        // Uses breakout group 2. A null user counts as not being in the room.
        return user == null ? false : isUserInBoMeeting(getMyBoMeeting(2), user.getUserGUID());
    }

    /**
     * Returns "" when no user has this id.
     */
    @Nullable
    public static String getBoUserName(long userId) {
        // The lookup goes through the master conference instance rather than boService, so it does
        // not depend on the service being ready.
        CmmUser user = ZmBoMasterConfInst.getInstance().getBOUser(userId);
        return user == null ? "" : user.getScreenName();
    }

    /**
     * Returns true at the first listed user found in silent mode. Users missing from the master
     * list are skipped.
     */
    public static boolean hasSilentUsers(List<String> boUsers, List<String> boAdmins) {
        // boService is never consulted here, only the support flag and the master user list.
        if (!InMeetingUtils.isBoSupported()) {
            return false;
        } else {
            CmmMasterUserList masterConfUserList = ZmBoMasterConfInst.getInstance().getMasterConfUserList();
            // Without a master list no user can be looked up, so the answer is false.
            if (masterConfUserList == null) {
                return false;
            } else {
                if (!ZmCollectionsUtils.isListEmpty(boUsers)) {
                    // For example, with boUsers ["a","b"], where "a" is not in the master list and
                    // "b" is found in silent mode, the method returns true at "b" and the admin
                    // list is never read.
                    for (String user : boUsers) {
                        CmmUser boUser = masterConfUserList.getUserByGuid(user);
                        if (boUser != null && boUser.inSilentMode()) {
                            return true;
                        }
                    }
                }

                // Admins are checked only when no breakout user was found in silent mode.
                if (!ZmCollectionsUtils.isListEmpty(boAdmins)) {
                    for (String admin : boAdmins) {
                        CmmUser boAdmin = masterConfUserList.getUserByGuid(admin);
                        if (boAdmin != null && boAdmin.inSilentMode()) {
                            return true;
                        }
                    }
                }

                // This is also reached when both lists are empty.
                return false;
            }
        }
    }

    /**
     * Turns the audio session on only for a breakout share that has at least one viewable source;
     * otherwise turns it off. Nothing changes outside a breakout meeting.
     */
    public static void setAudioForShare(boolean isBoShare) {
        if (isInBoMeeting()) {
            // Both session objects come from conference instance 2.
            ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(2).getShareObj();
            AudioSessionMgr audioObj = ConfInstMgr.getInstance().getConfInst(2).getAudioObj();
            // If either object is null, the audio session is left as it was.
            if (shareObj != null && audioObj != null) {
                // isBoShare true with 3 viewable sources turns audio on, and isBoShare true with 0
                // sources turns it off. isBoShare false turns it off whatever the count is, and in
                // that case the count is not read.
                boolean shareEnable = isBoShare && shareObj.getViewableShareSourceCount() > 0;
                audioObj.turnOnOffAudioSession(shareEnable);
            }
        }
    }
}
