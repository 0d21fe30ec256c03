/*
 * Integer event code constants; no constant here takes the values 1 to 3.
 */
package us.zoom.proguard;

public interface ConfEventCodes {

    int EVENT_ZERO = 0;
    int EVENT_FOUR = 4;


    int EVENT_FIVE = 5;


    int EVENT_SIX = 6;

    int EVENT_SEVEN = 7;

    int EVENT_EIGHT = 8;
}
