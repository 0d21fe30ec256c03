/*
 * Answer item of item type 4 that stores min and max integer bounds next to count, all fixed at
 * construction. The shorter constructors pass 0 for all three.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class RangeBoundItem extends AnswerItem {

    private int min = 0;
    private int max = 0;

    public RangeBoundItem(@Nullable String title) {
        this(title, null);
    }

    public RangeBoundItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public RangeBoundItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra,0, 0, 0);
    }

    /**
     * The parameter order puts count before min and max, so a call such as (t, a, e, 5, 1, 10)
     * gives count 5, min 1 and max 10.
     */
    public RangeBoundItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra,
                          int count, int min, int max) {
        super(title, answer, extra);
        itemType = 4;
        this.count = count;
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
