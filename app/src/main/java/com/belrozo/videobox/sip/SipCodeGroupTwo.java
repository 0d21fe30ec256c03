package com.belrozo.videobox.sip;

/**
 * Integer constants of the SIP module.
 */
public interface SipCodeGroupTwo {
    /**
     * Values run consecutively from 0 to 3 in declaration order.
     */
    int KIND_A = 0;
    int KIND_B = 1;
    int KIND_C = 2;
    int KIND_D = 3;
}
