package us.zoom.internal;

/**
 * Creates the SDK's raw-data conference and the sink that the core reports raw data to, before
 * a meeting starts.
 */
public class InternalInitializer {
    private static final InternalInitializer instance = new InternalInitializer();

    public static InternalInitializer getInstance() {
        return instance;
    }

    public void initialize() {
        RTCConferenceEventUI.getInstance();
        RTCConference.getInstance();
    }
}
