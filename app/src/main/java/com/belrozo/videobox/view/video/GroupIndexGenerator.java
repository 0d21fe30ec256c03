/*
 * Hands out process-wide group indexes from 1 to 255 in round-robin order, tracking which are in
 * use until each is released.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public final class GroupIndexGenerator {
    private static final String LOG_TAG = "ZmGroupIndexGenerator";
    private static final int MAX_INDEX = 256;
    @NonNull
    private static HashSet<Integer> usedIndexes = new HashSet<>();
    private static int currentIndex = 0;

    public static synchronized int acquireIndex() {
        // The search starts after the last index handed out and wraps from 255 to 1, so 0 is never
        // returned: the first call gives 1, and after 255 comes 1.
        int nextIndex = currentIndex + 1;
        if (nextIndex == 256) {
            nextIndex = 1;
        }

        while(usedIndexes.contains(nextIndex)) {
            // Reaching the last index again means all 255 are taken, so it throws.
            if (nextIndex == currentIndex) {
                throw new IllegalStateException("Java Force Crash: groupIndex has been used up!");
            }

            ++nextIndex;
            if (nextIndex == 256) {
                nextIndex = 1;
            }
        }

        currentIndex = nextIndex;
        usedIndexes.add(currentIndex);
        ZMLog.d("ZmGroupIndexGenerator", "getGlobalUniqueIndex->" + currentIndex);
        return currentIndex;
    }

    public static synchronized boolean releaseIndex(int index) {
        // False when the index was not in use.
        boolean isReleased = usedIndexes.remove(index);
        ZMLog.d("ZmGroupIndexGenerator", "releaseIndex->" + index + ", success->" + isReleased);
        return isReleased;
    }
}
