/*
 * Implicitly static final int constants named after their values: 0, 5, 15, and every value from
 * 20 through 29.
 */
package com.belrozo.videobox.sip;

public interface SipCallEvent {

    int VALUE_0 = 0;
    int VALUE_5 = 5;
    int VALUE_15 = 15;
    int VALUE_20 = 20;
    int VALUE_21 = 21;
    int VALUE_22 = 22;
    int VALUE_23 = 23;
    int VALUE_24 = 24;
    int VALUE_25 = 25;
    int VALUE_26 = 26;
    int VALUE_27 = 27;
    int VALUE_28 = 28;
    int VALUE_29 = 29;
}
