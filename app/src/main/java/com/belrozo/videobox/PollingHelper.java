/*
 * Turns the questions and answers of a polling session into ordered lists of display items for a
 * viewer screen and a results screen. The viewer entry points first check that PollingController
 * is initialized. Each builder then walks the session question by question, asking
 * PollingItemFactory for a header item and for one item per answer or sub-question, and adds
 * image, correct-answer, my-answer and spacer rows around them. A question's type number picks the
 * branch: some types list their own answers, some list sub-questions, and some read typed text
 * instead of checked options. The class keeps no state, and in the multi-question builders a
 * failure on any one question makes the whole list null rather than partial.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.adapter.PollingItemFactory;
import com.belrozo.videobox.quiz.AnswerItem;
import com.belrozo.videobox.quiz.BlankItem;
import com.belrozo.videobox.quiz.LabeledItem;
import com.belrozo.videobox.quiz.MultiChoiceItem;
import com.belrozo.videobox.quiz.PlainItem;
import com.belrozo.videobox.quiz.SparseLabelItem;
import com.belrozo.videobox.quiz.SpacerItem;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.PollingAnswer;
import us.zoom.proguard.PollingQuestion;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

/**
 * Static helpers only; every method reads the passed session or question and builds fresh lists.
 */
public class PollingHelper {
    /**
     * Log tag used by each debug message in this class.
     */
    private static final String TAG = "ZmPollingHelper";

    /**
     * Returns null when PollingController is not initialized. Otherwise isMoodle chooses a
     * shuffled question order (getRandomQuestionItems) or the session order (getQuestionItems).
     * Both yield one header item per question, or null if any question fails.
     */
    @Nullable
    public static List<LabeledItem> getViewerQuestions(@NonNull PollingSession session,
            boolean isMoodle) {
        if (!PollingController.getInstance().isInitialized()) {
            ZMLog.d(TAG, "getPollingQuestionsForViewer: error");
            return null;
        }

        if (isMoodle) {
            return getRandomQuestionItems(session);
        } else {
            return getQuestionItems(session);
        }
    }

    /**
     * Builds the viewer rows for the single question at index. sortAsc only helps decide whether a
     * correct-answer row is added. Returns null when the controller is not initialized, when index
     * has no question, or when a listed sub-question is missing.
     */
    @Nullable
    public static List<AnswerItem> getViewerAnswers(@NonNull Context context,
            @NonNull PollingSession session, int index, boolean sortAsc) {
        if (!PollingController.getInstance().isInitialized()) {
            ZMLog.d(TAG, "getPollingAnswersForViewer: error");
            return null;
        }

        return getAnswerItemsAt(context, session, index, sortAsc);
    }

    /**
     * Joins the item's title and label with no separator, then appends the type name in the
     * secondary text colour and, for a marked item, the required mark in the destructive colour.
     * The LabeledItem must also be an AnswerItem or the cast throws ClassCastException. Its
     * getIndex() value is what gets passed as the type.
     */
    @NonNull
    public static ZMSpanny buildQuestionText(@NonNull LabeledItem questionItem,
            @NonNull Context context) {
        AnswerItem answerItem = (AnswerItem) questionItem;
        ZMSpanny spanny = new ZMSpanny(answerItem.getTitle() + questionItem.getLabel());
        String typeName = getQuestionTypeName(context, questionItem.getIndex());
        spanny.append(typeName);
        spanny.setSpans(typeName, new ForegroundColorSpan(context.getResources().getColor(R.color.zm_v2_txt_secondary)));

        if (questionItem.isMarked()) {
            String marked = context.getResources().getString(R.string.zm_msg_polling_required_question_mark_233656);
            spanny.append(marked);
            spanny.setSpans(marked, new ForegroundColorSpan(context.getResources().getColor(R.color.zm_v2_txt_desctructive)));
        }

        return spanny;
    }

