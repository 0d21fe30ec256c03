/*
 * Forwards meeting chat actions and chat-related notice flags to native code through one lazily
 * created shared instance. Sending and status reads hand a ZoomMeetingBridgeChatStatus object to
 * native code along with plain values. getChatMsgViaID is the only method with its own logic: it
 * turns a native pointer, returned through a one-element array, into a ConfChatMessage wrapper.
 * The trailing aliases route to the public notice queries, except useDefaultArchivingNotice, which
 * calls native code directly.
 */
package us.zoom.internal.jni.helper;

import com.belrozo.videobox.confapp.ConfChatMessage;

import us.zoom.internal.helper.ErrorCodeConverter;
import us.zoom.internal.jni.bean.ZoomMeetingBridgeChatStatus;

public class ZoomMeetingSDKChatHelper {
  private static volatile ZoomMeetingSDKChatHelper mInstance;

  public static ZoomMeetingSDKChatHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKChatHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKChatHelper();
        }
      }
    }
    return mInstance;
  }

  private native int sendChatMsgToImpl(long receiverId, ZoomMeetingBridgeChatStatus status, String content, int messageType);

  private native int setParticipantsChatPriviledgeImpl(int chatPrivilege);

  private native int getChatStatusImpl(ZoomMeetingBridgeChatStatus status);

  private native int getChatMsgViaIDImpl(String msgID, long[] chatMsgPointer, boolean flag);

  private native boolean isMeetingChatLegalNoticeAvailableImpl();

  private native boolean isLocalRecordingOnMeetingChatLegalNoticeAvailableImpl();

  private native boolean isCMRRecordingOnMeetingChatLegalNoticeAvailableImpl();

  private native boolean isArchiveOnMeetingChatLegalNoticeAvailableImpl();

  private native boolean isPrivateChatArchiveEnabledImpl();

  private native boolean useDefaultArchivingNoticeImpl();

  /**
   * Receiver id, status object, content and messageType reach native code unchanged; no check is
   * made in Java.
   */
  public int sendChatMsgTo(long receiverId, ZoomMeetingBridgeChatStatus status, String content, int messageType) {
    return sendChatMsgToImpl(receiverId, status, content, messageType);
  }

  public int setParticipantsChatPrivilege(int chatPrivilege) {
    // The public and native names are spelled differently; only the native one has to match its
    // native binding.
    return this.setParticipantsChatPriviledgeImpl(chatPrivilege);
  }

  public int getChatStatus(ZoomMeetingBridgeChatStatus status) {
    return this.getChatStatusImpl(status);
  }

  public ConfChatMessage getChatMsgViaID(String msgID, boolean flag) {
    // The single slot starts at 0, so it stays 0 if native code writes nothing there.
    long[] chatMsgPointer = new long[1];
    int err = getChatMsgViaIDImpl(msgID, chatMsgPointer, flag);
    // Both tests are needed. A success code with pointer 0 gives null, as does a failure code with
    // a non-zero pointer; only a non-zero pointer with a success code is wrapped.
    if (chatMsgPointer[0] != 0L && ErrorCodeConverter.isSuccess(err)) {
      return new ConfChatMessage(chatMsgPointer[0]);
    } else {
      return null;
    }
  }

  public boolean isMeetingChatLegalNoticeAvailable() {
    return this.isMeetingChatLegalNoticeAvailableImpl();
  }

  public boolean isLocalRecordingOnMeetingChatLegalNoticeAvailable() {
    return this.isLocalRecordingOnMeetingChatLegalNoticeAvailableImpl();
  }

  public boolean isCMRRecordingOnMeetingChatLegalNoticeAvailable() {
    return this.isCMRRecordingOnMeetingChatLegalNoticeAvailableImpl();
  }

  public boolean isArchiveOnMeetingChatLegalNoticeAvailable() {
    return this.isArchiveOnMeetingChatLegalNoticeAvailableImpl();
  }

  public boolean isPrivateChatArchiveEnabled() {
    return this.isPrivateChatArchiveEnabledImpl();
  }

  /**
   * The names the legal-notice texts ask these by.
   */
  public boolean isChatArchivingOn() {
    return isArchiveOnMeetingChatLegalNoticeAvailable();
  }

  /** The archiving notice is the default text rather than the account's own. */
  public boolean useDefaultArchivingNotice() {
    return this.useDefaultArchivingNoticeImpl();
  }

  /**
   * Aliases with no logic; each delegates to the public notice query, so changes there apply to
   * both names.
   */
  public boolean isChatCloudRecordingOn() {
    return isCMRRecordingOnMeetingChatLegalNoticeAvailable();
  }

  public boolean isChatLocalRecordingOn() {
    return isLocalRecordingOnMeetingChatLegalNoticeAvailable();
  }

  public boolean isChatLegalNoticeOn() {
    return isMeetingChatLegalNoticeAvailable();
  }

}
