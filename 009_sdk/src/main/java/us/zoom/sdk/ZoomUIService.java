package us.zoom.sdk;

/**
 * Controls the layout and options of the meeting UI. The switch methods return nothing, so a
 * caller cannot tell whether the layout actually changed.
 */
public interface ZoomUIService {

	/**
	 * Switch to next page.
	 */
	void switchToNextPage();
	
	
	/**
	 * Switch to previous page.
	 */
	void switchToPreviousPage();
	
	/**
	 * Switch to active speaker layout.
	 */
	void switchToActiveSpeaker();

	/**
	 * Switch to drive scene layout.
	 */
	void switchToDriveScene();

	/**
	 * Switch to video wall layout.
	 */
	void switchToVideoWall();

	/**
	 * Pre-populates the webinar registration form using the customer's provided information.
	 * @param email the e-mail to fill in
	 * @param screenName the screen name to fill in
	 */
	void prePopulateWebinarRegistrationInfo(String email, String screenName);

	/**
	 * Set the UI delegate.
	 * @param delegate see {@link ZoomUIDelegate}
	 */
	void setZoomUIDelegate(ZoomUIDelegate delegate);

    /**
     * Hide the available emoji reactions during a meeting.
     * @param hide true to hide the available emoji reactions, false otherwise.
     */
    public void hideReactionsOnMeetingUI(boolean hide);
}
