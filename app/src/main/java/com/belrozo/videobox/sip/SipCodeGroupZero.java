package com.belrozo.videobox.sip;

/**
 * Integer constants of the SIP module.
 */
public interface SipCodeGroupZero {
    /**
     * Values run consecutively from 0 to 2 in declaration order.
     */
    int STATE_A = 0;
    int STATE_B = 1;
    int STATE_C = 2;
}
