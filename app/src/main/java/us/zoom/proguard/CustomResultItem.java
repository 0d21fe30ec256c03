/*
 * A quiz answer list item that adds an answer id, an index, a type and a selected count to
 * AnswerItem, and fixes itemType at 20.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.quiz.AnswerItem;

public class CustomResultItem extends AnswerItem {
    private int index = -1;
    @Nullable
    private String answerId;
    private int selectedCount;
    private int type;

    public CustomResultItem(@Nullable String questionId, @Nullable PollingAnswer answer, @Nullable String question, @Nullable String answerId, int index, int type) {
        super(questionId, answer, question);
        // This overwrites the itemType inherited from AnswerItem after the super constructor has
        // run.
        this.itemType = 20;
        this.index = index;
        this.answerId = answerId;
        this.type = type;
        // With a null answer, selectedCount stays at its default of 0.
        if (answer != null) {
            this.selectedCount = answer.getSelectedCount();
        }

    }

    public int getIndex() {
        return this.index;
    }

    @Nullable
    public String getAnswerId() {
        return this.answerId;
    }

    public int getType() {
        return this.type;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }
}
