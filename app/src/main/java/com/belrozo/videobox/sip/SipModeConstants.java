/*
 * Holds two distinct integer state codes, active as 1 and inactive as 2.
 */
package com.belrozo.videobox.sip;

public interface SipModeConstants {

    int STATE_ACTIVE = 1;
    
    int STATE_INACTIVE = 2;
    
}
