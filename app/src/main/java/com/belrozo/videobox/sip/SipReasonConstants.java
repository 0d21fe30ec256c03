/*
 * Declares two int constants with the values 0 and 1.
 */
package com.belrozo.videobox.sip;

public interface SipReasonConstants {
    int NONE = 0;
    int FIRST = 1;
}
