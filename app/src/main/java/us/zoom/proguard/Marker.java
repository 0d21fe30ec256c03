/*
 * An empty interface with no methods; implementing it only tags a type.
 */
package us.zoom.proguard;

public interface Marker {
}
