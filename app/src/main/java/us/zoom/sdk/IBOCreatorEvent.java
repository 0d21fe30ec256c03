package us.zoom.sdk;

/**
 * Events for the breakout room creator.
 */
public interface IBOCreatorEvent {
    void onBOCreateSuccess(String boId);
}
