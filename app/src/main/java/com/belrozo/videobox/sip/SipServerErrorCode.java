/*
 * Implicitly static final int constants named after their values: 0, then 7010, 7011, 7014 through
 * 7018, 7020 through 7026, 7028 and 7029.
 */
package com.belrozo.videobox.sip;

public interface SipServerErrorCode {

    int VALUE_0 = 0;
    int VALUE_7010 = 7010;
    int VALUE_7011 = 7011;
    int VALUE_7014 = 7014;
    int VALUE_7015 = 7015;
    int VALUE_7016 = 7016;
    int VALUE_7017 = 7017;
    int VALUE_7018 = 7018;
    int VALUE_7020 = 7020;
    int VALUE_7021 = 7021;
    int VALUE_7022 = 7022;
    int VALUE_7023 = 7023;
    int VALUE_7024 = 7024;
    int VALUE_7025 = 7025;
    int VALUE_7026 = 7026;
    int VALUE_7028 = 7028;
    int VALUE_7029 = 7029;
}
