/*
 * Builds the display entities for one polling question from the PollingQuestion passed in.
 * createEntity maps an integer type code to a per-answer item, createQuestionSummary builds the
 * numbered header for the question, and createAnswerEntity builds one result row. The only state
 * the factory holds is its lazily created shared instance. Unknown type codes give null, and so do
 * range types whose length range is missing or malformed. Numbered text is built as serial, dot,
 * space, text, so serial "3" and text "Color?" become "3. Color?".
 */
package com.belrozo.videobox.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.entity.DropdownItem;
import com.belrozo.videobox.entity.PollingItem;
import com.belrozo.videobox.entity.PollingQuestionEntity;
import com.belrozo.videobox.entity.RankingItem;
import com.belrozo.videobox.entity.SingleChoiceItem;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.FillBlankItem;
import us.zoom.proguard.LongAnswerItem;
import us.zoom.proguard.MatchItem;
import us.zoom.proguard.MultipleChoiceItem;
import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingAnswerItem;
import us.zoom.proguard.PollingQuestion;
import us.zoom.proguard.RangeTextItem;
import us.zoom.proguard.TypedEntry;
import us.zoom.videomeetings.R;

/**
 * 轮询问答项目工厂 负责创建轮询项目实体
 */
public class PollingItemFactory {

    @Nullable
    private static PollingItemFactory instance;

    @NonNull
    public static PollingItemFactory getInstance() {
        // The instance is created on the first call and the same object is returned afterwards.
        if (instance == null) {
            instance = new PollingItemFactory();
        }
        return instance;
    }

    private PollingItemFactory() {
    }

    @Nullable
    private PollingAnswer findCheckedAnswer(@NonNull PollingQuestion question) {
        // Answers are scanned in index order and null entries are skipped, so if the answers at 1
        // and 2 are both checked, the one at 1 is returned.
        final int answerCount = question.getAnswerCount();
        for (int i = 0; i < answerCount; i++) {
            PollingAnswer answer = question.getAnswerAt(i);
            if (answer != null && answer.isChecked()) {
                return answer;
            }
        }
        // 没有选中答案的话就传递空
        return null;
    }

    @Nullable
    public PollingItem createEntity(int type,
                                    @NonNull PollingQuestion question,
                                    @Nullable String pollingId,
                                    @Nullable String pollingAnswerId,
                                    int answerIndex,
                                    int answerImageIndex) {
        // The answer at answerIndex is used by types 0, 1, 4, 5, 7 and 8. Types 2 and 3 pass the
        // first checked answer instead, and type 6 passes the answer at index 0.
        final PollingAnswer answer = question.getAnswerAt(answerIndex);
        if (type == 0) {
            return new SingleChoiceItem(null,
                    answer,
                    pollingId,
                    answerImageIndex);
        } else if (type == 1) {
            return new MultipleChoiceItem(null,
                    answer,
                    pollingId,
                    answerImageIndex);
        } else if (type == 8) {
            return new DropdownItem(null,
                    answer,
                    pollingId,
                    answerImageIndex);
        } else if (type == 2) {
            // The match item gets numbered question text and the checked answer, while answerIndex
            // is passed separately as the last argument.
            String questionText = String.format("%s. %s", question.getSerialNumber(), question.getQuestionText());
            return new MatchItem(ZmStringUtils.safeString(questionText),
                    findCheckedAnswer(question),
                    pollingId,
                    pollingAnswerId,
                    answerImageIndex,
                    answerIndex);
        } else if (type == 4) {
            // The range must have exactly two entries, read as lower and upper bounds, such as
            // {10, 200}. Otherwise control falls through to the null at the end.
            int[] answerLengthRange = question.getCharactersLengthRange();
            if (answerLengthRange != null && answerLengthRange.length == 2) {
                return new RangeTextItem(null,
                        answer,
                        pollingId,
                        answerImageIndex,
                        answerLengthRange[0],
                        answerLengthRange[1]);
            }
        } else if (type == 5) {
            int[] answerLengthRange = question.getCharactersLengthRange();
            if (answerLengthRange != null && answerLengthRange.length == 2) {
                return new LongAnswerItem(null,
                        answer,
                        pollingId,
                        answerImageIndex,
                        answerLengthRange[0],
                        answerLengthRange[1]);
            }
        } else if (type == 3) {
            String questionText = String.format("%s. %s", question.getSerialNumber(), question.getQuestionText());
            return new TypedEntry(ZmStringUtils.safeString(questionText),
                    findCheckedAnswer(question),
                    pollingId,
                    pollingAnswerId,
                    answerImageIndex,
                    answerIndex);
        } else if (type == 6) {
            String questionText = question.getQuestionText();
            // Unlike types 2 and 3, the question text here is not numbered, and the answer is
            // taken at index 0 whatever answerIndex is.
            return new FillBlankItem(questionText,
                    question.getAnswerAt(0),
                    pollingId,
                    pollingAnswerId,
                    answerImageIndex,
                    answerIndex);
        } else if (type == 7) {
            // Here answerIndex comes before answerImageIndex, the reverse of the argument order
            // used by the other item types.
            return new RankingItem(question.getQuestionText(),
                    answer,
                    pollingId,
                    answerIndex,
                    answerImageIndex);
        }
        // Reached for type codes outside 0 to 8, and for types 4 and 5 when no usable two-entry
        // range exists.
        return null;
    }

