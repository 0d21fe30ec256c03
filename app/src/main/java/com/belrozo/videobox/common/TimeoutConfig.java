/*
 * Holds shared delay, timeout and interval values in milliseconds, plus several COUNT_ and STEP_
 * values whose units the code does not state, all as static fields read directly.
 */
package com.belrozo.videobox.common;

/**
 * config for all timeout
 * 延时相关配置类，需要某延迟时间时，都可以来这边拿模板
 */
public class TimeoutConfig {

    /**
     * in milliseconds. 1000*1ms => 1s;
     */
    public static int INTERVAL_1S = 1000;

    /**
     * 一般延时500ms
     */
    public static final int DELAY_500MS = 500;

    /**
     * Same value as INTERVAL_1S, but typed as a long constant.
     */
    public static final long DELAY_1S = 1000;

    public static final int COUNT_25 = 25;

    public static final int TIMEOUT_5S = 5000;
    /**
     * TIMEOUT_10S, INTERVAL_3S and the other fields without final can be reassigned at runtime,
     * and every reader then sees the new value, unlike the final fields here.
     */
    public static int TIMEOUT_10S = 10000;
    public static int INTERVAL_3S = 3000;

    public static int TIMEOUT_6S = 6000;

    public static int INTERVAL_2S = 2000;

    public static int STEP_100 = 100;

    public static int STEP_200 = 200;

    public static final long DELAY_600MS = 600;
    public static final long DELAY_300MS = 300;

    /**
     * 一般超时600ms
     */
    public static final long TIMEOUT_600MS = 600;

    public static final int COUNT_15 = 15;

    public static final int COUNT_8 = 8;

    public static final int TIMEOUT_25S = 25000;


    public static final int TIMEOUT_30S = 30000;

    public static final int COUNT_100 = 100;

    /**
     * Wait before moving accessibility focus to a view that was just shown.
     */
    public static final long ACCESSIBILITY_FOCUS_DELAY = 1000;

    /**
     * 超时3s
     */
    public static final long TIMEOUT_3S = 3000;
}
