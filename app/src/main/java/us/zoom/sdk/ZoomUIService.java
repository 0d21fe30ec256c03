/*
 * Declares the controls an app has over the built-in meeting UI. These cover page and scene
 * switching, hiding single UI elements, the mini meeting window's visibility, size and minimize
 * permission, and webinar registration prefill. setZoomUIDelegate registers the object that
 * receives UI callbacks.
 */
package us.zoom.sdk;

public interface ZoomUIService {
    void switchToNextPage();

    void switchToPreviousPage();

    void switchToActiveSpeaker();

    void switchToDriveScene();

    void switchToVideoWall();

    void prePopulateWebinarRegistrationInfo(String email, String password);

    void setZoomUIDelegate(ZoomUIDelegate delegate);

    void hideReactionsOnMeetingUI(boolean hidden);

    void hideDisconnectAudio(boolean hidden);

    void hiddenPromoToPanelist(boolean hidden);

    void hiddenChangeToAttendee(boolean hidden);

    /**
     * This is the only method here that reports an outcome, as a boolean.
     */
    boolean showMiniMeetingWindow();

    void hideMiniMeetingWindow();

    void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize customizedMiniMeetingViewSize);

    void enableMinimizeMeeting(boolean enable);

    void disableFreeMeetingNeedAdminUpgradeTips(boolean disable);

    void enableJavaScriptForShareWebView(boolean enable);

    void hideMeetingInviteUrl(boolean hidden);
}
