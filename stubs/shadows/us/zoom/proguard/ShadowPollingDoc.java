/*
 * Each poll query hands its handle h, and any id or index, to PollCoreAccess, returning its
 * result.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.poll.PollCoreAccess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native poll (see PollCore).
 */
@Implements(PollingDoc.class)
public class ShadowPollingDoc {

    @Implementation protected String getPollingIdImpl(long h) { return PollCoreAccess.pollId(h); }
    @Implementation protected String getPollingNameImpl(long h) { return PollCoreAccess.pollName(h); }
    @Implementation protected int getPollingStateImpl(long h) { return PollCoreAccess.pollState(h); }
    @Implementation protected int getMyPollingStateImpl(long h) { return PollCoreAccess.myPollState(h); }
    @Implementation protected int getQuestionCountImpl(long h) { return PollCoreAccess.questionCount(h); }
    @Implementation protected int getTotalVotedUserCountImpl(long h) { return PollCoreAccess.votedUsers(h); }
    @Implementation protected long getQuestionByIdImpl(long h, String id) { return PollCoreAccess.questionById(h, id); }
    @Implementation protected long getQuestionAtImpl(long h, int index) { return PollCoreAccess.questionAt(h, index); }
}
