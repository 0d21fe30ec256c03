/*
 * Wraps a native audio raw-data session. start hands the native layer the event sink's native
 * handle and a memory-mode flag (1 for heap, 0 otherwise), and buffer reference counting is left
 * to native code, keyed by a long buffer handle. A conference-status listener, registered in the
 * constructor, stops the session when event 1 arrives while it is running.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.SdkConfUIBridge;

public class RTCAudioRawDataHelper {
	private static final String TAG = RTCAudioRawDataHelper.class
			.getSimpleName();
	private boolean isStart = false;

	public RTCAudioRawDataHelper() {
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
	}

	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
		@Override
		public boolean onConfStatusChanged2(int event, long result) {
			if (event == 1) {
				if (isStart)
					stop();
			}
			return true;
		}
	};

	public int start() {
		int ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(),
				RTCConference.getInstance().isAudioRawDataMemoryModeHeap() ? 1
						: 0);
		// isStart is set whatever code startImpl returns.
		isStart = true;
		return ret;
	}

	public int stop() {
		int ret = stopImpl();
		isStart = false;
		return ret;
	}

	/**
	 * A handle of -1 means no buffer: canAddRef returns false, addRef does nothing and releaseRef
	 * returns 0, with no native call in any of them.
	 */
	public boolean canAddRef(long buffer) {
		if (buffer == -1) {
			return false;
		}
		return canAddRefImpl(buffer);
	}

	public void addRef(long buffer) {
		if (buffer == -1) {
			return;
		}
		addRefImpl(buffer);
	}

	public int releaseRef(long buffer) {
		if (buffer == -1) {
			return 0;
		}
		return releaseRefImpl(buffer);
	}

	private native int startImpl(long configuration, int isHeap);

	private native int stopImpl();

	private native boolean canAddRefImpl(long buffer);

	private native void addRefImpl(long buffer);

	private native int releaseRefImpl(long buffer);
}
