package us.zoom.sdk;

/**
 * The detail information of one user.
 */
public class InMeetingUserInfo {
	
	/**
	 * When filled by InMeetingServiceImpl, this is the node ID of the user.
	 */
	private long 		userId;
	private String 		userName;
	private String 		email;
	private boolean 	isHost;
	private boolean 	isCoHost;
	private String 		avatarPath;
	private boolean 	inSilentMode;
	private boolean 	isRaisedHand;
	/**
	 * Both status objects exist from construction, so the conversion code writes into them in
	 * place. They are null only after a setter is given null.
	 */
	private VideoStatus videoStatus = new VideoStatus();
	private AudioStatus audioStatus = new AudioStatus();
	
	public InMeetingUserInfo() {
	}

	/**
	 * Get the ID of user.
	 * @return The ID of user.
	 */
	public long getUserId() {
		return userId;
	}
	
	/**
	 * Set the ID of user.
	 * @param userId The value to set.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}
	/**
	 * Get the  name of user.
	 * @return The name of this user.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Set the name of user.
	 * @param userName The value to set.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Get the email of user.
	 * @return The email of this user.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Set the email of user.
	 * @param email The value to set.
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Set whether user raise hand.
	 * @param isRaiseHand  is raise hand.
	 */
	public void setRaisedHandState(boolean isRaiseHand) {
		this.isRaisedHand = isRaiseHand;
	}
	

	/** 
	 * Get whether user raised hand.
	 */
	public boolean isRaisedHand() {
		return isRaisedHand;
	}
	

	/**
	 * Get the avatar path.
	 */
	public String getAvatarPath() {
		return avatarPath;
	}

	/**
	 * Set the avatar path.
	 * @param avatarPath The value to set.
	 */
	public void setAvatarPath(String avatarPath) {
		this.avatarPath = avatarPath;
	}
	
	/** 
	 * Get whether the user is in silent mode.
	 */
	public boolean isInSilentMode() {
		return inSilentMode;
	}

	/**
	 * Set whether user is in silent mode.
	 * @param inSilentMode is in silent.
	 */
	public void setInSilentMode(boolean inSilentMode) {
		this.inSilentMode = inSilentMode;
	}

	/**
	 * Is host.
	 */
	public boolean isHost() {
		return isHost;
	}

	/**
	 * Set whether user is host.
	 * @param isHost is host.
	 */
	public void setHost(boolean isHost) {
		this.isHost = isHost;
	}

	/**
	 * Whehter the user is cohost.
	 */
	public boolean isCoHost() {
		return isCoHost;
	}

	/**
	 * Set cohost.
	 * @param isCoHost  is cohost.
	 */
	public void setCoHost(boolean isCoHost) {
		this.isCoHost = isCoHost;
	}

	/**
	 * Set video status.
	 * @see VideoStatus
	 * @param videoStatus the status of the video.
	 */
	public void setVideoStatus(VideoStatus videoStatus) {
		// Replaces the object outright. Passing null makes getVideoStatus() return null.
		this.videoStatus = videoStatus;
	}

	/**
	 * 	Get the status of video.
	 * @see VideoStatus
	 */
	public VideoStatus getVideoStatus() {
		return videoStatus;
	}


	/**
	 * Set audio status.
	 * @see AudioStatus
	 * @param audioStatus The audioStatus.
	 */
	public void setAudioStatus(AudioStatus audioStatus) {
		// Replaces the object outright. Passing null makes getAudioStatus() return null.
		this.audioStatus = audioStatus;
	}


	/**
	 * Get the status of audio.
	 * @see AudioStatus
	 */
	public AudioStatus getAudioStatus() {
		return audioStatus;
	}


	/**
	 * Non-static inner class, so a new instance needs an enclosing object, as in info.new
	 * VideoStatus().
	 */
	public class VideoStatus {

		private boolean isSending;
		private boolean isReceiving;
		private boolean isSource;
		public VideoStatus() {
		}
		/**
		 * Whether user is sending video.
		 */
		public boolean isSending() {
			return isSending;
		}
		/**
		 * Set is sending status.
		 */
		public void setSending(boolean isSending) {
			this.isSending = isSending;
		}
		

		/**
		 * Whether user is receiving video.
		 */
		public boolean isReceiving() {
			return isReceiving;
		}

		/**
		 * Set is receiving status.
		 * @param isReceiving the status of receiving.
		 */
		public void setReceiving(boolean isReceiving) {
			this.isReceiving = isReceiving;
		}
		


		/**
		 * Whether the video of the user is a video source.
		 */
		public boolean isSource() {
			return isSource;
		}

		/**
		 * Set whether the video of the user is a video source.
		 * @param isSource the status of source.
		 */
		public void setSource(boolean isSource) {
			this.isSource = isSource;
		}
	}

	/**
	 * Non-static inner class, so a new instance needs an enclosing object, as in info.new
	 * AudioStatus().
	 */
	public class AudioStatus {
		private boolean isMuted;
		private boolean isTalking;
		/**
		 * Stored as long while the Audio_Type_* constants are int. Comparisons widen the int, so
		 * == still matches.
		 */
		private long audioType;

		public AudioStatus() {
		}

		/**
		 * Whether user is muted.
		 */
		public boolean isMuted() {
			return isMuted;
		}

		/**
		 * Set whether user is muted.
		 * @param isMuted  Whether user is muted.
		 */
		public void setMuted(boolean isMuted) {
			this.isMuted = isMuted;
		}

		/**
		 * Whether the user is talking.
		 */
		public boolean isTalking() {
			return isTalking;
		}

		/**
		 * Set whether user is talking.
		 * @param isTalking  Whether user is talking.
		 */
		public void setTalking(boolean isTalking) {
			this.isTalking = isTalking;
		}

		/**
		 * Get the Audio type.
		 */
		public long getAudioType() {
			return audioType;
		}

		/**
		 * Set Audio type.
		 * @param audioType The value to set.
		 */
		public void setAudioType(long audioType) {
			this.audioType = audioType;
		}
	}
	/**
	 *  Used to describe voip audio type.
	 */
	public static final int Audio_Type_VoIP = 0;
	/**
	 *  Used to describe phone audio type.
	 */
	public static final int Audio_Type_Telephony = 1;
	/**
	 *  Used to describe no audio type. (no voip nor phone audio stream)
	 */
	public static final int Audio_Type_None = 2;
	
}
