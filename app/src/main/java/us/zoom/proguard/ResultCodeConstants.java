/*
 * Integer result codes: zero for none, one for success, two for failure.
 */
package us.zoom.proguard;

public interface ResultCodeConstants {
    int resultNone = 0;
    int resultOk = 1;
    int resultFailed = 2;
}
