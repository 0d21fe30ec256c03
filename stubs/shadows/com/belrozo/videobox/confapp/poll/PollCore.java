package com.belrozo.videobox.confapp.poll;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the polls of the meeting the core is in (see NativeCore): the polls the host prepared,
 * their state, the answers I chose and sent, and the counts of the results. Events go back through the
 * program's PollingUI. Emptied when the meeting ends, and with the application, like NativeCore.
 */
public final class PollCore {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_CLOSED = 2;
    public static final int STATE_SHARING = 3;
    /** Action code of a submit in onPollingActionResult. */
    public static final int ACTION_SUBMIT = 3;

    static final class Answer {
        final long handle;
        final String id;
        final String text;
        boolean checked;
        int selectedCount;

        Answer(long handle, String id, String text) {
            this.handle = handle;
            this.id = id;
            this.text = text;
        }
    }

    static final class Question {
        final long handle;
        final String id;
        final String text;
        final List<Answer> answers = new ArrayList<>();

        Question(long handle, String id, String text) {
            this.handle = handle;
            this.id = id;
            this.text = text;
        }
    }

    static final class Poll {
        final long handle;
        final String id;
        final String name;
        int state = STATE_NOT_STARTED;
        boolean voted;
        int votedUsers;
        final List<Question> questions = new ArrayList<>();

        Poll(long handle, String id, String name) {
            this.handle = handle;
            this.id = id;
            this.name = name;
        }
    }

    static final List<Poll> polls = new ArrayList<>();
    private static long sNextHandle = 100;
    @Nullable private static Object sApplication;

    private PollCore() {
    }

    static synchronized void ensureFresh() {
        NativeCore.ensureFresh();
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            clear();
        }
    }

    /** The meeting ends (NativeCore.leaveMeeting): its polls end with it. */
    public static void clear() {
        polls.clear();
    }

    /** A single-choice poll the host prepared for the meeting; returns its id. */
    public static String addPoll(String name, String question, String... answers) {
        ensureFresh();
        Poll poll = new Poll(sNextHandle++, "poll_" + (polls.size() + 1), name);
        Question q = new Question(sNextHandle++, poll.id + "_q1", question);
        for (int i = 0; i < answers.length; i++) {
            q.answers.add(new Answer(sNextHandle++, q.id + "_a" + (i + 1), answers[i]));
        }
        poll.questions.add(q);
        polls.add(poll);
        return poll.id;
    }

    @Nullable
    static Poll poll(@Nullable String id) {
        ensureFresh();
        for (Poll poll : polls) {
            if (poll.id.equals(id)) {
                return poll;
            }
        }
        return null;
    }

    @Nullable
    static Object byHandle(long handle) {
        ensureFresh();
        for (Poll poll : polls) {
            if (poll.handle == handle) {
                return poll;
            }
            for (Question q : poll.questions) {
                if (q.handle == handle) {
                    return q;
                }
                for (Answer a : q.answers) {
                    if (a.handle == handle) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    static boolean setState(@Nullable String id, int from, int to) {
        Poll poll = poll(id);
        if (poll == null || poll.state != from || !NativeCore.inMeeting()) {
            return false;
        }
        poll.state = to;
        PollingUI.getInstance().onPollingStatusChanged(to, poll.id);
        return true;
    }

    /** The host, another participant, opens the poll to the meeting. */
    public static boolean openByHost(String id) {
        return setState(id, STATE_NOT_STARTED, STATE_OPEN);
    }

    /** The host closes the poll and shares its results with the meeting. */
    public static boolean shareResultsByHost(String id) {
        return setState(id, STATE_OPEN, STATE_CLOSED) && setState(id, STATE_CLOSED, STATE_SHARING);
    }

    /** My chosen answers are counted once, while the poll is open. */
    static boolean submit(@Nullable String id) {
        Poll poll = poll(id);
        if (poll == null || poll.state != STATE_OPEN || poll.voted) {
            PollingUI.getInstance().onPollingActionResult(ACTION_SUBMIT, id, 1);
            return false;
        }
        for (Question q : poll.questions) {
            for (Answer a : q.answers) {
                if (a.checked) {
                    a.selectedCount++;
                }
            }
        }
        poll.voted = true;
        poll.votedUsers++;
        PollingUI.getInstance().onPollingActionResult(ACTION_SUBMIT, poll.id, 0);
        PollingUI.getInstance().onPollingResultUpdated(poll.id);
        return true;
    }
}
