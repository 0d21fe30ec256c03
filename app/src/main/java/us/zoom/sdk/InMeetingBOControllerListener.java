/*
 * Declares the callbacks an implementation receives when each BO role is granted or revoked, when
 * the BO status changes, on a stop countdown, on a host invitation back to the main session and on
 * a broadcast message. Extending IListener lets it be held wherever that type is expected.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Has callbacks deliver the new helper. Lost callbacks arrive after it is cleared, so the matching
 * getter returns null.
 */
public interface InMeetingBOControllerListener extends IListener{
	public void onHasCreatorRightsNotification(IBOCreator bOCreator);
	public void onHasAdminRightsNotification(IBOAdmin bOAdmin);
	public void onHasAssistantRightsNotification(IBOAssistant bOAssistant);
	public void onHasAttendeeRightsNotification(IBOAttendee bOAttendee);
	public void onHasDataHelperRightsNotification(IBOData bODataHelper);
	
	public void onLostCreatorRightsNotification();
	public void onLostAdminRightsNotification();
	public void onLostAssistantRightsNotification();
	public void onLostAttendeeRightsNotification();
	public void onLostDataHelperRightsNotification();
	/**
	 * Only the new status is passed, so an implementation that needs the transition must remember
	 * the previous value itself.
	 */
	public void onBOStatusChanged(BOStatus status);
	public void onBOStopCountDown(int countDown);
	/**
	 * Every method returns void, so the reply to this invitation, if any, goes through the
	 * supplied handler.
	 */
	public void onHostInviteReturnToMainSession(String boId, ReturnToMainSessionHandler handler);
	public void onNewBroadcastMessageReceived(String message);
}
