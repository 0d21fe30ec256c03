/*
 * A single shared helper that lets this process call the conference service and send broadcasts to
 * the conference side. It gets the service from the application object on every call and keeps no
 * state of its own. Most IPC methods follow one pattern. A missing application or service raises
 * ZMIllegalStateException, and an IllegalStateException whose message equals TIME_OUT_MESSAGE
 * becomes a TimeoutException. isInFront instead turns every failure into false. The broadcast
 * methods wrap their arguments in a parcel and send it inside a BroadcastMessage with a fixed
 * integer code.
 */
package com.belrozo.videobox.util;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IConfService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastMessage;
import com.belrozo.videobox.broadcast.primitive.IncomingCallCancelParcel;
import com.belrozo.videobox.broadcast.model.conf.ConfEventInfo;
import com.belrozo.videobox.broadcast.login.LoginResultParcel;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.concurrent.TimeoutException;

import us.zoom.androidlib.util.ZMLog;

/**
 * 
 * This class is used to provide IPC interface for the conference ui.
 *
 */
public class ConfIPCHelper {
	
	private final static String TAG = "ConfIPCHelper";
	@Nullable
	private static ConfIPCHelper instance = null;
	/**
	 * Matched with equals against the IllegalStateException message. Any other message, including
	 * null, is rethrown unchanged rather than converted.
	 */
	public static final String TIME_OUT_MESSAGE = "IPC_TIME_OUT_EXCEPTION in ipc call";
	public static final int TIMEOUT_VALUE = 300;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot each create
     * an instance. After that, every caller gets the same object.
     */
    @NonNull
	public synchronized static ConfIPCHelper getInstance() {
		if (instance == null) {
			instance = new ConfIPCHelper();
		}
		return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private ConfIPCHelper() {
	}

	/**
	 * Returns whatever the service reports. RemoteException passes straight through to the caller,
	 * and only the timeout-tagged IllegalStateException is converted.
	 */
	public boolean isCurrentMeetingHost() throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService service = app.getConfService();
			if (service != null) {
				try {
					return service.isCurrentMeetingHost();
				}catch(IllegalStateException e) {
					// Example: a message equal to TIME_OUT_MESSAGE leads to TimeoutException("IPC
					// Time out"), while any other message is rethrown as the original
					// IllegalStateException.
					if(TIME_OUT_MESSAGE.equals(e.getMessage())) {
						throw new TimeoutException("IPC Time out");
					} else {
						throw e;
					}
				}
			} else {
				ZMLog.e(TAG, "isCurrentMeetingHost failed for IConfService is null");
				throw new ZMIllegalStateException("IConfService is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
	}
	
	/**
	 * Passes message to the service unchanged and returns its boolean result. Error handling is
	 * the same as in isCurrentMeetingHost.
	 */
	public boolean notifyPTStartLogin(String message) throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService service = app.getConfService();
			if (service != null) {
				try {
					return service.notifyPTStartLogin(message);
				}catch(IllegalStateException e) {
					if(TIME_OUT_MESSAGE.equals(e.getMessage())) {
						throw new TimeoutException("IPC Time out");
					} else {
						throw e;
					}
				}
			} else {
				ZMLog.e(TAG, "notifyPTStartLogin failed for IConfService is null");
				throw new ZMIllegalStateException("notifyPTStartLogin is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
	}
	
	/**
	 * Delegates to the service's tryRetrieveMicrophone, with the shared timeout and null handling.
	 */
	public boolean tryRetrieveConfMicrophone() throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService service = app.getConfService();
			if (service != null) {
				try {
					return service.tryRetrieveMicrophone();
				}catch(IllegalStateException e) {
					if(TIME_OUT_MESSAGE.equals(e.getMessage())) {
						throw new TimeoutException("IPC Time out");
					} else {
						throw e;
					}
				}
			} else {
				ZMLog.e(TAG, "tryRetrieveConfMicrophone failed for IConfService is null");
				throw new ZMIllegalStateException("IConfService is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
	}

	/**
	 * userAccount stays empty unless isWebSignedOn is true and a profile exists. isWebSignedOn is
	 * read a second time when the parcel is built, so the sent flag comes from that later read.
	 */
	public void broadcastWebSignOnStatus() {
		PTApp ptApp = PTApp.getInstance();
		String domain = ptApp.getUrlAction();
		String userAccount = "";
		if (ptApp.isWebSignedOn()) {
			PTUserProfile profile = ptApp.getCurrentUserProfile();
			if (profile != null) {
				userAccount = profile.getUserName();
			}
		}
		LoginResultParcel data = new LoginResultParcel(ptApp.isWebSignedOn(), domain, userAccount);
		// Uses getNonNullInstance rather than a null check. Each broadcast method sends a
		// different fixed code: 8 here, 5 and 6 below.
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(8, data));
	}

	public void broadcastConfEvent(int event, long info1, boolean info2) {
		// event, info1 and info2 are copied into the parcel as given.
		ConfEventInfo data = new ConfEventInfo(event, info1, info2);
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(5, data));
	}

	public void broadcastSessionId(long sessionId) {
		// Sends the session id alone in an IncomingCallCancelParcel under code 6.
		IncomingCallCancelParcel data = new IncomingCallCancelParcel(sessionId);
		ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastMessage(6, data));
	}

	/**
	 * Never throws. It returns false when the application or service is missing, or when the
	 * remote call fails with RemoteException.
	 */
	public boolean isInFront() {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app == null) {
			return false;
		}

		IConfService ptService = app.getConfService();
		if (ptService != null) {
			try {
				return ptService.isInFront();
			} catch (RemoteException e) {
				ZMLog.e(TAG, e, "isInFront failed");
			}
		} else {
			ZMLog.e(TAG, "isInFront confService is null");
		}
		return false;
	}