    /**
     * Returns null when the question text is null or empty, so the caller gets no header for such
     * a question.
     */
    @Nullable
    public PollingQuestionEntity createQuestionSummary(@NonNull PollingQuestion question,
                                                       int viewerFromSource, boolean showEditor, boolean showRequired) {
        String questionText = question.getQuestionText();
        if (ZmStringUtils.isEmptyOrNull(questionText)) {
            return null;
        }

        final int questionType = question.getQuestionType();
        final int count = question.getAnswerCount();

        // typeText stays empty for every type except 7.
        StringBuilder typeText = new StringBuilder();

        if (questionType == 6) {
            // The regex is a character class, so each '<', '|' and '>' becomes a space: "a<b>c"
            // becomes "a b c".
            questionText = questionText.replaceAll("[<|>]", " ");
        } else if (questionType == 7) {
            if (count < 0) {
                return null;
            }
            // The hint is built from the first and last answers: ids "1" and "5" with texts "Low"
            // and "High" give "(1:Low, 5: High)". The hint is left empty if either answer is null.
            PollingAnswer answerFirst = question.getAnswerAt(0);
            PollingAnswer answerLast = question.getAnswerAt(count - 1);
            if (answerFirst != null && answerLast != null) {
                typeText.append(String.format("(%s:", answerFirst.getAnswerId()))
                        .append(answerFirst.getAnswerText()).append(", ")
                        .append(answerLast.getAnswerId()).append(": ")
                        .append(answerLast.getAnswerText()).append(")");
            }
        }

        questionText = String.format("%s. %s", question.getSerialNumber(), questionText);

        // The entity is marked required when the caller forces it or when the question itself is
        // required.
        return new PollingQuestionEntity(questionText,
                typeText.toString(),
                null,
                question.getQuestionId(),
                showRequired || question.isRequired(),
                viewerFromSource,
                questionType,
                showEditor);
    }

    /**
     * viewerFromSource is also used as the answer index. Type 6 always gets the generic "answered"
     * label, with no answer. With showOnlyQuestion set, the question text is
     * returned even when the answer is null. Otherwise a missing answer gives null.
     */
    @Nullable
    public PollingItem createAnswerEntity(@NonNull Context context, int questionType,
                                          @NonNull PollingQuestion question,
                                          @Nullable String resultId,
                                          int viewerFromSource,
                                          boolean showOnlyQuestion) {
        if (questionType == 6) {
            return new PollingAnswerItem(context.getString(R.string.zm_msg_polling_answered_233656),
                    null,
                    question.getQuestionId(),
                    resultId,
                    questionType,
                    viewerFromSource);
        }
        // The answer is looked up by the viewerFromSource index.
        PollingAnswer answer = question.getAnswerAt(viewerFromSource);
        if (showOnlyQuestion) {
            return new PollingAnswerItem(question.getQuestionText(),
                    answer,
                    question.getQuestionId(),
                    resultId,
                    questionType,
                    viewerFromSource);
        }
        if (answer == null) {
            return null;
        }
        String pollingAnswerText = answer.getAnswerText();
        // Text-entry types show the generic answered label rather than the typed text. Type 6 has
        // already returned above, so only types 4 and 5 reach this branch.
        if(isTextType(questionType)){
            pollingAnswerText = context.getString(R.string.zm_msg_polling_answered_233656);
        } else if(questionType == 7){
            // Ranking rows show the answer id instead of the answer text.
            pollingAnswerText = answer.getAnswerId();
        }
        return new PollingAnswerItem(pollingAnswerText,
                answer,
                question.getQuestionId(),
                resultId,
                questionType,
                viewerFromSource);

    }

    private boolean isTextType(int type){
        return type == 6 || type == 4
                || type == 5;
    }

}
