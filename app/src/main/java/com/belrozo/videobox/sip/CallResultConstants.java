package com.belrozo.videobox.sip;

/**
 * CmmSIPCallHistoryItem，
 * Can store the result of a call, same as SIP cmd aps_sip_CallResult_type <br />
 */
public interface CallResultConstants {
    /**
     * 0-None,
     */
    int RESULT_NONE = 0;
}
