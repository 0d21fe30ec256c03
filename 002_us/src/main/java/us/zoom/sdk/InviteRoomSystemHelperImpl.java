/*
 * Routes room-system pairing and call-out requests to whichever side of the app is running. In the
 * PT process it calls PTApp and its MeetingHelper directly. In the conference process it goes
 * through the IPTService obtained from the application, logging any exception and returning false
 * or null. The constructor subscribes this object to room-call events on the matching UI
 * singleton. Both event callbacks feed one sink, which maps native result codes to listener values
 * and notifies each registered InviteRoomSystemListener. If the app is neither kind, nothing is
 * subscribed and every request returns false or null.
 */
package us.zoom.sdk;

import android.util.Log;

import com.belrozo.videobox.IPTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.StringUtil;

class InviteRoomSystemHelperImpl implements InviteRoomSystemHelper, PTUI.IRoomCallListener ,  ConfUI.IRoomSystemCallEventListener{

	private static final String TAG = MeetingServiceImpl.class.getSimpleName();
	
	private ListenerList mInviteRoomSystemListenerList = new ListenerList();

	public InviteRoomSystemHelperImpl() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		// Only one of the two event sources is subscribed, matching the branch that each request
		// method takes later.
		if (app.isPTApp()) {
			PTUI.getInstance().addRoomCallListener(this);
		} else if (app.isConfApp()) {
			ConfUI.getInstance().addRoomCallStatusListener(this);
		}
	}

	@Override
	public void addEventListener(InviteRoomSystemListener listener) {
		mInviteRoomSystemListenerList.add(listener);

	}

	@Override
	public void removeEventListener(InviteRoomSystemListener listener) {
		mInviteRoomSystemListenerList.remove(listener);

	}

	@Override
	public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode) {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app.isPTApp()) {
			MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
			// A missing MeetingHelper returns false before any request is made.
			if (meetingHelper == null)
				return false;
			return meetingHelper.sendMeetingParingCode(meetingNumber, pairingCode);
		} else if (app.isConfApp()) {
			IPTService ptService = VideoBoxApplication.getInstance().getPTService();
			if (ptService != null) {				
				// Exceptions from the service are logged and fall through to the false below, so a
				// service failure and a refused request both return false.
				try {
					return ptService.sendMeetingParingCode(meetingNumber, pairingCode);
				} catch (Exception e) {
					Log.e(TAG, "sendMeetingParingCode exception", e);
				}
			}
		}

		return false;
	}

	@Override
	public boolean callOutRoomSystem(String strRoomName, int roomDeviceType) {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app.isPTApp()) {
			MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
			if (meetingHelper == null)
				return false;
			return meetingHelper.callOutRoomSystem(strRoomName, roomDeviceType, 2);
		} else if (app.isConfApp()) {
			IPTService ptService = VideoBoxApplication.getInstance().getPTService();
			if (ptService != null) {			
				try {
					return ptService.callOutRoomSystem(strRoomName, roomDeviceType);
				} catch (Exception e) {
					Log.e(TAG, "callOutRoomSystem exception", e);
				}
			}
		}

		return false;
	}

	@Override
	public boolean cancelCallOutRoomSystem() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app.isPTApp()) {
			MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
			if (meetingHelper == null)
				return false;
			return meetingHelper.cancelRoomDevice();
		} else if (app.isConfApp()) {
			IPTService ptService = VideoBoxApplication.getInstance().getPTService();
			if (ptService != null) {
				try {
					return ptService.cancelCallOutRoomSystem();
				} catch (Exception e) {
					Log.e(TAG, "cancelCallOutRoomSystem exception", e);
				}
			}
		}
		return false;
	}

	/**
	 * Both subscriptions end in the same sink, so listeners see the same events whichever process
	 * type delivered them.
	 */
	@Override
	public void onRoomCallEvent(int event, long result, boolean deviceFromCache) {
		sinkRoomSystemCallEvent(event, result, deviceFromCache);
	}

	@Override
	public void onRoomSystemCallEvent(int event, long result, boolean deviceFromCache) {
		sinkRoomSystemCallEvent(event, result, deviceFromCache);
	}

	@Override
	public String[] getH323Address() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app.isPTApp()) {
			PTApp ptapp = PTApp.getInstance();
			if (ptapp != null) {
				String h323ConfInfo = ptapp.getH323Gateway();
				// A null or empty gateway string yields null; otherwise it is split on semicolons,
				// so "a;b" gives the array {"a", "b"}.
				if (!StringUtil.isEmptyOrNull(h323ConfInfo)) {
					return h323ConfInfo.split(";");		
				}
			}
		} else if (app.isConfApp()) {
			IPTService ptService = VideoBoxApplication.getInstance().getPTService();
			if (ptService != null) {
				try {
					// The conference side receives an array already built by the service, with no
					// empty check here.
					return ptService.getH323Gateway();
				} catch (Exception e) {
					Log.e(TAG, "getH323Address exception", e);
				}
			}
		}
		return null;
	}

	@Override
	public String getH323Password() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app.isPTApp()) {
			PTApp ptapp = PTApp.getInstance();
			if (ptapp != null) {
				// The password comes straight from PTApp, without the empty check applied to the
				// gateway string.
				return ptapp.getH323Password();			
			}
		} else if (app.isConfApp()) {
			IPTService ptService = VideoBoxApplication.getInstance().getPTService();
			if (ptService != null) {
				try {
					return ptService.getH323Password();	
				} catch (Exception e) {
					Log.e(TAG, "getH323Password exception", e);
				}
			}
		}
		return null;
	}

	// event 7: pairing result, event 8: call out status
	private void sinkRoomSystemCallEvent(int event, long result, boolean deviceFromCache) {
		// Only events 7 and 8 are forwarded; any other event is ignored without reading the
		// listener list.
		if (event == 7
				|| event == 8) {
			IListener[] listeners = mInviteRoomSystemListenerList.getAll();
			if (listeners != null) {
				for (IListener iListner : listeners) {
					InviteRoomSystemListener l = (InviteRoomSystemListener) iListner;
					if (event == 7) {
						l.onParingRoomSystemResult(RoomCallResultToParingResult((int)result));
					}
					else if (event == 8) {
						l.onCallOutRoomSystemStatusChanged(RoomCallResultToCallStatus((int)result));
					}
				}
			}
		}
	}
	
	private int RoomCallResultToParingResult(int result)
	{
		// Unlisted codes fall through to 5; for example, 0 gives 1, 3021 gives 3 and 3010 gives 5.
		int paringResult = 5;
		switch(result)
		{
			case 0:
				paringResult = 1;
				break;
			case 3001:
				paringResult = 2;
				break;
			case 3021:
				paringResult = 3;
				break;
			case 3022:
				paringResult = 4;
				break;
			default:
				break;
		}
		return paringResult;
	}
	
	private int RoomCallResultToCallStatus(int result)
	{
		// Codes 0, 1 and 2 map to 1, 2 and 3, and any other code keeps the default 4; for example,
		// result 7 yields 4.
		int callStatus = 4;
		switch(result)
		{
			case 0:
				callStatus = 1;
				break;
			case 1:
				callStatus = 2;
				break;
			case 2:
				callStatus = 3;
				break;
		}
		return callStatus;
	}
	
}
