/*
 * Holds the fields of one monitored agent copied from a CmmSIPMonitorAgentProto. The constructor
 * and updateFrom copy the same five fields, so an existing object can be refreshed in place from a
 * newer proto.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * Monitored Agent Info
 */
public class MonitorAgentInfo {
    private @Nullable String id;
    private @Nullable String jid;
    private @Nullable String name;
    private @Nullable String extensionNumber;
    private int extensionLevel;

    public MonitorAgentInfo(@NonNull PhoneProtos.CmmSIPMonitorAgentProto agentInfoProto) {
        this.id = agentInfoProto.getId();
        this.jid = agentInfoProto.getJid();
        this.name = agentInfoProto.getName();
        this.extensionNumber = agentInfoProto.getExtensionNumber();
        this.extensionLevel = agentInfoProto.getExtensionLevel();
    }

    /**
     * Every field is overwritten with the proto's value; nothing from the previous state is kept
     * or merged.
     */
    public void updateFrom(@NonNull PhoneProtos.CmmSIPMonitorAgentProto agentInfoProto) {
        this.id = agentInfoProto.getId();
        this.jid = agentInfoProto.getJid();
        this.name = agentInfoProto.getName();
        this.extensionNumber = agentInfoProto.getExtensionNumber();
        this.extensionLevel = agentInfoProto.getExtensionLevel();

    }

    @Nullable
    public String getId() {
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
    public String getExtensionNumber() {
        return extensionNumber;
    }

    public int getExtensionLevel() {
        return extensionLevel;
    }

    public boolean isExtensionLevelTwo() {
        return extensionLevel == 2;
    }

    /**
     * Depends only on the extension level: level 2 gives -1 and any other level gives 0, so level
     * 1 or level 3 both return 0.
     */
    public int getCallStatus() {
        if (isExtensionLevelTwo()) {
            return -1;
        }
        return 0;
    }
}
