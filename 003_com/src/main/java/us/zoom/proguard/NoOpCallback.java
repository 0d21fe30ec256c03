/*
 * Implements StartStopCallback with empty start and stop; isActive always returns false.
 */
package us.zoom.proguard;

public class NoOpCallback implements StartStopCallback {
  @Override
  public void onStart() {}

  @Override
  public void onStop() {}

  @Override
  public boolean isActive() {
    return false;
  }
}
