/*
 * Wraps one native status record for a monitored agent call behind a long handle. It exposes the
 * monitor and agent ids, the customer name and number, a status value, a call start time, a
 * permission value and the owner agent's id, name and number. Each getter checks the handle first.
 * When the handle is 0 it returns null for text and 0 for numbers without entering native code;
 * otherwise it passes the handle to the matching native method and returns that result unchanged.
 */
package com.belrozo.videobox.sip.monitor;

import androidx.annotation.Nullable;

/**
 * Monitor Agent 信息
 */
public class CmmSIPAgentStatusItem {

    /**
     * Set only in the constructor and never reassigned, so a handle that starts as 0 keeps every
     * getter on its empty path for the life of the object.
     */
    private long nativeHandle;

    /**
     * Stores the handle as given, with no check; a 0 here is accepted and simply makes each getter
     * return null or 0.
     */
    private CmmSIPAgentStatusItem(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }


    /**
     * Monitor id
     *
     * @return
     */
    @Nullable
    private String getMonitorId() {
        if (nativeHandle == 0)
            return null;

        return getMonitorIDImpl(nativeHandle);
    }

    /**
     * Agent id
     *
     * @return
     */
    @Nullable
    private String getAgentId() {
        if (nativeHandle == 0)
            return null;

        return getAgentIDImpl(nativeHandle);
    }

    /**
     * Customer 名字
     *
     * @return
     */
    @Nullable
    private String getCustomerName() {
        if (nativeHandle == 0)
            return null;

        return getCustomerNameImpl(nativeHandle);
    }

    /**
     * Customer 号码
     *
     * @return
     */
    @Nullable
    private String getCustomerNumber() {
        if (nativeHandle == 0)
            return null;

        return getCustomerNumberImpl(nativeHandle);
    }

    /**
     * 监控状态
     *
     * @return
     */
    private int getBlfStatus() {
        // A missing handle yields 0, the same value the native method may return, so a 0 result
        // alone does not show whether a record was present.
        if (nativeHandle == 0)
            return 0;

        return getBlfStatusImpl(nativeHandle);
    }

    /**
     * 通话开始时间
     *
     * @return
     */
    private long getCallBeginTime() {
        if (nativeHandle == 0)
            return 0;

        return getCallBeginTimeImpl(nativeHandle);
    }


    /**
     * 权限
     *
     * @return
     */
    private long getPermission() {
        if (nativeHandle == 0)
            return 0;

        return getPermissionImpl(nativeHandle);
    }



    /**
     * 上层agent id
     *
     * @return
     */
    @Nullable
    private String getOwnerAgentId() {
        if (nativeHandle == 0)
            return null;

        return getOwnerAgentIDImpl(nativeHandle);
    }

    /**
     * 上层 agent name
     *
     * @return
     */
    @Nullable
    private String getOwnerAgentName() {
        if (nativeHandle == 0)
            return null;

        return getOwnerAgentNameImpl(nativeHandle);
    }


    /**
     * 上层 agent number
     *
     * @return
     */
    @Nullable
    private String getOwnerAgentNumber() {
        if (nativeHandle == 0)
            return null;

        return getOwnerAgentNumberImpl(nativeHandle);
    }


    /**
     * Each native method takes the handle as an argument instead of reading the field, so the
     * guard in each getter decides which handle reaches native code.
     */
    private native String getMonitorIDImpl(long nativeHandle);
    private native String getAgentIDImpl(long nativeHandle);
    private native String getCustomerNameImpl(long nativeHandle);
    private native String getCustomerNumberImpl(long nativeHandle);
    private native int getBlfStatusImpl(long nativeHandle);
    private native long getCallBeginTimeImpl(long nativeHandle);
    private native long getPermissionImpl(long nativeHandle);
    private native String getOwnerAgentIDImpl(long nativeHandle);
    private native String getOwnerAgentNameImpl(long nativeHandle);
    private native String getOwnerAgentNumberImpl(long nativeHandle);

}
