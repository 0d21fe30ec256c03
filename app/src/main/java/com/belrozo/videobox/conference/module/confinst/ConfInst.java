/*
 * Base class that stores an instance's fixed type and a flag tracking whether it is initialized.
 * Subclasses supply only a log tag, and initialize and unInitialize change the flag after a
 * main-thread check.
 */
package com.belrozo.videobox.conference.module.confinst;

import androidx.annotation.NonNull;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 会议实例相关对象的基类
 * 记录会议实例类型以及初始化状态
 */
public abstract class ConfInst {

    protected boolean mIsInitialized;
    /**
     * 当前会议实例的类型
     */
    public final int mConfinstType;

    protected ConfInst(int confinstType) {
        this.mConfinstType = confinstType;
        // 默认会议(1)与 GR 会议(4)创建即视为已初始化
        switch (confinstType) {
            case 1:
            case 4:
                mIsInitialized = true;
                break;
            // Any other type, such as 2, starts uninitialized, and isInit returns false until
            // initialize is called.
            default:
                break;
        }
    }

    @NonNull
    protected abstract String getTag();

    /**
     * @return 返回当前会议实例的类型分类
     */
    public int getConfinstType() {
        return mConfinstType;
    }

    /**
     * 初始化
     */
    public void initialize() {
        ZMLog.i(getTag(), "initialize");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(getTag() + "initialize");
        }
        // The flag is set after the thread check, so it is assigned only when the caller is on the
        // main thread or the dump helper returns.
        mIsInitialized = true;
    }

    /**
     * 反初始化
     */
    public void unInitialize() {
        ZMLog.i(getTag(), "unInitialize");
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException(getTag() + "unInitialize");
        }

        mIsInitialized = false;
    }

    public boolean isInit() {
        return this.mIsInitialized;
    }
}
