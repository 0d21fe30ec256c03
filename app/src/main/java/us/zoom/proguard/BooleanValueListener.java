/*
 * Callback that receives a single boolean value.
 */
package us.zoom.proguard;

public interface BooleanValueListener {
    public void onBooleanValue(boolean value);
}
