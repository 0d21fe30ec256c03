/*
 * Two integer role code constants, with the values 1 and 2.
 */
package us.zoom.proguard;

public interface ConfRoleCodes {

    int ROLE_ONE = 1;
    int ROLE_TWO = 2;
}
