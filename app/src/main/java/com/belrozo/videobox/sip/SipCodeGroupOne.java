/*
 * Integer constants for the SIP module.
 */
package com.belrozo.videobox.sip;

/**
 * Integer constants of the SIP module.
 */
public interface SipCodeGroupOne {
    /**
     * All eighteen values are distinct but are not declared in numeric order.
     */
    int CODE_A = 0;

    int CODE_B = 15;
    int CODE_C = 20;

    int CODE_D = 33;
    int CODE_E = 23;
    int CODE_F = 26;
    int CODE_G = 27;
    int CODE_H = 28;
    int CODE_I = 29;
    int CODE_J = 30;
    int CODE_K = 31;

    int CODE_L = 34;
    int CODE_M = 5;
    int CODE_N = 21;
    int CODE_O = 22;
    int CODE_P = 24;
    int CODE_Q = 25;
    int CODE_R = 32;
}
