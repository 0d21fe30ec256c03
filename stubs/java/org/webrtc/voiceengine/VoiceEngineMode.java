/*
 * Stand-in for the audio engine's mode holder (org.webrtc.voiceengine), which no registry serves: no engine runs here, so
 * it reports the normal mode (0).
 */
package org.webrtc.voiceengine;

public final class VoiceEngineMode {
    private static final int mode = 0;

    private VoiceEngineMode() {
    }

    public static int getMode() {
        return mode;
    }

}
