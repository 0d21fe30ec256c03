/*
 * Declares an empty class with no fields, methods or behavior.
 */
package us.zoom.proguard;

public class EmptyPlaceholder {
}