	/**
	 * Has no timeout translation, so an IllegalStateException from the service reaches the caller
	 * as is.
	 */
	public void sendMessage(byte[] body) throws ZMIllegalStateException, RemoteException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService ptService = app.getConfService();
			if (ptService != null) {
				try {
					ptService.sendMessage(body);
				} catch (RemoteException e) {
					// Logs the RemoteException and rethrows it, so the caller still sees the
					// failure.
					ZMLog.e(TAG, e, "sendMessage failed");
					throw e;
				}
			} else {
				ZMLog.e(TAG, "sendMessage ptService is null");
				throw new ZMIllegalStateException("IConfService is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}
	}
	
	/**
	 * Forwards all five arguments in the same order and returns the service's result.
	 */
	public boolean onAlertWhenAvailable(String title, String content, String confInst, boolean isLockConf, String extendInfo) throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService service = app.getConfService();
			if (service != null) {
				try {
					return service.onAlertWhenAvailable(title, content, confInst, isLockConf, extendInfo);
				}catch(IllegalStateException e) {
					if(TIME_OUT_MESSAGE.equals(e.getMessage())) {
						throw new TimeoutException("IPC Time out");
					} else {
						throw e;
					}
				}
			} else {
				ZMLog.e(TAG, "onAlertWhenAvailable failed for IConfService is null");
				throw new ZMIllegalStateException("IConfService is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}		
	}
	
	/**
	 * Delegates to the service's disableConfAudio with the same timeout conversion and null checks
	 * as the other boolean IPC methods.
	 */
	public boolean disableConfAudio() throws TimeoutException, RemoteException, ZMIllegalStateException {
		VideoBoxApplication app = VideoBoxApplication.getInstance();
		if (app != null) {
			IConfService service = app.getConfService();
			if (service != null) {
				try {
					return service.disableConfAudio();
				}catch(IllegalStateException e) {
					if(TIME_OUT_MESSAGE.equals(e.getMessage())) {
						throw new TimeoutException("IPC Time out");
					} else {
						throw e;
					}
				}
			} else {
				ZMLog.e(TAG, "disableConfAudio failed for IConfService is null");
				throw new ZMIllegalStateException("IConfService is null");
			}
		} else {
			throw new ZMIllegalStateException("VideoBoxApplication is null");
		}				
	}
}
