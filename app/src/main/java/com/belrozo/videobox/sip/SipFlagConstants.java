/*
 * Declares a single int constant, NONE, with the value zero.
 */
package com.belrozo.videobox.sip;

public interface SipFlagConstants {
    int NONE = 0;
}
