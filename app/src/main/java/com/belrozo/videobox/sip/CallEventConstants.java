package com.belrozo.videobox.sip;

/**
 * 0-None,
 */
public interface CallEventConstants {

    /**
     * Event codes run from 0 to 4 without gaps; 0 means none.
     */
    int EVENT_NONE = 0;
    //Deny,
    int EVENT_DENY = 1;
    //  Accept,
    int EVENT_ACCEPT = 2;
    //Placed,
    int EVENT_PLACED = 3;
    //BIW

    int EVENT_BIW = 4;
}
