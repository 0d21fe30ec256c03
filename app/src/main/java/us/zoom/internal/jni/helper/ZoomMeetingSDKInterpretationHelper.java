/*
 * Forwards interpretation controls to native code through one lazily created shared instance. Most
 * calls return the native int status and take either caller-supplied arrays or ArrayLists of
 * native bean types. Two lookups return an int array or a language bean directly. Participants and
 * interpreters each have their own active-language setter and getter keyed by int language ids.
 * isMajorAudioTurnOff alone allocates its own array and returns the flag instead of a status.
 */
package us.zoom.internal.jni.helper;

import java.util.ArrayList;

import us.zoom.internal.jni.bean.InterpretationLanguageDetailNative;
import us.zoom.internal.jni.bean.InterpreterInfoNative;
import us.zoom.internal.jni.bean.WebInterpreterInfoNative;

public class ZoomMeetingSDKInterpretationHelper {
  private static volatile ZoomMeetingSDKInterpretationHelper mInstance;

  /**
   * Double-checked creation under the class lock, so racing threads end up sharing one instance.
   */
  public static ZoomMeetingSDKInterpretationHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKInterpretationHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKInterpretationHelper();
        }
      }
    }
    return mInstance;
  }
  
  private native int isInterpretationEnabledImpl(boolean[] enabled);
  
  private native int isInterpretationStartedImpl(boolean[] started);
  
  private native int isInterpreterImpl(boolean[] interpreter);
  
  private native int getAllLanguageListImpl(ArrayList<InterpretationLanguageDetailNative> languages);
  
  private native int getWebInterpreterListImpl(ArrayList<WebInterpreterInfoNative> interpreters);
  
  private native int updateInterpreterListImpl(ArrayList<InterpreterInfoNative> interpreters);
  
  private native int startInterpretationImpl(ArrayList<InterpreterInfoNative> interpreters);
  
  private native int stopInterpretationImpl();
  
  private native int[] getAvailableInterpreteLansListImpl();
  
  private native InterpretationLanguageDetailNative getInterpreteLanDetailByIntIDImpl(int languageId);
  
  private native int setParticipantActiveLanImpl(int languageId);
  
  private native int getParticipantActiveLanImpl(int[] languageId);
  
  private native int isMajorAudioTurnOffImpl(boolean[] turnedOff);
  
  private native int turnOnOrTurnOffMajorAudioImpl(boolean turnOff);
  
  private native int getInterpreterLansImpl(int[] languageIds);
  
  private native int setInterpreterActiveLanImpl(int languageId);
  
  private native int getInterpreterActiveLanImpl(int[] languageId);
  
  private native int getInterpreterListImpl(ArrayList<InterpreterInfoNative> interpreters);
  
  public int isInterpretationEnabled(boolean[] enabled) {
    return this.isInterpretationEnabledImpl(enabled);
  }

  public int isInterpretationStarted(boolean[] started) {
    return this.isInterpretationStartedImpl(started);
  }

  public int isInterpreter(boolean[] interpreter) {
    return this.isInterpreterImpl(interpreter);
  }

  /**
   * The signature requires a concrete ArrayList, not List, so callers must pass that type for the
   * native call to receive it.
   */
  public int getAllLanguageList(ArrayList<InterpretationLanguageDetailNative> languages) {
    return this.getAllLanguageListImpl(languages);
  }

  public int getWebInterpreterList(ArrayList<WebInterpreterInfoNative> interpreters) {
    return this.getWebInterpreterListImpl(interpreters);
  }

  public int updateInterpreterList(ArrayList<InterpreterInfoNative> interpreters) {
    return this.updateInterpreterListImpl(interpreters);
  }

  /**
   * Start and update both take a list of InterpreterInfoNative beans; the list goes across as
   * given.
   */
  public int startInterpretation(ArrayList<InterpreterInfoNative> interpreters) {
    return this.startInterpretationImpl(interpreters);
  }

  public int stopInterpretation() {
    return this.stopInterpretationImpl();
  }

  /**
   * Returns native code's array itself rather than a status, so there is no error code to inspect
   * here.
   */
  public int[] getAvailableInterpreterLans() {
    return this.getAvailableInterpreteLansListImpl();
  }

  /**
   * Returns the native bean directly, with no status code alongside it.
   */
  public InterpretationLanguageDetailNative getInterpreteLanDetailByIntID(int languageId) {
    return this.getInterpreteLanDetailByIntIDImpl(languageId);
  }

  public int setParticipantActiveLan(int languageId) {
    return this.setParticipantActiveLanImpl(languageId);
  }

  public int getParticipantActiveLan(int[] languageId) {
    return this.getParticipantActiveLanImpl(languageId);
  }
  
  /**
   * Only index 0 is read after the call. A new boolean array starts as false, so false comes back
   * whenever native code writes nothing there.
   */
  public boolean isMajorAudioTurnOff() {
    boolean[] turnedOff = new boolean[1];
    this.isMajorAudioTurnOffImpl(turnedOff);
    return turnedOff[0];
  }

  public int turnOnOrTurnOffMajorAudio(boolean turnOff) {
    return this.turnOnOrTurnOffMajorAudioImpl(turnOff);
  }

  /**
   * The caller owns and sizes languageIds; Java neither allocates nor checks it.
   */
  public int getInterpreterLans(int[] languageIds) {
    return this.getInterpreterLansImpl(languageIds);
  }

  public int setInterpreterActiveLan(int languageId) {
    return this.setInterpreterActiveLanImpl(languageId);
  }

  public int getInterpreterActiveLan(int[] languageId) {
    return this.getInterpreterActiveLanImpl(languageId);
  }

  public int getInterpreterList(ArrayList<InterpreterInfoNative> interpreters) {
    return this.getInterpreterListImpl(interpreters);
  }
}
