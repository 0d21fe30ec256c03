package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A poll (or quiz) as the polling screens read it.
 */
public interface PollingData {
    @Nullable
    String getPollingId();

    @Nullable
    String getPollingName();

    int getPollingType();

    int getPollingState();

    int getMyPollingState();

    boolean isAnonymous();

    int getQuestionCount();

    int getTotalVotedUserCount();

    @Nullable
    PollingQuestion getQuestionById(@Nullable String questionId);
}
