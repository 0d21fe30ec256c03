/*
 * Defines two public string constants, sentTokenToServer and registrationComplete, for shared use.
 */
package com.belrozo.videobox.nos;

public class NosConstants {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
