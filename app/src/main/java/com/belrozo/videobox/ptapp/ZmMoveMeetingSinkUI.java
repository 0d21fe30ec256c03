/*
 * Holds a native sink handle that receives move-meeting state changes and passes each one to the
 * ZmMoveMeetingHelper singleton, which registers this sink by its handle before starting or
 * ending.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ZMLog;

public class ZmMoveMeetingSinkUI {

    private static final String TAG = "ZmMoveMeetingSinkUI";


    private static ZmMoveMeetingSinkUI instance;
    private long mNativeHandle = 0;



    public synchronized static ZmMoveMeetingSinkUI getInstance() {
        if (instance == null) {
            instance = new ZmMoveMeetingSinkUI();
        }
        // If nativeInit failed earlier, the handle is still 0, so every getInstance call retries
        // the native init.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private ZmMoveMeetingSinkUI() {
        init();
    }

    private boolean initialized() {
        return mNativeHandle != 0;
    }

    private void init() {
        // Any Throwable, such as a missing native library, is logged and leaves the handle at 0
        // instead of failing construction.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable ex) {
            ZMLog.e(TAG, ex, "init InterpretationSinkUI failed");
        }
    }

    private native long nativeInit();
    private native void nativeUninit(long nativeSinkUIHandle);

    protected long getNativeHandle() {
        return mNativeHandle;
    }


    @Override
    protected void finalize() throws Throwable {
        // A handle of 0 means init never succeeded, so there is nothing to release.
        if (mNativeHandle != 0) {
            nativeUninit(mNativeHandle);
        }
        super.finalize();
    }



    /**
     * 移动会议状态变化
     */

    public void NotifyStateChange(int state, int ext) {
        ZMLog.i(TAG, "NotifyStateChange, state=" + state + ";webReturnCode=" + ext);
        ZmMoveMeetingHelper.getInstance().NotifyStateChange(state, ext);
    }

    public interface IMoveMeetingSinkUIListener extends IListener {
        void NotifyStateChange(int state, int ext);
    }
}
