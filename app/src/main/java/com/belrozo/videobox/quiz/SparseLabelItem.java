/*
 * Answer item of item type 23 that holds a SparseArray of label strings keyed by int, plus an
 * index. The constructor keeps the caller's array reference in place of the initial empty one, and
 * getLabels returns that same array, so edits made through either are shared.
 */
package com.belrozo.videobox.quiz;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

public class SparseLabelItem extends AnswerItem {

    @NonNull
    private SparseArray<String> labels = new SparseArray<>();
    /**
     * It is package-visible and has no setter, so only code in this package can change it after
     * construction.
     */
    int index=-1;

    public SparseLabelItem(@Nullable String title, @Nullable PollingAnswer answer,
                           @Nullable String extra, @NonNull SparseArray<String> labels, int index) {
        super(title, answer, extra);
        itemType = 23;
        this.labels = labels;
        this.index=index;
    }

    @NonNull
    public SparseArray<String> getLabels() {
        return labels;

    }

    public int getIndex() {
        return index;
    }

}
