package com.belrozo.videobox.confapp.enums;

/**
 * Reasons are plain int codes, so each value must stay distinct; callers can only tell reasons
 * apart by comparing ints.
 */
public interface CMM_ENDMEETING_REASON {
    int END_BY_SELF = 0;
    int KICK_BY_HOST = 1;
    int END_BY_HOST = 2; /* meeting ended by host */
    int END_FOR_JBHTIMEOUT = 3; /* join before host timeout ended:3 */
    int END_FOR_FREEMEET_TIMEOUT = 4;/* basic (free) timeout ended:4 */
    /* End because no other audience */
    int END_FOR_NOATEENDEE = 5;
    /* End because the host started another meeting. */
    int END_BY_HOST_START_ANOTHERMEETING = 6;
    /* End because the SDK connection broke. */
    int END_BY_SDK_CONNECTION_BROKEN = 7;
    //end by login to join
    int END_BY_LOGIN_TO_JOIN = 8;

    /* End because the current meeting is end for archving error */
    int END_BY_ARCHIVING_FAILED = 9;

    /* The end meeting does nothing. */
    int END_BY_NONE = 10;
    /**
     * General reasons fill 0 to 11 with no gaps; the AV service reasons below form a separate
     * block starting at 2000.
     */
    int END_BY_ADMIN = 11; /* you are ejected/ended by an admin */

    /**
     * end reasons for the Citrix AV service.
     */
    int END_BY_AVSERVICECITRIXCHANNELFAILURE = 2000;
    int END_BY_AVSERVICECITRIXPLUGINFAILURE = 2001;
    int END_BY_AVSERVICEAVZOOMMISSING = 2002;
    int END_BY_AVSERVICEAVZOOMLAUNCHFAILURE = 2003;
    int END_BY_AVSERVICEVERSIONDISMATCH = 2004;
    int END_BY_AVSERVICENORESPONSE = 2005;
    int END_BY_ENCRYPTED_FORMAT_INCOMPATIBLE = 2006;
    int END_BY_AVSERVICE_CONNECTIONUNAVAILABLEFORTHINCLIENT = 2007;
}
