/*
 * Holds one meeting participant's details as a plain mutable record that the SDK's
 * InMeetingUserInfo interface exposes to callers. Code in this package fills it through the
 * setters, and callers read it through the overridden getters. The video, audio and webinar status
 * fields each start as a fresh nested object, so their getters return a usable value before any
 * setter runs. The three nested classes are equally simple holders. VideoState is static, while
 * AudioState and WebinarAttendee are inner classes that need an enclosing MeetingUserInfoImpl to
 * be created.
 */
package us.zoom.internal.impl;

import us.zoom.sdk.InMeetingUserInfo;

public class MeetingUserInfoImpl implements InMeetingUserInfo {
    private long userId;
    private String customerKey;
    private String userName;
    private boolean raisedHand;
    private String avatarPath;
    private boolean inWaitingRoom;
    /**
     * Starts as USERROLE_NONE rather than null, so getInMeetingUserRole returns null only if
     * setInMeetingUserRole is given null.
     */
    private InMeetingUserRole inMeetingUserRole = InMeetingUserRole.USERROLE_NONE;
    /**
     * This and the next two defaults are created together with the object, so a freshly built
     * record reports not sending, muted false, not talking and allowTalk false, until a setter
     * replaces them.
     */
    private VideoStatus videoStatus = new VideoState();
    private AudioStatus audioStatus = new AudioState();
    private WebinarAttendeeStatus webinarAttendeeStatus = new WebinarAttendee();
    private boolean h323User;
    private boolean pureCallInUser;

    @Override
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String getCustomerKey() {
        return customerKey;
    }

    public void setCustomerKey(String customerKey) {
        this.customerKey = customerKey;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean isRaisedHand() {
        return raisedHand;
    }

    public void setRaisedHand(boolean raisedHand) {
        this.raisedHand = raisedHand;
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    @Override
    public boolean isInWaitingRoom() {
        return inWaitingRoom;
    }

    public void setInWaitingRoom(boolean inWaitingRoom) {
        this.inWaitingRoom = inWaitingRoom;
    }

    @Override
    public InMeetingUserRole getInMeetingUserRole() {
        return inMeetingUserRole;
    }

    public void setInMeetingUserRole(InMeetingUserRole inMeetingUserRole) {
        this.inMeetingUserRole = inMeetingUserRole;
    }

    @Override
    public VideoStatus getVideoStatus() {
        // Returns the held object itself, so setters on a VideoState obtained here change this
        // record directly.
        return videoStatus;
    }

    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }

    @Override
    public AudioStatus getAudioStatus() {
        return audioStatus;
    }

    /**
     * Package-private, unlike the public setters above, so only code in us.zoom.internal.impl can
     * swap the audio status object.
     */
    void setAudioStatus(AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    @Override
    public WebinarAttendeeStatus getWebinarAttendeeStatus() {
        return webinarAttendeeStatus;
    }

    /**
     * Package-private for the same reason as setAudioStatus, which keeps outside code from
     * replacing the webinar status object.
     */
    void setWebinarAttendeeStatus(WebinarAttendeeStatus webinarAttendeeStatus) {
        this.webinarAttendeeStatus = webinarAttendeeStatus;
    }

    @Override
    public boolean isH323User() {
        return h323User;
    }

    public void setH323User(boolean h323User) {
        this.h323User = h323User;
    }

    @Override
    public boolean isPureCallInUser() {
        return pureCallInUser;
    }

    public void setPureCallInUser(boolean pureCallInUser) {
        this.pureCallInUser = pureCallInUser;
    }

    /**
     * A static nested class, so it can be created with new MeetingUserInfoImpl.VideoState() and
     * needs no enclosing record; videoQuality is stored exactly as given, with no range check.
     */
    public static class VideoState implements VideoStatus {
        private boolean sending;
        private int videoQuality;

        public VideoState() {
        }

        @Override
        public boolean isSending() {
            return sending;
        }

        public void setSending(boolean sending) {
            this.sending = sending;
        }

        @Override
        public int getVideoQuality() {
            return videoQuality;
        }

        public void setVideoQuality(int videoQuality) {
            this.videoQuality = videoQuality;
        }
    }

    /**
     * A non-static inner class: code outside the record must create it as info.new AudioState(),
     * and each instance keeps a reference to the record that made it.
     */
    public class AudioState implements AudioStatus {
        private boolean muted;
        private boolean talking;
        private long audioType;

        public AudioState() {
        }

        @Override
        public boolean isMuted() {
            return muted;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }

        @Override
        public boolean isTalking() {
            return talking;
        }

        public void setTalking(boolean talking) {
            this.talking = talking;
        }

        @Override
        public long getAudioType() {
            return audioType;
        }

        public void setAudioType(long audioType) {
            this.audioType = audioType;
        }
    }

    /**
     * Also an inner class, so it is created as info.new WebinarAttendee(); the constructor leaves
     * allowTalk false until setAllowTalk is called.
     */
    public class WebinarAttendee implements WebinarAttendeeStatus {
        private boolean allowTalk;

        public WebinarAttendee() {
            allowTalk = false;
        }

        @Override
        public boolean isAllowTalk() {
            return allowTalk;
        }

        public void setAllowTalk(boolean mAllowTalk) {
            this.allowTalk = mAllowTalk;
        }
    }
}
