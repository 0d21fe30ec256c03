/*
 * Two int constants, 1 and 2, each named after its own value.
 */
package com.belrozo.videobox.sip;

public interface SipRecordState {

    int VALUE_1 = 1;
    int VALUE_2 = 2;
}
