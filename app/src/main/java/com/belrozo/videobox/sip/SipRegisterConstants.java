/*
 * Declares four int constants with the values -1 to 2.
 */
package com.belrozo.videobox.sip;

public interface SipRegisterConstants {
    int UNKNOWN = -1;
    int IDLE = 0;
    int ACTIVE = 1;
    int DONE = 2;
}
