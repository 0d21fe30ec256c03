package com.belrozo.videobox.conference.model;

/**
 * Receives the core's per-user status changes and user events (ContextGroupSessionManager).
 */
public interface ConfUserListener {
    /**
     * @return true when the change was handled
     */
    boolean onUserStatusChanged(int cmd, long userId, int userAction);

    /**
     * @return true when the event was handled
     */
    boolean onUserEvent(int eventType, long userId, long uuid, int nParam);
}
