/*
 * Drives the immersive scene view in a conference activity from UI commands. It registers its
 * static command set when the session type is set and unregisters it on destroy. On start it looks
 * up the view pager and the scene button panel, and it maps the enable, disable, download bar and
 * failure commands to view changes and status tips. ImmersiveStatusMgr's pending flag marks that
 * the scene has been applied: applyImmersiveView sets it, and destroying the view or the activity
 * clears it. A later start therefore applies the view again only while immersive is active and the
 * flag is clear.
 */
package com.belrozo.videobox.conference.context.uisession.immersive;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDownloadBar;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveViewPager;
import com.belrozo.videobox.conference.context.ConfSessionContext;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.registry.InnerMsgNode;
import com.belrozo.videobox.conference.model.registry.UIEventsNode;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.MessageTipFragment;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ImmersiveSession extends ConfSessionContext {
    private static final String TAG = "ZmImmersiveSession";

    /**
     * Looked up once on start. It stays null if the layout has no such view, and then
     * applyImmersiveView returns early.
     */
    @Nullable
    private ZmImmersiveViewPager viewPager;

    /**
     * Set to GONE whenever the immersive view is applied.
     */
    @Nullable
    private View switchScenePanel;

    /**
     * Non-null exactly while a bar is shown. showDownloadBar and hideDownloadBar use it as the
     * only guard against showing or dismissing twice.
     */
    @Nullable
    private ZmImmersiveDownloadBar downloadBar;

    public ImmersiveSession(@Nullable UIEventsNode uiEventsNode, @Nullable InnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return TAG;
    }

    @Override
    @NonNull
    protected ZmUISessionType getSessionType() {
        return ZmUISessionType.Immersive;
    }

    /**
     * Static, so all instances share one set. It holds the user status and user event commands as
     * well as the immersive ones; onUICommand has no case for the user commands and returns false
     * for them.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> uiCommands = new HashSet<>();

    static {
        uiCommands.add(ZmConfUICmdType.IMMERSE_MODE_ENABLE);
        uiCommands.add(ZmConfUICmdType.IMMERSE_MODE_DISABLE);
        uiCommands.add(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
        uiCommands.add(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
        uiCommands.add(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE);
        uiCommands.add(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED);
        // users
        uiCommands.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        uiCommands.add(ZmConfUICmdType.USER_EVENTS);
    }

    /**
     * Unlike TipSession, a missing UI events node is skipped here without throwing.
     */
    @Override
    public void onSessionTypeSet(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType sessionGroupType) {
        super.onSessionTypeSet(activity, sessionGroupType);
        if (uiEventsNode != null) {
            uiEventsNode.addUICommands(this, uiCommands);
        }
    }

    /**
     * Views are looked up only while not yet found, so later starts keep the first references. The
     * view is applied on start only while immersive is active and not pending, for example after
     * onActivityDestroyed cleared the flag on a previous activity.
     */
    @Override
    public void onActivityStarted(@NonNull ZMActivity activity) {
        super.onActivityStarted(activity);

        if (viewPager == null) {
            viewPager = activity.findViewById(R.id.videoViewPager);
        }

        if (switchScenePanel == null) {
            switchScenePanel = activity.findViewById(R.id.panelSwitchSceneButtons);
        }

        ImmersiveStatusMgr immersiveStatusMgr = ImmersiveStatusMgr.getInstance();
        if (immersiveStatusMgr.isImmerseActive() &&
                !immersiveStatusMgr.isPendingFlag()) {
            applyImmersiveView();
            VideoUtils.applyBackgroundEffects();
        }
    }

    /**
     * The pending flag is cleared before the parent runs so that the next activity's start can
     * apply the view again; any download bar attached to this window is dismissed.
     */
    @Override
    public void onActivityDestroyed(@NonNull ZMActivity activity) {
        ImmersiveStatusMgr.getInstance().setPendingFlag(false);
        hideDownloadBar();
        if (uiEventsNode != null) {
            uiEventsNode.removeUICommands(this, uiCommands);
        }
        super.onActivityDestroyed(activity);
    }

    /**
     * Enable and disable both reapply background effects after changing the view, while the two
     * tip commands only show a status message. Any other command type returns false.
     */
    @Override
    protected <T> boolean onUICommand(@NonNull ConfUICmd<T> cmd) {
        ZmConfUICmdType type = cmd.getCmdType();
        switch (type) {
            case IMMERSE_MODE_ENABLE:
                applyImmersiveView();
                VideoUtils.applyBackgroundEffects();
                return true;
            case IMMERSE_MODE_DISABLE:
                destroyImmersiveView();
                VideoUtils.applyBackgroundEffects();
                return true;
            case IMMERSE_MODE_SHOW_DOWNLOAD_BAR:
                showDownloadBar();
                return true;
            case IMMERSE_MODE_HIDE_DOWNLOAD_BAR:
                hideDownloadBar();
                return true;
            case IMMERSE_TIP_VERSION_INCOMPATIBLE:
                showStatusTip(R.string.zm_msg_immersive_parser_version_not_compatible_258863);
                return true;
            case IMMERSE_TIP_DOWNLOAD_FAILED:
                showStatusTip(R.string.zm_msg_immersive_download_failed_206958);
                return true;
        }

        return false;
    }

    @Override
    protected boolean onUserEventBatch(boolean isGallery, int gvDataType, List<UserEventInfo> cachedEventInfo) {
        if (gvDataType == 0 || gvDataType == 1) {
            ZmImmersiveMgr.getInstance().checkLockImmersiveGalleryView(this.activity);
            return true;
        }
        return false;
    }

    /**
     * Returns early unless immersive is active, the pending flag is clear, and both the view pager
     * and the activity exist. After applying, it picks the start tip by
     * DeviceCapabilities.isVbSupportedChecked and sets the pending flag, so a second
     * IMMERSE_MODE_ENABLE or a restart does nothing until the flag is cleared.
     */
    private void applyImmersiveView() {
        ZMLog.d(TAG, "applyImmersiveView: start");
        if (!ImmersiveStatusMgr.getInstance().isImmerseActive()) {
            return;
        }
        // skip while the pending flag is set
        if (ImmersiveStatusMgr.getInstance().isPendingFlag()) {
            return;
        }
        if (viewPager == null
                || activity == null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        // In a view-only meeting the gallery view is locked before the view is applied.
        if (confMgr.isViewOnlyMeeting()) {
            viewPager.lockImmersiveGalleryView(true);
        }
        viewPager.applyView(activity);
        if (switchScenePanel != null) {
            switchScenePanel.setVisibility(View.GONE);
        }
        // weak processing power tip
        if (DeviceCapabilities.isVbSupportedChecked()) {
            showStatusTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
        } else {
            showStatusTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
        }
        ImmersiveStatusMgr.getInstance().setPendingFlag(true);
        ZMLog.d(TAG, "applyImmersiveView: end");
    }

    /**
     * Runs even without a view pager: the stopped tip is shown and the pending flag is cleared in
     * every case.
     */
    private void destroyImmersiveView() {
        ZMLog.d(TAG, "destroyImmersiveView: start");
        if (viewPager != null) {
            viewPager.destroyView();
        }
        showStatusTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);
        ImmersiveStatusMgr.getInstance().setPendingFlag(false);
        ZMLog.d(TAG, "destroyImmersiveView: end");
    }

    /**
     * Skips when a bar already exists, there is no activity, UI may not be shown, or the window is
     * null. The new bar attaches to the window's decor view.
     */
    private void showDownloadBar() {
        if (downloadBar != null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (!ConfLeaveHelper.canShowUI()) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        downloadBar = new ZmImmersiveDownloadBar(activity);
        downloadBar.show(window.getDecorView());
    }

    private void hideDownloadBar() {
        if (downloadBar == null) {
            return;
        }
        downloadBar.dismiss();
        downloadBar = null;
    }

    /**
     * Only a ConfActivity can show the tip. Every immersive status tip uses the
     * TIP_HOST_START_IMMERSEIVE_SCENE tag and a 3000 ms duration, whatever its text.
     */
    private void showStatusTip(@StringRes int textResId) {
        if (!(this.activity instanceof ConfActivity)) {
            return;
        }
        if (!ConfLeaveHelper.canShowUI()) {
            return;
        }
        ConfActivity confActivity = (ConfActivity) this.activity;
        MessageTipFragment.showTipWithDuration(confActivity.getSupportFragmentManager(),
                TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name(),
                null,
                confActivity.getString(textResId),
                3000L);
    }
}
