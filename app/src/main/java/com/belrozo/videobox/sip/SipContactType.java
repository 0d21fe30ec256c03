/*
 * Int constants 0, 50, 51 and 52, each named after its value.
 */
package com.belrozo.videobox.sip;

public interface SipContactType {

    int VALUE_0 = 0;
    int VALUE_50 = 50;
    int VALUE_51 = 51;
    int VALUE_52 = 52;
}
