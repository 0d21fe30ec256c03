/*
 * Three negative int constants, -1 to -3, shared through an interface.
 */
package us.zoom.proguard;

public interface ErrorCodes {

    int ERROR_CODE_1 = -1;

    int ERROR_CODE_2 = -2;

    int ERROR_CODE_3 = -3;


}
