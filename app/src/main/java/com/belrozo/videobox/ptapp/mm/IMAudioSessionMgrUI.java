/*
 * Lazily created singleton that takes the ultrasound pair-code callback and passes the code on to
 * ZmZRDetectManager, and it also holds a listener list. init calls nativeInit once. A failed init
 * is logged and leaves isInit false, so a later call tries again. UltraSoundDetectReturnPairCode
 * wraps the forwarding so that no throwable escapes it.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZmZRDetectManager;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class IMAudioSessionMgrUI {

    private static final String TAG = "IMAudioSessionMgrUI";

    private boolean isInit;
	/**
	 * Debug logs bracket the forward, so a missing end entry shows that the detect manager threw.
	 */
	private void UltraSoundDetectReturnPairCodeImpl(String code) {
		ZMLog.d(TAG, "UltraSoundDetectReturnPairCodeImpl begin");
		ZmZRDetectManager.getInstance().onUltraSoundDetectReturnPairCode(code);
		ZMLog.d(TAG, "UltraSoundDetectReturnPairCodeImpl end");
	}

	//==========summary listener, UI use only
	public interface IAudioSessionMgrUIListener extends IListener {

	}

	public abstract static class SimpleAudioSessionMgrUIListener implements IAudioSessionMgrUIListener {
	}

	@NonNull
	private ListenerList mListenerList =  new ListenerList();

	@NonNull
    public static synchronized  IMAudioSessionMgrUI getInstance() {
		// Synchronized lazy creation gives concurrent first callers a single instance.
		if (instance == null) {
			instance = new IMAudioSessionMgrUI();
		}
        return instance;
    }
	
	@Nullable
	private static IMAudioSessionMgrUI instance = null;
	
	public IMAudioSessionMgrUI() {
		
	}
	
    //must call in module init,etc in mainboard
 	//ui level will nothing, just notify the message listener exists
 	public void init() {
 		try {
 			// isInit is set only after nativeInit returns, so a throwing nativeInit leaves it
 			// false.
 			if (isInit) {
 				return ;
 			}
 			nativeInit();
 			isInit = true;
 		} catch (Throwable e) {
 			ZMLog.e(TAG, e, "init ZoomMessengerUI failed");
 		}
 	}

 	//add a subscriber to receive events
 	public void addListener (@Nullable ZoomMessengerUI.IZoomMessengerUIListener listener) {
		if (listener == null) {
			return;
		}
 		// Removes any earlier registration of the same instance, compared by reference, before
 		// adding, so each listener is held at most once.
 		IListener[] listeners = mListenerList.getAll();
 		for (int i = 0; i < listeners.length; ++i) {
 			if (listeners[i] == listener) {
 				removeListener((ZoomMessengerUI.IZoomMessengerUIListener) listeners[i]);
 			}
 		}
 		mListenerList.add (listener);
 	}
 	
 	//remove a subscriber
 	public void removeListener (ZoomMessengerUI.IZoomMessengerUIListener listener) {
 		mListenerList.remove(listener);
 	}

	/**
	 * Second init
	 */
	private native void nativeInit();
	
	protected void UltraSoundDetectReturnPairCode(String code) {
		try {
			UltraSoundDetectReturnPairCodeImpl(code);
		} catch (Throwable e) {
			// Instead of rethrowing, the throwable goes to the default uncaught-exception handler
			// for the current thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}

}
