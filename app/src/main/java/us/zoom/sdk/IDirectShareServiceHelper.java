package us.zoom.sdk;

/**
 * Sharing the screen straight to a room system.
 */
public interface IDirectShareServiceHelper {
    void setEvent(IDirectShareServiceHelperEvent event);

    boolean canStartDirectShare();

    boolean isDirectShareInProgress();

    MobileRTCSDKError startDirectShare();

    MobileRTCSDKError stopDirectShare();
}
