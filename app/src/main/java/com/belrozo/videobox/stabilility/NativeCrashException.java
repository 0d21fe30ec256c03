package com.belrozo.videobox.stabilility;

/**
 * A crash of the native core, handed to the uncaught-exception handler so that it is recorded
 * like a Java crash; the message is the core's description of the crash.
 */
public class NativeCrashException extends RuntimeException {

    public NativeCrashException(String crashInfo) {
        super(crashInfo);
    }
}
