package com.belrozo.videobox.sip.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A monitored agent's call as the monitor line manager keeps it: the same status, compared with
 * isSameItem.
 */
public class AgentStatus extends AgentStatusInfo {

    public AgentStatus(@NonNull PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        super(proto);
    }

    public boolean isSameItem(@Nullable PhoneProtos.CmmSIPAgentStatusItemProto proto) {
        return isSameStatus(proto);
    }
}