    /**
     * Builds results-screen rows for all questions in session order. It is all or nothing: a
     * session with no questions, or any question whose rows come back null or empty, yields null.
     */
    @Nullable
    public static List<AnswerItem> getAnswerItems(@NonNull Context context,
            @NonNull PollingSession session) {
        int count = session.getQuestionCount();
        if (count < 1) {
            return null;
        }

        // Rows of each question are appended in turn, so question i's block follows question
        // i-1's.
        List<AnswerItem> resultList = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            List<AnswerItem> subResultList = getResultItemsAt(context, session, i);
            if (subResultList == null || subResultList.isEmpty()) {
                return null;
            }

            resultList.addAll(subResultList);
        }
        return resultList;
    }

    /**
     * Maps a type number to its localized name. Values 1 to 7 have their own strings; 0, 8 and any
     * other value fall through to the single-choice string.
     */
    @NonNull
    public static String getQuestionTypeName(@NonNull Context context, int type) {
        int pollingtype = R.string.zm_msg_polling_single_choice_233656;
        switch(type) {
            case 1:
                pollingtype = R.string.zm_msg_polling_multiple_choice_233656;
                break;
            case 2:
                pollingtype = R.string.zm_msg_polling_matching_233656;
                break;
            case 3:
                pollingtype = R.string.zm_msg_polling_rank_order_233656;
                break;
            case 4:
                pollingtype = R.string.zm_msg_polling_short_answer_233656;
                break;
            case 5:
                pollingtype =R.string.zm_msg_polling_long_answer_233656;
                break;
            case 6:
                pollingtype = R.string.zm_msg_polling_fill_blank_233656;
                break;
            case 7:
                pollingtype = R.string.zm_msg_polling_rating_scale_233656;
                break;
            default:
                break;
        }

        return context.getString(pollingtype);
    }

    /**
     * True for types 4, 5 and 6, the same types whose answers getAnswerForType reads from typed
     * text rather than the checked flag.
     */
    public static boolean isTextAnswerType(@NonNull PollingQuestion question) {
        int type = question.getQuestionType();
        return type == 5
                || type == 4
                || type == 6;
    }

    /**
     * An answer counts as given when it is checked or carries non-empty typed text; a null answer
     * counts as not given.
     */
    private static boolean hasAnswer(@Nullable PollingAnswer answer) {
        if (answer == null) {
            return false;
        }

        return answer.isChecked() || !ZmStringUtils.isEmptyOrNull(answer.getTextAnswer());
    }

    /**
     * Returns the option texts of the first sub-question.
     */
    @Nullable
    private static List<String> getOptionList(@NonNull PollingQuestion question) {
        List<String> optionList = new ArrayList<>();
        // Returns null, not an empty list, when there is no sub-question 0. getResultItemsAt turns
        // this list into the shared options row for types 2 and 3.
        if (question.getSubQuestionCount() < 1) {
            return null;
        }

        PollingQuestion subQuestion = question.getSubQuestionAt(0);
        if (subQuestion == null) {
            return null;
        }

        int count = subQuestion.getAnswerCount();
        ZMLog.d(TAG, "getOptionList: answerCount " + count);

        // Null answers are skipped, so the list can be shorter than the answer count.
        for (int i = 0; i < count; i++) {
            PollingAnswer answer = subQuestion.getAnswerAt(i);
            if (answer != null) {
                optionList.add(answer.getAnswerText());
            }
        }

        return optionList;
    }

    /**
     * Builds the text of the user's own answer to the question.
     */
    @Nullable
    private static String getMyAnswer(@NonNull PollingQuestion question) {
        int type = question.getQuestionType();
        StringBuffer sb = new StringBuffer();

        // matching, rank order and fill-in-the-blank answers come from sub-questions
        if (type == 2
            || type == 3
            || type == 6) {
            ZMLog.d(TAG, "getMyAnswer: count < 1 question " + question.getQuestionText());
            ZMLog.d(TAG, "getMyAnswer: count < 1 question " + question.getSubQuestionCount());
        } else {
            // The remaining types answer on the question itself, so joinAnswers' result, which may
            // be null, is returned unchanged.
            String answer = joinAnswers(question);
            return answer;
        }

        // Joins each sub-question's own answers with ", " and skips sub-questions with nothing
        // answered; for example, sub-answers "A", empty and "C" give "A, C". A null sub-question
        // ends the walk with an empty string, which callers treat as unanswered.
        int counter = 0;
        int subQuestionCount = question.getSubQuestionCount();
        for (int i = 0; i < subQuestionCount; ++i) {
            PollingQuestion qq = question.getSubQuestionAt(i);
            if (qq == null) {
                return "";
            }

            String option = joinAnswers(qq);
            if (ZmStringUtils.isEmptyOrNull(option)) {
                continue;
            }

            if (counter > 0) {
                sb.append(", ");
            }

            sb.append(option);
            counter++;
        }

        return sb.toString();
    }

    @Nullable
    private static String joinAnswers(@NonNull PollingQuestion question) {
        int count = question.getAnswerCount();
        int type = question.getQuestionType();
        StringBuffer sb = new StringBuffer();

        // With no answer entries, the question's typed text stands for the whole answer and may be
        // null.
        if (count == 0) {
            return question.getTextAnswer();
        }

        int counter = 0;
        // Collects each non-empty option in answer order, joined by ", "; for example, type 1 with
        // B and D checked gives "B, D".
        for (int j = 0; j < count; ++j) {
            PollingAnswer answer = question.getAnswerAt(j);
            if (answer == null) {
                continue;
            }

            String option = getAnswerForType(answer, type);
            if (ZmStringUtils.isEmptyOrNull(option)) {
                continue;
            }

            if (counter > 0) {
                sb.append(", ");
            }

            // Single-answer types stop at the first non-empty option. Because counter is still 0
            // at that point, no separator has been added before returning.
            if (isSingleAnswerType(type)) {
                return option;
            }

            sb.append(option);
            counter++;
        }

        return sb.toString();
    }

    /**
     * Types 0, 4 and 5 yield at most one option from joinAnswers.
     */
    private static boolean isSingleAnswerType(int type) {
        return type == 0
                || type == 4
                || type == 5;
    }

    @Nullable
    private static String getAnswerForType(PollingAnswer answer, int type) {
        if (type == 4
                || type == 5
                || type == 6) {
            return answer.getTextAnswer();
        }

        return answer.isChecked() ? answer.getAnswerText() : null;
    }

    /**
     * Collects the correct answers by answer or sub-question position, or null if there are none.
     */
    @Nullable
    private static SparseArray<String> getCorrectAnswers(@NonNull PollingQuestion question, int type) {
        SparseArray<String> rightanswer_map = new SparseArray<>();
        boolean res = false;
        String answerText = "";
        // For types 0, 1 and 8, each right-answer slot i is keyed by its position and first set to
        // "". A slot keeps "" when its right answer, the answer's id, the answer found by that id
        // or that answer's text is missing.
        if (type == 0
                || type == 1
                || type == 8) {
            int rightanswerCount = question.getRightAnswerCount();
            for (int i = 0; i < rightanswerCount; ++i) {
                rightanswer_map.put(i, "");
                PollingAnswer rightAnswer = question.getRightAnswerAt(i);
                if (rightAnswer == null) {
                    continue;
                }
                String rightAnswerId = rightAnswer.getAnswerId();
                if (ZmStringUtils.isEmptyOrNull(rightAnswerId)) {
                    continue;
                }
                PollingAnswer answer = question.getAnswerById(rightAnswerId);
                if (answer == null) {
                    continue;
                }
                answerText = answer.getAnswerText();
                if (ZmStringUtils.isEmptyOrNull(answerText)) {
                    continue;
                }
                res = true;
                rightanswer_map.put(i, answerText);
                ZMLog.d(TAG, "getCorrectAnswers: answerId : %s, answerText:%s", rightAnswer.getAnswerId(), answerText);
            }
        } else if (type == 2
                || type == 3
                || type == 6) {
            // For types 2, 3 and 6, keys are sub-question positions and values read "name:text",
            // using the serial number as name for type 2 and the question text otherwise; for
            // example, serial "1" with right answer "Paris" gives "1:Paris". When a sub-question
            // has several right answers, each resolved one overwrites the entry, so the last one
            // wins.
            int count = question.getSubQuestionCount();
            for (int i = 0; i < count; i++) {
                rightanswer_map.put(i, "");
                PollingQuestion subQuestion = question.getSubQuestionAt(i);
                if (subQuestion == null) {
                    continue;
                }

                String question_name = null;
                if (type == 2) {
                    question_name = subQuestion.getSerialNumber();
                } else {
                    question_name = subQuestion.getQuestionText();
                }
                int rightanswerCount = subQuestion.getRightAnswerCount();
                for (int j = 0; j < rightanswerCount; ++j) {
                    PollingAnswer rightAnswer = subQuestion.getRightAnswerAt(j);
                    if (rightAnswer == null) {
                        continue;
                    }

                    // Type 6 takes the right answer's typed text directly. The other two types
                    // resolve the right answer's id to an answer of the sub-question and use that
                    // answer's option text.
                    if (type == 6) {
                        answerText = rightAnswer.getTextAnswer();
                        if (ZmStringUtils.isEmptyOrNull(answerText)) {
                            continue;
                        }
                        res = true;
                        StringBuffer sb = new StringBuffer();
                        sb.append(question_name).append(":").append(answerText);
                        rightanswer_map.put(i, sb.toString());
                    } else {
                        String rightAnswerId = rightAnswer.getAnswerId();
                        if (ZmStringUtils.isEmptyOrNull(rightAnswerId)) {
                            continue;
                        }
                        PollingAnswer answer = subQuestion.getAnswerById(rightAnswerId);
                        if (answer == null) {
                            continue;
                        }
                        answerText = answer.getAnswerText();
                        if (ZmStringUtils.isEmptyOrNull(answerText)) {
                            continue;
                        }
                        ZMLog.d(TAG, "getCorrectAnswers: rightAnswerAtID : %s, rightAnswerText:%s", rightAnswer.getAnswerId(), answerText);
                        if (!ZmStringUtils.isEmptyOrNull(answerText)) {
                            res = true;
                        }
                        StringBuffer sb = new StringBuffer();
                        sb.append(question_name).append(":").append(answerText);
                        rightanswer_map.put(i, sb.toString());
                    }
                }
            }
        }
        // res turns true once any entry resolves to text. Otherwise, and for every type outside
        // the two branches, the map holds only placeholders or nothing and null is returned.
        if (!res) {
            return null;
        }
        return rightanswer_map;
    }

    @Nullable
    private static List<LabeledItem> getQuestionItems(@NonNull PollingSession session) {
        int count = session.getQuestionCount();
        if (count <= 0) {
            return null;
        }

        List<LabeledItem> resultList = new ArrayList<>();
        // Any question without a header item aborts the whole list.
        for (int i = 0; i < count; ++i) {
            List<LabeledItem> subResultList = getQuestionItemsAt(session, i);
            if (subResultList == null || subResultList.isEmpty()) {
                return null;
            }

            resultList.addAll(subResultList);
        }
        return resultList;
    }

    @Nullable
    private static List<LabeledItem> getRandomQuestionItems(@NonNull PollingSession session) {
        int count = session.getQuestionCount();
        if (count <= 0) {
            return null;
        }

        // Draws random indices and keeps the unseen ones until all count are taken, giving a
        // permutation in which each question appears exactly once. For example, count 3 with draws
        // 2, 2, 0, 1 yields the order 2, 0, 1. Repeated draws are retried, so the expected number
        // of draws is about count times ln(count).
        SecureRandom rand = new SecureRandom();
        Vector<Integer> indexs = new Vector<>();
        while (indexs.size() < count) {
            int n = rand.nextInt(count);
            if (!indexs.contains(n)) {
                indexs.add(n);
            }
        }

        List<LabeledItem> resultList = new ArrayList<>();
        // Each header is built with its question's original index, even when shown out of order.
        for (int i = 0; i < indexs.size(); ++i) {
            List<LabeledItem> subResultList = getQuestionItemsAt(session, indexs.get(i));
            if (subResultList == null || subResultList.isEmpty()) {
                return null;
            }

            resultList.addAll(subResultList);
        }
        return resultList;
    }

    @Nullable
    private static List<LabeledItem> getQuestionItemsAt(@NonNull PollingSession session, int index) {
        List<LabeledItem> resultList = new ArrayList<>();
        PollingQuestion question = session.getQuestionAt(index);
        if (question == null) {
            return null;
        }

        // The header's last flag is true when the session's polling type is 1. Its answered flag
        // is true when getMyAnswer gives non-empty text.
        boolean isMoodle = session.getPollingType() == 1;
        boolean type = isMoodle ;
        LabeledItem questionItem = PollingItemFactory.getInstance()
                .createQuestionItem(question, index, !ZmStringUtils.isEmptyOrNull(getMyAnswer(question)), type);
        // A null factory result leaves the list empty, which both callers treat as failure.
        if (questionItem != null) {
            resultList.add(questionItem);
        }
        return resultList;
    }

    @Nullable
    private static List<AnswerItem> getAnswerItemsAt(@NonNull Context context,
            @NonNull PollingSession session, int index, boolean sortAsc) {
        PollingQuestion question = session.getQuestionAt(index);
        if (question == null) {
            return null;
        }

        List<AnswerItem> resultList = new ArrayList<>();
        int type = question.getQuestionType();
        String imageUrl = question.getImagePath();
        String id = question.getQuestionId();
        int count = question.getAnswerCount();
        // Types 2, 3 and 6 list sub-questions rather than their own answers.
        boolean isSubQuestion = type == 2
                || type == 3
                || type == 6;

        // An image, when present, is always the first row.
        if (!ZmStringUtils.isEmptyOrNull(imageUrl)) {
            resultList.add(new PlainItem(imageUrl));
        }

        // A question with no answer entries becomes a single item at position 0, followed by the
        // optional correct-answer row. The exception is a sub-question type, which switches count
        // to the sub-question count for the loop below.
        if (count == 0) {
            if (!isSubQuestion) {
                AnswerItem item = PollingItemFactory.getInstance()
                        .createItem(type, question, id, null, 0, index);
                if (item != null) {
                    resultList.add(item);
                }

                boolean inQuiz = session.getPollingState() == 3;
                SparseLabelItem correctAnswerItem = createCorrectAnswerItem(question, id, type, inQuiz, sortAsc);
                if (correctAnswerItem != null) {
                    resultList.add(correctAnswerItem);
                }

                return resultList;
            } else {
                count = question.getSubQuestionCount();
            }
        }

       // Type 8 is always one item at position 0 plus the optional correct-answer row, however
       // many answers it has.
       if (type == 8) {
            AnswerItem item = PollingItemFactory.getInstance()
                    .createItem(type, question, id, null, 0, index);
            if (item != null) {
                resultList.add(item);
            }

            boolean inQuiz = session.getPollingState() == 3;
            SparseLabelItem correctAnswerItem = createCorrectAnswerItem(question, id, type, inQuiz, sortAsc);
            if (correctAnswerItem != null) {
                resultList.add(correctAnswerItem);
            }
            return resultList;
        }

        for (int i = 0; i < count; ++i) {
            // Sub-question rows carry the sub-question's own id, the parent id, their position i
            // and the parent's index. A missing sub-question discards everything built so far and
            // returns null.
            if (isSubQuestion) {
                PollingQuestion subQuestion = question.getSubQuestionAt(i);
                if (subQuestion == null) {
                    ZMLog.d(TAG, "getEntityListByQuestionId: getSubQuestionAt(%d) is null", i);
                    return null;
                }

                ZMLog.d(TAG, "getEntityListByQuestionId: subquestion test " + subQuestion.getQuestionText());

                AnswerItem item = PollingItemFactory.getInstance()
                        .createItem(type, subQuestion, subQuestion.getQuestionId(), id, i, index);
                if (item != null) {
                    resultList.add(item);
                }

            } else {
                // Other types get one row per answer position, each built from the parent question
                // with no parent id.
                AnswerItem item = PollingItemFactory.getInstance()
                        .createItem(type, question, id, null, i, index);
                if (item != null) {
                    resultList.add(item);
                }
            }
        }

        // The correct-answer row, if any, always comes last.
        boolean inQuiz = session.getPollingState() == 3;
        SparseLabelItem correctAnswerItem = createCorrectAnswerItem(question, id, type, inQuiz, sortAsc);
        if (correctAnswerItem != null) {
            resultList.add(correctAnswerItem);
        }

        return resultList;
    }

    /**
     * Scans answers in order and returns, for the first entry that qualifies, its option text if
     * checked or else its non-empty typed text. Returns null when no entry qualifies.
     */
    @Nullable
    public static String getSelectedAnswer(@NonNull Context context, @NonNull PollingQuestion question) {
        int count = question.getAnswerCount();
        for (int j = 0; j < count; ++j) {
            PollingAnswer item = question.getAnswerAt(j);
            if (item == null) {
                continue;
            }

            if (item.isChecked()) {
                return item.getAnswerText();
            }
            String answer = item.getTextAnswer();
            if (!ZmStringUtils.isEmptyOrNull(answer)) {
                return answer;
            }
        }
        return null;
    }

    /**
     * Returns a SparseLabelItem wrapping the position-keyed map from getCorrectAnswers, or null
     * when no correct answer resolves or the conditions below are not met.
     */
    @Nullable
    private static SparseLabelItem createCorrectAnswerItem(@NonNull PollingQuestion question,
            @Nullable String id, int type, boolean inQuiz, boolean sortAsc) {
        boolean isTextAnswer = type == 5
                || type == 4
                || type == 7;

        // The row appears only when the polling state is 3 (inQuiz), sortAsc is true, and the type
        // is not 4, 5 or 7.
        if (inQuiz && sortAsc && !isTextAnswer) {
            SparseArray<String> correctAnswers = getCorrectAnswers(question, type);
            if (correctAnswers == null || correctAnswers.size() == 0) {
                return null;
            }

            SparseLabelItem item = new SparseLabelItem(null, null, id, correctAnswers, type);
            return item;
        }

        return null;
    }

    @Nullable
    private static List<AnswerItem> getResultItemsAt(@NonNull Context context,
            @NonNull PollingSession session, int index) {
        PollingQuestion question = session.getQuestionAt(index);
        if (question == null) {
            return null;
        }

        List<AnswerItem> resultList = new ArrayList<>();
        int myAnswerCount = question.getAnswerCount();
        ZMLog.d(TAG, "getResultListByQuestionId: count %d, questionType % d", myAnswerCount, question.getQuestionType());
        int type = question.getQuestionType();
        String imageUrl = question.getImagePath();
        String questionId = question.getQuestionId();
        int count = myAnswerCount;
        boolean result = session.getPollingType() == 1;
        String myAnswer = getMyAnswer(question);
        boolean isNotAnswer = ZmStringUtils.isEmptyOrNull(myAnswer);
        // The header comes first. Here the answered-flag position receives isNotAnswer, which is
        // true when getMyAnswer is empty; the last flag is true when the polling type is 1.
        LabeledItem questionItem = PollingItemFactory.getInstance()
                .createQuestionItem(question, index, isNotAnswer, result);
        if (questionItem != null) {
            resultList.add(questionItem);
        }

        if (!ZmStringUtils.isEmptyOrNull(imageUrl)) {
            resultList.add(new PlainItem(imageUrl));
        }

        // Only types 2 and 3 list sub-questions here, so a type 6 question with no answer entries
        // takes the single-item path below.
        boolean isSubQuestionType = type == 2
                                    || type == 3;
        // A question with no answer entries ends with one item at position 0, a row showing my
        // answer or the not-answered text, and a closing BlankItem.
        if (count == 0) {
            if (!isSubQuestionType) {
                ZMLog.d(TAG, "getResultListByQuestionId: Fill in the Blank question getAnsweredCount "
                        + question.getAnsweredCount());
                AnswerItem fillInBlankItem = PollingItemFactory.getInstance()
                        .createAnswerItem(context, type, question, questionId, 0, false);
                if (fillInBlankItem != null) {
                    resultList.add(fillInBlankItem);
                }

                if (!ZmStringUtils.isEmptyOrNull(myAnswer)) {
                    resultList.add(new SpacerItem(context.getString(R.string.zm_msg_polling_my_answer_233656, myAnswer), null, questionId));
                } else {
                    resultList.add(new SpacerItem(context.getString(R.string.zm_msg_polling_not_answer_233656), null, questionId));
                }

                resultList.add(new BlankItem(null, null, null));
                return resultList;
            } else {
                count = question.getSubQuestionCount();
            }
        }

        ZMLog.d(TAG, "getResultListByQuestionId: question getAnsweredCount " + question.getAnsweredCount());

        // Sub-question rows receive the parent's id and true as the last flag; plain answer rows
        // pass the question itself and false.
        for (int i = 0; i < count; ++i) {
            if (isSubQuestionType) {
                PollingQuestion subQuestion = question.getSubQuestionAt(i);
                if (subQuestion == null) {
                    ZMLog.d(TAG, "getEntityListByQuestionId: getSubQuestionAt(%d) is null", i);
                    return null;
                }

                ZMLog.d(TAG, "getEntityListByQuestionId: subquestion test " + subQuestion.getQuestionText());
                ZMLog.d(TAG, "getEntityListByQuestionId: subquestion id " + subQuestion.getQuestionId());

                AnswerItem item = PollingItemFactory.getInstance()
                        .createAnswerItem(context, type, subQuestion, questionId, i, true);
                if (item != null) {
                    resultList.add(item);
                }
            } else {
                AnswerItem item = PollingItemFactory.getInstance()
                        .createAnswerItem(context, type, question, questionId, i, false);
                if (item != null) {
                    resultList.add(item);
                }
            }
        }

        // Types 2 and 3 share one options row built from sub-question 0's answer texts; the row is
        // skipped when there are none.
        if (isSubQuestionType) {
            List<String> optionList = getOptionList(question);
            if (optionList != null && !optionList.isEmpty()) {
                resultList.add(new MultiChoiceItem(null, null, questionId, optionList));
            }
        }

        ZMLog.d(TAG, "getResultListByQuestionId: getMyAnswer " + myAnswer);
        // Every path that does not return null ends with the my-answer row and a BlankItem, so
        // getAnswerItems never receives an empty list from here.
        if (ZmStringUtils.isEmptyOrNull(myAnswer)) {
            resultList.add(new SpacerItem(context.getString(R.string.zm_msg_polling_not_answer_233656), null, questionId));
        } else {
            resultList.add(new SpacerItem(context.getString(R.string.zm_msg_polling_my_answer_233656, myAnswer), null, questionId));
        }

        resultList.add(new BlankItem(null, null, null));
        return resultList;
    }
}
