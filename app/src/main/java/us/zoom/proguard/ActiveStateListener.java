package us.zoom.proguard;

/**
 * Told when a meeting screen part's lifecycle owner becomes active (started) and inactive
 * (stopped); see MeetingUiHelper.observeActiveState.
 */
public interface ActiveStateListener {
    void onActive();

    void onInactive();
}
