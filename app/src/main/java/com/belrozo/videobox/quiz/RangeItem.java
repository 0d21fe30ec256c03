/*
 * Answer item of item type 20 that holds an optional value string plus start and end integers, all
 * fixed at construction. The shorter constructors pass null for the value and -1 for both start
 * and end.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class RangeItem extends AnswerItem {

    private int start = -1;

    /**
     * Unlike start, it has no initializer. Both are still always assigned by the six-argument
     * constructor, which every other constructor reaches.
     */
    private int end;
    @Nullable
    private String value;

    public RangeItem(@Nullable String title) {
        this(title, null, null);
    }

    public RangeItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public RangeItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra,null,-1, -1);
    }

    public RangeItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra,
                     @Nullable String value, int start, int end) {
        super(title, answer, extra);
        itemType = 20;
        this.start = start;
        this.value = value;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public int getEnd() {
        return end;
    }

}
