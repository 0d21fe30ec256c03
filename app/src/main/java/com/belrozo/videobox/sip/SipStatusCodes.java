/*
 * Groups type codes numbered 0 through 3 with a separate retry limit of ten.
 */
package com.belrozo.videobox.sip;

public interface SipStatusCodes {
    
    final static int TYPE_NONE = 0;
    final static int TYPE_INCOMING = 1;
    final static int TYPE_OUTGOING = 2;
    final static int TYPE_MISSED = 3;

    final static int MAX_RETRY_COUNT = 10;
}
