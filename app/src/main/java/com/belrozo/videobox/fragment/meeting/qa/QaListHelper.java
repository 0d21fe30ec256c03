/*
 * Turns the meeting's Q&A data into flat lists of QAListItem rows, reading it from the
 * ZoomQAComponent that ConfMgr holds. A caller picks a mode, and one of the two list builders
 * gathers questions from the matching component accessor and passes them with MAX_LIST_SIZE to
 * HeapSelector.topK. The builder then drops questions by state and deletion flags and expands each
 * one it keeps into rows: a question row, an optional live-answering row, answer rows, an action,
 * feedback or placeholder row, and a separator. The smaller static predicates decide which of
 * these rows appear, and they are public for the row views too. The class holds no mutable state;
 * each lookup goes through ConfMgr.getInstance() at call time.
 */
package com.belrozo.videobox.fragment.meeting.qa;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQABasicItem;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;
import com.belrozo.videobox.fragment.meeting.qa.ActionListItem;
import com.belrozo.videobox.fragment.meeting.qa.AnswerListItem;
import com.belrozo.videobox.fragment.meeting.qa.model.AnswerPlaceholderItem;
import com.belrozo.videobox.fragment.meeting.qa.FeedbackListItem;
import com.belrozo.videobox.fragment.meeting.qa.model.LiveAnswerItem;
import com.belrozo.videobox.fragment.meeting.qa.model.LiveAnsweringItem;
import com.belrozo.videobox.fragment.meeting.qa.QAListItem;
import com.belrozo.videobox.fragment.meeting.qa.model.QuestionItem;
import com.belrozo.videobox.fragment.meeting.qa.model.ShowMoreItem;
import com.belrozo.videobox.util.HeapSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * QA列表数据构建
 */
public class QaListHelper {

    /**
     * Passed with the collected questions to HeapSelector.topK in every list-building mode; it
     * does not affect getQuestionCountForTab, which reports raw component counts.
     */
    public static final int MAX_LIST_SIZE = 100;
    /**
     * Answers beyond this many visible (non-null, non-live, non-deleted) answers set the has-more
     * flag, and they are still listed only for a question the caller has upvoted. Example: with 3
     * visible answers and no upvote, answers one and two become rows and the third only raises the
     * flag.
     */
    public static final int MAX_VISIBLE_ANSWERS = 2;

    /**
     * 根据显示模式构建问题和答案的列表数据
     */
    @Nullable
    public static List<QAListItem> getAttendeeQuestionItems(int mode,
            @NonNull HashMap<String, String> upvotedItemIDs) {
        // Returns null only when there is no Q&A component; a mode other than 0 or 1 yields an
        // empty list. Mode 0 reads every question and mode 1 only the user's own. Each non-null
        // question is refreshed with the current upvote permission before the collected list goes
        // to HeapSelector.topK, and null entries are logged and skipped.
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return null;
        }

        List<QAListItem> items = new ArrayList<>();
        List<ZoomQAQuestion> questionList = new ArrayList<>();

