package com.belrozo.videobox.conference.model.data;

/**
 * The core's confirmation of a meeting's status while joining, with the mute and entry-beep
 * settings the meeting asks for.
 */
public class ConfirmMeetingStatus {

    private final boolean enableMute;
    private final boolean enableBeep;

    public ConfirmMeetingStatus(boolean enableMute, boolean enableBeep) {
        this.enableMute = enableMute;
        this.enableBeep = enableBeep;
    }

    public boolean isEnableMute() {
        return enableMute;
    }

    public boolean isEnableBeep() {
        return enableBeep;
    }

    /** The core's first flag says the meeting can be joined; only then the join screen refreshes. */
    public boolean isValid() {
        return enableMute;
    }
}
