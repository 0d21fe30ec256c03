/*
 * Callback that hands a ShareEditListener over to its receiver.
 */
package us.zoom.proguard;

public interface ItemCallback {

    void onDataReceived(ShareEditListener shareEditListener);

}
