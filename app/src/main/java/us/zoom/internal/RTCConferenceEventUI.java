/*
 * Singleton bridge that receives native audio and device callbacks and passes them to registered
 * listeners. getInstance creates the object and gets a native handle from nativeInit, retrying on
 * later calls while the handle is still 0. The raw-data helpers pass this handle to their native
 * start calls. Each private callback reads the listener list and calls the matching method on
 * every entry, on the same thread the native layer used.
 */
package us.zoom.internal;

import android.os.Handler;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

public class RTCConferenceEventUI {
    private static final String TAG = RTCConferenceEventUI.class.getSimpleName();
    private static RTCConferenceEventUI instance = null;

    /**
     * Entries are stored as IListener and cast to IRTCConferenceEventUIListener on dispatch;
     * addListener accepts only that type.
     */
    private ListenerList mListenerList = new ListenerList();

    private Handler mHandler = new Handler();

    /**
     * A value of 0 means nativeInit has not succeeded yet, which is what initialized() tests.
     */
    private long mNativeHandle;

    // ////////////////////Listener Definition////////////////////

    public interface IRTCConferenceEventUIListener extends IListener {

        /**
         * bufferHandle names the native buffer behind rawData; it is the value the audio helper's
         * canAddRef, addRef and releaseRef take.
         */
        void onMixedAudioRawDataReceived(ByteBuffer rawData, int dataSize, int sampingRate,
        		int channelNum, long buffer);
       
        void onOneWayAudioRawDataReceivedImpl(ByteBuffer rawData, int dataSize,
        		int sampingRate, int channelNum, int userId, long buffer);
        
        void onDeviceRunning(long devicePtr);
    }
    
    /**
     * No-op implementation, so a listener overrides only the callbacks it needs.
     */
    public static class SimpleRTCConferenceEventUIListener implements IRTCConferenceEventUIListener {

		@Override
		public void onMixedAudioRawDataReceived(ByteBuffer rawData,
				int dataSize, int sampingRate, int channelNum, long bufferHandle) {
		}

		@Override
		public void onOneWayAudioRawDataReceivedImpl(ByteBuffer rawData,
				int dataSize, int sampingRate, int channelNum, int userId,
				long bufferHandle) {
		}

		@Override
		public void onDeviceRunning(long devicePtr) {
		}
    	
    }

    /**
     * Removes any entry identical to l before adding it, so adding the same listener twice leaves
     * one registration; null is ignored.
     */
    public void addListener(IRTCConferenceEventUIListener l) {
        if (l == null) {
            return;
        }
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((IRTCConferenceEventUIListener) listeners[i]);
            }
        }
        mListenerList.add(l);
    }

    public void removeListener(IRTCConferenceEventUIListener l) {
        mListenerList.remove(l);
    }

    // ////////////////////Constructor////////////////////

    public synchronized static RTCConferenceEventUI getInstance() {
        if (null == instance) {
            instance = new RTCConferenceEventUI();
        }

        if (!instance.initialized()) {
            instance.init();
        }

        return instance;
    }

    private RTCConferenceEventUI() {
        init();
    }

    // ////////////////////Initialize////////////////////

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    /**
     * Any Throwable from nativeInit, such as UnsatisfiedLinkError, is swallowed and the handle
     * stays 0.
     */
    private void init() {
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
        }

    }

    // ////////////////////JNI Callback Methods////////////////////

    private void onMixedAudioRawDataReceived(ByteBuffer rawData, int dataSize, int samplingRate,
            int channelNum, long bufferHandle) {
        // Reached from the native layer; the Impl methods do the dispatch.
        onMixedAudioRawDataReceivedImpl(rawData, dataSize, samplingRate, channelNum, bufferHandle);
    }
    
    private void onOneWayAudioRawDataReceived(ByteBuffer rawData, int dataSize, int samplingRate,
            int channelNum, int userId, long bufferHandle) {
        onOneWayAudioRawDataReceivedImpl(rawData, dataSize, samplingRate, channelNum, userId, bufferHandle);
    }
    
    private void onOneWayAudioRawDataReceivedImpl(final ByteBuffer rawData, final int dataSize,final int samplingRate,
            final int channelNum, int userId, final long bufferHandle) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener lTmp : listeners) {
                IRTCConferenceEventUIListener l = (IRTCConferenceEventUIListener) lTmp;
                l.onOneWayAudioRawDataReceivedImpl(rawData, dataSize, samplingRate, channelNum, userId, bufferHandle);
            }
        }
    }
    
    private void onMixedAudioRawDataReceivedImpl(final ByteBuffer rawData, final int dataSize,final int samplingRate,
            final int channelNum, final long bufferHandle) {
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener lTmp : listeners) {
                IRTCConferenceEventUIListener l = (IRTCConferenceEventUIListener) lTmp;
                l.onMixedAudioRawDataReceived(rawData, dataSize, samplingRate, channelNum, bufferHandle);
            }
        }
    }
    
	private void onDeviceRunning(long deviceHandle) {
		onDeviceRunningImpl(deviceHandle);
	}

	private void onDeviceRunningImpl(long deviceHandle) {
		IListener[] listeners = mListenerList.getAll();
		if (listeners != null) {
			for (IListener lTmp : listeners) {
				IRTCConferenceEventUIListener l = (IRTCConferenceEventUIListener) lTmp;
				l.onDeviceRunning(deviceHandle);
			}
		}
	}
    
    /**
     * Passed to the helpers' native start calls; it is 0 if init never succeeded.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    private native long nativeInit();

    private native void nativeUninit(long handle);
}
