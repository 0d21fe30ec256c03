/*
 * Maps a conference instance type and a session type to the object whose initialize and
 * unInitialize calls switch it on or off, and makes those calls. The sink pair of methods finds
 * the target through getConfCallback, which picks a fixed callback singleton for session type 0 or
 * a share sink singleton for session type 3. The session pair instead asks ConfInstMgr for the
 * instance and takes the session that instance holds. A failed lookup in any of the four methods
 * is logged and passed to the exception dump helper, and the method then returns without
 * initializing or uninitializing anything.
 */
package com.belrozo.videobox.conference.module.confinst;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.conference.jni.ZmConfGRCallback;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;
import com.belrozo.videobox.conference.jni.share.ZmGRShareSink;
import com.belrozo.videobox.share.ui.controller.ConfInstSession;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfCallbackListener;

/**
 *  按会议实例类型初始化/反初始化对应的回调、共享 sink 以及 confInstSession
 */
public class ConfInstStateMgr implements ConfCallbackListener {
    private static final String logTag = "ZmConfInstStateMgr";


    @Nullable
    private static ConfInstStateMgr instance;

    @NonNull
    public static synchronized ConfInstStateMgr getInstance() {
        // The instance is created lazily under the class lock, so concurrent first callers get the
        // same object.
        if (instance == null) {
            instance = new ConfInstStateMgr();
        }
        return instance;
    }

    private ConfInstStateMgr() {
    }

    @Override
    public void initConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(logTag, "initConfInstSink confinstType =%d confInstSessionType=%d",
                confinstType, confInstSessionType);
        // getConfCallback returns null only for session types other than 0 and 3. An unknown
        // confinstType with those session types throws IllegalArgumentException instead and never
        // reaches the null branch. Type 0 is not mapped to the current instance on this path, so
        // confinstType 0 throws here.
        ConfInstSession confInstContext = getConfCallback(confinstType, confInstSessionType);
        if (confInstContext == null) {
            ZMLog.e(logTag, "initConfInstSink fail confinstType =%d confInstSessionType=%d",
                    confinstType, confInstSessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName()
                    + "confInstContext is null");
            // This line is reached only if the dump helper returns, and the sink is left in
            // whatever state it had.
            return;
        }
        confInstContext.initialize();
    }

    @Override
    public void unInitConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(logTag, "unInitConfInstSink confinstType =%d confInstSessionType=%d",
                confinstType, confInstSessionType);
        ConfInstSession confInstContext = getConfCallback(confinstType, confInstSessionType);
        if (confInstContext == null) {
            ZMLog.e(logTag, "unInitConfInstSink fail confinstType =%d confInstSessionType=%d",
                    confinstType, confInstSessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName()
                    + "confInstContext is null");
            return;
        }
        confInstContext.unInitialize();
    }


    @Override
    public void initConfInstSession(int confinstType, int confInstSessionType) {
        // 会议层数据
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        // Unlike the sink path, confinstType 0 works here because getConfInst substitutes the
        // current type, and an unknown type falls back to the base default instance rather than
        // throwing. The session object comes from that instance, not from the fixed singletons in
        // getConfCallback.
        ConfInstSession confInstSession = confInst.getConfInstSession(confInstSessionType);
        if (confInstSession == null) {
            ZMLog.e(logTag, "initConfInstSession fail confinstType =%d confInstSessionType=%d",
                    confinstType, confInstSessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName()
                    + "confInstSession is null");
            return;
        }
        confInstSession.initialize();

        ZMLog.d(logTag, "initConfInstSession success confinstType =%d confInstSessionType=%d",
                confinstType, confInstSessionType);
    }

    @Override
    public void unInitConfInstSession(int confinstType, int confInstSessionType) {
        // 会议层数据
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(confinstType);
        ConfInstSession confInstSession = confInst.getConfInstSession(confInstSessionType);
        if (confInstSession == null) {
            ZMLog.e(logTag, "unInitConfInstSession fail confinstType =%d confInstSessionType=%d",
                    confinstType, confInstSessionType);
            ZmExceptionDumpUtils.throwIllegalThreadStateException(Thread.currentThread().getName()
                    + "confInstSession is null");
            return;
        }
        confInstSession.unInitialize();

        ZMLog.d(logTag, "unInitConfInstSession success confinstType =%d confInstSessionType=%d",
                confinstType, confInstSessionType);
    }

    /**
     * 获取会议实例对应的回调或共享 sink
     * @param confinstType 1 默认会议, 2 BO master, 4 GR
     * @param confInstSessionType 0 会议数据回调, 3 共享 sink，其他类型返回 null
     */
    public @Nullable ConfInstSession getConfCallback(int confinstType, int confInstSessionType) {
        // The thread check runs before any lookup, and if the dump helper returns, the lookup
        // still goes ahead.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("ZmConfInstSinkFactory getConfCallback");
        }
        // Example: (1, 0) yields the default callback and (4, 3) the GR share sink. (2, 5) yields
        // null, and (3, 0) throws because type 3 matches no branch.
        if (confInstSessionType == 0) {
            if (confinstType == 1) {
                return ZmConfDefaultCallback.getInstance();
            } else if (confinstType == 2) {
                return ZmConfBoMasterCallback.getInstance();
            } else if (confinstType == 4) {
                return ZmConfGRCallback.getInstance();
            }
            ZMLog.e(logTag, "can not getConfSink confinstType=" + confinstType, new Object[0]);
            throw new IllegalArgumentException("getConfSink confinstType=" + confinstType);
        } else if (confInstSessionType == 3) {
            if (confinstType == 1) {
                return ZmDefaultShareSink.getInstance();
            } else if (confinstType == 2) {
                return ZmBoMasterShareSink.getInstance();
            } else if (confinstType == 4) {
                return ZmGRShareSink.getInstance();
            }
            ZMLog.e(logTag, "can not getConfSink confinstType=" + confinstType, new Object[0]);
            throw new IllegalArgumentException("getShareSink getConfSink=" + confinstType);
        }
        // Any session type other than 0 or 3 gets null whatever the confinstType, and both sink
        // methods above treat that as a failure.
        return null;
    }
}
