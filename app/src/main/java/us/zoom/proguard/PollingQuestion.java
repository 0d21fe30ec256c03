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

    /** The question's number as shown ("3", or "3.b" for a sub-question). */
    @Nullable
    String getSerialNumber();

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

    int getSubQuestionCount();

    /** The free text this user typed, for a question answered in words. */
    @Nullable
    String getTextAnswer();

    /** The quiz's right answers. */
    int getRightAnswerCount();

    @Nullable
    PollingAnswer getRightAnswerAt(int index);

    @Nullable
    PollingAnswer getAnswerById(@Nullable String answerId);

    /** Local path of the question's picture, once it is downloaded. */
    @Nullable
    String getImagePath();

    /** Checks (or unchecks) this user's answer answerId. */
    void chekAnswer(@Nullable String answerId, boolean checked);
}
