/*
 * Helpers around the conference's share session, fetched from ConfMgr.getShareObj() on every call.
 * The status checks compare getShareStatus() against fixed codes and return false when there is no
 * share object, while start and stop delegate to that object. applySharingTitle fills a title bar
 * with the sharing user's name and, when a presenter-name watermark is required, with the local
 * user's name. hasCloudShareFile checks a cloud provider's switches and then its file URL.
 * onShareBitmap turns a captured picture into a share frame: it rotates the picture by the video
 * object's capture action, scales it down toward a base area, and hands the result to
 * ZMConfComponentMgr.
 */
package com.belrozo.videobox.utils.meeting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class ShareUtils {
    private static final String logTag = "ZmShareUtils";

    public static void applySharingTitle(@NonNull Context context, long userId, @NonNull View shareTitleLayout) {
        // The full background is set first and is replaced by the half background only when the
        // watermark branch is reached.
        shareTitleLayout.setBackgroundResource(R.color.zm_sharing_title_bg);

        // For a userId of zero or below, only the background changes; the title text and the
        // my-name label are left as they were.
        if (userId > 0) {
            CmmUser sharingUser = ConfMgr.getInstance().getUserById(userId);
            if (sharingUser != null) {
                String screenName = ZmStringUtils.safeString(sharingUser.getScreenName());
                TextView txtTitle = shareTitleLayout.findViewById(R.id.txtSharingTitle);
                // Names ending in "s" use a separate string resource; for example, "James" selects
                // zm_msg_sharing_s.
                if (screenName.endsWith("s")) {
                    txtTitle.setText(context.getString(R.string.zm_msg_sharing_s, screenName));
                } else {
                    txtTitle.setText(context.getString(R.string.zm_msg_sharing, screenName));
                }
            }

            TextView txtMyScreenName = shareTitleLayout.findViewById(R.id.txtMyScreenName);
            // The label is hidden first, so it stays hidden when no watermark is needed or when
            // the local user is null.
            txtMyScreenName.setVisibility(View.GONE);
            if (!ZmMeetingUtils.needShowPresenterNameWatermark()) {
                return;
            }
            shareTitleLayout.setBackgroundResource(R.color.zm_sharing_title_half_bg);
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself != null) {
                txtMyScreenName.setVisibility(View.VISIBLE);
                txtMyScreenName.setText(myself.getScreenName());
            }
        }
    }

    public static boolean isShareStatusSharing() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        // Only status 3 counts here, while isShareStatusStartedOrPaused accepts 1 or 2 and
        // isShareStatusPaused accepts only 2.
        return shareObj.getShareStatus() == 3;
    }

    public static boolean isViewingPureComputerAudio() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        return shareObj != null && shareObj.isViewingPureComputerAudio();
    }

    public static boolean isShareStatusStartedOrPaused() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        int shareStatus = shareObj.getShareStatus();
        return shareStatus == 2
                || shareStatus == 1;
    }

    /**
     * 判断云盘分享选项是否开启且有对应的文件地址
     * @param shareFileType {@link ShareOptionType}
     */
    public static boolean hasCloudShareFile(ShareOptionType shareFileType) {
        CmmConfContext cmmConfContext = ConfMgr.getInstance().getConfContext();
        if (cmmConfContext == null) {
            return false;
        }

        // shareFileType must not be null, because switching on a null enum throws
        // NullPointerException; any type other than the four providers leaves this false, so the
        // method returns false.
        boolean isShareOptionOpen = false;
        switch (shareFileType) {
            case SHARE_DROPBOX:
                // Each provider needs its OFF switch clear and its in-meeting flag, queried with
                // 0, set.
                isShareOptionOpen = !cmmConfContext.isShareDropBoxOFF() && cmmConfContext.isDropBoxInMeetingOn(0);
                break;
            case SHARE_GOOGLE_DRIVE:
                isShareOptionOpen = !cmmConfContext.isShareGoogleDriveOFF() && cmmConfContext.isGoogleDriveInMeeting(0);
                break;
            case SHARE_BOX:
                isShareOptionOpen = !cmmConfContext.isShareBoxComOFF() && cmmConfContext.isBoxInMeetingOn(0);
                break;
            case SHARE_ONE_DRIVE:
                isShareOptionOpen = !cmmConfContext.isShareOneDriveOFF() && cmmConfContext.isOneDriveInMeetingOn(0);
                break;
        }

        if (!isShareOptionOpen) {
            return false;
        }

        String fileUrl = null;
        // The second switch fetches the URL for the same provider; an open option with a null or
        // empty URL still returns false.
        switch (shareFileType) {
            case SHARE_DROPBOX:
                fileUrl = cmmConfContext.getShareDropboxFileInASUrl();
                break;
            case SHARE_GOOGLE_DRIVE:
                fileUrl = cmmConfContext.getShareGoogleDriveFileInASUrl();
                break;
            case SHARE_BOX:
                fileUrl = cmmConfContext.getShareBoxFileInASUrl();
                break;
            case SHARE_ONE_DRIVE:
                fileUrl = cmmConfContext.getShareOneDriveFileInASUrl();
                break;
        }
        if (ZmStringUtils.isEmptyOrNull(fileUrl)) {
            return false;
        }
        return true;
    }

    private static boolean isShareActive() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        int shareStatus = shareObj.getShareStatus();
        return shareStatus == 3
                || shareStatus == 2;
    }

    public static boolean isShareStatusPaused() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return false;
        }
        return shareObj.getShareStatus() == 2;
    }

    /**
     * 用于确定分享的是白板
     */
    public static boolean isSharingWhiteboard() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null) {
            int shareStatus = shareObj.getShareStatus();
            // Only session type 5 with status 1 or 2 counts; status 3 does not.
            return shareObj.getShareSessionType() == 5
                    && (shareStatus == 2 || shareStatus == 1);
        }
        return false;
    }

    public static boolean startShareSession() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        // Returns false without a share object, otherwise whatever startShare reports.
        return shareObj != null && shareObj.startShare();
    }

    public static boolean stopShareSession() {
        ColorModeUtil.log("stopShareSession");
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        return shareObj != null && shareObj.stopShare();
    }

    public static void onShareBitmap(@NonNull Bitmap bitmap, int width, int height) {
        ZMLog.d(logTag, "onShareBitmap start");

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        // 根据视频采集方向计算旋转角度
        int mcVideoAction = videoObj.getMcVideoAction();
        // Action values outside 0 to 3 leave the rotation at 0.
        int rotation = 0;
        switch (mcVideoAction) {
            case 0:
                rotation = 0;
                break;
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
        }

        // The base point comes from the width and height arguments, not from the bitmap's own
        // size.
        Point basePoint = ZMCameraMgr.getBasePoint(width, height);
        // The base area is capped at 4096² / 1.3², which is 16,777,216 / 1.69, truncated to
        // 9,927,346; a 1280x720 base point gives 921,600, below the cap.
        int baseArea = (int) Math.min(basePoint.x * basePoint.y, Math.pow(4096, 2) / Math.pow(1.3f, 2));
        // The ratio compares areas: a 2560x1440 bitmap against 921,600 gives 4.0, whose square
        // root 2.0 is the linear factor passed on.
        double ratio = bitmap.getWidth() * bitmap.getHeight() * 1.0f / baseArea;
        ZMLog.d(logTag, "onShareBitmap ratio=%f ratio sqrt=%f rotation =%d baseArea = %d, bitmap width=%d, height=%d", ratio, Math.sqrt(ratio), rotation, baseArea, bitmap.getWidth(), bitmap.getHeight());
        bitmap = rotateAndScaleBitmap(bitmap, rotation, (float) Math.sqrt(ratio));
        // A null result means the copy could not be made, and nothing is shared.
        if (bitmap == null) {
            return;
        }

        ZMLog.d(logTag, "onShareBitmap destBitmap width=%d, height=%d", bitmap.getWidth(), bitmap.getHeight());

        ZMConfComponentMgr.getInstance().switchToShareCameraPicture(bitmap);
        ZMLog.d(logTag, "onShareBitmap end");
    }

    @Nullable
    private static Bitmap rotateAndScaleBitmap(Bitmap source, int rotation, float ratio) {
        // The source is returned unchanged when there is no rotation and the linear ratio is at
        // most 1.3, so a ratio below 1 never enlarges the picture.
        if (rotation == 0 && ratio - 1 <= 0.3f) {
            return source;
        }

        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (ratio - 1 > 0.3f) {
            // Scaling by 1/ratio brings the area back to the base; a ratio of 2.0 halves each
            // side.
            matrix.postScale(1 / ratio, 1 / ratio);
        }

        try {
            // Once a new bitmap is made, the source is recycled, so the caller must not reuse its
            // bitmap; a source returned unchanged above is not recycled.
            Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            source.recycle();
            if (bitmap != null) {
                return bitmap;
            }
        } catch (OutOfMemoryError ignored) {
        }
        return null;
    }
}
