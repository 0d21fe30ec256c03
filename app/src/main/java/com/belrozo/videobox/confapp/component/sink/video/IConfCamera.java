package com.belrozo.videobox.confapp.component.sink.video;

/**
 * The camera calls the meeting screen's video part answers: whether another camera can be
 * switched to, the switch itself, and the news that a switch began or ended.
 */
public interface IConfCamera {
    boolean canSwitchCamera();

    void onClickSwitchCamera();

    void switchToNextCamera();

    void onSwitchToNextCamera(boolean switchCompleted);
}
