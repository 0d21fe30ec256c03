package com.belrozo.videobox.sip;

/**
 * CmmSIPCallItem.getCallType()的值
 */
public interface CallTypeConstants {
    /**
     * 0-Normal,
     */
    int CALL_TYPE_NORMAL = 0;
    /**
     * 1-Blocked,
     */
    int CALL_TYPE_BLOCKED = 1;
    /**
     * 2-CallViaDeskPhone,
     */
    int CALL_TYPE_CALL_VIA_DESK_PHONE = 2;
    /**
     * 3-NormalViaMobile,
     */
    int CALL_TYPE_NORMAL_VIA_MOBILE = 3;
}
