package us.zoom.sdk;

/**
 * Answers the host's invitation to return to the main session.
 */
public interface ReturnToMainSessionHandler {
    boolean returnToMainSession();

    void ignore();
}
