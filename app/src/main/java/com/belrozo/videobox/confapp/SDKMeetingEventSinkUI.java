package com.belrozo.videobox.confapp;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

/**
 * Singleton that passes meeting events from the native sink to registered Java listeners.
 */
public class SDKMeetingEventSinkUI{
	public static abstract class SimpleSDKMeetingEventSinkUIListener implements
		ISDKMeetingEventSinkUIListener {
		@Override
		public void onXMPPConnectResult(boolean bSuccess) {
		}

		@Override
		public void onAllowDisallowStartVideoNotification(boolean bAllowed) {
		}

		@Override
		public void onAttendeeCanTalkStatusChanged(long lShow, boolean canTalk,
				boolean bAllow) {
		}

		@Override
		public void onCustomizedUISubscribeFailNotification(int result, int resonType, long userid) {
		}
	}

	public interface ISDKMeetingEventSinkUIListener extends IListener {
		/**
		 * Instant Chat connect result
		 */
		void onXMPPConnectResult(boolean bSuccess);

		/**
		 * "allow attendees to start video" setting changed
		 * @param bAllowed true "allow"  false "disallow"
		 */
		void onAllowDisallowStartVideoNotification(boolean bAllowed);

		/**
		 * "allow attendees to talk" setting changed
		 */
		void onAttendeeCanTalkStatusChanged(long lShow, boolean canTalk, boolean bAllow);

		/**
		 * notify fail reason of customized avatar UI and logo subscription
		 */
		void onCustomizedUISubscribeFailNotification(int result, int resonType, long userid);

	}
	private static final String TAG = SDKMeetingEventSinkUI.class.getSimpleName();

	private static SDKMeetingEventSinkUI instance = null;

	/**
	 * the handle of native C++ object.
	 */
	private long mNativeHandle = 0;

	/**
	 * Get where this object is initialized.
	 * 
	 * @return true if this object is initialized.
	 */
	private boolean initialized() {
		// Zero means nativeInit has not returned a handle yet, or threw.
		return (mNativeHandle != 0);
	}

	/**
	 * Initialize this object.
	 */
	private void init() {
		// Throwable is caught so a native failure leaves the handle at 0 instead of failing
		// construction; getInstance then retries.
		try {
			mNativeHandle = nativeInit();
		} catch (Throwable e) {
			ZMLog.e(TAG, e, "init SDKMeetingEventSinkUI failed");
		}
	}

	protected long getNativeHandle() {
		return mNativeHandle;
	}

	@Override
	protected void finalize() throws Throwable {
		// The native side is released only when a handle was obtained.
		if (mNativeHandle != 0)
			nativeUninit(mNativeHandle);
		super.finalize();
	}

	private ListenerList mListenerList = new ListenerList();

	/**
	 * private constructed method
	 * 
	 */
	private SDKMeetingEventSinkUI() {
		init();
	}

	public void addListener(ISDKMeetingEventSinkUIListener l) {
		if (l == null) {
			return;
		}
		// Listeners are matched by identity, and any earlier copy is removed first, so the same
		// listener gets each event only once.
		IListener[] listeners = mListenerList.getAll();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == l) {
				removeListener((ISDKMeetingEventSinkUIListener) listeners[i]);
			}
		}
		mListenerList.add(l);
	}

	public void removeListener(ISDKMeetingEventSinkUIListener l) {
		mListenerList.remove(l);
	}

	/**
	 * Calls the native init without keeping the returned handle; the handle is kept by init().
	 */
	public void initialize() {
		ZMLog.i(TAG, "initialize");
		nativeInit();
	}

	/**
	 * Get the instance;
	 * 
	 * @return the instance of the SDKMeetingEventSinkUI class.
	 */
	public synchronized static SDKMeetingEventSinkUI getInstance() {
		// Lazy creation under the class lock, so concurrent callers share one instance.
		if (instance == null) {
			instance = new SDKMeetingEventSinkUI();
		}
		
		// Retries nativeInit on every call while the handle is still 0.
		if (!instance.initialized()) {
			instance.init();
		}
		return instance;
	}

	/**
	 * native method for init.
	 */
	private native long nativeInit();
	
	/**
	 * native method for uninit.
	 */
	private native void nativeUninit(long handle);

	/**
	 * Instant Chat connect result
	 */
	public void onXMPPConnectResult(boolean bSuccess) {
		// Throwables go to the default uncaught handler instead of propagating to the caller.
		try {
			sinkXMPPConnectResultImpl(bSuccess);
		}catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void sinkXMPPConnectResultImpl(boolean bSuccess) {
		// Works on a snapshot of the listeners; null means there is nothing to call.
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			// A listener that throws ends the loop, so later listeners miss this event.
			for (IListener l : listeners) {
				ISDKMeetingEventSinkUIListener phoneCallStatusListener = (ISDKMeetingEventSinkUIListener) l;
				phoneCallStatusListener.onXMPPConnectResult(bSuccess);
			}
		}
		
		// Runs after the listeners; if one of them throws, the bridge is not told.
		SdkConfUIBridge.getInstance().onXMPPConnectResult(bSuccess);
	}
	
	/**
	 * "allow attendees to start video" setting changed
	 * @param allowed -- true "allow"  false "disallow"
	 */
	public void onAllowDisallowStartVideoNotification(boolean allowed) {
		try {
			sinkAllowDisallowStartVideoNotificationImpl(allowed);
		}catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

	public void sinkAllowDisallowStartVideoNotificationImpl(boolean allowed) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener l : listeners) {
				ISDKMeetingEventSinkUIListener phoneCallStatusListener = (ISDKMeetingEventSinkUIListener) l;
				phoneCallStatusListener.onAllowDisallowStartVideoNotification(allowed);
			}
		}
	}
	
	/**
	 * "allow attendees to talk" setting changed
	 */
	public void onAttendeeCanTalkStatusChanged(long lShow, boolean canTalk, boolean bAllow) {
		try {
			sinkAttendeeCanTalkStatusChangedImpl(lShow, canTalk, bAllow);
		}catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
		
	public void sinkAttendeeCanTalkStatusChangedImpl(long lShow, boolean canTalk, boolean bAllow) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener l : listeners) {
				ISDKMeetingEventSinkUIListener phoneCallStatusListener = (ISDKMeetingEventSinkUIListener) l;
				phoneCallStatusListener.onAttendeeCanTalkStatusChanged(lShow, canTalk, bAllow);
			}
		}
	}
	
	/**
	 * notify fail reason of customized avatar UI and logo subscription
	 * */
	private void onCustomizedUISubscribeFailNotification(int typeResult, int resonType, long userid) {
		try {
			sinkCustomizedUISubscribeFailNotificationImpl(typeResult, resonType, userid);
		}catch(Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
		
	/**
	 * Every listener is cast to ISDKMeetingEventSinkUIListener, which addListener guarantees for
	 * listeners added through it.
	 */
	private void sinkCustomizedUISubscribeFailNotificationImpl(int typeResult, int resonType, long userid) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener l : listeners) {
				ISDKMeetingEventSinkUIListener phoneCallStatusListener = (ISDKMeetingEventSinkUIListener) l;
				phoneCallStatusListener.onCustomizedUISubscribeFailNotification(typeResult, resonType, userid);
			}
		}
	}
}
