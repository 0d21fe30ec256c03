/*
 * Adds video and avatar subscription queries and a settable main-video flag to user units.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public interface IZmVideoRenderUnit extends IZmUserSubscribingRenderUnit {
    boolean isSubscribeVideo();

    boolean isSubscribeAvatar();

    boolean isMainVideo();

    void setMainVideo(boolean main);
}
