/*
 * Declares three int constants with the values 0, 1 and 2.
 */
package com.belrozo.videobox.sip;

public interface SipSecurityConstants {
    int NONE = 0;
    int FIRST = 1;
    int SECOND = 2;
}
