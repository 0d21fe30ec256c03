/*
 * Forwards the emoji-reaction enabled query and reaction sending to native code through one lazily
 * created shared instance. Each call returns the native int status unchanged, and the query takes
 * a caller-supplied boolean array.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKEmojiHelper {
  private static volatile ZoomMeetingSDKEmojiHelper mInstance;

  public static ZoomMeetingSDKEmojiHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKEmojiHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKEmojiHelper();
        }
      }
    }
    return mInstance;
  }

  private native int isEmojiReactionEnabledImpl(boolean[] enabled);

  private native int sendEmojiReactionImpl(int reactionType);

  public int isEmojiReactionEnabled(boolean[] enabled) {
    return this.isEmojiReactionEnabledImpl(enabled);
  }

  /**
   * reactionType is a plain int passed on unchecked; Java imposes no range on it.
   */
  public int sendEmojiReaction(int reactionType) {
    return this.sendEmojiReactionImpl(reactionType);
  }
}
