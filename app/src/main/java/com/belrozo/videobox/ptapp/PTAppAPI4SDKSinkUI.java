/*
 * Keeps a lazily created singleton that registers a native sink and passes two events,
 * video-conference instance destroyed and auth token expired, to UI listeners. getInstance()
 * retries native setup whenever the stored handle is still 0, because init() ignores any failure.
 * Each notify method catches anything thrown during dispatch and sends it to the default
 * uncaught-exception handler, so a listener error is reported rather than thrown back to the
 * caller.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * sdk event sink for ui layer.
 */
public class PTAppAPI4SDKSinkUI {
	private static final String TAG = PTAppAPI4SDKSinkUI.class.getSimpleName();
	private ListenerList mListenerList = new ListenerList();
	
	/**
	 * The empty bodies let a subclass override only the event it cares about.
	 */
	public static abstract class SimplePTAppAPI4SDKSinkUIListener implements IPTAppAPI4SDKSinkUIListener {
		@Override
		public void Notify_VideoConfInstanceDestroyed() {}
		@Override
		public void Notify_AuthTokenExpiredNotification() {}
	};
	
	public static interface IPTAppAPI4SDKSinkUIListener extends IListener{
		public void Notify_VideoConfInstanceDestroyed();
		public void Notify_AuthTokenExpiredNotification();
	};
	
	public void addListener(IPTAppAPI4SDKSinkUIListener l) {
		if (l == null) {
			return;
		}
		IListener[] listeners = mListenerList.getAll();
		// The identity check removes any earlier registration of this same object before it is
		// added, so adding it twice still leaves it registered once.
		for (int i = 0; i < listeners.length; i++) {
			if(listeners[i] == l) {
				removeListener((IPTAppAPI4SDKSinkUIListener)listeners[i]);
			}
		}
		mListenerList.add(l);
	}
	
	public void removeListener(IPTAppAPI4SDKSinkUIListener l) {
		mListenerList.remove(l);
	}
	
	private static PTAppAPI4SDKSinkUI instance = null;
	/**
	 * Zero means native setup has not yet succeeded; initialized() relies on this value.
	 */
	private long mNativeHandle = 0;
	
	public static synchronized PTAppAPI4SDKSinkUI getInstance() {
		if (instance == null)
			instance = new PTAppAPI4SDKSinkUI();
		if(!instance.initialized()) {
			instance.init();
		}
		return instance;
	}
	
	private PTAppAPI4SDKSinkUI() {
		init();
	}
	
	private boolean initialized() {
		return mNativeHandle != 0;
	}
	
	private void init() {
		try{
			// Any Throwable, including a link error, is ignored and leaves the handle at 0, so the
			// next getInstance() call tries again.
			mNativeHandle = nativeInit();
		} catch(Throwable e) {}
	}
	
	protected void notifyVideoConfInstanceDestroyed() {
		try{
			notifyVideoConfInstanceDestroyedImpl();
		} catch (Throwable e) {
			// The error goes to the default handler for the current thread instead of being
			// rethrown to the caller.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	
	private void notifyVideoConfInstanceDestroyedImpl() {
		IListener[] listeners = mListenerList.getAll();
		if(listeners != null) {
			for(IListener lTmp : listeners) {
				IPTAppAPI4SDKSinkUIListener l = (IPTAppAPI4SDKSinkUIListener)lTmp;
				l.Notify_VideoConfInstanceDestroyed();
			}
		}
	}
	
	protected void notifyAuthTokenExpiredNotification() {
		try{
			notifyAuthTokenExpiredNotificationImpl();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
	
	private void notifyAuthTokenExpiredNotificationImpl() {
		IListener[] listeners = mListenerList.getAll();
		if(listeners != null) {
			for(IListener lTmp : listeners) {
				IPTAppAPI4SDKSinkUIListener l = (IPTAppAPI4SDKSinkUIListener)lTmp;
				l.Notify_AuthTokenExpiredNotification();
			}
		}
	}
	
	public long getNativeHandle() {
		return mNativeHandle;
	}
	
	private native long nativeInit();
	private native void nativeUninit(long nativeHandle);
}
