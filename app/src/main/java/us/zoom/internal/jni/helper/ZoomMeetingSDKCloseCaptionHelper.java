/*
 * Forwards each closed-caption request to native code through one lazily created shared instance
 * and returns the native result unchanged. Text results such as the saved history path or
 * third-party URL come back in a caller-supplied StringBuilder, beside the returned status.
 */
package us.zoom.internal.jni.helper;

/**
 * Singleton over native closed-caption calls. Even the is/can queries return an int status code
 * here, not a boolean.
 */
public class ZoomMeetingSDKCloseCaptionHelper {
  /**
   * Volatile, so a thread that reads a non-null reference under double-checked locking also sees a
   * fully built instance.
   */
  private static volatile ZoomMeetingSDKCloseCaptionHelper mInstance;

  public static ZoomMeetingSDKCloseCaptionHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKCloseCaptionHelper.class) {
        // Checked again under the lock because another thread may have created the instance after
        // the unlocked check.
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKCloseCaptionHelper();
        }
      }
    }
    return mInstance;
  }
  
  private native int isMeetingSupportCCImpl();
  
  private native int canBeAssignedToSendCCImpl(long userId);
  
  /**
   * Native names keep their own spelling for the JNI binding; the public methods use different
   * names.
   */
  private native int assignCCPriviledgeImpl(long userId);
  
  private native int withDrawCCPriviledgeImpl(long userId);
  
  private native int canAssignOthersToSendCCImpl();
  
  private native int canSendClosedCaptionImpl();
  
  private native int sendClosedCaptionImpl(String caption);
  
  private native int isSaveCCEnabledImpl();
  
  private native int saveCCHistoryImpl();
  
  /**
   * The path is appended into the caller's StringBuilder, and the int return is the status.
   */
  private native int getClosedCaptionHistorySavedPathImpl(StringBuilder path);
  
  /**
   * As with the history path, native code fills the caller's StringBuilder with the URL, and the
   * int is only the status.
   */
  private native int getClosedCaptionUrlFor3rdPartyImpl(StringBuilder url);
  
  private native boolean isClosedCaptionLegalNoticeAvailableImpl();
  
  public int isMeetingSupportCC() {
    return this.isMeetingSupportCCImpl();
  }

  public int canBeAssignedToSendCC(long userId) {
    return this.canBeAssignedToSendCCImpl(userId);
  }

  /**
   * The user id goes to native code as given; Java checks neither canAssignOthersToSendCC nor
   * canBeAssignedToSendCC first.
   */
  public int assignCCPrivilege(long userId) {
    return this.assignCCPriviledgeImpl(userId);
  }

  public int withDrawCCPrivilege(long userId) {
    return this.withDrawCCPriviledgeImpl(userId);
  }

  public int canAssignOthersToSendCC() {
    return this.canAssignOthersToSendCCImpl();
  }

  public int canSendClosedCaption() {
    return this.canSendClosedCaptionImpl();
  }

  /**
   * The caption string is passed through with no null or empty check in Java.
   */
  public int sendClosedCaption(String caption) {
    return this.sendClosedCaptionImpl(caption);
  }

  public int isSaveCCEnabled() {
    return this.isSaveCCEnabledImpl();
  }

  public int saveCCHistory() {
    return this.saveCCHistoryImpl();
  }

  public int getClosedCaptionHistorySavedPath(StringBuilder path) {
    return this.getClosedCaptionHistorySavedPathImpl(path);
  }

  public int getClosedCaptionUrlFor3rdParty(StringBuilder url) {
    return this.getClosedCaptionUrlFor3rdPartyImpl(url);
  }

  /**
   * The legal-notice queries here return a boolean directly rather than a status code.
   */
  public boolean isClosedCaptionLegalNoticeAvailable() {
    return this.isClosedCaptionLegalNoticeAvailableImpl();
  }

  public boolean isLiveTranscriptLegalNoticeAvailable() {
      return isLiveTranscriptLegalNoticeAvailableImpl();
  }

  private native boolean isLiveTranscriptLegalNoticeAvailableImpl();
}
