package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native audio session (see NativeCore): audio connects and disconnects, and
 * my mute flag, the loudspeaker and the preferred loudspeaker status follow what the program sets;
 * changes of my audio and mute flag reach the meeting's sinks as the core's user statuses.
 */
@Implements(AudioSessionMgr.class)
public class ShadowAudioSessionMgr {

    /** The audio session is up while the core is in a meeting. */
    @Implementation
    protected boolean isInitImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting();
    }

    @Implementation
    protected boolean startAudioImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.setMyAudioConnected(true);
        return true;
    }

    @Implementation
    protected boolean stopAudioImpl(int confinstType) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.setMyAudioConnected(false);
        return true;
    }

    /** Device audio (VoIP) on or off: my audio connects, keeping my mute flag, or disconnects. */
    @Implementation
    protected boolean turnOnOffAudioSessionImpl(int confinstType, boolean on) {
        NativeCore.ensureFresh();
        if (!NativeCore.inMeeting()) {
            return false;
        }
        NativeCore.setMyAudioConnected(on);
        return true;
    }

    /** My mute flag; a webinar's attendee stays muted unless the host lets him talk. */
    @Implementation
    protected void setMutebySelfFlagImpl(int confinstType, boolean mute) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting()) {
            NativeCore.setMyAudioMuted(mute || !ShadowZmConfInst.mayTalk());
        }
    }

    @Implementation
    protected void setLoudSpeakerStatusImpl(int confinstType, boolean enable) {
        NativeCore.ensureFresh();
        NativeCore.loudSpeakerOn = enable;
    }

    @Implementation
    protected boolean getLoudSpeakerStatusImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.loudSpeakerOn;
    }

    @Implementation
    protected void setPreferedLoudSpeakerStatusImpl(int confinstType, int status) {
        NativeCore.ensureFresh();
        NativeCore.preferedLoudSpeakerStatus = status;
    }

    @Implementation
    protected int getPreferedLoudSpeakerStatusImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.preferedLoudSpeakerStatus;
    }

    @Implementation
    protected void setMuteOnEntryImpl(int confinstType, boolean on) {
        NativeCore.ensureFresh();
        if (NativeCore.inMeeting() && NativeCore.isHost) {
            NativeCore.muteOnEntry = on;
        }
    }

    @Implementation
    protected boolean isMuteOnEntryOnImpl(int confinstType) {
        NativeCore.ensureFresh();
        return NativeCore.inMeeting() && NativeCore.muteOnEntry;
    }
}
