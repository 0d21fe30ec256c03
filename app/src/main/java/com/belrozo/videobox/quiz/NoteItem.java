/*
 * Answer item of item type 2 with an optional note, an integer level and a mutable flagged flag.
 * The shorter constructors default note to null and count and level to 0 through the six-argument
 * form, which sets all three.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class NoteItem extends AnswerItem {

    /**
     * No constructor sets it, so it starts false until setFlagged or code in this package changes
     * it.
     */
    boolean flagged = false;
    private int level = 0;
    @Nullable
    private String note;

    /**
     * Calls the two-argument superclass constructor directly, so note stays null, level stays 0
     * and count is not assigned here.
     */
    public NoteItem(@Nullable String title) {
        super(title, null);
        itemType = 2;
    }

    public NoteItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public NoteItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, null,0,0);
    }

    public NoteItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra,
                    @Nullable String note, int count, int level) {
        super(title, answer, extra);
        this.note = note;
        itemType = 2;
        this.count = count;
        this.level = level;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public int getLevel() {
        return level;
    }

    @Nullable
    public String getNote() {
        return note;
    }
}
