/*
 * Extends a render unit so it can be started for one user id.
 */
package com.belrozo.videobox.confapp.meeting.scene;

public interface IZmUserSubscribingRenderUnit extends IZmRenderUnit {
    boolean startRunning(int type, long userId);

    long getUserId();
}
