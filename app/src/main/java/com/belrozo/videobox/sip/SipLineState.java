/*
 * Two int constants, 0 and 1, each named after its own value.
 */
package com.belrozo.videobox.sip;

public interface SipLineState {

    int VALUE_0 = 0;
    int VALUE_1 = 1;
}
