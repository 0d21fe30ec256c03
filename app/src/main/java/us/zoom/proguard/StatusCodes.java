/*
 * Integer mode codes: zero for none, then one to three.
 */
package us.zoom.proguard;

public interface StatusCodes {

    int modeNone = 0;
    int modeFirst = 1;
    int modeSecond = 2;
    int modeThird = 3;

}
