package com.belrozo.cmmlib;

/**
 * Java side of the native CmmTime object.
 */
public class CmmTime {

    public static long getMMNow() {
        return getMMNowImpl();
    }

    private static native long getMMNowImpl();
}
