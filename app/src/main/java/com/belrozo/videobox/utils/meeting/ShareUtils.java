/*
 * Static helpers that read and drive screen-share state for the conference instances handed out by
 * the ConfInstMgr singleton. Most queries fetch a ShareSessionMgr from the current, active, base
 * default or a numbered instance, return false or null when it is absent, and compare its visible
 * or raw share status with fixed codes such as 1, 2 and 3. The action methods forward start,
 * pause, resume, stop and stop-all to the current instance's manager and pass its result back.
 * Other helpers gate cloud-share options, show focus-mode tips, resize and rotate bitmaps before
 * sharing, and find the sharer and their avatar. Only the log tag is held as state, so every call
 * reads fresh state from the managers.
 */
package com.belrozo.videobox.utils.meeting;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.VideoSize;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ConfUserMgr;
import com.belrozo.videobox.conference.module.AnnotateMgr;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.TipDialogUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.BreakoutManager;
import us.zoom.proguard.ShareFocusModeTip;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.videomeetings.R;

public class ShareUtils {

    private static final String TAG = "ZmShareUtils";

    // -------------------------------------------------------------------------------------//
    //
    // get share status
    //
    // -------------------------------------------------------------------------------------//

    /**
     * check local share on the active session
     *
     * @return true, if shareing
     */
    public static boolean isLocalShareVisible() {
        // Reads the active share object, not the current instance's, so the result follows
        // whichever instance ConfInstMgr reports as active.
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        int shareStatus = shareObj.getVisibleShareStatus();
        // Only status 3 counts, so statuses 1 and 2 give false here.
        return shareStatus == 3;
    }

