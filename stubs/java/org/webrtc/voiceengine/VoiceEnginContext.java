/*
 * Stand-in for the audio engine's player context (org.webrtc.voiceengine), which no registry serves: the stream
 * type of the player the engine selected, -1 while none is selected.
 */
package org.webrtc.voiceengine;

public final class VoiceEnginContext {
    private static final int selectedPlayerStreamType = -1;

    private VoiceEnginContext() {
    }

    public static int getSelectedPlayerStreamType() {
        return selectedPlayerStreamType;
    }

}
