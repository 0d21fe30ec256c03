package us.zoom.sdk;

import android.content.Intent;
import android.graphics.Bitmap;

import us.zoom.androidlib.util.IListener;

/**
 * Sharing a screen or a view into the meeting, and watching others share.
 */
public interface InMeetingShareController {
    interface InMeetingShareListener extends IListener {
        void onShareActiveUser(long userId);

        void onSharingStatus(SharingStatus status, long userId);

        void onShareUserReceivingStatus(long userId);

        void onShareSettingTypeChanged(ShareSettingType type);
    }

    void addListener(InMeetingShareListener listener);

    void removeListener(InMeetingShareListener listener);

    MobileRTCSDKError startShareScreenSession(Intent intent);

    MobileRTCSDKError startShareScreenContent();

    MobileRTCSDKError stopShareScreen();

    MobileRTCSDKError startShareViewSession();

    MobileRTCSDKError startShareViewContent(MobileRTCShareView view);

    MobileRTCSDKError stopShareView();

    boolean isShareLocked();

    MobileRTCSDKError lockShare(boolean lock);

    boolean isSharingOut();

    boolean isSharingScreen();

    boolean isOtherSharing();

    boolean isSenderSupportAnnotation(long userId);

    /**
     * Returns an Android Bitmap of the share; it is the only method here that hands back image
     * data.
     */
    Bitmap getShareBitmap();

    boolean isWhiteboardLegalNoticeAvailable();

    String getWhiteboardLegalNoticesPrompt();

    String getWhiteboardLegalNoticesExplained();
}