    /**
     * check if share in current session is started
     *
     * @return true if sharing
     */
    public static boolean isShareStarted() {
        // The current instance is used without a null check; only its share object is checked.
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }
        // Uses getShareStatus(true) rather than the visible status the other checks read, so it
        // can disagree with isLocalShareStarted.
        return shareObj.getShareStatus(true) == 3;
    }

    /**
     * The SDK's own more-menu entry (minimize into the mini window) steps aside while a share is
     * started.
     */
    public static boolean isSdkCustomItemHidden() {
        return isShareStarted();
    }

    public static boolean isShareActiveInSubMeeting() {
        // Reads the base default instance, so this reflects the main session even when another
        // instance is current.
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.getShareStatus(true) == 3;
    }

    /**
     * check if viewing pure audio share
     *
     * @return true if viewing pure audio share
     */
    public static boolean isViewingPureAudioShare() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        // The short-circuit keeps the audio query from running on a missing share object.
        return shareObj != null && shareObj.isViewingPureComputerAudio();
    }

    /**
     * check local share on the active session
     *
     * @return true, if viewing or sharing
     */
    public static boolean isSharingOrViewing() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        int shareStatus = shareObj.getVisibleShareStatus();
        // Statuses 3 and 2 both count, while status 1 does not.
        return shareStatus == 3 || shareStatus == 2;
    }

    /** The "someone is sharing audio" prompt shows while only computer audio is shared, no screen. */
    public static boolean isAudioSharePromptEnabled() {
        // True only when pure audio is viewed on the current instance and the active share object
        // shows neither status 2 nor 3.
        return isViewingPureAudioShare() && !isSharingOrViewing();
    }

    public static boolean isShareOrPureAudioActive() {
        // True if either check holds, so a pure audio share with no screen still counts as active.
        return isSharingOrViewing() || isViewingPureAudioShare();
    }

    /**
     * check share status
     *
     * @return true if viewing the share
     */
    public static boolean isShareViewing() {
        IConfInst session = ConfInstMgr.getInstance().getCurrentConfInst();

        ShareSessionMgr shareObj = session.getShareObj();
        if (shareObj == null) {
            return false;
        }
        int status = shareObj.getVisibleShareStatus();
        // Status 2 only, on the current instance.
        return status == 2;
    }

    /**
     * check share status
     *
     * @return true if viewing the share
     */
    public static boolean isShareVisible() {
        IConfInst session = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = session.getShareObj();
        if (shareObj == null) {
            return false;
        }
        int status = shareObj.getVisibleShareStatus();
        // Statuses 2 and 1 count but 3 does not, so this is not the same set as
        // isSharingOrViewing, which takes 3 and 2.
        return (status == 2 || status == 1);
    }

    /**
     * My share goes out: visible share status 2, on which the share model starts my share
     * (ShareConfPipModel.onShareActiveUser).
     */
    public static boolean isSharingOut() {
        // Same result as isShareViewing, status 2 on the current instance.
        return isShareViewing();
    }

    /**
     * My share goes out and what it shows is my camera.
     */
    public static boolean isSharingCamera() {
        // The share type comes from ZMConfComponentMgr, not from the share session, so both
        // sources must agree for a true result.
        return isSharingOut() && ZMConfComponentMgr.getInstance().getShareType() == ShareContentViewType.Camera;
    }

    /**
     * A share of mine is on (visible share status 2).
     */
    public static boolean isSharing() {
        return isSharingOut();
    }

    /**
     * Someone else's share is shown (visible share status 3).
     */
    public static boolean isOtherShareActive() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        // Same code 3 as isLocalShareVisible, but read from the current instance rather than the
        // active one.
        return shareObj != null && shareObj.getVisibleShareStatus() == 3;
    }

    /**
     * Someone else's share has started and is not shown yet (visible share status 1).
     */
    public static boolean isOtherSharePending() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        return shareObj != null && shareObj.getVisibleShareStatus() == 1;
    }

    /**
     * check if share type is show
     *
     * @return true if share type is show
     */
    public static boolean isShareSessionTypeActive() {
        IConfInst session = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = session.getShareObj();
        if (shareObj == null) {
            return false;
        }
        int status = shareObj.getVisibleShareStatus();
        // Both conditions must hold: session type 5, and visible status 2 or 1.
        return shareObj.getShareSessionType() == 5 &&
                (status == 2 || status == 1);
    }

    // -------------------------------------------------------------------------------------//
    //
    // cloud share
    //
    // -------------------------------------------------------------------------------------//

    /**
     * check if share type is enabled
     *
     * @return true if share type is enabled
     */
    public static boolean isCloudShareOptionEnabled(ShareOptionType shareOptionType) {
        // With no default context, every option is reported disabled.
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null) {
            return false;
        }
        // The same mask, 0, is passed to every in-meeting check below.
        int hostMask = 0;
        // Each supported option must not be switched off and must be on in meeting. Any other
        // option type returns false here, so the second switch only sees the four handled types.
        switch (shareOptionType) {
            case SHARE_DROPBOX:
                if (context.isShareDropBoxOFF()
                        || !context.isDropBoxInMeetingOn(hostMask)) {
                    return false;
                }
                break;

            case SHARE_BOX:
                if (context.isShareBoxComOFF()
                        || !context.isBoxInMeetingOn(hostMask)) {
                    return false;
                }
                break;

            case SHARE_ONE_DRIVE:
                if (context.isShareOneDriveOFF()
                        || !context.isOneDriveInMeetingOn(hostMask)) {
                    return false;
                }
                break;

            case SHARE_GOOGLE_DRIVE:
                if (context.isShareGoogleDriveOFF()
                        || !context.isGoogleDriveInMeeting(hostMask)) {
                    return false;
                }
                break;

            default:
                return false;
        }

        // url stays null only when no case matches, which the first switch already rules out.
        String url = null;
        switch (shareOptionType) {
            case SHARE_DROPBOX:
                url = context.getShareDropboxFileInASUrl();
                break;
            case SHARE_BOX:
                url = context.getShareBoxFileInASUrl();
                break;
            case SHARE_ONE_DRIVE:
                url = context.getShareOneDriveFileInASUrl();
                break;
            case SHARE_GOOGLE_DRIVE:
                url = context.getShareGoogleDriveFileInASUrl();
                break;
        }

        // An empty or null file URL disables the option even when both flags allow it.
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------------------//
    //
    // share functions
    //
    // -------------------------------------------------------------------------------------//


    /**
     * start share in current session
     *
     * @return true if started successfully
     */
    public static boolean startShareSession() {
        ZMLog.i(TAG, "startShareSession");
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }
        // Returns the manager's own result; false also covers a missing share object.
        return shareObj.startShare();
    }

    /**
     * pause share on current session
     *
     * @return true if pause successfully
     */
    public static boolean pauseShareSession() {
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }

        // False when there is no share object; otherwise the manager's answer.
        return shareObj.pauseShare();
    }

    /**
     * resume share in current session
     *
     * @return true if resume successfully
     */
    public static boolean resumeShareSession() {
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }

        // False when there is no share object; otherwise the manager's answer.
        return shareObj.resumeShare();
    }

    /**
     * stop share on current session
     *
     * @return true if stopped successfully
     */
    public static boolean stopShareSession() {
        ZMLog.i(TAG, "stopShareSession");
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }
        // False when there is no share object; otherwise the manager's answer.
        return shareObj.stopShare();
    }

    /**
     * request to stop all shares
     */
    public static void requestStopAllShare() {
        ZMLog.i(TAG, "requestToStopAllShare");
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return;
        }
        // No result is reported, and nothing happens when there is no share object.
        shareObj.requestToStopAllShare();
    }

    /**
     * show the tip for own share with focus mode
     *
     * @param fm
     */
    public static void showSelfShareFocusModeTip(@NonNull FragmentManager fm) {
        ZMLog.i(TAG, "checkShowSelfShareMsgUnderShareFocusMode");
        // This tip is for participants who are not host or co-host, and it never shows in GR.
        // showOtherShareFocusModeTip covers the opposite role.
        if (!InMeetingUtils.isShareFocusModeEnabled()) {
            // The checks run in order: focus mode enabled, caller not host or co-host, not in GR,
            // and an active share object present. The first that fails ends the method with no
            // tip.
            return;
        }

        if (InMeetingUtils.isHostCoHost()) {
            return;
        }

        if (ConfInstMgr.getInstance().isInGR()) {
            return;
        }

        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return;
        }

        // Mode 1 shows ShareFocusModeTip with argument 3 and mode 2 shows a text tip. Any other
        // mode shows nothing.
        int shareFocusMode = shareObj.getShareFocusMode();
        if (shareFocusMode == 1) {
            ShareFocusModeTip.show(fm, 3);
        } else if (shareFocusMode == 2) {
            // The tip is keyed by the enum name, with null as the title and 3000 as the last
            // argument.
            TipDialogUtil.showTip(fm,
                    TipMessageType.TIP_SHARE_FOCUS_MODE_SHARE_SEEN_BY_ALL.name(),
                    null,
                    VideoBoxApplication.getNonNullInstance().getString(
                            R.string.zm_tip_focus_mode_my_share_can_be_seen_by_anyone_271449),
                    3000);
        }
    }

    /**
     * check other user's start share with focus mode
     *
     * @param fm
     */
    public static void showOtherShareFocusModeTip(@NonNull FragmentManager fm) {
        ZMLog.i(TAG, "checkShowOtherShareMsgUnderShareFocusMode");
        if (!InMeetingUtils.isShareFocusModeEnabled()) {
            return;
        }

        // Requires host or co-host, the opposite of showSelfShareFocusModeTip.
        if (!InMeetingUtils.isHostCoHost()) {
            return;
        }

        if (ConfInstMgr.getInstance().isInGR()) {
            return;
        }

        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return;
        }

        int shareFocusMode = shareObj.getShareFocusMode();
        // Only mode 1 leads to a tip here, and it reuses the same tip key as the self tip's mode 2
        // path, with different text.
        if (shareFocusMode == 1) {
            TipDialogUtil.showTip(fm, TipMessageType.TIP_SHARE_FOCUS_MODE_SHARE_SEEN_BY_ALL.name(),
                    null,
                    VideoBoxApplication.getNonNullInstance().getString(
                            R.string.zm_tip_focus_mode_participant_start_share_271449),
                    3000);
        }
    }

    /**
     * get share resolution
     */
    @NonNull
    public static VideoSize getShareResolution(int confInstType, long dataType) {
        // The instance is chosen by confInstType and used without a null check.
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            // An empty VideoSize, not null, keeps the @NonNull contract when there is no share
            // object.
            return new VideoSize();
        }
        VideoSize videoSize = shareObj.getShareDataResolution(dataType);
        return videoSize;
    }

    /**
     * Rotates the bitmap by the current video rotation and shrinks it so its area fits a base
     * area. Returns null when there is no video object or the new bitmap cannot be made. When a
     * new bitmap is made, srcBitmap is recycled.
     */
    @Nullable
    public static Bitmap processShareBitmap(@NonNull Bitmap srcBitmap, int cameraIndex, int dataType) {
        ZMLog.d(TAG, "onShareBitmap start");

        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        VideoSessionMgr videoObj = confInst.getVideoObj();
        if (videoObj == null) {
            return null;
        }

        // Converts the video action's rotation index to degrees, which rotateAndScaleBitmap then
        // applies.
        int rotation = MeetingVideoUtils.rotationIndexToDegrees(videoObj.getMcVideoAction());

        Point satndardResolution = ZMCameraMgr.getBasePoint(cameraIndex, dataType);
        // The camera base resolution gives the first limit, for example 1280x720 gives 921600.
        int maxArea = satndardResolution.x * satndardResolution.y;
        int maxSharePixel = 4096;
        float maxFraction = 1.3f;
        // 4096 squared over 1.3 squared is 16777216 / 1.69, about 9927347. This caps the base area
        // for large camera resolutions.
        double ratioMaxArea = Math.pow(maxSharePixel, 2) / Math.pow(maxFraction, 2);

        // The smaller limit wins. With 921600 against about 9927347, baseArea is 921600.
        int baseArea = (int) Math.min(maxArea, ratioMaxArea);

        // An area ratio. For a 1920x1080 source, 2073600 / 921600 = 2.25.
        double ratio = srcBitmap.getWidth() * srcBitmap.getHeight() * 1.0f / baseArea;
        ZMLog.d(TAG,
                "onShareBitmap ratio=%f ratio sqrt=%f rotation =%d baseArea = %d, bitmap width=%d, height=%d", ratio,
                Math.sqrt(ratio), rotation, baseArea, srcBitmap.getWidth(), srcBitmap.getHeight());
        // The square root turns the area ratio into a per-side factor, for example sqrt(2.25) =
        // 1.5.
        Bitmap destBitmap = rotateAndScaleBitmap(srcBitmap, rotation, (float) Math.sqrt(ratio));
        if (destBitmap == null) {
            return null;
        }

        ZMLog.d(TAG, "onShareBitmap destBitmap width=%d, height=%d", destBitmap.getWidth(), destBitmap.getHeight());

        return destBitmap;
    }

    @Nullable
    private static Bitmap rotateAndScaleBitmap(Bitmap srcBitmap, int rotation, float ratio) {
        // Returns the source itself when there is no rotation and the per-side factor exceeds 1 by
        // at most 0.3. For example, 1.2 is left as is. Factors below 1 never enlarge the image.
        if (rotation == 0 && ratio - 1 <= 0.3f) {
            return srcBitmap;
        }

        Bitmap destBitmap;

        Matrix matrix = new Matrix();
        // postRotate comes before postScale, so the rotation is applied first and the scale after
        // it.
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }

        // Scales by 1/ratio only when the factor is above 1.3. For 1.5 this gives about 0.667,
        // turning 1920x1080 into 1280x720, which matches the base area.
        if (ratio - 1 > 0.3f) {
            float scaleRatio = 1.0f / ratio;
            matrix.postScale(scaleRatio, scaleRatio);
        }

        try {
            // The last argument, true, turns on filtering. The output size follows the rotated and
            // scaled bounds, so a 90 degree turn swaps width and height.
            destBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
                    true);
            // The source is recycled only after the copy succeeds. Callers must not use srcBitmap
            // once a different bitmap comes back.
            srcBitmap.recycle();
        } catch (OutOfMemoryError e) {
            return null;
        }

        if (destBitmap == null) {
            return null;
        }

        return destBitmap;
    }

    /**
     * check local share on the active session
     *
     * @return true, if sharing
     */
    public static boolean isLocalShareStarted() {
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (shareObj == null) {
            return false;
        }
        // Same check as isLocalShareVisible: visible status 3 on the active share object.
        return 3 == shareObj.getVisibleShareStatus();
    }

    /**
     * check if share in current session is started
     *
     * @return true if sharing
     */
    public static boolean isShareStartedInSession(int confinstType) {
        // Picks the instance by type, for example 4 in the GR helpers below, and uses it without a
        // null check.
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return false;
        }
        return 3 == shareObj.getVisibleShareStatus();
    }

    /**
     * check if get remote control privilege
     *
     * @return true, can remote control
     */
    public static boolean canControlRemoteShare(boolean isWaitingRoom) {
        // Remote control is never offered while in GR.
        if (ConfInstMgr.getInstance().isInGR()) {
            return false;
        }

        // The share status is read from the base default instance, even though the user comes from
        // the current instance below.
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        if (shareObj == null) {
            return false;
        }

        int activeShareStatus = shareObj.getVisibleShareStatus();
        // Only status 3 can lead to control.
        if (activeShareStatus != 3) {
            return false;
        }

        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        CmmUser me = confInst.getMyself();
        if (me == null) {
            return false;
        }
        long userId = me.getNodeId();
        // The sender depends on the waiting-room flag, and its result is used without a null
        // check.
        long senderId = ConfUserMgr.getInstance().getShareSender(isWaitingRoom).getUserId();
        // Privilege is checked for the pair of sharer id and my node id.
        return shareObj.hasRemoteControlPrivilegeWithUserId(senderId, userId);
    }

    public static boolean isShareBlockedByInfoBarrier(long focusModeFlag) {
        // Only bit 0 matters. A flag of 3 passes this check, while a flag of 2 returns false.
        boolean isRecvFocusMode = (focusModeFlag & 1L) == 1L;
        if (!isRecvFocusMode) {
            return false;
        }
        // Also requires visible status 2 on the current instance.
        if (!isShareViewing()) {
            return false;
        }

        IConfStatus status = ConfInstMgr.getInstance().getCurrentConfStatus();
        // A null status gives false, so nothing is blocked.
        return status != null && status.isShareDisabledByInfoBarrier();
    }

    public static boolean isShareNotifyCode(int notifyCode) {
        // Exactly these six codes count as share notifications; every other code gives false.
        switch (notifyCode) {
            case 1004:
            case 1005:
            case 1010:
            case 1013:
            case 1020:
            case 1027:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSpecialShareCode(int notifyCode) {
        // Only 1006 is special.
        switch (notifyCode) {
            case 1006:
                return true;
            default:
                return false;
        }
    }

    public static boolean isGRShareWithoutHost() {
        // All three must hold: GRMgr reports GR, AnnotateMgr reports the host absent from GR, and
        // instance 4 shows visible status 3.
        return GRMgr.getInstance().isInGR()
                && !AnnotateMgr.getInstance().isHostInGR()
                && isShareStartedInSession(4);
    }

    public static boolean isGRShareHostedMode() {
        // Same result as isGRShareWithHost.
        return isGRShareWithHost();
    }

    public static boolean isGRShareWithHost() {
        // The same checks as isGRShareWithoutHost, except that the host must be present in GR.
        return GRMgr.getInstance().isInGR()
                && AnnotateMgr.getInstance().isHostInGR()
                && isShareStartedInSession(4);
    }

    @Nullable
    public static CmmUser getShareUser(int confInstType) {
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confInstType);
        ShareSessionMgr shareObj = confInst.getShareObj();
        if (shareObj == null) {
            return null;
        }
        // The active sharer info is read from the chosen instance's manager, by the same type.
        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = shareObj.getActiveShareUserInfoByType(confInstType);
        if (activeShareUserInfo == null) {
            return null;
        }
        IConfInst currConfInst = ConfInstMgr.getInstance().getCurrentConfInst();
        // The user is looked up in the current instance, not in the one named by confInstType. A
        // sharer unknown there gives null.
        CmmUser cmmUser = currConfInst.getUserById(activeShareUserInfo.getActiveUserID());
        if (cmmUser == null) {
            return null;
        }
        return cmmUser;
    }

    @NonNull
    public static AvatarView.AvatarParams getShareAvatar(CmmUser cmmUser) {
        AvatarView.AvatarParams avatarParams = new AvatarView.AvatarParams();
        // The screen name is passed for both name arguments.
        avatarParams.setName(cmmUser.getScreenName(), cmmUser.getScreenName());

        IConfStatus confStatusObj = ConfInstMgr.getInstance().getCurrentConfStatus();
        // When avatars are not allowed, an empty path wins over the phone and H.323 icons. A null
        // status counts as allowed. Otherwise a call-in user gets the phone drawable, an H.323
        // user gets the H.323 drawable, and everyone else gets the small picture path.
        if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
            avatarParams.setPath("");
        } else if (cmmUser.isPureCallInUser()) {
            avatarParams.setResource(R.drawable.avatar_phone_green, null);
        } else if (cmmUser.isH323User()) {
            avatarParams.setResource(R.drawable.zm_h323_avatar, null);
        } else {
            avatarParams.setPath(cmmUser.getSmallPicPath());
        }
        return avatarParams;
    }

    public static boolean isDirectShare() {
        // With no current context, the client is not treated as a direct-share client.
        IConfContext context = ConfInstMgr.getInstance().getCurrentConfContext();
        if (context == null) {
            return false;
        }
        return context.isDirectShareClient();
    }

    /**
     * In the backstage someone presents (a share in the green-room instance, 4) while I watch the
     * webinar: the prompt offers to view the presentation.
     */
    public static boolean isBackstagePresenting() {
        // Differs from isBackstageWatchingWebinar only in the negated viewing check, so at most
        // one of the two is true at once.
        return GRMgr.getInstance().isInGR() && isShareStartedInSession(4) && !isViewingBackstageShare();
    }

    /**
     * In the backstage I view the presentation there: the prompt offers to watch the webinar again.
     */
    public static boolean isBackstageWatchingWebinar() {
        return GRMgr.getInstance().isInGR() && isShareStartedInSession(4) && isViewingBackstageShare();
    }

    private static boolean isViewingBackstageShare() {
        // Compares the mode type of instance 4 with MODE_PRESENTING.
        return AnnotateMgr.getInstance().getModeType(4) == AnnotateMgr.MODE_PRESENTING;
    }

    public static boolean isShareInModeType(boolean isGRCoHost) {
        // Uses instance 2 for a GR co-host and 1 otherwise, and compares the mode type with the
        // literal 2.
        return AnnotateMgr.getInstance().getModeType(isGRCoHost ? 2 : 1) == 2;
    }

    public static boolean isShareAllowed() {
        IConfStatus confStatus = ConfInstMgr.getInstance().getCurrentConfStatus();
        // A missing status counts as allowed; only an explicit information-barrier block returns
        // false.
        return !(confStatus != null && confStatus.isShareDisabledByInfoBarrier());
    }

    @Nullable
    public static AnnotationSession getAnnotationSession() {
        IConfInst currentConfInst = ConfInstMgr.getInstance().getCurrentConfInst();
        // The annotation session for the current instance's type, which may be null.
        return ConfInstMgr.getInstance().getActiveAnnotationSession(currentConfInst.getConfinstType());
    }

    public static void stopShareIfSharing() {
        // Does nothing unless a screen share or a pure audio share is active.
        if (!isShareOrPureAudioActive()) {
            return;
        }
        // Stops the session only when the current instance shows status 2. The stop-all request
        // then goes out in every active case, including pure audio.
        if (ShareUtils.isShareViewing()) {
            stopShareSession();
        }
        requestStopAllShare();

    }

    public static void onShareStatusChanged() {
        ZMLog.i(TAG, "onShareStatusStatusChanged");
        // Delegates to CloudDocumentUtils.handleShareStopped on every status change, whatever the
        // new status is.
        CloudDocumentUtils.handleShareStopped();
    }

    public static void onShareUiChanged(@NonNull ZMActivity act, boolean isUseNewUI) {
        // act must be non-null, since its toString goes into the log.
        ZMLog.i(TAG, "onShareStatusStatusChanged, act:" + act.toString() + ", isUseNewUI:" + isUseNewUI);
        // Delegates to CloudDocumentUtils to dismiss the share dialogs for this activity.
        CloudDocumentUtils.dismissShareDialogs(act, isUseNewUI);
    }

    public static boolean hasBoShareUser() {
        // Breakout rooms must have started first, or the result is false.
        if (!BreakoutManager.isBoStarted()) {
            return false;
        }
        // Instance type 2 is used without a null check.
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(2)
                .getShareObj();
        if (shareObj == null) {
            return false;
        }

        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = shareObj.getActiveShareUserInfoByType(2);
        if (activeShareUserInfo == null) {
            return false;
        }

        ZMLog.i(TAG, "hasShareToBO, activeShareUserInfo:" + activeShareUserInfo.toString());
        // True whenever sharer info exists; its content is only logged.
        return true;
    }
}
