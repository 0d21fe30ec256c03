package us.zoom.sdk;

/**
 * Changes of the breakout room data.
 */
public interface IBODataEvent {
    void onBOInfoUpdated(String boId);

    void onUnAssignedUserUpdated();
}
