/*
 * Holds one lazily created shared instance whose single public method forwards to a native boolean
 * query and returns the result unchanged.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKAppSignalHelper {
  private static volatile ZoomMeetingSDKAppSignalHelper mInstance;

  public static ZoomMeetingSDKAppSignalHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKAppSignalHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKAppSignalHelper();
        }
      }
    }
    return mInstance;
  }
  
  private native boolean isAANEnabledImpl();
  
  public boolean isAANEnabled() {
    return this.isAANEnabledImpl();
  }
}
