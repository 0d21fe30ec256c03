/*
 * Models a checkable answer row. Each constructor chains down to the four-argument one, which runs
 * the base constructor first and only then writes itemType 8 and count, so those two values
 * override anything the base leaves. After construction, only checked changes, through setChecked.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

/**
 * Row of itemType 8. checked always starts false, and count is 0 unless the four-argument
 * constructor sets it.
 */
public class CheckItem extends AnswerItem {

    /**
     * Package-private, so code in this package can read or change checked without the accessors.
     */
    boolean checked = false;

    public CheckItem(@Nullable String title) {
        this(title, null);
    }

    public CheckItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public CheckItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, 0);
    }

    public CheckItem(@Nullable String title, @Nullable PollingAnswer answer,
                     @Nullable String extra, int count) {
        super(title, answer, extra);
        itemType = 8;
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
