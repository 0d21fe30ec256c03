package us.zoom.sdk;

/**
 * Controls the in-meeting UI. The page and view switches are sent as local broadcasts, so they
 * return before the switch takes effect. The hide methods take true to hide and false to show
 * again.
 */
public interface ZoomUIService {
    /**
     * In meeting you can switch to next page of video when show user videos with several pages, the
     * pages order is by gallery order.
     * 
     */
    public void switchToNextPage();

    /**
     * In meeting you can switch to previous page of video when show user videos with several pages,
     * the pages order is by gallery order.
     * 
     */
    public void switchToPreviousPage();

    /**
     * In meeting you can switch to Speaker mode when current mode is gallery-mode.
     * 
     */
    public void switchToActiveSpeaker();

    /**
     * switch to drive scene.
     * 
     */
    public void switchToDriveScene();

    /**
     * switch to gallery mode.
     * 
     */
    public void switchToVideoWall();

    /**
     * Prepopulate the email address and screen name when you are start a webianr and register
     * 
     */
    public void prePopulateWebinarRegistrationInfo(String email, String screenName);

    /**
     * custom the ui behavior in the meeting.
     * 
     */
    public void setZoomUIDelegate(ZoomUIDelegate uiDelegate);

    /**
     * hide or show the reaction in the meeting.
     * 
     */
    public void hideReactionsOnMeetingUI(boolean hide);
    
    /**
     * hide or show the disconnect audio in the meeting.
     * 
     */
    public void hideDisconnectAudio(boolean hide);
    
    /**
     * hide or show promote to Panelist in the Raise Hand menu list.
     * 
     */
    public void hiddenPromoToPanelist(boolean hide);
    
    /**
     * hide or show Change to Attendee in the Raise Hand menu list.
     * 
     */
    public void hiddenChangeToAttendee(boolean hide);
    
}
