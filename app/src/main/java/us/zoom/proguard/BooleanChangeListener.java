/*
 * Single-method callback that is given a boolean value when it changes.
 */
package us.zoom.proguard;

public interface BooleanChangeListener {
    void onValueChanged(boolean value);
}
