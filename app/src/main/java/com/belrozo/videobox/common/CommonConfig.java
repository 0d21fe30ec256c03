/*
 * Holds shared timing, paging, retry and size constants as static fields, some of them non-final
 * and so changeable by any caller. It also holds two item limits that initDeviceLimits scales once
 * by the device's performance rank. Until that call, itemCap and itemLimit hold the bases 50 and
 * 100. After it, High rank gives 100 and 200, Medium gives 75 and 150, and every other rank keeps
 * the bases.
 */
package com.belrozo.videobox.common;

import us.zoom.androidlib.data.DeviceModelRank;
import us.zoom.androidlib.utils.ZmDeviceUtils;

public final class CommonConfig {
    public static final long TIMEOUT_3S = 3000L;
    public static int DELAY_1S = 1000;
    public static final int DELAY_500MS = 500;
    public static final long INTERVAL_1S = 1000L;
    public static final int TIMEOUT_5S = 5000;
    public static int TIMEOUT_10S = 10000;

    public static int RETRY_DELAY = 3000;
    public static int RETRY_INTERVAL = 2000;

    public static int MIN_ITEMS = 100;
    public static int MAX_ITEMS = 200;

    public static final long SHORT_INTERVAL = 600L;
    public static final long TICK_INTERVAL = 300L;
    public static final long PING_INTERVAL = 600L;
    public static final int PAGE_SIZE = 25;
    public static final int VISIBLE_ROWS = 15;
    public static final int GRID_COLUMNS = 8;
    public static final int MAX_BATCH = 100;

    // Device-specific constants
    private static final int BASE_CAP = 50;
    private static final int BASE_LIMIT = 100;
    public static int itemCap = BASE_CAP;
    public static int itemLimit = BASE_LIMIT;
    private static boolean deviceConfigured = false;

    // Scales the item limits by the device's performance rank; runs only once
    public static void initDeviceLimits() {
        // After the first call, later calls return here without asking for the rank again, even if
        // the rank would now differ.
        if (deviceConfigured) return;
        
        DeviceModelRank rank = ZmDeviceUtils.getDeviceModelRank();
        if (rank == DeviceModelRank.High) {
            itemCap = BASE_CAP * 2;
            itemLimit = BASE_LIMIT * 2;
        } else if (rank == DeviceModelRank.Medium) {
            // The cast truncates: 50 * 1.5 = 75.0 gives 75 and 100 * 1.5 gives 150. A base of 51
            // would give 76.
            itemCap = (int) (BASE_CAP * 1.5);
            itemLimit = (int) (BASE_LIMIT * 1.5);
        } else {
            itemCap = BASE_CAP;
            itemLimit = BASE_LIMIT;
        }

        // The flag is set only after both limits are written, so the guard above never skips a
        // half-finished setup.
        deviceConfigured = true;
    }


}
