/*
 * Int constants 0 and 4 through 8, each named after its value.
 */
package com.belrozo.videobox.sip;

public interface SipCallStatus {

    int VALUE_0 = 0;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_8 = 8;
}
