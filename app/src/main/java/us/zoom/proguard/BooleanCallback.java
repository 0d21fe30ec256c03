/*
 * Single-method callback that receives a boolean result.
 */
package us.zoom.proguard;

public interface BooleanCallback {
  
  void onResult(boolean value);
}
