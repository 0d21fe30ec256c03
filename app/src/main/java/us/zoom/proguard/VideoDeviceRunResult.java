/*
 * Immutable pair of a long window handle and an integer run type; toString labels them hWnd and
 * eRunType.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

public class VideoDeviceRunResult {
  private final long hwnd;

  private final int runType;

  public VideoDeviceRunResult(long hwnd, int runType) {
    this.hwnd = hwnd;
    this.runType = runType;
  }

  public long getHwnd() {
    return hwnd;
  }

  public int getRunType() {
    return runType;
  }

  @NonNull
  @Override
  public String toString() {
    return "ZmMyVideoDeviceRunResult{"
        + "hWnd=" + hwnd
        + ", eRunType=" + runType
        + '}';
  }
}
