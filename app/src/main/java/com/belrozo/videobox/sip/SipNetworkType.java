/*
 * Int constants 0, 1 and 2, each named after its own value.
 */
package com.belrozo.videobox.sip;

public interface SipNetworkType {

    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
}
