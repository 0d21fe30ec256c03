/*
 * A callback that receives three int values together in one update.
 */
package us.zoom.proguard;

public interface IntTripleCallback {
    void onValuesUpdated(int first, int second, int third);
}
