/*
 * Event reporting that a host bound or unbound a phone user. It records who acted, which user was
 * affected, and whether it was a bind (true) or an unbind (false). The values cannot change after
 * construction.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * host 绑定电话事件
 */
public class HostBindTelEvent {
    /**
     * 操作用户
     */
    private final long handleOperateUser;
    /**
     * 绑定的用户
     */
    private final long handleBoundUser;

    /**
     * 是否是绑定 true:绑定 false:解绑
     */
    private final boolean bind;

    /**
     * The operator comes first and the bound user second. Both are plain longs, so swapping them
     * still compiles.
     */
    public HostBindTelEvent(long handleOperateUser, long handleBoundUser, boolean isBind) {
        this.handleOperateUser = handleOperateUser;
        this.handleBoundUser = handleBoundUser;
        this.bind = isBind;
    }

    public long getHandleOperateUser() {
        return handleOperateUser;
    }

    public long getHandleBoundUser() {
        return handleBoundUser;
    }

    public boolean isBind() {
        return bind;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmHostBindTelEvent{" +
                "handleOperateUser=" + handleOperateUser +
                ", handleBoundUser=" + handleBoundUser +
                ", isBind=" + bind +
                '}';
    }
}
