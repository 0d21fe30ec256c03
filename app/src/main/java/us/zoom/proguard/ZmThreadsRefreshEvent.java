package us.zoom.proguard;

/**
 * Posted on the EventBus when the chat threads or contacts have changed; open contact lists
 * search again to show the new state.
 */
public class ZmThreadsRefreshEvent {
}
