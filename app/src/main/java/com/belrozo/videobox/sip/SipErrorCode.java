/*
 * Int constants 0 and 1000 through 1003, each named after its value.
 */
package com.belrozo.videobox.sip;

public interface SipErrorCode {

    int VALUE_0 = 0;
    int VALUE_1000 = 1000;
    int VALUE_1001 = 1001;
    int VALUE_1002 = 1002;
    int VALUE_1003 = 1003;
}