        // Read once per call, so every gathered question is refreshed with the same permission
        // value.
        boolean allowAttendeeUpvote = canAttendeeUpvote();
        if (mode == 0) { // MODE_ATTENDEE_ALL_QUESTIONS
            final int size = qaComponent.getQuestionCount();
            for (int i = 0; i < size; i++) {
                ZoomQAQuestion question = qaComponent.getQuestionAt(i);
                if (question != null) {
                    question.refreshUpvoteForSort(allowAttendeeUpvote);
                    questionList.add(question);
                } else {
                    ZMLog.e(QaListHelper.class.getName(),
                            "getZoomQuestionsForAttendee, cannot get question %d, mMode=%d", i,
                            0);
                }
            }
            List<ZoomQAQuestion> questions = HeapSelector.topK(questionList, MAX_LIST_SIZE, 1);
            for (int i = 0; i < questions.size(); i++) {
                ZoomQAQuestion question = questions.get(i);
                int state = question.getState();
                boolean isMyMessage = qaComponent.isJIDMyself(question.getSenderJID());
                // In the all-questions mode, deleted or dismissed questions are hidden only when
                // someone else sent them; the user's own deleted or dismissed questions stay in
                // the list.
                boolean isDeletedOrDismissed = !isMyMessage && (question.isMarkedAsDeleted() || question.isMarkedAsDismissed());
                // 根据状态过滤问题
                if (state == 3 || state == 4 || isDeletedOrDismissed) {
                    continue;
                }
                boolean upvoted = false;
                String itemID = question.getItemID();
                if (itemID != null) {
                    // Only the key set of upvotedItemIDs matters, and its values are never read; a
                    // question without an ID counts as not upvoted.
                    upvoted = upvotedItemIDs.containsKey(itemID);
                }
                // The separator flag is false only for the question at the last index of the topK
                // result, judged before filtering. The upvoted flag becomes addQuestionItems'
                // isFollowedQuestion, which lets every visible answer show.
                addQuestionItems(items, question, upvoted, (i != questions.size() - 1));
            }
        } else if (mode == 1) { // MODE_ATTENDEE_MY_QUESTIONS
            int size = qaComponent.getMyQuestionCount();
            for (int i = 0; i < size; i++) {
                ZoomQAQuestion question = qaComponent.getMyQuestionAt(i);
                if (question != null) {
                    question.refreshUpvoteForSort(allowAttendeeUpvote);
                    questionList.add(question);
                } else {
                    ZMLog.e(QaListHelper.class.getName(),
                            "getZoomQuestionsForAttendee, cannot get question %d, mMode=%d", i,
                            1);
                }
            }
            List<ZoomQAQuestion> questions = HeapSelector.topK(questionList, MAX_LIST_SIZE, 1);
            for (int i = 0; i < questions.size(); i++) {
                ZoomQAQuestion question = questions.get(i);
                // This mode applies only the state filter; unlike mode 0 it does not check the
                // deleted or dismissed marks.
                int state = question.getState();
                // 根据状态过滤问题
                if (state == 3 || state == 4) {
                    continue;
                }

                boolean upvoted = false;
                String itemID = question.getItemID();
                if (itemID != null) {
                    upvoted = upvotedItemIDs.containsKey(itemID);
                }
                addQuestionItems(items, question, upvoted, (i != questions.size() - 1));
            }
        }

