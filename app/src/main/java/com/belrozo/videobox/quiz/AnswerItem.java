/*
 * Holds one answer row of a poll list. The title, an optional polling answer and extra text are
 * set at construction, plus view state for selection, a count and a row type that starts at -1
 * until set. Equality and hashing look only at the answer and the row type, so two rows with
 * different titles, counts or selection still match.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import us.zoom.proguard.PollingAnswer;
import us.zoom.androidlib.widget.recyclerview.ZMMultiItemEntity;

public abstract class AnswerItem implements ZMMultiItemEntity {
    private boolean           expanded     = false;
    private boolean           selected     = false;
    protected int             itemType     = -1;
    @Nullable
    private PollingAnswer     answer;
    @Nullable
    private String            title;
    @Nullable
    private String            extra;
    protected int             count        = 0;

    public AnswerItem(@Nullable String title) {
        this(title, null, null);
    }

    public AnswerItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    /**
     * The shorter constructors pass null for the answer or extra they omit.
     */
    public AnswerItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this.title = title;
        this.answer = answer;
        this.extra = extra;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    @Nullable
    public PollingAnswer getAnswer() {
        return answer;
    }


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }



    /**
     * getClass rather than instanceof keeps rows of different subclasses unequal even when their
     * answer and type match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnswerItem that = (AnswerItem) o;
        if (itemType != that.itemType) return false;
        return Objects.equals(answer, that.answer);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal rows hash alike; a null answer
        // counts as 0.
        int result = answer != null ? answer.hashCode() : 0;
        result = 31 * result + itemType;
        return result;
    }
}
