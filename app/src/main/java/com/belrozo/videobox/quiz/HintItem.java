/*
 * Answer item of item type 6 that carries an optional hint string and an integer weight, neither
 * of which can change after construction. The full constructor sets hint, count and weight, and
 * the shorter ones pass null and 0 for them.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class HintItem extends AnswerItem {

    private int weight = 0;
    @Nullable
    private String hint;

    /**
     * Uses the two-argument superclass constructor, so hint stays null, weight stays 0 and count
     * is not assigned here.
     */
    public HintItem(@Nullable String title) {
        super(title, null);
        itemType = 6;
    }

    public HintItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public HintItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, null,0, 0);
    }

    public HintItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra,
                    @Nullable String hint, int count, int weight) {
        super(title, answer, extra);
        this.hint = hint;
        itemType = 6;
        this.count = count;
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    @Nullable
    public String getHint() {
        return hint;
    }
}
