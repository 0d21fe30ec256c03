/*
 * Turns poll question and answer data into row models for the poll screens. createItem picks an
 * answer-input row from a numeric type code. createQuestionItem builds the heading row, titled
 * "serial. text", with an optional note on the scale ends. createAnswerItem builds a result row
 * that shows an answer text, a fixed "answered" string or an answer id. getInstance hands out one
 * lazily created instance, and the factory keeps no other state, so its methods can be called in
 * any order; type codes they do not handle, and some malformed input, yield null.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingQuestion;
import com.belrozo.videobox.quiz.AnswerItem;
import com.belrozo.videobox.quiz.CheckItem;
import com.belrozo.videobox.quiz.ChoiceItem;
import com.belrozo.videobox.quiz.CounterItem;
import com.belrozo.videobox.quiz.HintItem;
import com.belrozo.videobox.quiz.LabeledItem;
import com.belrozo.videobox.quiz.NoteItem;
import com.belrozo.videobox.quiz.RangeBoundItem;
import com.belrozo.videobox.quiz.RangeItem;
import com.belrozo.videobox.quiz.ReviewItem;
import com.belrozo.videobox.quiz.ScoreItem;
import com.belrozo.videobox.quiz.SwitchItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PollingItemFactory {
    /**
     * Set on the first getInstance call and returned unchanged by every later call.
     */
    @Nullable
    private static PollingItemFactory instance;

    @NonNull
    public static PollingItemFactory getInstance() {
        if (instance == null) {
            instance = new PollingItemFactory();
        }
        return instance;
    }

    private PollingItemFactory() {
    }

    /**
     * Scans answers by index from 0 to getAnswerCount, skipping null entries, and returns the
     * first one flagged as checked. It returns null when none is checked or there are no answers;
     * NoteItem and ReviewItem rows receive this answer rather than the one at the sub-question
     * index.
     */
    @Nullable
    private PollingAnswer findCheckedAnswer(@NonNull PollingQuestion question) {
        int size = question.getAnswerCount();
        for (int i = 0; i < size; i++) {
            PollingAnswer answer = question.getAnswerAt(i);
            if (answer == null) {
                continue;
            }
            if (answer.isChecked()) {
                return answer;
            }
        }

        return null;
    }

    /**
     * createAnswerItem only reaches this check for types other than 6, so in practice types 4 and
     * 5 get the fixed "answered" string in place of the answer text.
     */
    private boolean isRangeType(int type) {
        return type == 6
                || type == 4
                || type == 5;
    }

    /**
     * The answer at subQuesionIndex is looked up before the type is examined and is shared by most
     * branches. Types 2 and 3 pass the checked answer instead, and type 6 always passes answer 0.
     * Codes 0 to 8 each map to one row class; any other code returns null.
     */
    @Nullable
    public AnswerItem createItem(int type, @NonNull PollingQuestion question, @Nullable String questionId, @Nullable String textAnswer, int subQuesionIndex, int index) {
        PollingAnswer answer = question.getAnswerAt(subQuesionIndex);
        if (type == 0) {
            return new ChoiceItem(null, answer, questionId, index);
        }

        if (type == 1) {
            return new SwitchItem(null, answer, questionId, index);
        }
        if (type == 8) {
            return new CheckItem(null, answer, questionId, index);
        }

        if (type == 2) {
            // The label joins serial number and text; for example, serial 3 and text "Rate us"
            // give "3. Rate us".
            return new NoteItem(ZmStringUtils.safeString(question.getSerialNumber() + ". " + question.getQuestionText()), findCheckedAnswer(question), questionId, textAnswer, index, subQuesionIndex);
        }
        if (type == 4) {
            int[] range = question.getCharactersLengthRange();
            // The range must hold exactly a lower and an upper bound, so {1, 10} yields a
            // ScoreItem bounded 1 to 10. A null range or any other length drops the row by
            // returning null.
            if (range == null || range.length != 2) {
                return null;
            }
            return new ScoreItem(null, answer, questionId, index, range[0], range[1]);
        } else if (type == 5) {
            int[] range = question.getCharactersLengthRange();
            if (range == null || range.length != 2) {
                return null;
            }
            return new RangeBoundItem(null, answer, questionId, index, range[0], range[1]);
        } else if (type == 3) {
            return new ReviewItem(ZmStringUtils.safeString(question.getSerialNumber() + ". " + question.getQuestionText()), findCheckedAnswer(question), questionId, textAnswer, index, subQuesionIndex);
        } else if (type == 6) {
            // Unlike types 2 and 3, the text carries no serial-number prefix, and the first answer
            // is used whatever subQuesionIndex is.
            return new HintItem(question.getQuestionText(), question.getAnswerAt(0), questionId, textAnswer, index, subQuesionIndex);
        } else if (type == 7) {
            // The argument order here puts subQuesionIndex before index, the reverse of the other
            // constructors.
            return new CounterItem(question.getQuestionText(), answer, questionId, subQuesionIndex, index);
        }

        return null;
    }

    /**
     * Returns null when the question text is null or empty. Type 6 text has markup-like characters
     * blanked, and type 7 gets a note naming its two end answers. The row counts as required when
     * either the caller's flag or the question's own flag is set.
     */
    @Nullable
    public LabeledItem createQuestionItem(@NonNull PollingQuestion question, int index, boolean isReadonly, boolean isRequired) {
        String questionText = question.getQuestionText();
        if (ZmStringUtils.isEmptyOrNull(questionText)) {
            return null;
        }

        int questionType = question.getQuestionType();
        int answerCount = question.getAnswerCount();

        StringBuilder extraNote = new StringBuilder();
        if (questionType == 6) {
            // The character class matches each '<', '|' and '>' on its own, so "a<b>c" becomes "a
            // b c".
            questionText = questionText.replaceAll("[<|>]", " ");
        } else if (questionType == 7) {
            if (answerCount < 0) {
                return null;
            }
            PollingAnswer head = question.getAnswerAt(0);
            PollingAnswer tail = question.getAnswerAt(answerCount - 1);
            // The note is built only when both end answers exist. For five answers "Bad" through
            // "Good" it reads "(1:Bad, 5: Good)"; otherwise it stays empty.
            if (head != null && tail != null) {
                extraNote.append("(1:").append(head.getAnswerText()).append(", ").append(answerCount).append(": ").append(tail.getAnswerText()).append(")");
            }
        }

        return new LabeledItem(question.getSerialNumber() + ". " + questionText, extraNote.toString(), null, question.getQuestionId(), isRequired || question.isRequired(), index, questionType, isReadonly);
    }

    /**
     * Type 6 always gives the "answered" string with no answer attached, whatever result is.
     * Otherwise, when result is true, the row is titled with the question text, even if the answer
     * at index is null. When result is false, a null answer gives null, type 7 shows the answer
     * id, and other types show the answer text.
     */
    @Nullable
    public AnswerItem createAnswerItem(@NonNull Context context, int questionType, @NonNull PollingQuestion question, @Nullable String questionId, int index, boolean result) {
        if (questionType == 6) {
            return new RangeItem(context.getString(R.string.zm_msg_polling_answered_233656), null, question.getQuestionId(), questionId, questionType, index);
        }
        PollingAnswer answer = question.getAnswerAt(index);

        if (result) {
            return new RangeItem(question.getQuestionText(), answer, question.getQuestionId(), questionId, questionType, index);
        }

        if (answer == null) {
            return null;
        }

        String answerText = answer.getAnswerText();
        if (isRangeType(questionType)) {
            answerText = context.getString(R.string.zm_msg_polling_answered_233656);
        } else if (questionType == 7) {
            answerText = answer.getAnswerId();
        }
        return new RangeItem(answerText, answer, question.getQuestionId(), questionId, questionType, index);
    }
}
