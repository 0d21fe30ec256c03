/*
 * Forwards live-stream checks, start and stop to native code through one lazily created shared
 * instance, returning each native int status unchanged. getLiveChannelKey differs: it returns a
 * native string chosen by an int index. getLiveStreamURL hands native code a caller-owned
 * StringBuilder alongside the key.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;

public class ZoomMeetingSDKLiveStreamHelper {
  private static volatile ZoomMeetingSDKLiveStreamHelper mInstance;

  public static ZoomMeetingSDKLiveStreamHelper getInstance() {
    if (mInstance == null) {
      synchronized (ZoomMeetingSDKLiveStreamHelper.class) {
        if (mInstance == null) {
          mInstance = new ZoomMeetingSDKLiveStreamHelper();
        }
      }
    }
    return mInstance;
  }

  private native int canStartLiveStreamImpl();

  private native int getLiveStreamURLImpl(String key, StringBuilder url);

  private native int startLiveStreamWithSteamingURLImpl(String streamingUrl, String streamingKey, String broadcastUrl);

  private native int stopLiveStreamImpl();

  private native String getLiveChannelKeyImpl(int index);

  public int canStartLiveStream() {
    return this.canStartLiveStreamImpl();
  }

  public int getLiveStreamURL(String key, StringBuilder url) {
    return this.getLiveStreamURLImpl(key, url);
  }

  /**
   * The three strings go across as streaming URL, streaming key, broadcast URL. All are String, so
   * swapped arguments compile without any error.
   */
  public int startLiveStream(String streamingUrl, String streamingKey, String broadcastUrl) {
    return this.startLiveStreamWithSteamingURLImpl(streamingUrl, streamingKey, broadcastUrl);
  }

  public int stopLiveStream() {
    return this.stopLiveStreamImpl();
  }

  @NonNull
  public String getLiveChannelKey(int index) {
    return this.getLiveChannelKeyImpl(index);
  }
}
