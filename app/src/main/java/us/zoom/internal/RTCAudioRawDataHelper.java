/*
 * Wraps native audio raw-data capture. start passes the native handle from RTCConferenceEventUI
 * and the conference audio flag (as 1 or 0) to native code, and stop ends the capture; both update
 * the started field. A conference listener, registered in the constructor, calls stop when status
 * 1 arrives while capture is started. The reference methods pass ids to native code, but treat -1
 * as no id.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.event.SDKConfUIEventHandler;

public class RTCAudioRawDataHelper {
    private static final String TAG = "RTCAudioRawDataHelper";
    /**
     * Set true after every call to start, whatever the native return value, and cleared by stop.
     */
    private boolean started = false;
    private native boolean canAddRefImpl(long id);

    private native void addRefImpl(long id);

    private native int releaseRefImpl(long id);

    private native int startImpl(long nativeHandle,int audioType);

    private native int stopImpl();

    private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long handle) {
            // The started check means a status of 1 after stop does not call the native stop
            // again.
            if (status == 1
                    && started) {
                stop();
            }
            return true;
        }
    };

    public RTCAudioRawDataHelper() {
        SDKConfUIEventHandler.getInstance().addListener(confListener);
    }

    @SuppressWarnings("unused")
    public int start(){
        int ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(),RTCConference.getInstance().getAudioFlag()?1:0);
        ZMLog.i(TAG,"start: ret=%d",ret);
        started = true;
        return ret;
    }

    @SuppressWarnings("unused")
    public int stop(){
        int ret = stopImpl();
        ZMLog.i(TAG,"stop: ret=%d",ret);
        started = false;
        return ret;
    }


    @SuppressWarnings("unused")
    public boolean canAddRef(long id) {
        // An id of -1 returns false without calling native code.
        if (id == -1)
            return false;
        return canAddRefImpl(id);
    }


    @SuppressWarnings("unused")
    public void addRef(long id) {
        if (id == -1)
            return;
        addRefImpl(id);
    }


    @SuppressWarnings("unused")
    public int releaseRef(long id) {
        // An id of -1 returns 0 without calling native code.
        if (id == -1)
            return 0;
        return releaseRefImpl(id);
    }
}
