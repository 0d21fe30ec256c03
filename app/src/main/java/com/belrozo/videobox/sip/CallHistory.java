package com.belrozo.videobox.sip;

import androidx.annotation.Nullable;

/**
 * One entry of the device's own call log of the app: the call, its number, which way it went
 * (1 in, 2 out), the parties, when it began (ms), how long it lasted (s), and how it ended
 * (1 missed, 2 answered, 3 not answered).
 */
public class CallHistory {

    private int type;
    @Nullable
    private String id;
    @Nullable
    private String number;
    private int direction;
    @Nullable
    private String callerDisplayName;
    @Nullable
    private String callerJid;
    @Nullable
    private String callerUri;
    @Nullable
    private String calleeDisplayName;
    @Nullable
    private String calleeJid;
    @Nullable
    private String calleeUri;
    private long time;
    private long timeLong;
    private int state;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    public void setNumber(@Nullable String number) {
        this.number = number;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCallerDisplayName(@Nullable String callerDisplayName) {
        this.callerDisplayName = callerDisplayName;
    }

    public void setCallerJid(@Nullable String callerJid) {
        this.callerJid = callerJid;
    }

    public void setCallerUri(@Nullable String callerUri) {
        this.callerUri = callerUri;
    }

    public void setCalleeDisplayName(@Nullable String calleeDisplayName) {
        this.calleeDisplayName = calleeDisplayName;
    }

    public void setCalleeJid(@Nullable String calleeJid) {
        this.calleeJid = calleeJid;
    }

    public void setCalleeUri(@Nullable String calleeUri) {
        this.calleeUri = calleeUri;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public void setState(int state) {
        this.state = state;
    }
}
