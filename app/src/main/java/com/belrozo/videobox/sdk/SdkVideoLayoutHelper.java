/*
 * Works out a video grid of columns and rows from the current video user count, capped by a
 * configurable tile limit. Callers run calculateLayout and then read the public fields directly.
 * The layout never drops below two columns by two rows.
 */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.view.video.ImmersiveVideoSceneMgr;

import us.zoom.androidlib.util.ZMLog;

public class SdkVideoLayoutHelper {
    private static final String LOG_TAG = "SDKVideoLayoutHelper";

    private static volatile SdkVideoLayoutHelper instance;

    public int columns;
    public int maxTiles;
    public int rows;

    /**
     * Synchronized on every call, so lazy creation cannot race.
     */
    public static synchronized SdkVideoLayoutHelper getInstance() {
        if (instance == null) {
            instance = new SdkVideoLayoutHelper();
        }
        return instance;
    }

    private SdkVideoLayoutHelper() {
        this.maxTiles = 4;
        this.columns = 2;
        this.rows = 2;
    }

    public void setMaxTiles(int maxTiles) {
        // Accepts only 5 through 24; any other value is ignored and the previous limit, 4 by
        // default, stays.
        if (maxTiles > 4 && maxTiles < 25) {
            this.maxTiles = maxTiles;
        }
    }

    public int getMaxTiles() {
        return this.maxTiles;
    }

    /**
     * Leaves columns and rows unchanged when no scene manager is available.
     */
    public void calculateLayout() {
        ImmersiveVideoSceneMgr absVideoSceneMgr = ZMConfComponentMgr.getInstance().getAbsVideoSceneMgr();
        if (absVideoSceneMgr != null) {
            int count = absVideoSceneMgr.getVideoUserCount();
            count = Math.min(this.maxTiles, count);
            // Floor of the square root: with maxTiles 10 and 10 users, columns is 3, rows 10/3 is
            // 3, and since 9 is less than 10 rows becomes 4, giving 3x4.
            this.columns = (int) Math.sqrt((double) count);
            // Zero users makes the square root 0; resetting to 2 avoids dividing by zero, and the
            // result is 2 columns by 2 rows.
            if (this.columns == 0) {
                this.columns = 2;
                ZMLog.i(LOG_TAG, "[calculateSDKLayout] defaultColumns = 0 error");
            }
            this.rows = count / this.columns;
            // A row is added whenever the grid has fewer tiles than count. With maxTiles 5 and 5
            // users the grid becomes 2x3.
            if (this.columns * this.rows < count) {
                this.rows++;
            }
            if (this.columns < 2) {
                this.columns = 2;
            }
            if (this.rows < 2) {
                this.rows = 2;
            }
        }
    }
}
