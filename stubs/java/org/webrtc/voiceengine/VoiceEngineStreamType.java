/*
 * Stand-in for the audio engine's self-audio lock (org.webrtc.voiceengine), which no registry serves: a() reads the
 * lock value that a(int) sets (0 when nothing holds it).
 */
package org.webrtc.voiceengine;

public final class a_2 {
    private static int lock;

    private a_2() {
    }

    public static int a() {
        return lock;
    }

    public static void a(int value) {
        lock = value;
    }
}
