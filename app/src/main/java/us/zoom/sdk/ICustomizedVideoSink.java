package us.zoom.sdk;

/**
 * Told when a video unit of the host app's own UI cannot show a user's video, and why.
 */
public interface ICustomizedVideoSink {
    void onSubscribeUserFail(int failReason, int retryTimeout, long userId);
}
