/*
 * A single-method callback that receives an int and a boolean.
 */
package us.zoom.proguard;

public interface OnStateChangedListener {
    void onStateChanged(int i, boolean z);
}
