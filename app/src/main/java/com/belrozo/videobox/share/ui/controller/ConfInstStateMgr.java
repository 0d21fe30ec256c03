/*
 * Turns init and uninit requests for conference instances into calls on their session objects, all
 * through one lazily created instance. The sink methods find the object in a fixed table in
 * getConfSink. The session methods ask ConfInstMgr for the instance and then ask it for its
 * session of the given type. All four methods throw IllegalThreadStateException when no object is
 * found, so an unknown pair fails loudly instead of being ignored, and every successful path ends
 * in initialize or unInitialize, which also require the main thread.
 */
package com.belrozo.videobox.share.ui.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public class ConfInstStateMgr implements ConfInstListener {

    private static final String TAG = "ZmConfInstStateMgr";

    @Nullable
    private static ConfInstStateMgr sInstance;

    @NonNull
    public static synchronized ConfInstStateMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ConfInstStateMgr();
        }
        return sInstance;
    }

    private ConfInstStateMgr() {

    }

    @Override
    public void initConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(TAG, "initConfInstSink confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        // getConfSink may itself throw for an unsupported instance type or a call off the main
        // thread. A null here means the session type is neither 0 nor 3.
        ConfInstSession conInstContextFactory = getConfSink(confinstType, confInstSessionType);
        if (conInstContextFactory != null) {
            conInstContextFactory.initialize();
        } else {
            ZMLog.e(TAG, "initConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");
        }
    }

    @Override
    public void unInitConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(TAG, "unInitConfInstSink confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        ConfInstSession conInstContextFactory = getConfSink(confinstType, confInstSessionType);
        if (conInstContextFactory != null) {
            conInstContextFactory.unInitialize();
        } else {
            ZMLog.e(TAG, "unInitConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstContext is null");
        }
    }

    @Override
    public void initConfInstSession(int confinstType, int confInstSessionType) {
        // getConfInst never returns null, so its result is used directly. For an unregistered type
        // the fallback instance decides whether the requested session exists.
        ZmBaseConfInst zmBaseConfInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        ConfInstSession confInstSession = zmBaseConfInst.getConfInstSession(confInstSessionType);
        if (confInstSession != null) {
            confInstSession.initialize();
            ZMLog.d(TAG, "initConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        } else {
            ZMLog.e(TAG, "initConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
        }
    }

    @Override
    public void unInitConfInstSession(int confinstType, int confInstSessionType) {
        // Same lookup as initConfInstSession, ending in unInitialize instead.
        ZmBaseConfInst zmBaseConfInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        ConfInstSession confInstSession = zmBaseConfInst.getConfInstSession(confInstSessionType);
        if (confInstSession != null) {
            confInstSession.unInitialize();
            ZMLog.d(TAG, "unInitConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        } else {
            ZMLog.e(TAG, "unInitConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            throw new IllegalThreadStateException(Thread.currentThread().getName() + "confInstSession is null");
        }
    }

    @Nullable
    public ConfInstSession getConfSink(int confinstType, int confInstSessionType) {
        if (ZmAppUtils.isMainThread()) {
            if (confInstSessionType == 0) {
                if (confinstType == 1) {
                    return ZmConfDefaultCallback.getInstance();
                } else if (confinstType == 2) {
                    return ZmConfBoMasterCallback.getInstance();
                }
                ZMLog.e(
                        TAG,
                        "can not getConfSink confinstType=" + confinstType
                );
                throw new IllegalArgumentException(
                        "getConfSink confinstType=" + confinstType
                );
            } else if (confInstSessionType == 3) {
                if (confinstType == 1) {
                    return ZmDefaultShareSink.getInstance();
                } else if (confinstType == 2) {
                    return ZmBoMasterShareSink.getInstance();
                }
                ZMLog.e(
                        TAG,
                        "can not getConfSink confinstType=" + confinstType
                );
                throw new IllegalArgumentException(
                        "getShareSink getConfSink=" + confinstType
                );
            }
            return null;
        }
        throw new IllegalThreadStateException("ZmConfInstSinkFactory getConfCallback");
    }
}
