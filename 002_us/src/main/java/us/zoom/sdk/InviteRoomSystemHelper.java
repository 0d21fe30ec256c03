package us.zoom.sdk;

/**
 * 
 * The helper to invite Hardware system to join current meeting to watch the video and share.
 *
 */
public interface InviteRoomSystemHelper {

	/**
	 * Call by protocol, including H323 or Sip .
	 */
	public final static int ROOMDEVICE_H323 = 1;
	/**
	 * Together with ROOMDEVICE_H323, these are the roomDeviceType values for callOutRoomSystem: 1
	 * for H.323 and 2 for SIP. The implementation passes the value through without checking it.
	 * Lookups return null, and actions return false, when neither process path is available or a
	 * call fails.
	 */
	public final static int ROOMDEVICE_SIP = 2;
	/**
	 * Add the event listener.
	 * @param listener The listener for the event.
	 */
	void addEventListener(InviteRoomSystemListener listener);

	/**
	 * Remove the event listener.
	 * @param listener The listener to remove.
	 */
	void removeEventListener(InviteRoomSystemListener listener);
	
	/**
	 * Get the H.323 gateway address,including gateway IP address and prefix to pair meeting with Room system.
	 * @return The H.323 gateway address. The result is composed as string list by ip address and prefix.
	 */
	String[] getH323Address();
	
	/**
	 * Get the H.323 dial out password.
	 * @return The H.323 dial out password.
	 */
	String getH323Password();


	/**
	 * Send the meeting pairing code.
	 * @param meetingNumber The meeting number.
	 * @param pairingCode The code of pairing.
	 * @return If send successfully return true, otherwise return false.
	 */
	boolean sendMeetingPairingCode(long meetingNumber , String pairingCode);
	
	
	/**
	 * Call out Room System to current meeting.
	 * @param strRoomName The name of Room.
	 * @param roomDeviceType - 1:H323 Device ,2:SIP Device
	 * @return If call out successfully return true, otherwise return false.
	 */
	boolean callOutRoomSystem(String strRoomName, int roomDeviceType);
	
	/**
	 * Cancel call out the H323 or SIP room system.
	 * @return If cancel out successfully return true, otherwise return false.
	 */
	boolean cancelCallOutRoomSystem();
}
