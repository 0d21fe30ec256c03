/*
 * Int constants 0, 4, 5, 6, 7, 10, 20 and 50, each named by value.
 */
package com.belrozo.videobox.sip;

public interface SipMeetingState {

    int VALUE_0 = 0;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_10 = 10;
    int VALUE_20 = 20;
    int VALUE_50 = 50;
}
