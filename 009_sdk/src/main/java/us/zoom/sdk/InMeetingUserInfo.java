package us.zoom.sdk;

/**
 * InMeetingUserInfo contains the user information. 
 * Please refer to  {@linkplain us.zoom.sdk.InMeetingUserInfo.InMeetingUserRole InMeetingUserRole}.
 */
public class InMeetingUserInfo {
	
	/**
	 * InMeetingUserRole is specified in current meeting  user role. 
	 * The instance defines the list of meeting user role.
	 * USERROLE_NONE is 0, it means there is no role.
	 * USERROLE_HOST is 1, it means the role is host.
	 * USERROLE_COHOST is 2, it means the role is co host.
	 * USERROLE_PANELIST is 3, it means the role is panelist.
	 * USERROLE_BREAKOUTROOM_MODERATOR is 4, it means the role is breakout room moderator
	 * USERROLE_ATTENDEE is 5, it means the role is attendee.
	 */
	public enum InMeetingUserRole
	{
		/**
		 * Ordinals 0 to 5 follow declaration order and match the values listed above. Reordering
		 * or inserting constants changes them.
		 */
		USERROLE_NONE,
		USERROLE_HOST,
		USERROLE_COHOST,
		USERROLE_PANELIST,
		USERROLE_BREAKOUTROOM_MODERATOR,
		USERROLE_ATTENDEE,
	}
	/**
	 * These are int while AudioStatus stores audioType as long, so comparisons rely on widening.
	 */
	public static final int Audio_Type_VoIP         = 0;
	public static final int Audio_Type_Telephony    = 1;
	public static final int Audio_Type_None         = 2;
	
    private long userId;
    private String userName;
    private String avatarPath;
    private boolean isInWaitingRoom;
    private boolean isRaisedHand;
    /**
     * Stays USERROLE_NONE until setInMeetingUserRole is called.
     */
    private InMeetingUserRole inMeetingUserRole = InMeetingUserRole.USERROLE_NONE;
    /**
     * The status objects are created up front, so their getters return non-null unless a setter is
     * given null.
     */
    private VideoStatus videoStatus = new VideoStatus();
    private AudioStatus audioStatus = new AudioStatus();
    private WebinarAttendeeStatus webinarAttendeeStatus = new WebinarAttendeeStatus();
    private boolean isH323User;    
    private boolean isPureCallInUser;
	
    /**
     * These two setters are public; the other setters are package-private, so only code in
     * us.zoom.sdk can fill those fields.
     */
    public void setPureCallInUser(boolean isPureCallInUser) {
		this.isPureCallInUser = isPureCallInUser;
	}
    public void setH323User(boolean isH323User) {
		this.isH323User = isH323User;
	}
    
    /**
     * get the user ID of the user.
     * @return the user ID of the user.
     */
    public long getUserId() {
        return userId;
    }
    void setUserId(long userId) {
        this.userId = userId;
    }
    /**
     * get the user name of user.
     * @return the user name of the user.
     */
    public String getUserName() {
        return userName;
    }
    void setUserName(String userName) {
        this.userName = userName;
    }
    void setRaisedHandState(boolean isRaiseHand)
    {
    	this.isRaisedHand = isRaiseHand;
    }
    /** 
     * @return whether the user already raised hand or not.
     */
    public boolean isRaisedHand()
    {
    	return isRaisedHand;
    }
    
    /** 
     * get the user avatar path
     * @return Returns the path to the user's avatar.
     */
    public String getAvatarPath() {
		return avatarPath;
	}
    
