/*
 * Singleton front for native audio calls: recording, voice playback, ultrasound detection, the
 * loudspeaker and mic level. Each public method forwards to a private native method. Only
 * startRecord and stopRecord first check that the Mainboard exists and is initialized, and they
 * return false if it is not. Building the instance also runs the one-time init of the
 * IMAudioSessionMgrUI singleton.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;

import com.belrozo.videobox.mainboard.Mainboard;

public class IMAudioSessionMgr {
	
	private static final String TAG = "IMAudioSessionMgr";
	
	/**
	 * Created when the class loads, so the first use of the class already runs
	 * IMAudioSessionMgrUI.init through the constructor.
	 */
	@NonNull
	private static IMAudioSessionMgr instance = new IMAudioSessionMgr();

	
	private IMAudioSessionMgr() {
		IMAudioSessionMgrUI.getInstance().init();
	}

	
    @NonNull
    public synchronized static  IMAudioSessionMgr getInstance() {
        return instance;
    }

	
	
	//rtc是否已经初始化
	private boolean isInitialForMainboard() {
		Mainboard mainboard = Mainboard.getMainboard();
		return mainboard != null  && mainboard.isInitialized();
	}
	
	private native boolean startRecordImpl(String filepath);
	private native boolean stopRecordImpl();
	private native boolean playVoiceImpl(String filepath);
	
	private native int StartUltraSoundDetectionImpl();

	private native int StopUltraSoundDetectionImpl();

	private native boolean stopPlaySoundFileImpl();
	private native boolean isInRecordingImpl();
	private native boolean isInPlayingVoiceImpl();
	private native boolean setLoudspeakerStatusImpl(boolean enable);

	private native int getMicLevelImpl();
	
	

	public int StartUltraSoundDetection() {
		return StartUltraSoundDetectionImpl();
	}

	public int stopUltraSoundDetection() {
		return StopUltraSoundDetectionImpl();
	}

	public boolean setLoudspeakerStatus(boolean enabled) {
		return setLoudspeakerStatusImpl(enabled);
	}

	public int getMicLevel() {
		return getMicLevelImpl();
	}

	public boolean stopPlaySoundFile() {
		return stopPlaySoundFileImpl();
	}

	public boolean playVoice(@NonNull String fileName) {
		return playVoiceImpl(fileName);
	}

	public boolean isInRecording() {
		return isInRecordingImpl();
	}

	public boolean isInPlayingVoice() {
		return isInPlayingVoiceImpl();
	}

	
	public boolean startRecord(String filepath) {
		// Recording needs an initialized Mainboard; without one the native call is skipped and
		// false is returned.
		if (!isInitialForMainboard()) {
			return false;
		}
		return startRecordImpl(filepath);
	}
	
	public boolean stopRecord() {
		if (!isInitialForMainboard()) {
			return false;
		}
		return stopRecordImpl();
	}
	
	
	
	
}
