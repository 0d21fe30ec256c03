package com.belrozo.videobox.sip.monitor;

/**
 * The monitoring rights held in a permission mask: listen (1), whisper (2), barge (4), take over
 * (8) and record (16). Full monitoring is listen, whisper, barge and take over together.
 */
public class MonitorPermissionUtils {

    private static final long LISTEN = 1;
    private static final long WHISPER = 2;
    private static final long BARGE = 4;
    private static final long TAKE_OVER = 8;
    private static final long RECORD = 16;
    private static final long FULL = LISTEN | WHISPER | BARGE | TAKE_OVER;

    public static boolean hasMonitorPermission(long permission) {
        return (permission & LISTEN) != 0;
    }

    public static boolean hasWhisperPermission(long permission) {
        return (permission & WHISPER) != 0;
    }

    public static boolean hasBargePermission(long permission) {
        return (permission & BARGE) != 0;
    }

    public static boolean hasTakeOverPermission(long permission) {
        return (permission & TAKE_OVER) != 0;
    }

    public static boolean hasRecordMonitorPermission(long permission) {
        return (permission & RECORD) != 0;
    }

    public static boolean hasFullMonitorPermission(long permission) {
        return (permission & FULL) == FULL;
    }
}
