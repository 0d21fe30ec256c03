/*
 * One-method callback interface whose onDone takes no arguments and returns nothing.
 */
package us.zoom.proguard;

public interface OnKillCallback {
    void onDone();
}
