/*
 * Answer item of item type 7 that holds a mutable tally and an active flag next to the inherited
 * count. Most constructors lead into the five-argument one, which sets tally and count, both 0 by
 * default.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class CounterItem extends AnswerItem {

    /**
     * No constructor sets it, so it starts false until setActive or code in this package changes
     * it.
     */
    boolean active = false;
    private int tally = 0;

    public CounterItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null, 0);
    }

    /**
     * Calls the two-argument superclass constructor directly, so no extra is passed, tally stays 0
     * and count is not assigned here.
     */
    public CounterItem(@Nullable String title) {
        super(title, null);
        itemType = 7;
    }

    public CounterItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, 0);
    }

    public CounterItem(@Nullable String title, @Nullable PollingAnswer answer,
                       @Nullable String extra, int tally) {
        this(title, answer, extra, tally, 0);
    }

    public CounterItem(@Nullable String title, @Nullable PollingAnswer answer,
                       @Nullable String extra, int tally, int count) {
        super(title, answer, extra);
        itemType = 7;
        this.tally = tally;
        this.count = count;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getTally() {
        return tally;
    }

    public void setTally(int tally) {
        this.tally = tally;
    }
}
