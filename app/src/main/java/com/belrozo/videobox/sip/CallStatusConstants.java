/*
 * Call status codes: none is -1, incoming 0, outgoing 1.
 */
package com.belrozo.videobox.sip;

/**
 * CmmSIPCallItem.getCallStatus()的值
 */
public interface CallStatusConstants {
    int STATUS_NONE = -1;
    //CallIn
    int STATUS_CALL_IN = 0;
    //  CallOut
    int STATUS_CALL_OUT = 1;
}
