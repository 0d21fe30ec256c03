/*
 * Stand-in for the audio engine's player stream type (org.webrtc.voiceengine), which no registry serves:
 * getStreamType() reads the stream type that setStreamType(int) sets (0 until the program sets one).
 */
package org.webrtc.voiceengine;

public final class VoiceEngineStreamType {
    private static int streamType;

    private VoiceEngineStreamType() {
    }

    public static int getStreamType() {
        return streamType;
    }

    public static void setStreamType(int value) {
        streamType = value;
    }
}
