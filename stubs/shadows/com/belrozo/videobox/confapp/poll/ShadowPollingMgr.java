package com.belrozo.videobox.confapp.poll;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native polling manager (see PollCore): a host opens, closes and shares a poll;
 * anyone in the meeting sends their answers once while it is open.
 */
@Implements(PollingMgr.class)
public class ShadowPollingMgr {

    @Implementation
    protected int getPollingCountImpl(long h) {
        PollCore.ensureFresh();
        return NativeCore.inMeeting() ? PollCore.polls.size() : 0;
    }

    @Implementation
    protected long getPollingAtIdxImpl(long h, int index) {
        return index >= 0 && index < getPollingCountImpl(h) ? PollCore.polls.get(index).handle : 0;
    }

    @Implementation
    protected long getPollingDocByIdImpl(long h, String id) {
        PollCore.Poll poll = PollCore.poll(id);
        return poll == null ? 0 : poll.handle;
    }

    @Implementation protected boolean isHostofPollingImpl(long h) { return NativeCore.inMeeting() && NativeCore.isHost; }
    @Implementation protected boolean isAttendeeofPollingImpl(long h) { return NativeCore.inMeeting() && !NativeCore.isHost; }

    /** Polling shows while a poll is open or its results are shared: the polling screen opens only those (a prepared poll has no screen here). */
    @Implementation
    protected boolean isPollButtonVisibleImpl(long h) {
        return getPollingCountImpl(h) > 0 && PollCore.polls.stream()
                .anyMatch(poll -> poll.state == PollCore.STATE_OPEN || poll.state == PollCore.STATE_SHARING);
    }

    @Implementation
    protected boolean startPollImpl(long h, String id) {
        return NativeCore.isHost && PollCore.setState(id, PollCore.STATE_NOT_STARTED, PollCore.STATE_OPEN);
    }

    @Implementation
    protected boolean reopenPollImpl(long h, String id) {
        return NativeCore.isHost && PollCore.setState(id, PollCore.STATE_CLOSED, PollCore.STATE_OPEN);
    }

    @Implementation
    protected boolean closePollImpl(long h, String id) {
        return NativeCore.isHost && PollCore.setState(id, PollCore.STATE_OPEN, PollCore.STATE_CLOSED);
    }

    @Implementation
    protected boolean sharePollResultImpl(long h, String id) {
        return NativeCore.isHost && PollCore.setState(id, PollCore.STATE_CLOSED, PollCore.STATE_SHARING);
    }

    @Implementation
    protected boolean stopSharePollImpl(long h, String id) {
        return NativeCore.isHost && PollCore.setState(id, PollCore.STATE_SHARING, PollCore.STATE_CLOSED);
    }

    @Implementation
    protected boolean submitPollImpl(long h, String id) {
        return PollCore.submit(id);
    }
}
