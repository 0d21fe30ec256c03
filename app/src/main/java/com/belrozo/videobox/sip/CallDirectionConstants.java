/*
 * Integer codes for call direction: incoming 0, outgoing 1.
 */
package com.belrozo.videobox.sip;

public interface CallDirectionConstants {
    //呼入
    int DIRECTION_CALL_IN = 0;
    //呼出
    int DIRECTION_CALL_OUT = 1;
}
