package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A question of a poll as the polling screens read it; a matrix question holds sub-questions.
 */
public interface PollingQuestion {
    @Nullable
    String getQuestionId();

    @Nullable
    String getQuestionText();

    int getQuestionType();

    int getSerialNumber();

    boolean isRequired();

    boolean isCaseSensitive();

    @Nullable
    String getImageDescription();

    /** The shortest and longest text answer allowed. */
    @Nullable
    int[] getCharactersLengthRange();

    int getAnswerCount();

    @Nullable
    PollingAnswer getAnswerAt(int index);

    int getAnsweredCount();

    @Nullable
    PollingQuestion getSubQuestionAt(int index);
}
