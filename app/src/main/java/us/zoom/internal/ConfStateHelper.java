package us.zoom.internal;

import android.content.Context;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.SdkConfState;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * The SDK's state around the meeting screen: whether the host app draws its own meeting UI (an
 * entitlement of the account, which the core grants), the meeting activity, and the handler of
 * the return-to-meeting notification.
 */
public class ConfStateHelper {
    private static final String KEY_USE_CUSTOMIZED_MEETING_UI = "sdk_use_customized_meeting_ui";
    private static InMeetingNotificationHandle notificationHandle;

    public static boolean isSdkInitialized() {
        return ZoomSDK.getInstance().isInitialized();
    }

    public static boolean isInitialized() {
        return isSdkInitialized();
    }

    public static boolean isInMeeting() {
        return MeetingStateHelper.isInMeeting();
    }

    /**
     * Whether the account may use its own meeting UI; the core answers.
     */
    public static boolean isCustomMeetingUISupported() {
        return PTApp.getInstance().isSdkEnableCustomizedUI();
    }

    public static boolean isCustomizedUI() {
        return isCustomMeetingUISupported() && PreferenceUtil.readBooleanValue(KEY_USE_CUSTOMIZED_MEETING_UI, false);
    }

    public static boolean isCustomizedUi() {
        return isCustomizedUI();
    }

    public static boolean shouldSkipZoomUi() {
        return isCustomizedUI();
    }

    public static boolean isSdkShareMode() {
        return isCustomizedUI();
    }

    public static boolean isMiniWindowDisabled() {
        return isCustomizedUI();
    }

    /**
     * With its own UI the host app shows no camera button, so the SDK turns the camera off itself
     * when the host stops my video.
     */
    public static boolean isHostMuteVideoEnabled() {
        return isCustomizedUI();
    }

    public static boolean isConfPreloadSupported() {
        return isCustomMeetingUISupported();
    }

    public static boolean isAnnotationEnabled() {
        return MeetingStateHelper.isInMeeting() && !MeetingStateHelper.isViewOnlyUser();
    }

    /**
     * A host who leaves hands the meeting to another participant first.
     */
    public static boolean isInLeaveState() {
        return MeetingStateHelper.isHost();
    }

    public static void setActivity(ConfActivity activity) {
        SdkConfState.getInstance().setActivity(activity);
    }

    public static boolean isInConfRoom() {
        return SdkConfState.getInstance().getActivity() != null;
    }

    public static void leaveMeetingRoom() {
        ConfActivity activity = SdkConfState.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
        setActivity(null);
    }

    public static boolean openSchemeLink(Context context, String url) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        return meetingService != null && meetingService.handZoomWebUrl(url);
    }

    public static void setInMeetingNotificationHandle(InMeetingNotificationHandle handle) {
        notificationHandle = handle;
    }

    public static InMeetingNotificationHandle getReturnToConfHandler() {
        return notificationHandle;
    }
}
