/*
 * Integer constants naming audio routes, from none (zero) through VoIP, telephony and third-party
 * (three).
 */
package us.zoom.proguard;

public interface AudioRouteType {
    int AUDIO_NONE = 0;
    int AUDIO_VOIP = 1;
    int AUDIO_TELEPHONY = 2;
    int AUDIO_THIRD_PARTY = 3;
}
