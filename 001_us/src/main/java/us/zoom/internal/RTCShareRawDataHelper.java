/*
 * Manages native share raw-data subscriptions. subscribe starts the native session on demand,
 * passing the event sink's native handle and the heap-mode flag, then subscribes a user with a
 * data format and a native delegate handle. Event 1 from the conference UI bridge stops the
 * session and clears isStart, so the next subscribe starts it again.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.SdkConfUIBridge;

import us.zoom.androidlib.util.ZMLog;

public class RTCShareRawDataHelper {
	private static final String TAG = RTCShareRawDataHelper.class
			.getSimpleName();
	private boolean isStart = false;

	public RTCShareRawDataHelper() {
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
	}

	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
		@Override
		public boolean onConfStatusChanged2(int event, long result) {
			if (event == 1)
				stop();
			return true;
		}
	};

	public int start() {
		int ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(),
				RTCConference.getInstance().isShareRawDataMemoryModeHeap() ? 1
						: 0);
		// Only a zero return counts as started; any other code leaves isStart false, so the next
		// subscribe calls start again.
		if (ret == 0)
			isStart = true;
		return ret;
	}

	public int subscribe(int userID, int dataFormat, long delegate) {
		if (!isStart) {
			int ret = start();
			// A failed start is logged and its code is returned without subscribing.
			if (ret != 0) {
				ZMLog.i(TAG, "start:fail" + ret);
				return ret;
			}
		}
		int ret = subscribeImpl(userID, dataFormat, delegate);
		return ret;
	}

	public int unSubscribe(int userID, long delegate) {
		int ret = unSubscribeImpl(userID, delegate);
		return ret;
	}

	public int stop() {
		isStart = false;
		return stopImpl();
	}

	private native int startImpl(long configuration, int isHeap);

	private native int subscribeImpl(int userID, int dataFormat, long delegate);

	private native int unSubscribeImpl(int userID, long delegate);

	private native int stopImpl();
}
