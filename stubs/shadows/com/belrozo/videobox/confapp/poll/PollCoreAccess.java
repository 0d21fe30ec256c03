/*
 * Resolves a native handle through PollCore.byHandle and reads or changes the poll, question or
 * answer it names; a handle of the wrong kind, or one that is unknown, gives null, 0 or false, and
 * setChecked and checkAnswer then do nothing. Checking one answer with checkAnswer unchecks the
 * question's other answers. submit counts only checked answers. questionNumber counts from 1, so a
 * poll's second question gives "2".
 */
package com.belrozo.videobox.confapp.poll;

import androidx.annotation.Nullable;

/**
 * PollCore's polls, questions and answers by native handle, for the shadows of the poll docs.
 */
public final class PollCoreAccess {

    private PollCoreAccess() {
    }

    @Nullable
    private static PollCore.Poll poll(long h) {
        Object item = PollCore.byHandle(h);
        return item instanceof PollCore.Poll ? (PollCore.Poll) item : null;
    }

    @Nullable
    private static PollCore.Question question(long h) {
        Object item = PollCore.byHandle(h);
        return item instanceof PollCore.Question ? (PollCore.Question) item : null;
    }

    @Nullable
    private static PollCore.Answer answer(long h) {
        Object item = PollCore.byHandle(h);
        return item instanceof PollCore.Answer ? (PollCore.Answer) item : null;
    }

    @Nullable public static String pollId(long h) { PollCore.Poll p = poll(h); return p == null ? null : p.id; }
    @Nullable public static String pollName(long h) { PollCore.Poll p = poll(h); return p == null ? null : p.name; }
    public static int pollState(long h) { PollCore.Poll p = poll(h); return p == null ? 0 : p.state; }
    /** 1 once I sent my answers. */
    public static int myPollState(long h) { PollCore.Poll p = poll(h); return p != null && p.voted ? 1 : 0; }
    public static int questionCount(long h) { PollCore.Poll p = poll(h); return p == null ? 0 : p.questions.size(); }
    public static int votedUsers(long h) { PollCore.Poll p = poll(h); return p == null ? 0 : p.votedUsers; }

    public static long questionById(long h, @Nullable String id) {
        PollCore.Poll p = poll(h);
        if (p != null) {
            for (PollCore.Question q : p.questions) {
                if (q.id.equals(id)) {
                    return q.handle;
                }
            }
        }
        return 0;
    }

    @Nullable public static String questionId(long h) { PollCore.Question q = question(h); return q == null ? null : q.id; }
    @Nullable public static String questionText(long h) { PollCore.Question q = question(h); return q == null ? null : q.text; }

    /** The question's number in its poll, counted from 1. */
    @Nullable
    public static String questionNumber(long h) {
        for (PollCore.Poll p : PollCore.polls) {
            for (int i = 0; i < p.questions.size(); i++) {
                if (p.questions.get(i).handle == h) {
                    return String.valueOf(i + 1);
                }
            }
        }
        return null;
    }
    public static int answerCount(long h) { PollCore.Question q = question(h); return q == null ? 0 : q.answers.size(); }

    public static long answerAt(long h, int index) {
        PollCore.Question q = question(h);
        return q == null || index < 0 || index >= q.answers.size() ? 0 : q.answers.get(index).handle;
    }

    /** How many answers of the question were chosen in all. */
    public static int answeredCount(long h) {
        PollCore.Question q = question(h);
        int count = 0;
        if (q != null) {
            for (PollCore.Answer a : q.answers) {
                count += a.selectedCount;
            }
        }
        return count;
    }

    @Nullable public static String answerId(long h) { PollCore.Answer a = answer(h); return a == null ? null : a.id; }
    @Nullable public static String answerText(long h) { PollCore.Answer a = answer(h); return a == null ? null : a.text; }
    public static int selectedCount(long h) { PollCore.Answer a = answer(h); return a == null ? 0 : a.selectedCount; }
    public static boolean isChecked(long h) { PollCore.Answer a = answer(h); return a != null && a.checked; }

    public static void setChecked(long h, boolean checked) {
        PollCore.Answer a = answer(h);
        if (a != null) {
            a.checked = checked;
        }
    }

    public static long questionAt(long h, int index) {
        PollCore.Poll p = poll(h);
        return p == null || index < 0 || index >= p.questions.size() ? 0 : p.questions.get(index).handle;
    }

    public static long answerById(long h, @Nullable String id) {
        PollCore.Question q = question(h);
        if (q != null) {
            for (PollCore.Answer a : q.answers) {
                if (a.id.equals(id)) {
                    return a.handle;
                }
            }
        }
        return 0;
    }

    /** The questions here are single-choice (type 0): checking one answer unchecks the others. */
    public static void checkAnswer(long h, @Nullable String id, boolean checked) {
        PollCore.Question q = question(h);
        if (q == null) {
            return;
        }
        for (PollCore.Answer a : q.answers) {
            if (a.id.equals(id)) {
                a.checked = checked;
            } else if (checked) {
                a.checked = false;
            }
        }
    }
}
