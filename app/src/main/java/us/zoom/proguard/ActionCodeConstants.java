/*
 * Integer action codes: zero for none, then four consecutive codes from 1000 to 1003.
 */
package us.zoom.proguard;

public interface ActionCodeConstants {
    int actionNone = 0;
    int actionFirst = 1000;
    int actionSecond = 1001;
    int actionThird = 1002;
    int actionFourth = 1003;
}
