/*
 * Declares two int constants, 1 and 2, with no zero value.
 */
package com.belrozo.videobox.sip;

public interface SipTransportConstants {
    int FIRST = 1;
    int SECOND = 2;
}
