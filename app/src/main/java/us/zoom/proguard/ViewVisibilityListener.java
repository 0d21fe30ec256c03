/*
 * Callback interface with one method for when something is shown and one for when it is hidden.
 */
package us.zoom.proguard;

public interface ViewVisibilityListener {
     void onShow();

     void onHide();
}
