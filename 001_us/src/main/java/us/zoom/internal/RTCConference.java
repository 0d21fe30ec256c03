/*
 * Process-wide holder for the three raw-data helpers and their memory-mode flags. The first
 * getInstance call builds the helpers, and each helper registers itself with the conference UI
 * bridge. Each helper's start reads its matching flag here to choose heap (1) or non-heap (0)
 * memory, so a flag must be set before that start to take effect. startRawData,
 * heartBeatForRawData and stopRawData forward to native code, and isStart guards the stop.
 */
package us.zoom.internal;

public class RTCConference {

	private static volatile RTCConference mRTCConference;
	private RTCShareRawDataHelper shareRawDataHelper;
	private RTCVideoRawDataHelper videoRawDataHelper;
	private RTCAudioRawDataHelper audioRawDataHelper;
	
    private boolean audioRawDataMemoryModeHeap = false;
    public boolean isAudioRawDataMemoryModeHeap() {
        return audioRawDataMemoryModeHeap;
    }

    public void setAudioRawDataMemoryModeHeap(boolean bAudioRawDataMemoryModeHeap) {
        this.audioRawDataMemoryModeHeap = bAudioRawDataMemoryModeHeap;
    }
    
    private boolean videoRawDataMemoryModeHeap = false;
    public boolean isVideoRawDataMemoryModeHeap() {
        return videoRawDataMemoryModeHeap;
    }

    public void setVideoRawDataMemoryModeHeap(boolean bVideoRawDataMemoryModeHeap) {
        this.videoRawDataMemoryModeHeap = bVideoRawDataMemoryModeHeap;
    }
    
    private boolean shareRawDataMemoryModeHeap = false;
    public boolean isShareRawDataMemoryModeHeap() {
        return shareRawDataMemoryModeHeap;
    }

    public void setShareRawDataMemoryModeHeap(boolean bShareRawDataMemoryModeHeap) {
        this.shareRawDataMemoryModeHeap = bShareRawDataMemoryModeHeap;
    }
    
	/**
	 * Double-checked locking: the volatile field makes the fully built instance visible to threads
	 * that pass the lock-free first check.
	 */
	public static RTCConference getInstance() {
		if (null == mRTCConference) {
			synchronized (RTCConference.class) {
				if (null == mRTCConference) {
					mRTCConference = new RTCConference();
				}
			}
		}
		return mRTCConference;
	}

	private RTCConference() {
		shareRawDataHelper = new RTCShareRawDataHelper();
		videoRawDataHelper = new RTCVideoRawDataHelper();
		audioRawDataHelper = new RTCAudioRawDataHelper();
	}

	public RTCShareRawDataHelper getShareRawDataHelper() {
		return shareRawDataHelper;
	}

	public RTCVideoRawDataHelper getVideoRawDataHelper() {
		return videoRawDataHelper;
	}
	public RTCAudioRawDataHelper getAudioRawDataHelper(){
		return audioRawDataHelper;
	}
	
	private boolean isStart = false;
	public void startRawData() {
		isStart = true;
		startRawDataImpl();
	}
	public void heartBeatForRawData() {
		heartBeatForRawDataImpl();
	}

	/**
	 * Does nothing unless startRawData ran since the last stop, so repeated stops reach native
	 * code only once.
	 */
	public void stopRawData() {
		if (!isStart)
			return;
		stopRawDataImpl();
		isStart = false;
	}

	private native void heartBeatForRawDataImpl();
	private native void startRawDataImpl();
	private native void stopRawDataImpl();
}
