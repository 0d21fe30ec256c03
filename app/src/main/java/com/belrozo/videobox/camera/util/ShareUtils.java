/*
 * Static helpers that read and drive the conference's active share session. The status and control
 * helpers ask ConfInstMgr for the current ShareSessionMgr and return false or do nothing when
 * there is none. Status checks compare getShareStatus against the codes 1, 2 and 3, and the start,
 * pause, resume and stop calls forward to that same manager. Other helpers fill the sharing title
 * bar, decide whether a cloud storage share option can be offered, show focus mode tips depending
 * on whether the local user is host or co-host, and rotate and shrink a camera bitmap before
 * handing it to the conference share component. The class holds no fields besides its log tag; all
 * state lives in the manager singletons it queries.
 */
package com.belrozo.videobox.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.component.ZmBaseConfShareComponent;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.dialog.FocusModeMsgDialog;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;
import com.belrozo.videobox.view.MessageTipFragment;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ShareUtils {
    private static final String TAG = "ZmShareUtils";

    /**
     * Sets the normal background first so that, when the own name is not shown, a reused view does
     * not keep the half background set below. Only a positive userId fills in the title; for zero
     * or negative ids just the background changes.
     */
    public static void updateSharingTitle(@NonNull Context context, int instType, long userId, View view) {
        view.setBackgroundResource(R.color.zm_sharing_title_bg);
        ZmBaseConfInst confInst = ConfInstMgr.getInstance().getConfInst(instType);
        if (userId > 0) {
            CmmUser userById = confInst.getUserById(userId);
            if (userById != null) {
                String screenName = ZmStringUtils.safeString(userById.getScreenName());
                TextView textView = (TextView) view.findViewById(R.id.txtSharingTitle);
                // Names ending in "s" get a separate format string: for example "James" uses
                // zm_msg_sharing_s, while "Ana" uses zm_msg_sharing. Both receive the screen name
                // as the only format argument.
                if (screenName.endsWith("s")) {
                    textView.setText(context.getString(R.string.zm_msg_sharing_s, new Object[]{screenName}));
                } else {
                    textView.setText(context.getString(R.string.zm_msg_sharing, new Object[]{screenName}));
                }
            }
            // The own-name view is handled even when the sharer lookup failed, so it is hidden or
            // refreshed for any positive userId.
            TextView textView2 = (TextView) view.findViewById(R.id.txtMyScreenName);
            // The own name stays hidden unless the branch below shows it.
            textView2.setVisibility(View.GONE);
            // When the own name is shown, the background switches to the half variant; if
            // getMyself returns null, the background still changes but the name stays hidden.
            if (ConfLeaveHelper.isShowMyNameInSharingTitle()) {
                view.setBackgroundResource(R.color.zm_sharing_title_half_bg);
                CmmUser myself = ConfMgr.getInstance().getMyself();
                if (myself != null) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(myself.getScreenName());
                }
            }
        }
    }

    /**
     * True only when the active share manager reports status code 3; isShareRunning returns the
     * same result.
     */
    public static boolean isShareSending() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        return activeShareMgr.getShareStatus() == 3;
    }

    public static boolean isViewingPureComputerAudio() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        return activeShareMgr != null && activeShareMgr.isViewingPureComputerAudio();
    }

    /**
     * True for status codes 3 or 2, so unlike isShareStartingOrPaused it leaves out code 1 and
     * includes code 3.
     */
    public static boolean isShareActive() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        int shareStatus = activeShareMgr.getShareStatus();
        if (shareStatus == 3 || shareStatus == 2) {
            return true;
        }
        return false;
    }

    public static boolean isSharePaused() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        return activeShareMgr.getShareStatus() == 2;
    }

    /**
     * True for status codes 2 or 1; isShareActiveOrPaused gives the same answer.
     */
    public static boolean isShareStartingOrPaused() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr != null) {
            int shareStatus = activeShareMgr.getShareStatus();
            if (shareStatus == 2 || shareStatus == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Needs both the session type to be 5 and the status to be 2 or 1; for example, type 5 with
     * status 3 returns false.
     */
    public static boolean isShareTypeActive() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr != null) {
            int shareStatus = activeShareMgr.getShareStatus();
            if (activeShareMgr.getShareSessionType() != 5 || (shareStatus != 2 && shareStatus != 1)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Without a conference context no option is offered. Each of the four cloud cases follows the
     * same three checks, and any other option type returns false.
     */
    public static boolean isShareOptionAvailable(ShareOptionType shareOptionType) {
        boolean available;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        // A cloud storage option needs to be enabled in the meeting and to have a file URL
        switch (shareOptionType) {
            case SHARE_ONE_DRIVE:
                // Available only if the service is not switched off and its in-meeting flag,
                // queried with 0, is on; only then is the URL checked, so an empty or null URL
                // turns a true result back to false.
                if (confContext.isShareOneDriveOFF() || !confContext.isOneDriveInMeetingOn(0)) {
                    available = false;
                } else {
                    available = true;
                }
                if (available && ZmStringUtils.isEmptyOrNull(confContext.getShareOneDriveFileInASUrl())) {
                    available = false;
                }
                break;
            case SHARE_GOOGLE_DRIVE:
                if (confContext.isShareGoogleDriveOFF() || !confContext.isGoogleDriveInMeeting(0)) {
                    available = false;
                } else {
                    available = true;
                }
                if (available && ZmStringUtils.isEmptyOrNull(confContext.getShareGoogleDriveFileInASUrl())) {
                    available = false;
                }
                break;
            case SHARE_BOX:
                if (confContext.isShareBoxComOFF() || !confContext.isBoxInMeetingOn(0)) {
                    available = false;
                } else {
                    available = true;
                }
                if (available && ZmStringUtils.isEmptyOrNull(confContext.getShareBoxFileInASUrl())) {
                    available = false;
                }
                break;
            case SHARE_DROPBOX:
                if (confContext.isShareDropBoxOFF() || !confContext.isDropBoxInMeetingOn(0)) {
                    available = false;
                } else {
                    available = true;
                }
                if (available && ZmStringUtils.isEmptyOrNull(confContext.getShareDropboxFileInASUrl())) {
                    available = false;
                }
                break;
            default:
                available = false;
                break;
        }
        return available;
    }

    /**
     * Logs and forwards to the active manager; the boolean comes straight from startShare, or is
     * false when no manager exists. Pause, resume and stop below follow the same pattern.
     */
    public static boolean startShareSession() {
        ZMLog.i(TAG, "startShareSession");
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        return activeShareMgr.startShare();
    }

    public static boolean pauseShareSession() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr != null) {
            return activeShareMgr.pauseShare();
        }
        return false;
    }

    public static boolean resumeShareSession() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr != null) {
            return activeShareMgr.resumeShare();
        }
        return false;
    }

    public static boolean stopShareSession() {
        ZMLog.i(TAG, "stopShareSession");
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        return activeShareMgr.stopShare();
    }

    /**
     * Lets the share component react to a change of the active sharer; it does nothing if the
     * component manager has no share component.
     */
    public static void notifyShareActiveUser() {
        ZmBaseConfShareComponent confShareComponent = ZMConfComponentMgr.getInstance().getConfShareComponent();
        if (confShareComponent == null) {
            return;
        }
        confShareComponent.onShareActiveUser();
    }

    /**
     * Only participants who are not host or co-host get a message here, and only when focus mode
     * is available. Mode 1 opens FocusModeMsgDialog with type 3, mode 2 shows a tip for 3000 ms,
     * and any other mode shows nothing.
     */
    public static void showSelfShareFocusTip(@NonNull FragmentManager fragmentManager) {
        ZMLog.i(TAG, "checkShowSelfShareMsgUnderShareFocusMode");
        if (!ConfLeaveHelper.isShareFocusModeAvailable()) {
            return;
        }
        if (!ConfLeaveHelper.isHostOrCoHost()) {
            ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
            if (activeShareMgr != null) {
                int shareFocusMode = activeShareMgr.getShareFocusMode();
                if (shareFocusMode != 1) {
                    if (shareFocusMode == 2) {
                        TipMessageType tipMessageType = TipMessageType.TIP_SHARE_FOCUS_MODE_SHARE_SEEN_BY_ALL;
                        MessageTipFragment.showTipWithDuration(fragmentManager, tipMessageType.name(), null, VideoBoxApplication.getNonNullInstance().getString(R.string.zm_tip_focus_mode_my_share_can_be_seen_by_anyone_271449), 3000);
                        return;
                    }
                    return;
                }
                FocusModeMsgDialog.showFocusModeMsg(fragmentManager, 3);
            }
        }
    }

    /**
     * The counterpart of showSelfShareFocusTip: only hosts and co-hosts are told, and only in
     * focus mode 1, with a 3000 ms tip; other modes or a missing manager show nothing.
     */
    public static void showOtherShareFocusTip(@NonNull FragmentManager fragmentManager) {
        ZMLog.i(TAG, "checkShowOtherShareMsgUnderShareFocusMode");
        if (!ConfLeaveHelper.isShareFocusModeAvailable()) {
            return;
        }
        if (!ConfLeaveHelper.isHostOrCoHost()) {
            return;
        }
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr != null && activeShareMgr.getShareFocusMode() == 1) {
            TipMessageType tipMessageType = TipMessageType.TIP_SHARE_FOCUS_MODE_SHARE_SEEN_BY_ALL;
            MessageTipFragment.showTipWithDuration(fragmentManager, tipMessageType.name(), null, VideoBoxApplication.getNonNullInstance().getString(R.string.zm_tip_focus_mode_participant_start_share_271449), 3000);
        }
    }

    /**
     * Rotates the camera picture by the current video rotation and shrinks it toward the base
     * area. It then hands the result to the share component. Once
     * rotateAndScaleBitmap returns a new bitmap, the one passed in has been recycled and must not
     * be drawn again.
     */
    public static void shareBitmap(@NonNull Bitmap bitmap, int width, int height) {
        // Nothing is shared when there is no video object, because the rotation comes from its
        // getMcVideoAction value.
        ZMLog.d(TAG, "onShareBitmap start");
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        int rotationIndexToDegrees = VideoUtils.rotationIndexToDegrees(videoObj.getMcVideoAction());
        Point basePoint = ZMCameraMgr.getBasePoint(width, height);
        // The target area is the smaller of the base point area and 4096 squared divided by about
        // 1.3 squared, which is roughly 9.93 million pixels. The scale is the square root of
        // bitmap area over that target, so both sides shrink by the same factor. Example: a 4000
        // by 3000 bitmap with a 1280 by 720 base point gives a ratio of about 13.02 and a scale of
        // about 3.61, so the result is about 1108 by 831, close to 921600 pixels.
        int min = (int) Math.min(basePoint.x * basePoint.y, Math.pow(4096.0d, 2.0d) / Math.pow(1.2999999523162842d, 2.0d));
        double ratio = (((float) (bitmap.getWidth() * bitmap.getHeight())) * 1.0f) / ((float) min);
        Object[] objArr = new Object[6];
        objArr[0] = Double.valueOf(ratio);
        objArr[1] = Double.valueOf(Math.sqrt(ratio));
        objArr[2] = Integer.valueOf(rotationIndexToDegrees);
        objArr[3] = Integer.valueOf(min);
        objArr[4] = Integer.valueOf(bitmap.getWidth());
        objArr[5] = Integer.valueOf(bitmap.getHeight());
        ZMLog.d(TAG, "onShareBitmap ratio=%f ratio sqrt=%f rotation =%d baseArea = %d, bitmap width=%d, height=%d", objArr);
        Bitmap destBitmap = rotateAndScaleBitmap(bitmap, rotationIndexToDegrees, (float) Math.sqrt(ratio));
        // A null result means the new bitmap could not be created for lack of memory; the camera
        // picture is then not shared at all.
        if (destBitmap == null) {
            return;
        }
        Object[] objArr2 = new Object[2];
        objArr2[0] = Integer.valueOf(destBitmap.getWidth());
        objArr2[1] = Integer.valueOf(destBitmap.getHeight());
        ZMLog.d(TAG, "onShareBitmap destBitmap width=%d, height=%d", objArr2);
        // The rotated and scaled bitmap, or the original when no change was needed, goes to the
        // component manager to become the shared camera picture.
        ZMConfComponentMgr.getInstance().switchToShareCameraPicture(destBitmap);
        ZMLog.d(TAG, "onShareBitmap end");
    }

    /**
     * Returns the input unchanged when there is no rotation and the scale is at most 1.3; for
     * example, an area ratio of 1.5 gives a scale of about 1.22 and no change, and bitmaps are
     * never enlarged. Otherwise it rotates first and then scales by 1 over scale, leaving out
     * scales of 1.3 or lower, so with rotation only the size is kept. On success the source is
     * recycled; on OutOfMemoryError it returns null and the source is left as is.
     */
    @Nullable
    private static Bitmap rotateAndScaleBitmap(Bitmap bitmap, int degrees, float scale) {
        Bitmap result;
        if (degrees == 0 && scale - 1.0f <= 0.3f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (degrees != 0) {
            matrix.postRotate((float) degrees);
        }
        if (scale - 1.0f > 0.3f) {
            float scaleFactor = 1.0f / scale;
            matrix.postScale(scaleFactor, scaleFactor);
        }
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
        } catch (OutOfMemoryError e) {
            result = null;
        }
        if (result == null) {
            return null;
        }
        return result;
    }

    /**
     * True for status codes 2 or 1, the same test as isShareStartingOrPaused; getShareStatus is
     * read twice here.
     */
    public static boolean isShareActiveOrPaused() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        if (2 == activeShareMgr.getShareStatus() || 1 == activeShareMgr.getShareStatus()) {
            return true;
        }
        return false;
    }

    public static boolean isShareRunning() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null) {
            return false;
        }
        if (3 == activeShareMgr.getShareStatus()) {
            return true;
        }
        return false;
    }

    /**
     * Requires share status 3 and a local user. The privilege check uses the conference instance
     * type from ShareUIMgr's share status and the local user's node id.
     */
    public static boolean hasRemoteControlPrivilege() {
        ShareSessionMgr activeShareMgr = ConfInstMgr.getInstance().getActiveShareMgr();
        if (activeShareMgr == null || activeShareMgr.getShareStatus() != 3) {
            return false;
        }
        ConfMgr instance = ConfMgr.getInstance();
        if (instance.getMyself() == null) {
            return false;
        }
        return activeShareMgr.hasRemoteControlPrivilegeWithUserId(ShareUIMgr.getInstance().getShareStatus().getConfInstType(), instance.getMyself().getNodeId());
    }

    /**
     * Checks bit 0 of flags first: flags 3 passes, while flags 2 returns false without asking
     * anything else. Then the active share status must be 2, and finally the conference status
     * object must report the share as disabled; a missing manager or status object yields false.
     */
    public static boolean isShareDisabledByInfoBarrier(long flags) {
        if ((flags & 1) != 1 || ConfInstMgr.getInstance().getActiveShareMgr() == null || ConfInstMgr.getInstance().getActiveShareMgr().getShareStatus() != 2) {
            return false;
        }
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj != null && confStatusObj.isShareDisabledByInfoBarrier()) {
            return true;
        }
        return false;
    }
}
