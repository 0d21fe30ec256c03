package us.zoom.sdk;

/**
 * Events for the breakout room admin.
 */
public interface IBOAdminEvent {
    void onHelpRequestReceived(String userId);

    void onStartBOError(BOControllerError error);
}
