/*
 * Forwards audio session and mute controls to native code through one lazily created shared
 * instance, returning each native int status or boolean unchanged. Per-user mute calls take a user
 * id, meeting-wide ones take none, and two queries take caller-supplied arrays. setPlayChimeOnOff
 * at the end is an alias of enablePlayChimeWhenEnterOrExit.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKAudioHelper {
  private static volatile ZoomMeetingSDKAudioHelper mInstance;

  /**
   * Double-checked creation: the re-test inside the class lock keeps racing threads from building
   * two instances.
   */
  public static ZoomMeetingSDKAudioHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKAudioHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKAudioHelper();
        }
      }
    }
    return mInstance;
  }
  
  private native int turnOnAudioSessionImpl();
  
  private native int turnOffAudioSessionImpl();
  
  private native int muteAudioImpl(long userId);
  
  private native int unMuteAudioImpl(long userId);
  
  private native int muteAllAudioImpl(boolean allowUnmuteBySelf);
  
  private native int askAllToUnmuteAudioImpl();
  
  private native int canUnmuteBySelfImpl(boolean[] canUnmute);
  
  private native int enableMuteOnEntryImpl(boolean enable);
  
  private native int enablePlayChimeWhenEnterOrExitImpl(boolean enable);
  
  private native int getSelfAudioVoiceLevelImpl(long[] voiceLevel);
  
  private native boolean isMuteOnEntryOnImpl();
  
  private native boolean isSupportVoipImpl();
  
  private native boolean isPlayChimeOnImpl();
  
  public int turnOnAudioSession() {
    return this.turnOnAudioSessionImpl();
  }

  public int turnOffAudioSession() {
    return this.turnOffAudioSessionImpl();
  }

  public int muteAudio(long userId) {
    return this.muteAudioImpl(userId);
  }

  public int unMuteAudio(long userId) {
    return this.unMuteAudioImpl(userId);
  }

  /**
   * allowUnmuteBySelf reaches the native call as given; no state is kept in Java.
   */
  public int muteAllAudio(boolean allowUnmuteBySelf) {
    return this.muteAllAudioImpl(allowUnmuteBySelf);
  }

  public int askAllToUnmuteAudio() {
    return this.askAllToUnmuteAudioImpl();
  }

  public int canUnmuteBySelf(boolean[] canUnmute) {
    return this.canUnmuteBySelfImpl(canUnmute);
  }

  public int enableMuteOnEntry(boolean enable) {
    return this.enableMuteOnEntryImpl(enable);
  }

  public int enablePlayChimeWhenEnterOrExit(boolean enable) {
    return this.enablePlayChimeWhenEnterOrExitImpl(enable);
  }

  /**
   * The level slot is a long array owned by the caller, not an int array.
   */
  public int getSelfAudioVoiceLevel(long[] voiceLevel) {
    return this.getSelfAudioVoiceLevelImpl(voiceLevel);
  }

  public boolean isMuteOnEntryOn() {
    return this.isMuteOnEntryOnImpl();
  }

  public boolean isSupportVoip() {
    return this.isSupportVoipImpl();
  }

  public boolean isPlayChimeOn() {
    return this.isPlayChimeOnImpl();
  }

  /**
   * Adds no logic and goes through the public enable method, so a change made there also applies
   * here.
   */
  public int setPlayChimeOnOff(boolean on) {
    return enablePlayChimeWhenEnterOrExit(on);
  }
}
