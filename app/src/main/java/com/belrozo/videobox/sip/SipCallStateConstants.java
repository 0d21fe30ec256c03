/*
 * Declares six int constants: 0, and 4 through 8.
 */
package com.belrozo.videobox.sip;

public interface SipCallStateConstants {
    int NONE = 0;
    int FOURTH = 4;
    int FIFTH = 5;
    int SIXTH = 6;
    int SEVENTH = 7;
    int EIGHTH = 8;
}
