/*
 * Models a toggle answer row with itemType 1. The title-and-answer and three-argument constructors
 * chain to the four-argument one with count 0. The title-only constructor instead calls the base
 * two-argument form directly. checked is the only state here that changes after construction.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

/**
 * Row of itemType 1. checked always starts false, and count is 0 unless the four-argument
 * constructor sets it.
 */
public class SwitchItem extends AnswerItem {

    boolean checked = false;

    public SwitchItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    /**
     * This path bypasses the other constructors, so itemType has to be assigned here as well.
     */
    public SwitchItem(@Nullable String title) {
        super(title, null);
        itemType = 1;
    }

    public SwitchItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, 0);
    }

    public SwitchItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra, int count) {
        super(title, answer, extra);
        itemType = 1;
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