    void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}


    /**
     * check whether the user is waiting to join 
     * in current meeting  or not.
     * @return whether the user is waiting to join in current meeting  or not.
     */
    public boolean isInWaitingRoom() {
		return isInWaitingRoom;
	}
    void setInWaitingRoom(boolean isInWaitingRoom) {
		this.isInWaitingRoom = isInWaitingRoom;
	}
    
    /**
     * get  the role of the user in current meeting . 
     * inMeetingUserRole will defined by {@link InMeetingUserRole}.
     * @return the {@link InMeetingUserRole} of the user.
     */
    public InMeetingUserRole getInMeetingUserRole() {
		return inMeetingUserRole;
	}
    void setInMeetingUserRole(InMeetingUserRole inMeetingUserRole) {
		this.inMeetingUserRole = inMeetingUserRole;
	}

    
    void setVideoStatus(VideoStatus videoStatus) {
    	this.videoStatus = videoStatus;
    }
    
    /**
     * get  the video status of the user in current meeting . 
     * @return the {@link InMeetingUserInfo.VideoStatus} of the user.
     */
    public VideoStatus getVideoStatus() {
		// Returns the held instance, not a copy. A later setVideoStatus replaces it, and
		// references taken earlier keep the old values.
		return videoStatus;
	}

	void setAudioStatus(AudioStatus audioStatus) {
		this.audioStatus = audioStatus;
	}
	/**
     * get  the audio status of the user in current meeting . 
     * @return the {@link InMeetingUserInfo.AudioStatus} of the user.
     */
	public AudioStatus getAudioStatus() {
		return audioStatus;
	}
	
	
	void setWebinarAttendeeStatus(WebinarAttendeeStatus webinarAttendeeStatus){
		this.webinarAttendeeStatus = webinarAttendeeStatus;
	}
	
	 /**
     * get  the Webinar Attendee status of the user in current meeting . 
     * @return the {@link InMeetingUserInfo.WebinarAttendeeStatus} of the user.
     */
	public WebinarAttendeeStatus getWebinarAttendeeStatus(){
		return webinarAttendeeStatus;
	}

	
	/**
	 * VideoStatus specifies the video status of the user.
	 *
	 */
	public class VideoStatus {
		private boolean isSending;
		/**
		 * Holds an SDK_NETWORK_STATUS value. The default 0 equals Network_Bad until
		 * setVideoQuality is called.
		 */
		private int videoQuality;

		/**
		 * is sending video or not.
		 * @return the result of whether is sending video or not.
		 */
		public boolean isSending() {
			return isSending;
		}

		void setSending(boolean isSending) {
			this.isSending = isSending;
		}

		void setVideoQuality(int videoQuality) {
			this.videoQuality = videoQuality;
		}
		
		/**
		 * get the video quality of the user in meeting:
		 * @return the {@link InMeetingUserInfo.SDK_NETWORK_STATUS} of the user.
		 */
		public int getVideoQuality() {
			return videoQuality;
		}
	}

	/**
	 * AudioStatus specify the audio status of the user.
	 *
	 */
	public class AudioStatus {
		private boolean isMuted;
		private boolean isTalking;
		/**
		 * The default 0 equals Audio_Type_VoIP until setAudioType is called.
		 */
		private long audioType;
		
		/**
		 * is audio muted or not.
		 * @return the result of whether is audio muted or not.
		 */
		public boolean isMuted() {
			return isMuted;
		}

		void setMuted(boolean isMuted) {
			this.isMuted = isMuted;
		}
		
		/**
		 * is talking or not.
		 * @return the result of whether is talking or not.
		 */
		public boolean isTalking() {
			return isTalking;
		}

		void setTalking(boolean isTalking) {
			this.isTalking = isTalking;
		}
		/**
		 * The audio type of the user.
		 * @return one of {@link InMeetingUserInfo#Audio_Type_VoIP}, {@link InMeetingUserInfo#Audio_Type_Telephony}, {@link InMeetingUserInfo#Audio_Type_None}.
		 */
		public long getAudioType() {
			return audioType;
		}
		
		void setAudioType(long audioType) {
			this.audioType = audioType;
		}	
	}
	/**
	 * If the user is H323 user
	 * @return true if is, false otherwise.
	 */
	public boolean isH323User() {
		return isH323User;
	}
	
	/**
	 * If the user is join by phone call without VoIP
	 * @return true if is, false otherwise.
	 */
	public boolean isPureCallInUser() {
		return isPureCallInUser;
	}
	
	/**
     * WebinarAttendeeStatus specify the webinar attendee.
     *
     */
	public class WebinarAttendeeStatus {
		private boolean isAllowTalk = false;
		
		/**
		 * is allow talk or not.
		 * @return the result of whether is allow talk.
		 */
		public boolean isAllowTalk(){
			return isAllowTalk;
		}
		 void setAllowTalk(boolean isAllowTalk){
			this.isAllowTalk = isAllowTalk;
		}
	}

	/**
	 * Values run from -1 to 2, and Network_Unknow is the only negative one.
	 */
	public interface SDK_NETWORK_STATUS {
        /**
         * can not get network status.
         */
         int Network_Unknow=-1 ;
        /**
         * the network status is bad.
         */
        int Network_Bad=0;
        /**
         * the network status is normal.
         */
        int Network_Normal=1;
        /**
         * the network status is good.
         */
        int Network_Good=2;
    }
}
