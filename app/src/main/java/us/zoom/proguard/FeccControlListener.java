/*
 * Extends FeccClickListener with callbacks for switching camera and for closing.
 */
package us.zoom.proguard;

public interface FeccControlListener extends FeccClickListener {
  void onFeccSwitchCam();

  void onFeccClose();
}
