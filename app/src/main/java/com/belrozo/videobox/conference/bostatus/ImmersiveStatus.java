/*
 * Keeps process-wide immersive-layout state in one eagerly built instance: crop mode, host layout
 * id, download-bar flags, and whether the mode is on and enabled. The private helpers read ConfMgr
 * and load the floating layout XML through ZmImmersiveMgr's data manager. They report each change
 * to the UI by sending a UiCommand through ContextGroupSessionManager. Enabling depends on order:
 * the mode must be on, the package downloaded and a host layout id known before a successful XML
 * load sets immerseEnabled. The static isLayoutCmd and isImmerseCmd let ConfControllerMgr stop
 * those commands early.
 */
package com.belrozo.videobox.conference.bostatus;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ContextGroupSessionManager;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.CameraHelper;

public final class ImmersiveStatus {
    private static final String TAG = "ZmImmersiveStatusMgr";
    private static ImmersiveStatus instance = new ImmersiveStatus();
    /**
     * Stays -1 until refreshLayoutState first reads a mode from ConfMgr, so any first value other
     * than -1 counts as a change.
     */
    private int cropMode = -1;
    private boolean downloadBarShown = false;
    private boolean downloadBarDismissed = false;
    private boolean immerseModeOn = false;
    private boolean immerseEnabled = false;
    private boolean pendingRefresh = false;
    /**
     * Set when the host layout id changes while immersion is enabled. The next successful XML load
     * then sends IMMERSE_MODE_UPDATE_RELOAD instead of IMMERSE_MODE_UPDATE and clears this flag.
     */
    private boolean needsReload = false;
    /**
     * Set when enableImmerse starts a package download; hideDownloadBar clears it and retries
     * enableImmerse.
     */
    private boolean waitingForDownload = false;

    /**
     * Empty means no host layout is known yet, and enableImmerse will not enable while it stays
     * empty.
     */
    @NonNull
    private String hostLayoutId = "";

    private ImmersiveStatus() {
    }

    public static ImmersiveStatus getInstance() {
        return instance;
    }

    /**
     * True only for cmd 84 or 85; ConfControllerMgr uses this to keep those user statuses away
     * from every other manager.
     */
    public static boolean isLayoutCmd(int cmd) {
        switch (cmd) {
            case 84:
            case 85:
                return true;
            default:
                return false;
        }
    }

    public static <T> boolean isImmerseCmd(@NonNull ConfStatusData data) {
        switch (data.getCmd()) {
            case 177:
            case 178:
            case 179:
            case 180:
                return true;
            default:
                return false;
        }
    }

    /**
     * Can only turn immersion off: if ConfMgr reports the mode off while it is enabled,
     * disableImmerse runs. Switching the mode on does not enable anything here.
     */
    private void updateImmerseMode() {
        ConfMgr confMgr = ConfMgr.getInstance();
        immerseModeOn = confMgr.isImmerseModeOn();
        if (!immerseModeOn && immerseEnabled) {
            disableImmerse();
        }
    }