        return items;
    }

    /**
     * 按筛选模式获取问题列表
     */
    @Nullable
    public static List<QAListItem> getFilteredQuestionItems(int mode,
            @NonNull HashMap<String, String> upvotedItemIDs) {
        // Same gathering and topK selection as getAttendeeQuestionItems, but for modes 2, 3 and 4,
        // each reading its own component accessor. It returns null only without a component, and
        // any other mode gives an empty list. All three modes skip states 3 and 4 and deleted
        // questions whoever sent them, and they build rows with addQuestionItemsWithLimit.
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return null;
        }

        List<QAListItem> items = new ArrayList<>();
        List<ZoomQAQuestion> questionList = new ArrayList<>();
        boolean allowAttendeeUpvote = canAttendeeUpvote();
        if (mode == 2) { // MODE_OPEN_QUESTIONS
            int size = qaComponent.getOpenQuestionCount();
            for (int i = 0; i < size; i++) {
                ZoomQAQuestion question = qaComponent.getOpenQuestionAt(i);
                if (question != null) {
                    question.refreshUpvoteForSort(allowAttendeeUpvote);
                    questionList.add(question);
                } else {
                    ZMLog.e(QaListHelper.class.getName(),
                            "getZoomQuestionsForAttendee, cannot get question %d, mMode=%d", i,
                            2);
                }
            }
            List<ZoomQAQuestion> questions = HeapSelector.topK(questionList, MAX_LIST_SIZE, 1);
            for (int i = 0; i < questions.size(); i++) {
                ZoomQAQuestion question = questions.get(i);
                int state = question.getState();
                // 根据状态过滤问题
                if (state == 3 || state == 4 || question.isMarkedAsDeleted()) {
                    continue;
                }
                boolean upvoted = false;
                String itemID = question.getItemID();
                if (itemID != null) {
                    upvoted = upvotedItemIDs.containsKey(itemID);
                }
                // Modes 2 and 3 pass false as isDismissedQuestion, so each of their questions ends
                // with either a live-answer row or an answer placeholder row.
                addQuestionItemsWithLimit(items, question, upvoted, i != questions.size() - 1, false);
            }
        } else if (mode == 3) { // MODE_ANSWERED_QUESTIONS
            int size = qaComponent.getAnsweredQuestionCount();
            for (int i = 0; i < size; i++) {
                ZoomQAQuestion question = qaComponent.getAnsweredQuestionAt(i);
                if (question != null) {
                    question.refreshUpvoteForSort(allowAttendeeUpvote);
                    questionList.add(question);
                } else {
                    ZMLog.e(QaListHelper.class.getName(),
                            "getZoomQuestionsForAttendee, cannot get question %d, mMode=%d", i,
                            3);
                }
            }
            List<ZoomQAQuestion> questions = HeapSelector.topK(questionList, MAX_LIST_SIZE, 1);
            for (int i = 0; i < questions.size(); i++) {
                ZoomQAQuestion question = questions.get(i);
                int state = question.getState();
                // 根据状态过滤问题
                if (state == 3 || state == 4 || question.isMarkedAsDeleted()) {
                    continue;
                }

                boolean upvoted = false;
                String itemID = question.getItemID();
                if (itemID != null) {
                    upvoted = upvotedItemIDs.containsKey(itemID);
                }
                addQuestionItemsWithLimit(items, question, upvoted, i != questions.size() - 1, false);
            }
        } else if (mode == 4) { // MODE_DISMISSED_QUESTIONS
            int size = qaComponent.getDismissedQuestionCount();
            for (int i = 0; i < size; i++) {
                ZoomQAQuestion question = qaComponent.getDismissedQuestionAt(i);
                if (question != null) {
                    question.refreshUpvoteForSort(allowAttendeeUpvote);
                    questionList.add(question);
                } else {
                    ZMLog.e(QaListHelper.class.getName(),
                            "getZoomQuestionsForAttendee, cannot get question %d, mMode=%d", i,
                            4);
                }
            }
            List<ZoomQAQuestion> questions = HeapSelector.topK(questionList, MAX_LIST_SIZE, 1);
            for (int i = 0; i < questions.size(); i++) {
                ZoomQAQuestion question = questions.get(i);
                int state = question.getState();
                // 根据状态过滤问题
                if (state == 3 || state == 4 || question.isMarkedAsDeleted()) {
                    continue;
                }

                boolean upvoted = false;
                String itemID = question.getItemID();
                if (itemID != null) {
                    upvoted = upvotedItemIDs.containsKey(itemID);
                }
                // Only mode 4 passes true, which suppresses both the live-answer row and the
                // answer placeholder for its questions.
                addQuestionItemsWithLimit(items, question, upvoted, i != questions.size() - 1, true);
            }
        }

        return items;
    }

    /**
     * 添加问题及其答案到列表
     */
    private static void addQuestionItems(@NonNull List<QAListItem> items,
            @NonNull ZoomQAQuestion question, boolean isFollowedQuestion, boolean addLine) {

        // 添加问题项
        QuestionItem qmi = new QuestionItem(question.getItemID(), question);
        // Rows for one question come in this order: the question row, a live-answering row if
        // hasLiveAnsweringIndicator holds, answer rows, an ActionListItem, then a ShowMoreItem as
        // separator when addLine is set.
        items.add(qmi);

        question.isMarkedAsDismissed();

        // 添加直播作答指示
        if (hasLiveAnsweringIndicator(question)) {
            LiveAnsweringItem liveAnsweringItem = new LiveAnsweringItem(question.getItemID(), question);
            items.add(liveAnsweringItem);
        }

        // 添加答案项（最多显示2个）
        final int answerCount = question.getAnswerCount();
        if (answerCount > 0) {
            boolean hasMore = false;
            int visibleCount = 0;
            // AnswerListItem receives j, the raw index into the question's answers and not the
            // visible position, because null, live and deleted answers are skipped without
            // advancing visibleCount. visibleCount ends as the total of such answers, hidden ones
            // included. For example, four text answers and no upvote add rows for indexes 0 and 1,
            // set hasMore and pass 4 to the ActionListItem.
            for (int j = 0; j < answerCount; j++) {
                ZoomQAAnswer answer = question.getAnswerAt(j);
                if (answer == null) {
                    continue;
                }

                // 跳过直播作答的答案
                if (answer.isLiveAnswer()) {
                    continue;
                }
                if (answer.isMarkedAsDeleted()) {
                    continue;
                }
                visibleCount++;

                // 如果超过2个答案且不是关注的问题，则隐藏
                if (visibleCount > MAX_VISIBLE_ANSWERS) {
                    hasMore = true;
                    if (!isFollowedQuestion) {
                        continue;
                    }
                }

                AnswerListItem ansItem = new AnswerListItem(question.getItemID(), question, j);
                items.add(ansItem);
            }
            // 添加"查看更多"和"添加答案"按钮
            if (hasMore || canAttendeeAnswer()) {
                // If every answer is null, live or deleted, visibleCount stays 0 and hasMore
                // false, so only the attendee-answer permission decides whether this row is added.
                ActionListItem ali = new ActionListItem(question.getItemID(), question, hasMore, visibleCount);
                items.add(ali);
            }
        } else {
            // 没有答案，只显示添加答案按钮
            if (canAttendeeAnswer()) {
                ActionListItem ali = new ActionListItem(question.getItemID(), question, false, 1);
                items.add(ali);
            }
        }
        // 添加分隔线
        if (addLine) {
            ShowMoreItem smi = new ShowMoreItem(question.getItemID(), question);
            items.add(smi);
        }
    }

    /**
     * Variant used by modes 2 to 4. It builds the same question, live-answering and answer rows as
     * addQuestionItems, but reports extra answers through a FeedbackListItem that carries the
     * visible count. The trailing row is a LiveAnswerItem when shouldShowLiveAnswerer holds and an
     * AnswerPlaceholderItem otherwise, and dismissed questions get neither. No attendee permission
     * is checked here.
     */
    private static void addQuestionItemsWithLimit(@NonNull List<QAListItem> items,
            @NonNull ZoomQAQuestion question, boolean isFollowedQuestion, boolean addLine, boolean isDismissedQuestion) {

        // 添加问题项
        QuestionItem qmi = new QuestionItem(question.getItemID(), question);
        items.add(qmi);

        // 添加直播作答指示
        if (hasLiveAnsweringIndicator(question)) {
            LiveAnsweringItem liveAnsweringItem = new LiveAnsweringItem(question.getItemID(), question);
            items.add(liveAnsweringItem);
        }
        // 添加答案项（最多显示2个）
        final int answerCount = question.getAnswerCount();
        boolean hasHideItem = false;
        int visibleCount = 0;
        if (answerCount > 0) {
            for (int j = 0; j < answerCount; j++) {
                ZoomQAAnswer answer = question.getAnswerAt(j);
                if (answer == null) {
                    continue;
                }

                // 跳过直播作答的答案
                if (answer.isLiveAnswer()) {
                    continue;
                }
                if (answer.isMarkedAsDeleted()) {
                    continue;
                }
                visibleCount++;
                // 如果超过2个答案且不是关注的问题，则隐藏
                if (visibleCount > MAX_VISIBLE_ANSWERS) {
                    hasHideItem = true;
                    if (!isFollowedQuestion) {
                        continue;
                    }
                }

                AnswerListItem ansItem = new AnswerListItem(question.getItemID(), question, j);
                items.add(ansItem);
            }
        }
        // A question with no answers, or with only null, live or deleted ones, never gets this
        // row, because hasHideItem is set only past MAX_VISIBLE_ANSWERS.
        if (hasHideItem) {
            FeedbackListItem ali = new FeedbackListItem(question.getItemID(), question, visibleCount);
            items.add(ali);
        }

        if (shouldShowLiveAnswerer(question) && !isDismissedQuestion) {
            LiveAnswerItem item = new LiveAnswerItem(question.getItemID(), question);
            items.add(item);
        }else if (!isDismissedQuestion) {
            AnswerPlaceholderItem iali = new AnswerPlaceholderItem(question.getItemID(), question);
            items.add(iali);
        }

        // 添加分隔线
        if (addLine) {
            ShowMoreItem smi = new ShowMoreItem(question.getItemID(), question);
            items.add(smi);
        }
    }

    /**
     * True only when no live answers exist yet and the current user is live answering;
     * addQuestionItemsWithLimit then shows a LiveAnswerItem in place of the placeholder.
     */
    public static boolean shouldShowLiveAnswerer(@NonNull ZoomQAQuestion question) {
        return !question.hasLiveAnswers() && question.amILiveAnswering();
    }

    /**
     * True when live answers exist, or when the live-answering count passes a threshold that
     * depends on the user: above 0 if the user is not live answering, above 1 if they are.
     * Example: with the user answering and a count of 1, the result is false unless live answers
     * already exist.
     */
    public static boolean hasLiveAnsweringIndicator(@NonNull ZoomQAQuestion question) {
        return question.hasLiveAnswers()
                || (!question.amILiveAnswering() && question.getLiveAnsweringCount() > 0)
                || (question.amILiveAnswering() && question.getLiveAnsweringCount() > 1);
    }

    /**
     * Text answers count only together with the answered mark, while live answers, or any live
     * answering in progress, make the question answered on their own. shouldHideNegativeAction
     * returns this result directly.
     */
    public static boolean isAnswered(@NonNull ZoomQAQuestion question) {
        return (question.hasTextAnswers() && question.isMarkedAsAnswered())
                || question.hasLiveAnswers()
                || question.getLiveAnsweringCount() > 0;
    }

    /**
     * Both conference permissions are required, and either one being off yields false. The result
     * goes to refreshUpvoteForSort for every gathered question and backs isUpvoteEnabled.
     */
    public static boolean canAttendeeUpvote() {
        ConfMgr confMgr = ConfMgr.getInstance();
        return confMgr.isAllowAttendeeViewAllQuestion() && confMgr.isAllowAttendeeUpvoteQuestion();
    }

    /** Whether question rows show the upvote count and button: attendees see all questions and may upvote. */
    public static boolean isUpvoteEnabled() {
        return canAttendeeUpvote();
    }

    /**
     * The panelist's action row offers answering and dismissing; an answered question can't be
     * dismissed any more, so its dismiss action is hidden.
     */
    public static boolean shouldHideNegativeAction(@NonNull ZoomQAQuestion question) {
        return isAnswered(question);
    }

    /** The line under a question separates it from its answers, so it shows only when answers follow. */
    public static boolean shouldShowDivider(@NonNull ZoomQAQuestion question) {
        return question.getAnswerCount() > 0 || hasLiveAnsweringIndicator(question);
    }

    /**
     * Same shape as canAttendeeUpvote but with the answer permission. addQuestionItems uses it to
     * decide the ActionListItem, so turning it off removes that row for questions without hidden
     * answers.
     */
    public static boolean canAttendeeAnswer() {
        ConfMgr confMgr = ConfMgr.getInstance();
        return confMgr.isAllowAttendeeViewAllQuestion() && confMgr.isAllowAttendeeAnswerQuestion();
    }

    /**
     * Null or empty IDs and a missing component return false before any lookup; otherwise a
     * question counts as active only if it is found by ID and its state is 1.
     */
    public static boolean isQuestionActiveById(String messageID) {
        if (ZmStringUtils.isEmptyOrNull(messageID)) {
            return false;
        }
        ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
        if (component == null) {
            return false;
        }
        ZoomQABasicItem item = component.getQuestionByID(messageID);
        return item != null && item.getState() == 1;
    }

    /**
     * Mirrors isQuestionActiveById, but looks the ID up among answers instead of questions.
     */
    public static boolean isAnswerActiveById(String messageID) {
        if (ZmStringUtils.isEmptyOrNull(messageID)) {
            return false;
        }
        ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
        if (component == null) {
            return false;
        }
        ZoomQABasicItem item = component.getAnswerByID(messageID);
        return item != null && item.getState() == 1;
    }

    /**
     * Returns raw counts from the component, taken before the state, deletion and topK steps the
     * list builders apply, so the number can exceed the rows shown. Any tab outside 0 to 4 falls
     * back to the count of all questions, and a missing component gives 0.
     */
    public static int getQuestionCountForTab(int tab) {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return 0;
        }
        if (tab == 0) { // MODE_ATTENDEE_ALL_QUESTIONS
            return qaComponent.getQuestionCount();
        } else if (tab == 1) { // MODE_ATTENDEE_MY_QUESTIONS
            return qaComponent.getMyQuestionCount();
        } else if (tab == 2) { // MODE_OPEN_QUESTIONS
            return qaComponent.getOpenQuestionCount();
        } else if (tab == 3) { // MODE_ANSWERED_QUESTIONS
            return qaComponent.getAnsweredQuestionCount();
        } else if (tab == 4) { // MODE_DISMISSED_QUESTIONS
            return qaComponent.getDismissedQuestionCount();
        } else {
            return qaComponent.getQuestionCount();
        }
    }

    /**
     * Divides the smallest display width in dip by maxColumns and truncates it to int. It then
     * subtracts that width divided by maxColumns squared, using integer division. Example: 360 dip
     * and 3 columns give sw 120 and padding 120 - 120/9 = 120 - 13 = 107. maxColumns must be
     * positive, since a zero divisor in the integer division throws.
     */
    public static int getPaddingForColumns(Context context, int maxColumns) {
        int sw = (int) (ZmUIUtils.getDisplayMinWidthInDip(context) / maxColumns);
        int padding = sw - sw / (maxColumns * maxColumns);
        return padding;
    }

    /**
     * Builds a comma-separated list: the zm_lbl_content_you string first when the user is live
     * answering, then other live answerers' names, skipping the user's own JID and empty names.
     * Returns null only without a component, and an empty string when nobody is listed. Example:
     * the user answering plus A and B gives the you label followed by ",A,B".
     */
    @Nullable
    public static String getLiveAnsweringNames(@NonNull Context context, @NonNull ZoomQAQuestion question) {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        StringBuffer text = new StringBuffer();
        boolean amLiveAnswering = question.amILiveAnswering();
        if (amLiveAnswering) {
            String you = context.getString(R.string.zm_lbl_content_you);
            text.append(you);
        }
        final int size = question.getLiveAnsweringCount();
        if (size > 0) {
            for (int j = 0; j < size; j++) {
                String jid = question.getLiveAnsweringJIDAt(j);
                if (!qaComponent.isJIDMyself(jid)) {
                    String userName = qaComponent.getUserNameByJID(jid);
                    if (!ZmStringUtils.isEmptyOrNull(userName)) {
                        if (text.length() > 0) {
                            text.append(",");
                        }
                        text.append(userName);
                    }
                }
            }
        }
        return text.toString();
    }

    /** The rows' name for getTypingUsersText: who is typing an answer to the question, or null. */
    @Nullable
    public static String getTypingText(@NonNull Context context, @NonNull ZoomQAQuestion question) {
        // Adds nothing of its own; the result, including every null case, is whatever
        // getTypingUsersText returns.
        return getTypingUsersText(context, question);
    }

    /**
     * Null when there is no component, no typers, or no usable name. One typer uses the one-person
     * string. Two typers use the two-person string when both names resolve and fall back to the
     * one-person string with whichever name exists. With more than two, the first non-empty name
     * is shown along with typingAnswerCount - 1 as the number of others; for example, four typers
     * whose first name is empty and second is B give B and 3.
     */
    @Nullable
    public static String getTypingUsersText(@NonNull Context context, @NonNull ZoomQAQuestion question) {
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return null;
        }
        int typingAnswerCount = question.getTypingAnswerCount();
        if (typingAnswerCount == 0) {
            return null;
        } else if (typingAnswerCount == 1) {
            String userName = qaComponent.getUserNameByJID(question.getTypingAnswerJidAt(0));
            if (!ZmStringUtils.isEmptyOrNull(userName)) {
                return context.getString(R.string.zm_qa_typing_one_person_196163,userName);
            }
        } else if (typingAnswerCount == 2) {
            String userName1 = qaComponent.getUserNameByJID(question.getTypingAnswerJidAt(0));
            String userName2 = qaComponent.getUserNameByJID(question.getTypingAnswerJidAt(1));
            if (!ZmStringUtils.isEmptyOrNull(userName1)) {
                if (!ZmStringUtils.isEmptyOrNull(userName2)) {
                    return context.getString(R.string.zm_qa_typing_two_persons_196163, userName1, userName2);
                } else {
                    return context.getString(R.string.zm_qa_typing_one_person_196163,userName1);
                }
            } else {
                if (!ZmStringUtils.isEmptyOrNull(userName2)) {
                    return context.getString(R.string.zm_qa_typing_one_person_196163,userName2);
                }
            }
        } else if (typingAnswerCount > 2) {
            for (int j = 0; j < typingAnswerCount; j++) {
                String userName = qaComponent.getUserNameByJID(question.getTypingAnswerJidAt(j));
                if (!ZmStringUtils.isEmptyOrNull(userName)) {
                    return context.getString(R.string.zm_qa_typing_two_persons_above_196163, userName, typingAnswerCount - 1);
                }
            }
        }
        return null;
    }
}
