/*
 * Answer item of item type 22 that holds an optional label, a marked flag, an index and a hidden
 * flag. Each constructor adds one default and hands off to the next longer one, ending in the
 * eight-argument form with label null, marked false, count 0, index -1 and hidden false. Label and
 * hidden have setters. Marked has none, but it is package-visible, so code in this package can set
 * it directly.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class LabeledItem extends AnswerItem {

    @Nullable
    private String label = null;

    boolean marked = false;

    /**
     * -1 is the default passed down the constructor chain, and any other value comes only from the
     * seven- or eight-argument constructors.
     */
    private int index = -1;
    private boolean hidden = false;

    public LabeledItem(@Nullable String title) {
        this(title, null, null);
    }

    public LabeledItem(String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    /**
     * The argument positions shift here: label goes in second as null, and the answer moves to
     * third place in the four-argument constructor.
     */
    public LabeledItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, null, answer, extra);
    }

    public LabeledItem(@Nullable String title, @Nullable String label,
                       @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, label, answer, extra, false);
    }

    public LabeledItem(@Nullable String title, @Nullable String label,
                       @Nullable PollingAnswer answer, @Nullable String extra, boolean marked) {
        this(title, label, answer, extra, marked, 0);
    }

    public LabeledItem(@Nullable String title, @Nullable String label,
                       @Nullable PollingAnswer answer, @Nullable String extra,
                       boolean marked, int count) {
        this(title, label, answer, extra, marked, count, -1);
    }

    public LabeledItem(@Nullable String title, @Nullable String label,
                       @Nullable PollingAnswer answer, @Nullable String extra,
                       boolean marked, int count, int index) {
        this(title, label, answer, extra, marked, count, index, false);
    }

    public LabeledItem(@Nullable String title, @Nullable String label, @Nullable PollingAnswer answer,
                       @Nullable String extra, boolean marked, int count, int index, boolean hidden) {
        super(title, answer, extra);
        itemType = 22;
        this.label = label;
        this.marked = marked;
        this.count = count;
        this.index = index;
        this.hidden = hidden;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }


    public boolean isMarked() {
        return marked;
    }


    public int getIndex() {
        return index;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
