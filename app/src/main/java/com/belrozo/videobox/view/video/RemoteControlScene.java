package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

/**
 * A scene showing a share that I may control: while the core has me as the remote controller,
 * the pointer's moves on the scene drive the sharer's screen.
 */
public abstract class RemoteControlScene extends AbsNewVideoScene {

    public RemoteControlScene(@NonNull ImmersiveVideoSceneMgr host) {
        super(host);
    }

    public boolean isInRemoteControlMode() {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return shareObj != null && myself != null && shareObj.isRemoteController(myself.getNodeId());
    }

    /** Moves the sharer's pointer to the scene position (x, y). */
    public boolean sendMousePosition(int x, int y) {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        return shareObj != null && shareObj.remoteControlSingleMove((float) x, (float) y);
    }
}
