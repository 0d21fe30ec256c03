/*
 * Wraps native share raw data. subscribe starts the native share session on first use, passing the
 * native handle and the share flag as 1 or 0, then subscribes a user with a review mode and a
 * handle. started is set only when the native start returns 0, so a failed start is tried again on
 * the next subscribe. stop clears started. The conference listener calls stop on status 1 even if
 * nothing was started.
 */
package us.zoom.internal;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.event.SDKConfUIEventHandler;

public class RTCShareRawDataHelper {
    private static final String TAG = "RTCShareRawDataHelper";
    /**
     * True only after a native start that returned 0.
     */
    private boolean started = false;
    private native int startImpl(long nativeHandle,int shareType);

    private native int subscribeImpl(int userId,int reviewMode,long helper);

    private native int unSubscribeImpl(int userId,long helper);

    private native int stopImpl();

    private SDKConfUIEventHandler.ISDKConfUIListener confListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {

        @Override
        public boolean onConfStatusChanged2(int status, long handle) {
            // Unlike the audio helper, there is no started check here, so native stop runs on
            // every status of 1.
            if(status == 1){
                stop();
            }
            return true;
        }
    };

    public RTCShareRawDataHelper(){
        SDKConfUIEventHandler.getInstance().addListener(confListener);
    }

    @SuppressWarnings("unused")
    public int start(){
        int   ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(),RTCConference.getInstance().getShareFlag()?1:0);
        if(ret == 0) {
            started = true;
        }
        return ret;
    }

    @SuppressWarnings("unused")
    public int subscribe(int userId,int reviewMode,long handle){
        int ret = 0;
        // Example: on the first subscribe, started is false, so start runs; if it returns 3,
        // subscribe returns 3 and subscribeImpl is never called.
        if(!started){
            ret = start();
            if(0 != ret) {
                ZMLog.i(TAG, "start:fail" + ret);
                return ret;
            }
        }
        ret = subscribeImpl(userId,reviewMode,handle);
        ZMLog.i(TAG,"subscribe: userId=%d,ret=%d",userId,ret);
        return ret;
    }

    @SuppressWarnings("unused")
    public int unSubscribe(int userId,long handle){
        // There is no started check, so the call always goes straight to native code.
        int ret = unSubscribeImpl(userId,handle);
        ZMLog.i(TAG,"subscribe: userId=%d,ret=%d",userId,ret);
        return ret;
    }

    @SuppressWarnings("unused")
    public int stop(){
        // Cleared before the native stop, so the next subscribe restarts the session whatever
        // stopImpl returns.
        started = false;
        return stopImpl();
    }
}