    private void showDownloadBar() {
        downloadBarShown = true;
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null));
    }

    /**
     * The resource base path is refreshed for the current host layout before the UI hides the bar.
     * If a download was pending, enableImmerse is retried and checks again that the package is
     * downloaded.
     */
    private void hideDownloadBar() {
        downloadBarShown = false;
        ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
        mgr.getDataMgr().refreshResBasePath(hostLayoutId);
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        if (waitingForDownload) {
            waitingForDownload = false;
            enableImmerse();
        }
    }

    /**
     * Unlike hideDownloadBar, this marks the bar dismissed, which stops enableImmerse from
     * starting another download until reset clears the flag.
     */
    private void dismissDownloadBar() {
        downloadBarShown = false;
        downloadBarDismissed = true;
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
    }

    /**
     * Example: cropMode is -1 and ConfMgr reports 1, so cropMode becomes 1, camera state is
     * updated with 0 and IMMERSE_MODE_CROP_CHANGED is sent. A second call that still reads 1 does
     * nothing for crop. A changed host layout id refreshes the resource path and, if immersion is
     * enabled, marks a reload.
     */
    private void refreshLayoutState() {
        ConfMgr confMgr = ConfMgr.getInstance();
        int mode = confMgr.getVideoLayoutCropMode();
        if (mode != cropMode) {
            cropMode = mode;
            CameraHelper.updateCameraState(0L);
            ContextGroupSessionManager.getInstance()
                    .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null));
        }
        String newLayoutId = confMgr.getHostVideoLayoutID();
        if (!newLayoutId.equals(hostLayoutId)) {
            hostLayoutId = newLayoutId;
            ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
            mgr.getDataMgr().refreshResBasePath(hostLayoutId);
            if (immerseEnabled) {
                needsReload = true;
            }
        }
    }

    /**
     * Clears the in-scene user set first. Then it reloads the layout if immersion is enabled, with
     * a failed load disabling it, or otherwise tries enableImmerse.
     */
    private void refreshImmerseLayout() {
        ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
        mgr.getInSceneUserSet().clear();
        if (immerseEnabled) {
            ConfMgr confMgr = ConfMgr.getInstance();
            String xml = confMgr.getFloatLayoutAsXml();
            ZmImmersiveMgr mgr2 = ZmImmersiveMgr.getInstance();
            boolean loaded = mgr2.getDataMgr().loadCustomLayoutByXmlString(xml);
            if (!loaded) {
                disableImmerse();
                return;
            }
            if (needsReload) {
                needsReload = false;
                ContextGroupSessionManager.getInstance()
                        .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
                return;
            }
            ContextGroupSessionManager.getInstance()
                    .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
            return;
        }
        enableImmerse();
    }

    /**
     * Each failing precondition returns without changing immerseEnabled. The preconditions are:
     * mode on, package downloaded (a download starts unless the bar was dismissed), a host layout
     * id present, and an XML load that succeeds.
     */
    private void enableImmerse() {
        if (!immerseModeOn) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isImmersePackageDownloaded()) {
            if (!downloadBarDismissed) {
                confMgr.startDownloadImmersePackage();
                waitingForDownload = true;
            }
            return;
        }
        if (hostLayoutId.isEmpty()) {
            return;
        }
        ConfMgr confMgr2 = ConfMgr.getInstance();
        String xml = confMgr2.getFloatLayoutAsXml();
        ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
        boolean loaded = mgr.getDataMgr().loadCustomLayoutByXmlString(xml);
        if (!loaded) {
            return;
        }
        immerseEnabled = true;
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null));
    }

    /**
     * Same reload rules as the enabled branch of refreshImmerseLayout, but without clearing the
     * in-scene user set.
     */
    private void updateLayoutFromXml() {
        ConfMgr confMgr = ConfMgr.getInstance();
        String xml = confMgr.getFloatLayoutAsXml();
        ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
        boolean loaded = mgr.getDataMgr().loadCustomLayoutByXmlString(xml);
        if (!loaded) {
            disableImmerse();
            return;
        }
        if (needsReload) {
            needsReload = false;
            ContextGroupSessionManager.getInstance()
                    .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
            return;
        }
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
    }

    /**
     * Clears the flag and ZmImmersiveMgr's data, then sends IMMERSE_MODE_DISABLE; needsReload is
     * left as it is.
     */
    private void disableImmerse() {
        immerseEnabled = false;
        ZmImmersiveMgr mgr = ZmImmersiveMgr.getInstance();
        mgr.clearData();
        ContextGroupSessionManager.getInstance()
                .processUICommand(new UiCommand(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null));
    }

    public final int getCropMode() {
        return cropMode;
    }

    @NonNull
    private String getHostLayoutId() {
        return hostLayoutId;
    }

    public final boolean isDownloadBarShown() {
        return downloadBarShown;
    }

    private boolean isDownloadDismissed() {
        return downloadBarDismissed;
    }

    private boolean isImmerseModeOn() {
        return immerseModeOn;
    }

    public final boolean isImmerseEnabled() {
        return immerseEnabled;
    }

    public final boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public final void clearPendingRefresh() {
        pendingRefresh = false;
    }

    /**
     * Restores every field to its initial value, including downloadBarDismissed, so a later
     * enableImmerse may start a download again. ZmImmersiveMgr data is not cleared here.
     */
    public final void reset() {
        cropMode = -1;
        downloadBarShown = false;
        downloadBarDismissed = false;
        immerseModeOn = false;
        immerseEnabled = false;
        pendingRefresh = false;
        needsReload = false;
        waitingForDownload = false;
        hostLayoutId = "";
    }
}
