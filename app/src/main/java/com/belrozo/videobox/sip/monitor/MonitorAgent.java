package com.belrozo.videobox.sip.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A person, call queue or group whose calls the user may monitor: id, chat id, name, extension and
 * extension level. The level orders the list and tells the kinds apart: 0 a person, 1 a call
 * queue, 2 a group.
 */
public class MonitorAgent {

    private static final int LEVEL_CALL_QUEUE = 1;
    private static final int LEVEL_GROUP = 2;

    @Nullable
    private String id;
    @Nullable
    private String jid;
    @Nullable
    private String name;
    @Nullable
    private String extensionNumber;
    private int extensionLevel;

    public MonitorAgent(@NonNull PhoneProtos.CmmSIPMonitorAgentProto proto) {
        update(proto);
    }

    public void update(@NonNull PhoneProtos.CmmSIPMonitorAgentProto proto) {
        id = proto.getId();
        jid = proto.getJid();
        name = proto.getName();
        extensionNumber = proto.getExtensionNumber();
        extensionLevel = proto.getExtensionLevel();
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getAgentId() {
        return id;
    }

    @Nullable
    public String getJid() {
        return jid;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getAgentName() {
        return name;
    }

    @Nullable
    public String getNumber() {
        return extensionNumber;
    }

    /**
     * The name, or the extension when there is no name.
     */
    @Nullable
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? extensionNumber : name;
    }

    public int getPriority() {
        return extensionLevel;
    }

    public int getOrder() {
        return extensionLevel;
    }

    public boolean isCallQueue() {
        return extensionLevel == LEVEL_CALL_QUEUE;
    }

    public boolean isGroup() {
        return extensionLevel == LEVEL_GROUP;
    }

    /**
     * A person (not a queue or group), whose own calls are monitored.
     */
    public boolean isCallerAgent() {
        return !isCallQueue() && !isGroup();
    }
}
