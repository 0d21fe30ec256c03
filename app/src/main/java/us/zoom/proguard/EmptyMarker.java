/*
 * Declares no fields or methods; instances carry no state.
 */
package us.zoom.proguard;

public class EmptyMarker {
}
