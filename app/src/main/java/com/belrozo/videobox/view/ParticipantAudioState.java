/*
 * Snapshot of one participant's audio and hand-raise data for display. setUser copies the audio
 * status, mute state, computer-audio sharing, raised hand and interpreter flag from a CmmUser.
 * Video, audio-on, active and name are set only through their own setters.
 */
package com.belrozo.videobox.view;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ParticipantAudioState {
    @Nullable
    private CmmUser user;
    private boolean videoOn;
    private boolean audioOn;
    private boolean active;
    private boolean raisedHand;
    private long raiseHandTime;
    @Nullable
    private ConfAppProtos.CmmAudioStatus audioStatus;
    /**
     * Same default that setUser applies when the user has no audio status object.
     */
    private long audioType = 2;
    private boolean muted = true;
    private String name;
    private boolean sharingComputerAudio = false;
    private boolean interpreter = false;

    public @Nullable
    CmmUser getUser() {
        return user;
    }

    /**
     * When the user has no audio status, the type falls back to 2 and muted to true. Hand time is
     * 0 unless the hand is raised. A null user clears the audio status and the hand data, but
     * audioType, muted, sharingComputerAudio and interpreter keep their previous values.
     */
    public void setUser(@Nullable CmmUser user) {
        this.user = user;
        if (user != null) {
            this.audioStatus = user.getAudioStatusObj();
            if (audioStatus != null) {
                audioType = audioStatus.getAudiotype();
                muted = audioStatus.getIsMuted();
            } else {
                audioType = 2;
                muted = true;
            }
            sharingComputerAudio = user.isSharingPureComputerAudio();
            raisedHand = user.getRaiseHandState();
            if (raisedHand) {
                raiseHandTime = user.getRaiseHandTimestamp();
            } else {
                raiseHandTime = 0;
            }
            interpreter = user.isInterpreter();
        } else {
            audioStatus = null;
            raisedHand = false;
            raiseHandTime = 0;
        }
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRaisedHand() {
        return raisedHand;
    }

    public long getRaiseHandTime() {
        return raiseHandTime;
    }

    @Nullable
    public ConfAppProtos.CmmAudioStatus getAudioStatus() {
        return audioStatus;
    }

    public long getAudioType() {
        return audioType;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Passes the stored name through safeString before returning it.
     */
    public String getName() {
        return ZmStringUtils.safeString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSharingComputerAudio() {
        return sharingComputerAudio;
    }

    public boolean isInterpreter() {
        return interpreter;
    }
}
