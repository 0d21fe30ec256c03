package com.belrozo.videobox.confapp.meeting.vb;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.UiCommand;

/**
 * Singleton. Queries and toggles go through the conference video object; when it is null they
 * return false or do nothing.
 */
public class ZmEraseBackgroundMgr {

    private static final String TAG = "ZmEraseBackgroundMgr";

    private static final ZmEraseBackgroundMgr ourInstance = new ZmEraseBackgroundMgr();
    public static ZmEraseBackgroundMgr getInstance() {
        return ourInstance;
    }
    private ZmEraseBackgroundMgr() {
    }

    /**
     * Returns false without changing state when the device lacks virtual background support.
     * Throws if an immersive refresh is pending while our video is in the immersive scene.
     * Otherwise turns erase on and returns whether it reports as open.
     */
    public boolean checkApplyEB() {
        if (!isDeviceSupportEB()) {
            return false;
        }
        if (ImmersiveStatus.getInstance().isPendingRefresh()
            && ZmImmersiveMgr.getInstance().isMyVideoInImmersiveScene()) {
            throw new IllegalStateException("Cannot enable immersive view for now");
        }
        enableEraseBackground();
        return isEBApplied();
    }

    // 是否正在使用 擦除背景
    public boolean isEBApplied() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        return videoObj.isEraseBackgroundOpened();
    }

    // 设备是否支持 擦除背景
    private boolean isDeviceSupportEB() {
        return ZmVirtualBackgroundMgr.getInstance().isDeviceSupportVB();
    }

    // 执行 擦除背景
    private void enableEraseBackground() {
        // 通知关闭 VB Fragment
        ContextGroupSessionManager.getInstance()
            .processUICommand(new UiCommand(ZmConfUICmdType.ACTION_CLOSE_VB_FRAGMENT, null));
        ZmVirtualBackgroundMgr.getInstance().disableVBTemperarily();
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        videoObj.enableSmartEraseBackground(true);
    }

    // 执行 取消擦除背景
    private void disableEraseBackground() {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }
        videoObj.enableSmartEraseBackground(false);
    }

}
