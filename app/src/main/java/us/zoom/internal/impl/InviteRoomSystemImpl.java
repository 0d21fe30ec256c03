/*
 * Connects the SDK room-system invite API to PTApp and its MeetingHelper, and passes PTUI
 * room-call and pairing-code callbacks on to registered InviteRoomSystemListener objects. The
 * constructor registers with PTUI, so callbacks arrive as soon as an instance exists. Most
 * outgoing calls first require being in a meeting, not being a webinar attendee, and a non-null
 * MeetingHelper, and otherwise return false or null. Incoming native result codes are translated
 * into enum values before every listener is notified.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.RoomDevice;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;
import us.zoom.sdk.RoomSystemDevice;

public class InviteRoomSystemImpl implements InviteRoomSystemHelper,
		PTUI.IRoomCallListener, PTUI.IParingCodeListener {

	private static final String TAG = MeetingServiceImpl.class.getSimpleName();

	/**
	 * addEventListener accepts only InviteRoomSystemListener, which is why the dispatch loops can
	 * cast each entry to that type.
	 */
	private ListenerList listeners = new ListenerList();


	public InviteRoomSystemImpl() {
		PTUI.getInstance().addParingCodeListener(this);
		PTUI.getInstance().addRoomCallListener(this);
	}

	private void notifyCallOutRoomSystemStatus(int type,  long status, boolean b) {
		// only room call events of type 8 carry a call-out status
		if (type != 8) {
			return ;
		}
		
		IListener[] listeners;
		// A null result from getAll means no listeners are registered, so nothing is dispatched.
		if ((listeners = this.listeners.getAll()) == null) {
			return;
		}
		for (IListener listener : listeners) {
			// The long status is narrowed to int and mapped once per listener, so every listener
			// gets the same value. For example, 101 becomes CallOutRoomSystem_Busy.
			CallOutRoomSystemStatus pretStatus = toCallOutRoomSystemStatus((int)status);
			((InviteRoomSystemListener) listener).onCallOutRoomSystemStatusChanged(pretStatus);
		}
		
	}
	
	
	/**
	 * Four codes map to specific results, such as 3001 to PairingRoomSystem_Meeting_Not_Exist.
	 * Every other code becomes PairingRoomSystem_Other_Error, so PairingRoomSystem_Unknown is
	 * never returned.
	 */
	private PairingRoomSystemResult toPairingRoomSystemResult(int result) {
		PairingRoomSystemResult status = PairingRoomSystemResult.PairingRoomSystem_Unknown;
		switch (result) {
			case 0:
				status = PairingRoomSystemResult.PairingRoomSystem_Success;
				break;

			case 3022:
				status = PairingRoomSystemResult.PairingRoomSystem_No_Privilege;
				break;

			case 3001:
				status = PairingRoomSystemResult.PairingRoomSystem_Meeting_Not_Exist;
				break;

			case 3021:
				status = PairingRoomSystemResult.PairingRoomSystem_Paringcode_Not_Exist;
				break;

			default:
				status = PairingRoomSystemResult.PairingRoomSystem_Other_Error;
				break;
		}
		
		return status;
	}
	
	
	/**
	 * Codes 0, 1, 2, 101 and 104 have their own values. Anything else, such as 103, becomes
	 * CallOutRoomSystem_Failed, so CallOutRoomSystem_Unknown is never returned.
	 */
	private CallOutRoomSystemStatus toCallOutRoomSystemStatus(int result) {
		CallOutRoomSystemStatus status = CallOutRoomSystemStatus.CallOutRoomSystem_Unknown;
		switch (result) {
			case 0:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Success;
				break;

			case 1:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Ring;
				break;

			case 2:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Timeout;
				break;

			case 101:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Busy;
				break;

			case 104:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Decline;
				break;

			default:
				status = CallOutRoomSystemStatus.CallOutRoomSystem_Failed;
				break;
		}
		
		return status;
	}

	@Override
	public void addEventListener(InviteRoomSystemListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeEventListener(InviteRoomSystemListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode) {
		// Unlike the other calls here, this one skips the isInMeeting() check and only requires
		// isWebinarAttendee() to be false.
		if (MeetingStateHelper.isWebinarAttendee())
			return false;

		MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
		if (mh == null) {
			return false;
		}
		return mh.sendMeetingParingCode(meetingNumber, pairingCode);
	}

	@Override
	public boolean callOutRoomSystem(RoomSystemDevice device) {
		if (!MeetingStateHelper.isInMeeting()) {
			return false;
		}
		if (MeetingStateHelper.isWebinarAttendee()) {
			return false;
		}
		MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
		// A null device is rejected here, before its getters are called.
		if (mh == null || device == null) {
			return false;
		}
		return mh.callOutRoomSystem(device.getAddress(), device.getDeviceType(), device.getEncrypt());
	}

	@Override
	public boolean cancelCallOutRoomSystem() {
		if (!MeetingStateHelper.isInMeeting()) {
			return false;
		}
		if (MeetingStateHelper.isWebinarAttendee()) {
			return false;
		}
		MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
		if (mh == null) {
			return false;
		}
		return mh.cancelRoomDevice();
	}

	@Override
	public void onRoomCallEvent(int type, long status, boolean b) {
		notifyCallOutRoomSystemStatus(type, status, b);
	}

	@Override
	public String[] getH323Address() {
		if (!MeetingStateHelper.isInMeeting())
			return null;
		if (MeetingStateHelper.isWebinarAttendee())
			return null;
		// The gateway string holds several entries separated by semicolons. For example, "x;y"
		// splits into two entries, and String.split drops trailing empty entries.
		String h323Gateway = PTApp.getInstance().getH323Gateway();
		if (!ZmStringUtils.isEmptyOrNull(h323Gateway)) {
			return h323Gateway.split(";");
		} else {
			return null;
		}
	}

	@Override
	public String getH323Password() {
		if (!MeetingStateHelper.isInMeeting())
			return null;
		if (MeetingStateHelper.isWebinarAttendee())
			return null;
		PTApp ptApp = PTApp.getInstance();
		if (ptApp != null) {
			return ptApp.getH323Password();
		}
		return null;
	}

	@Override
	public List<RoomSystemDevice> getRoomDevices() {
		if (!MeetingStateHelper.isInMeeting())
			return null;
		if (MeetingStateHelper.isWebinarAttendee())
			return null;
		MeetingHelper mh = PTApp.getInstance().getMeetingHelper();
		if (mh == null) {
			return null;
		}
		List<RoomSystemDevice> result = new ArrayList<RoomSystemDevice>();
		// MeetingHelper fills this list as an output parameter. If it returns false, the list is
		// discarded and the method returns null.
		ArrayList<RoomDevice> deviceList = new ArrayList<RoomDevice>();

		if (!mh.getRoomDevices(deviceList)) {
			return null;
		}

		for (RoomDevice device : deviceList) {
			if (device == null) {
				continue;
			}
			
			// A device is kept if it has either an IP or an E.164 number. Only a device lacking
			// both is skipped.
			if (ZmStringUtils.isEmptyOrNull(device.getIp())
					&& ZmStringUtils.isEmptyOrNull(device.getE164num())) {
				continue;
			}
			
			// Each RoomDevice is copied into a new RoomSystemDevice, so callers never receive the
			// native helper's objects.
			RoomSystemDevice rd = new RoomSystemDevice(device.getName(), device.getIp(), device.getE164num(), 
					device.getDeviceType(), device.getEncrypt());
			result.add(rd);
		}
		return result;
	}

	/**
	 * Dispatches the same way as call-out events: the result is converted to an enum and the
	 * meeting number is passed through unchanged to each listener.
	 */
	@Override
	public void onParingCodeEvent(long meetingNumber, long result, boolean b) {
		IListener[] listeners;
		if ((listeners = this.listeners.getAll()) == null) {
			return;
		}
		for (IListener listener : listeners) {
			PairingRoomSystemResult pretResult = toPairingRoomSystemResult((int) result);	
			
			((InviteRoomSystemListener) listener).onParingRoomSystemResult(pretResult, meetingNumber);
		}
		
	}

}
