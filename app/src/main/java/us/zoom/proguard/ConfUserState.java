/*
 * Holds a snapshot of one conference user's state. setUser copies the audio, raise-hand,
 * computer-audio-sharing and interpreter values out of a CmmUser. Sending, sharing, pinning, last
 * speak time, screen name, photo URL and rating time are set separately through their own setters.
 * The two groups are independent, so changing the user does not reset values set through the
 * setters.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfUserState {
    @Nullable
    private CmmUser user;
    private boolean sendingVideo;
    private boolean sendingAudio;
    private boolean sharing;
    private boolean raiseHand;
    private long raiseHandTime;
    @Nullable
    private ConfAppProtos.CmmAudioStatus audioStatus;
    /**
     * The defaults of audio type 2 and muted apply both before any user is set and when the user
     * has no audio status object.
     */
    private long audioType = 2L;
    private boolean muted = true;
    private String screenName;
    private boolean sharingPureComputerAudio = false;
    private boolean interpreter = false;
    private boolean pinned;
    private long lastSpeakTime;
    @Nullable
    private String photoUrl;
    private long ratingTime;

    public ConfUserState() {
    }

    @Nullable
    public CmmUser getUser() {
        return user;
    }

    public void setUser(@Nullable CmmUser user) {
        this.user = user;
        // A non-null user refreshes the derived fields from it. They are read only here, so later
        // changes to the CmmUser are not reflected until setUser is called again.
        if (user != null) {
            audioStatus = user.getAudioStatusObj();
            if (audioStatus != null) {
                audioType = audioStatus.getAudiotype();
                muted = audioStatus.getIsMuted();
            } else {
                audioType = 2L;
                muted = true;
            }
            sharingPureComputerAudio = user.isSharingPureComputerAudio();
            raiseHand = user.getRaiseHandState();
            // The timestamp is kept only while the hand is raised; a lowered hand always reports
            // time 0.
            if (raiseHand) {
                raiseHandTime = user.getRaiseHandTimestamp();
            } else {
                raiseHandTime = 0;
            }
            interpreter = user.isInterpreter();
        } else {
            // A null user clears only the audio status and the raise-hand fields. audioType,
            // muted, sharingPureComputerAudio and interpreter keep the values from the previous
            // user.
            audioStatus = null;
            raiseHand = false;
            raiseHandTime = 0;
        }
    }

    public boolean isSendingVideo() {
        return sendingVideo;
    }

    public void setSendingVideo(boolean sendingVideo) {
        this.sendingVideo = sendingVideo;
    }

    public boolean isSendingAudio() {
        return sendingAudio;
    }

    public void setSendingAudio(boolean sendingAudio) {
        this.sendingAudio = sendingAudio;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean isRaiseHand() {
        return raiseHand;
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

    public String getScreenName() {
        // The field is passed through ZmStringUtils.safeString rather than returned as stored.
        return ZmStringUtils.safeString(screenName);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isSharingPureComputerAudio() {
        return sharingPureComputerAudio;
    }

    public boolean isInterpreter() {
        return interpreter;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public long getLastSpeakTime() {
        return lastSpeakTime;
    }

    public void setLastSpeakTime(long lastSpeakTime) {
        this.lastSpeakTime = lastSpeakTime;
    }

    @NonNull
    public String getPhotoUrl() {
        return ZmStringUtils.safeString(photoUrl);
    }

    public void setPhotoUrl(@Nullable String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getRatingTime() { return ratingTime; }

    public void setRatingTime(long ratingTime) { this.ratingTime = ratingTime; }
}
