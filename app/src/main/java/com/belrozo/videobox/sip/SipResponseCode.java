/*
 * Int constants 0 and 100 through 102, each named after its value.
 */
package com.belrozo.videobox.sip;

public interface SipResponseCode {

    int VALUE_0 = 0;
    int VALUE_100 = 100;
    int VALUE_101 = 101;
    int VALUE_102 = 102;
}
