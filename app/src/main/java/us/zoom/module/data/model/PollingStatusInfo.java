package us.zoom.module.data.model;

import androidx.annotation.Nullable;

/**
 * polling status information
 *
 */
public class PollingStatusInfo {
    /**
     * Package-private and non-final, so same-package code can change these after construction, and
     * the getters then return the changed values.
     */
    boolean active;
    boolean host;
    boolean sharing;
    boolean buttonVisible;
    boolean ended;
    @Nullable
    String title;

    /**
     * The title comes first, then five booleans in the order active, host, sharing, buttonVisible,
     * ended. They are easy to swap at a call site.
     */
    public PollingStatusInfo(@Nullable String title, boolean active, boolean host,
                       boolean sharing, boolean buttonVisible, boolean ended) {
        this.title = title;
        this.active = active;
        this.host = host;
        this.sharing = sharing;
        this.buttonVisible = buttonVisible;
        this.ended = ended;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * is polling host
     *
     * @return is polling host
     */
    public boolean isHost() {
        return host;
    }

    /**
     * Whether to share
     *
     * @return share
     */
    public boolean isSharing() {
        return sharing;
    }

    public boolean isButtonVisible() {
        return buttonVisible;
    }

    /**
     * is end
     *
     * @return is end
     */
    public boolean isEnded() {
        return ended;
    }
    /**
     * Whether the polling is sharing or ended
     *
     * @return true if sharing or ended
     */
    public boolean isSharingOrEnded()  {
        // True if either flag is set. An ended poll that is not being shared still returns true.
        return sharing || ended;
    }

    /*
     * The polling module's names for the same six values. Its senders pass (pollingId, needDismiss
     * or in-room, quiz = poll type 3, state 1 = started, state 2 = sharing result, state 3 = closed)
     * in the constructor's order, so these read the values by position.
     */

    /** The id of the poll this status is about (the constructor's first value). */
    @Nullable
    public String getPollingId() {
        return title;
    }

    /** Second value: whether a shown polling tip should be dismissed. */
    public boolean needDismiss() {
        return active;
    }

    /** Third value: the poll is a quiz. */
    public boolean isQuiz() {
        return host;
    }

    /** Fourth value: the poll has started (state 1). */
    public boolean isStarted() {
        return sharing;
    }

    /** Fifth value: the poll's result is being shared (state 2). */
    public boolean isSharingResult() {
        return buttonVisible;
    }

    /** Sixth value: the poll is closed (state 3). */
    public boolean isClosed() {
        return ended;
    }

    /** A result exists once the poll is closed or its result is shared. */
    public boolean hasResult() {
        return buttonVisible || ended;
    }
}
