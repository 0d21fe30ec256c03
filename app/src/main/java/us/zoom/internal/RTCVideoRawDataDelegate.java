/*
 * Java endpoint for native video and share raw-data callbacks. The constructor creates a native
 * receiver with nativeInit, and getRecevHandle exposes its handle. Each callback method forwards
 * to the listener only while the listener is still reachable. The listener is held through a
 * WeakReference, so the caller must keep its own strong reference, or callbacks stop without
 * notice once the listener is collected. release frees the native receiver once, and finalize
 * calls it as a fallback.
 */
package us.zoom.internal;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class RTCVideoRawDataDelegate {
    private static final String TAG = RTCVideoRawDataDelegate.class.getSimpleName();

    /**
     * Frame callbacks carry the Y, U and V planes as separate buffers, plus frame size, rotation,
     * a limited-color-range flag and a native buffer handle. The On, Off and Left methods report
     * the subscribed user's stream state.
     */
    public interface RTCVideoRawDataListener {
        void onVideoRawDataReceived(final ByteBuffer yBuffer, final ByteBuffer uBuffer,
                final ByteBuffer vBuffer, final boolean hasLimitedColorRange, final int streamWidth,
                final int streamHeight, final int streamRotation, final long bufferHandle);

        void onShareRawDataReceived(final ByteBuffer yBuffer, final ByteBuffer uBuffer,
                final ByteBuffer vBuffer, final boolean hasLimitedColorRange, final int streamWidth,
                final int streamHeight, final int streamRotation, final long bufferHandle);

        void onSubscribedVideoUserDataOn();

        void onSubscribedVideoUserDataOff();

        void onSubscribedVideoUserLeft();

        void onSubscribedShareUserDataOn();

        void onSubscribedShareUserDataOff();

        void onSubscribedShareUserLeft();
    }

	/**
	 * No-op implementation, so a subscriber overrides only the callbacks it needs.
	 */
	public static class SimpleRTCVideoRawDataListener implements
			RTCVideoRawDataListener {

		@Override
		public void onVideoRawDataReceived(ByteBuffer yBuffer,
				ByteBuffer uBuffer, ByteBuffer vBuffer,
				boolean hasLimitedColorRange, int streamWidth,
				int streamHeight, int streamRotation, long bufferHandle) {
		}

		@Override
		public void onShareRawDataReceived(ByteBuffer yBuffer,
				ByteBuffer uBuffer, ByteBuffer vBuffer,
				boolean hasLimitedColorRange, int streamWidth,
				int streamHeight, int streamRotation, long bufferHandle) {

		}

		@Override
		public void onSubscribedVideoUserLeft() {

		}

		@Override
		public void onSubscribedShareUserDataOn() {

		}

		@Override
		public void onSubscribedShareUserDataOff() {

		}

		@Override
		public void onSubscribedShareUserLeft() {

		}

		@Override
		public void onSubscribedVideoUserDataOn() {

		}

		@Override
		public void onSubscribedVideoUserDataOff() {
		}

	}
    
    
    /**
     * Package-private and weak, so this delegate does not keep the listener alive.
     */
    WeakReference<RTCVideoRawDataListener> listenerRef;
    
    /**
     * A value of 0 means there is no native receiver, either because nativeInit returned 0 or
     * because release already ran.
     */
    private long recevHandle = 0;
    
    public RTCVideoRawDataDelegate(RTCVideoRawDataListener listener) {
        this.listenerRef = new WeakReference<RTCVideoRawDataListener>(listener);
        
        recevHandle = nativeInit();
    }
    
    /**
     * Frees the native receiver if release was never called; the garbage collector runs this at an
     * unspecified time, if at all.
     */
    protected void finalize() throws Throwable {
    	release();
    	super.finalize();
    }
    
    /**
     * Clears the handle after freeing it, so a second call, including the one from finalize, does
     * nothing.
     */
    public void release() {
    	if (recevHandle != 0) {
    		nativeUninit(recevHandle);
    		recevHandle = 0;
    	}
    }
    
    /**
     * Returns 0 once release has run.
     */
    public long getRecevHandle() {
    	return recevHandle;
    }
    
    // ////////////////////JNI Callback Methods////////////////////


    /**
     * video available callback
     * @param nativeHandle nativeHandle of buffer
     */
    public void onVideoRawDataReceived(final ByteBuffer yBuffer, final ByteBuffer uBuffer,
            final ByteBuffer vBuffer, final boolean hasLimitedColorRange, final int streamWidth,
            final int streamHeight, final int streamRotation, final long nativeHandle) {
        if(null != listenerRef) {
            // A null result means the listener was collected, and the frame is dropped without
            // notice.
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onVideoRawDataReceived(yBuffer, uBuffer, vBuffer, hasLimitedColorRange, streamWidth, streamHeight, streamRotation, nativeHandle);
            }
        }
    }

    /**
     * share available callback
     * @param nativeHandle nativeHandle of buffer
     */
    public void onShareRawDataReceived(final ByteBuffer yBuffer, final ByteBuffer uBuffer,
            final ByteBuffer vBuffer, final boolean hasLimitedColorRange, final int streamWidth,
            final int streamHeight, final int streamRotation, final long nativeHandle) {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onShareRawDataReceived(yBuffer, uBuffer, vBuffer, hasLimitedColorRange, streamWidth, streamHeight, streamRotation, nativeHandle);
            }
        }
    }
    
    /**
     * The subscription-state callbacks below follow the same pattern: each event is forwarded only
     * while the listener is reachable and is lost otherwise.
     */
    protected void onSubscribedVideoUserDataOn() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedVideoUserDataOn();
            }
        }
    }
    
    protected void onSubscribedVideoUserDataOff() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedVideoUserDataOff();
            }
        }
    }
    
    
    protected void onSubscribedVideoUserLeft() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedVideoUserLeft();
            }
        }
    }
    
        
    protected void onSubscribedShareUserDataOn() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedShareUserDataOn();
            }
        }
    }
    
    protected void onSubscribedShareUserDataOff() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedShareUserDataOff();
            }
        }
    }
    
    protected void onSubscribedShareUserLeft() {
        if(null != listenerRef) {
            RTCVideoRawDataListener listener = listenerRef.get();
            if(null != listener) {
                listener.onSubscribedShareUserLeft();
            }
        }
    }
    
    /**
     * Every handle from nativeInit must be passed to nativeUninit exactly once; release ensures
     * this by zeroing the handle after the call.
     */
    native long nativeInit();
    
    native void nativeUninit(long handle);
}
