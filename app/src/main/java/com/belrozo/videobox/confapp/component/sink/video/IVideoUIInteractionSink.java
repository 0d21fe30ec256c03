/*
 * Adds inbound UI calls for video orientation, resume, stop, mute, button clicks and aspect-ratio
 * changes on top of IConfCamera.
 */
package com.belrozo.videobox.confapp.component.sink.video;

public interface IVideoUIInteractionSink extends IConfCamera {
    /**
     * The orientation arrives as a bare int, and nothing here limits its range.
     */
    void sinkInOrientationChanged(int o);

    void sinkInResumeVideo();

    void sinkInStopVideo();

    void sinkInMuteVideo(boolean on);

    void sinkInClickBtnVideo();

    void sinkInFeccUserApproved(long userId);

    void sinkInRefreshFeccUI();

    void sinkInVideoAspectRatioChanged();
}
