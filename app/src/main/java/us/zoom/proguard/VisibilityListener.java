/*
 * A pair of callbacks for being shown and being hidden.
 */
package us.zoom.proguard;

public interface VisibilityListener {
  void onShow();

  void onHide();
}
