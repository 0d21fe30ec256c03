/*
 * Int constants -1, 0, 1 and 2; NEG1 in a name marks the negative value.
 */
package com.belrozo.videobox.sip;

public interface SipCallResult {

    int VALUE_NEG1 = -1;
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
}
