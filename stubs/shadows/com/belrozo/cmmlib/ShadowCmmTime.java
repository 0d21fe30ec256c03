package com.belrozo.cmmlib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's clock: the core's "now" is the current time in milliseconds.
 */
@Implements(CmmTime.class)
public class ShadowCmmTime {

    @Implementation
    protected static long getMMNowImpl() {
        return System.currentTimeMillis();
    }
}
