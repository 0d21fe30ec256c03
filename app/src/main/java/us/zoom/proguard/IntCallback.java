/*
 * Callback that receives a new int selection whenever it changes.
 */
package us.zoom.proguard;

public interface IntCallback {

    void onSelectionChanged(int selection);

}
