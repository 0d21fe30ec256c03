/*
 * Immutable value holding two user handles, for the operating user and the bound user, plus an
 * isBind flag, all fixed at construction. toString prints the three fields under the label
 * ZmHostBindTelEvent. That label differs from the class name, so log searches must use it.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class HostBindTelEvent {

    private final long handleOperateUser;
    private final long handleBoundUser;
    private final boolean isBind;

    public HostBindTelEvent(long handleOperateUser, long handleBoundUser, boolean isBind) {
        this.handleOperateUser = handleOperateUser;
        this.handleBoundUser = handleBoundUser;
        this.isBind = isBind;
    }

    public long getHandleOperateUser() {
        return handleOperateUser;
    }

    public long getHandleBoundUser() {
        return handleBoundUser;
    }

    public boolean isBind() {
        return isBind;
    }

    @NonNull
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("ZmHostBindTelEvent{");
        sb.append("handleOperateUser=");
        sb.append(handleOperateUser);
        sb.append(", ");
        sb.append("handleBoundUser=");
        sb.append(handleBoundUser);
        sb.append(", ");
        sb.append("isBind=");
        sb.append(isBind);

        sb.append("}");

        return sb.toString();
    }
}
