package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the native webinar Q&A of the meeting the core is in (see NativeCore): it keeps the
 * questions and answers the program sends, with who sent them, their upvotes and live answering,
 * answers from them and the questions and answers another participant gives (played by a test with {@link #askFrom},
 * {@link #answerFrom}),
 * what the host allows attendees, and raises the core's events through the program's ZoomQAUI (a new question also to
 * the SDK's Q&A sink). Emptied when the meeting ends, and with the application, like NativeCore.
 */
public final class QACore {

    /** Handle of the one Q&A component. */
    public static final long HANDLE_COMPONENT = 7;
    private static final long FIRST_QUESTION_HANDLE = 1000;
    private static final long FIRST_ANSWER_HANDLE = 1000000;
    /** Item state of a question or answer the core accepted. */
    public static final int STATE_ACTIVE = 1;

    static final class Item {
        final long handle;
        final String id;
        final String text;
        final String senderJid;
        final long time;
        // question
        boolean anonymous;
        boolean dismissed;
        boolean liveAnswered;
        final List<Item> answers = new ArrayList<>();
        final Set<String> upvoters = new LinkedHashSet<>();
        final List<String> liveAnswering = new ArrayList<>();
        // answer
        @Nullable String questionId;
        boolean isPrivate;

        Item(long handle, String id, String text, String senderJid) {
            this.handle = handle;
            this.id = id;
            this.text = text;
            this.senderJid = senderJid;
            this.time = nextTime();
        }
    }

    private static long sClock;

    /** The core's clock: later items always get a later time. */
    static synchronized long nextTime() {
        sClock = Math.max(sClock + 1, System.currentTimeMillis());
        return sClock;
    }

    private static final List<Item> sQuestions = new ArrayList<>();
    private static final List<Item> sAnswers = new ArrayList<>();
    /** Questions and answers made so far: each gets the next id and handle, also once some were deleted. */
    private static int sQuestionsMade;
    private static int sAnswersMade;
    @Nullable private static Object sApplication;

    private QACore() {
    }

    private static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            clear();
        }
    }

    /** The meeting ends (NativeCore.leaveMeeting): its questions and answers end with it. */
    public static void clear() {
        sQuestions.clear();
        sAnswers.clear();
        sQuestionsMade = 0;
        sAnswersMade = 0;
    }

    /** The component the meeting's ConfMgr hands out, or null outside a meeting. */
    @Nullable
    public static ZoomQAComponent component() {
        ensureFresh();
        return NativeCore.inMeeting() ? new ZoomQAComponent(HANDLE_COMPONENT) : null;
    }

    static String myJid() {
        return "jid_" + NativeCore.MY_NODE_ID;
    }

    static boolean isMe(@Nullable String jid) {
        return myJid().equals(jid);
    }

    @Nullable
    static String nameOf(@Nullable String jid) {
        for (java.util.Map.Entry<Long, String> other : NativeCore.others.entrySet()) {
            if (("jid_" + other.getKey()).equals(jid)) {
                return other.getValue();
            }
        }
        return isMe(jid) ? NativeCore.myScreenName : null;
    }

    @Nullable
    static Item byHandle(long handle) {
        ensureFresh();
        for (Item item : sQuestions) {
            if (item.handle == handle) {
                return item;
            }
        }
        for (Item item : sAnswers) {
            if (item.handle == handle) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    static Item question(@Nullable String id) {
        ensureFresh();
        for (Item item : sQuestions) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    static Item answer(@Nullable String id) {
        ensureFresh();
        for (Item item : sAnswers) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    static boolean isAnswered(Item question) {
        return !question.answers.isEmpty() || question.liveAnswered;
    }

    /** Lists: 0 all, 1 mine, 2 open, 3 answered, 4 dismissed. */
    static List<Item> questions(int list) {
        ensureFresh();
        List<Item> result = new ArrayList<>();
        for (Item q : sQuestions) {
            boolean in;
            switch (list) {
                case 1: in = isMe(q.senderJid); break;
                case 2: in = !q.dismissed && !isAnswered(q); break;
                case 3: in = !q.dismissed && isAnswered(q); break;
                case 4: in = q.dismissed; break;
                default: in = true;
            }
            if (in) {
                result.add(q);
            }
        }
        return result;
    }

    @Nullable
    static String addQuestion(@Nullable String text, boolean anonymous) {
        Item q = ask(text, anonymous, myJid());
        if (q == null) {
            return null;
        }
        ZoomQAUI.getInstance().onAddQuestion(q.id, true);
        NativeCore.raise("us.zoom.internal.event.SDKQAUIEventHandler", "onAddQuestion", new Class<?>[] {String.class, boolean.class},
                q.id, true);
        return q.id;
    }

    /**
     * Another participant of the meeting (such as a webinar's attendee) asks a question; the core tells the program
     * it received the question. Returns the question's id, or null when the sender is unknown or the text empty.
     */
    @Nullable
    public static String askFrom(long nodeId, @Nullable String text) {
        Item q = NativeCore.others.containsKey(nodeId) ? ask(text, false, "jid_" + nodeId) : null;
        if (q == null) {
            return null;
        }
        ZoomQAUI.getInstance().onReceiveQuestion(q.id);
        NativeCore.raise("us.zoom.internal.event.SDKQAUIEventHandler", "onReceiveQuestion", new Class<?>[] {String.class}, q.id);
        return q.id;
    }

    @Nullable
    private static Item ask(@Nullable String text, boolean anonymous, String senderJid) {
        ensureFresh();
        if (!NativeCore.inMeeting() || text == null || text.trim().isEmpty()) {
            return null;
        }
        Item q = new Item(FIRST_QUESTION_HANDLE + sQuestionsMade, "question_" + ++sQuestionsMade, text, senderJid);
        q.anonymous = anonymous;
        sQuestions.add(q);
        return q;
    }

    @Nullable
    static String addAnswer(@Nullable String questionId, @Nullable String text, @Nullable String destJid) {
        Item a = answer(questionId, text, myJid(), destJid != null);
        if (a == null) {
            return null;
        }
        ZoomQAUI.getInstance().onAddAnswer(a.id, true);
        return a.id;
    }

    /**
     * Another participant of the meeting (such as the webinar's host) answers a question for all; the core tells
     * the program it received the answer. Returns the answer's id, or null when the question or sender is unknown.
     */
    @Nullable
    public static String answerFrom(long nodeId, @Nullable String questionId, @Nullable String text) {
        Item a = NativeCore.others.containsKey(nodeId) ? answer(questionId, text, "jid_" + nodeId, false) : null;
        if (a == null) {
            return null;
        }
        ZoomQAUI.getInstance().onReceiveAnswer(a.id);
        return a.id;
    }

    @Nullable
    private static Item answer(@Nullable String questionId, @Nullable String text, String senderJid, boolean isPrivate) {
        Item q = question(questionId);
        if (q == null || text == null || text.trim().isEmpty()) {
            return null;
        }
        Item a = new Item(FIRST_ANSWER_HANDLE + sAnswersMade, "answer_" + ++sAnswersMade, text, senderJid);
        a.questionId = q.id;
        a.isPrivate = isPrivate;
        sAnswers.add(a);
        q.answers.add(a);
        return a;
    }

    /** The host deletes a question with its answers; false when it is unknown. */
    public static boolean deleteQuestion(@Nullable String questionId) {
        Item q = question(questionId);
        if (q == null) {
            return false;
        }
        sQuestions.remove(q);
        sAnswers.removeAll(q.answers);
        return true;
    }

    /** The host deletes an answer; false when it is unknown. */
    public static boolean deleteAnswer(@Nullable String answerId) {
        Item a = answer(answerId);
        if (a == null) {
            return false;
        }
        sAnswers.remove(a);
        question(a.questionId).answers.remove(a);
        return true;
    }

    /**
     * Whether the host allows attendees what the meeting status {@code status} tells of: 32 asking anonymously,
     * 34 seeing all questions, 35 voting up, 36 commenting.
     */
    public static boolean allows(int status) {
        ensureFresh();
        return NativeCore.inMeeting() && (status == 32 ? NativeCore.qaAllowAnonymous : status == 34 ? NativeCore.qaAttendeeViewAll
                : status == 35 ? NativeCore.qaAllowUpvote : status == 36 && NativeCore.qaAllowComment);
    }

    /**
     * The host allows it or not (the meeting screen's Q&A options and the SDK's set the same); the SDK's sink hears the
     * status by its number, the meeting screen's by its own, two less (1 allowed, 0 not).
     */
    public static void allow(int status, boolean allowed) {
        ensureFresh();
        if (status == 32) {
            NativeCore.qaAllowAnonymous = allowed;
        } else if (status == 34) {
            NativeCore.qaAttendeeViewAll = allowed;
        } else if (status == 35) {
            NativeCore.qaAllowUpvote = allowed;
        } else if (status == 36) {
            NativeCore.qaAllowComment = allowed;
        }
        NativeCore.raiseSdkConfStatus2(status, allowed ? 1 : 0);
        NativeCore.raiseAppConfStatus2(status - 2, allowed ? 1 : 0);
    }

    static boolean setDismissed(@Nullable String questionId, boolean dismissed) {
        Item q = question(questionId);
        if (q == null || q.dismissed == dismissed) {
            return false;
        }
        q.dismissed = dismissed;
        if (dismissed) {
            ZoomQAUI.getInstance().onQuestionMarkedAsDismissed(q.id);
        } else {
            ZoomQAUI.getInstance().onReopenQuestion(q.id);
        }
        return true;
    }

    static boolean setUpvoted(@Nullable String questionId, boolean upvote) {
        Item q = question(questionId);
        if (q == null || (upvote ? !q.upvoters.add(myJid()) : !q.upvoters.remove(myJid()))) {
            return false;
        }
        if (upvote) {
            ZoomQAUI.getInstance().onUpvoteQuestion(q.id, true);
        } else {
            ZoomQAUI.getInstance().onRevokeUpvoteQuestion(q.id, true);
        }
        return true;
    }

    static boolean setLiving(@Nullable String questionId, boolean living) {
        Item q = question(questionId);
        if (q == null || q.liveAnswering.contains(myJid()) == living) {
            return false;
        }
        if (living) {
            q.liveAnswering.add(myJid());
            ZoomQAUI.getInstance().onUserLivingReply(q.id);
        } else {
            q.liveAnswering.remove(myJid());
            q.liveAnswered = true;
            ZoomQAUI.getInstance().onUserEndLiving(q.id);
        }
        return true;
    }
}
