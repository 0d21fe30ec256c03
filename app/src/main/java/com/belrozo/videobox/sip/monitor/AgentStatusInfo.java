package com.belrozo.videobox.sip.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * A call of a monitored agent: the monitor id (which names the call), the agent, the customer on
 * the other end, the lamp (BLF) status, when the call began, the user's monitoring rights on it
 * and the owner of the line it runs on.
 */
public class AgentStatusInfo {

    public static final int ACTION_LISTEN = 1;
    public static final int ACTION_WHISPER = 2;
    public static final int ACTION_BARGE = 3;
    public static final int ACTION_TAKE_OVER = 4;

    @Nullable
    private String monitorId;
    @Nullable
    private String agentId;
    @Nullable
    private String customerName;
    @Nullable
    private String customerNumber;
    private int status;
    private long startTime;
    private long permission;
    @Nullable
    private String ownerAgentId;
    @Nullable
    private String ownerAgentName;
    @Nullable
    private String ownerAgentNumber;

    public AgentStatusInfo(@NonNull PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        update(proto);
    }

    public void update(@NonNull PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        monitorId = proto.getMonitorId();
        agentId = proto.getAgentId();
        customerName = proto.getCustomerName();
        customerNumber = proto.getCustomerNumber();
        status = proto.getBlfStatus();
        startTime = proto.getCallBeginTime();
        permission = proto.getPermission();
        ownerAgentId = proto.getOwnerAgentId();
        ownerAgentName = proto.getOwnerAgentName();
        ownerAgentNumber = proto.getOwnerAgentNumber();
    }

    /**
     * The same call of the same agent.
     */
    public boolean isSameStatus(@Nullable PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        return proto != null && TextUtils.equals(monitorId, proto.getMonitorId())
                && TextUtils.equals(agentId, proto.getAgentId());
    }

    @Nullable
    public String getMonitorId() {
        return monitorId;
    }

    @Nullable
    public String getMonitorAgentId() {
        return monitorId;
    }

    @Nullable
    public String getCallId() {
        return monitorId;
    }

    @Nullable
    public String getLineCallId() {
        return monitorId;
    }

    @Nullable
    public String getAgentId() {
        return agentId;
    }

    @Nullable
    public String getName() {
        return customerName;
    }

    @Nullable
    public String getCallerName() {
        return customerName;
    }

    @Nullable
    public String getDisplayName() {
        return TextUtils.isEmpty(customerName) ? customerNumber : customerName;
    }

    @Nullable
    public String getNumber() {
        return customerNumber;
    }

    @Nullable
    public String getPhoneNumber() {
        return customerNumber;
    }

    @Nullable
    public String getFormattedNumber() {
        return customerNumber;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getPermission() {
        return permission;
    }

    /**
     * The line the call runs on is the owner agent's line.
     */
    @Nullable
    public String getLineId() {
        return ownerAgentId;
    }

    @Nullable
    public String getLineOwnerId() {
        return ownerAgentId;
    }

    @Nullable
    public String getLineOwnerName() {
        return ownerAgentName;
    }

    @Nullable
    public String getLineOwnerNumber() {
        return ownerAgentNumber;
    }

    /**
     * The status item does not say how monitoring began or which kind runs, nor how far the
     * caller's number is attested: these are 0 (none).
     */
    public int getInitType() {
        return 0;
    }

    public int getMonitorType() {
        return 0;
    }

    public int getAttestLevel() {
        return 0;
    }

    /**
     * The monitoring actions the user's rights allow on this call.
     */
    @NonNull
    public int[] getSupportedActions() {
        List<Integer> actions = new ArrayList<>();
        if (MonitorPermissionUtils.hasMonitorPermission(permission)) {
            actions.add(ACTION_LISTEN);
        }
        if (MonitorPermissionUtils.hasWhisperPermission(permission)) {
            actions.add(ACTION_WHISPER);
        }
        if (MonitorPermissionUtils.hasBargePermission(permission)) {
            actions.add(ACTION_BARGE);
        }
        if (MonitorPermissionUtils.hasFullMonitorPermission(permission)) {
            actions.add(ACTION_TAKE_OVER);
        }
        int[] ret = new int[actions.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = actions.get(i);
        }
        return ret;
    }
}
