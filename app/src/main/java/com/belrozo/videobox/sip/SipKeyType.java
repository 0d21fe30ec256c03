/*
 * Int constants 0 through 3, each named after its own value.
 */
package com.belrozo.videobox.sip;

public interface SipKeyType {

    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
}
