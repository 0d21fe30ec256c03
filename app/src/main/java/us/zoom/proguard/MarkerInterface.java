/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package us.zoom.proguard;

public interface MarkerInterface {
}
