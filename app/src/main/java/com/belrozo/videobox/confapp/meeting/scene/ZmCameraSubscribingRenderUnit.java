/*
 * Serves as the base for render units that show camera video. Each of its constructors gives the
 * parent its own new ZmVideoSessionDelegate, and subclasses must implement startRunning. While the
 * unit is running, a rotation of this device's video is passed to the default conference's video
 * manager together with this unit's render info.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

public abstract class ZmCameraSubscribingRenderUnit extends ZmBaseRenderUnit implements IZmCameraSubscribingRenderUnit {

    protected ZmCameraSubscribingRenderUnit(boolean showMuteIcon, int roundSide, int avatarSize, int logoHeight) {
        super(showMuteIcon, roundSide, avatarSize, logoHeight, new ZmVideoSessionDelegate());
    }

    protected ZmCameraSubscribingRenderUnit(boolean showMuteIcon, int roundSide, int avatarSize, int avatarTextSize, int logoHeight) {
        super(showMuteIcon, roundSide, avatarSize, avatarTextSize, logoHeight, new ZmVideoSessionDelegate());
    }

    @Override
    public abstract boolean startRunning(@NonNull String sessionId);

    @Override
    public void onMyVideoRotationChanged(int rotation) {
        // The rotation is dropped when the unit is not running or the default conference has no
        // video manager.
        if (!mRunning) {
            return;
        }
        VideoSessionMgr zmVideoMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        if (zmVideoMgr == null) {
            return;
        }
        zmVideoMgr.rotateDevice(rotation, mRenderInfo);
    }
}
