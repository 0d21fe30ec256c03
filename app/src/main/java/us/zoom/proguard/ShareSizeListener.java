/*
 * Callback reporting a data size as a long for a given int type.
 */
package us.zoom.proguard;

public interface ShareSizeListener {
  void updateShareDataSize(int type, long size);
}
