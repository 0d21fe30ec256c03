/*
 * Callback that receives a single integer value.
 */
package us.zoom.proguard;

public interface IntValueListener {
    public void onIntValue(int value);
}
