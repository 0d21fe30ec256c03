/*
 * Declares a single-method supplier that returns a value of type T from get.
 */
package us.zoom.proguard;

@FunctionalInterface
public interface Provider<T> {
    T get();
}
