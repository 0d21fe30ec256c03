package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * A status the meeting core reports: a command (or device) code with its result value, and the
 * conference instance it came from. For device statuses the code is the device type and the
 * value the device status; for user commands the value is the user id.
 */
public class ConfStatusInfo extends com.belrozo.videobox.conference.model.data.ConfEvent
        implements com.belrozo.videobox.conference.model.events.ConfStatusData,
        com.belrozo.videobox.conference.model.data.ConfStatusData {

    private final int instType;
    private final int cmd;
    private final long ret;

    public ConfStatusInfo(int cmd, long ret) {
        this(1, cmd, ret);
    }

    public ConfStatusInfo(int instType, int cmd, long ret) {
        super(cmd, ret);
        this.instType = instType;
        this.cmd = cmd;
        this.ret = ret;
    }

    public int getInstType() { return instType; }

    public int getStatusCode() { return cmd; }
    public int getDeviceType() { return cmd; }

    public long getRet() { return ret; }
    public long getResult() { return ret; }
    public long getUserId() { return ret; }
    public long getData() { return ret; }
    public int getStatus() { return (int) ret; }

    @NonNull
    @Override
    public String toString() {
        return "ConfStatusInfo{instType=" + instType + ", cmd=" + cmd + ", ret=" + ret + '}';
    }
}
