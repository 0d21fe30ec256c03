package us.zoom.sdk;

import android.os.Bundle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.audio.AudioStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.videomeetings.R;

/**
 * MeetingActivity class provides an option to customize a sub class to handle the share callback when the meeting visual UI is invisible to attendee.
 * The following workflow shows how to handle the share status changed callback, supposing your subclass name is MyMeetingActivity.java.
 * 1. Rewrite the onStartShare method to customize your own feature when the share begins.
 * 2. Rewrite the onStopShare method to customize your own feature when the share ends.
 * @note use the onStartShare and onStopShare methods instead of MeetingActivity's onCreate or onDestory lifecycle methods.
 */

public class MeetingActivity extends ConfActivityNormal {

    /**
     * Status from the previous share-user change, starting at 0. It is stored for every user's
     * share, not only mine, so the stop checks below compare against the last status seen.
     */
    private int mShareStatus = 0;

    private final SDKConfUIEventHandler.ISDKConfUIListener mConfUIListener =
            new SDKConfUIEventHandler.SimpleSDKConfUIListener() {

                @Override
                public boolean onUserStatusChanged(int userStatus, long userId, int data) {
                    // 63: the active share user changed
                    if (userStatus == 63) {
                        onShareActiveUser(userId);
                    }
                    // Returns true for every status, including the ones ignored here.
                    return true;
                }
            };

    /**
     * Turns share status transitions into onStartShare and onStopShare calls. If either manager is
     * missing, the early return leaves mShareStatus unchanged for the next comparison.
     */
    private void onShareActiveUser(long userId) {
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj == null) {
            return;
        }
        int shareStatus = shareObj.getShareStatus();
        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null) {
            return;
        }
        boolean isMyself = confStatusObj.isMyself(userId);
        switch (shareStatus) {
            case 2: {
                // onStartShare fires only for my own share, yet 2 is still recorded when another
                // user shares.
                if (isMyself) {
                    //share start
                    onStartShare();
                }
            }
            break;
            case 0: {
                // Any move from 2 to 0 fires onStopShare, whichever user the event names.
                if (mShareStatus == 2) {
                    //share stop
                    onStopShare();
                }
            }
            break;
            case 3: {
                    // With status 3, a recorded 2 ends only when the event names another user.
                    if (mShareStatus == 2 && !isMyself) {
                        //share stop
                        onStopShare();
                    }
            }
            break;
        }
        // Statuses with no case are still recorded, with no callback.
        mShareStatus = shareStatus;
    }

    /**
     * Keeps the content layout from reacting to the soft keyboard and starts listening for share changes.
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down then this
     * Bundle contains the data it most recently supplied in #onSaveInstanceState.
     * Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMIgnoreKeyboardLayout zmIgnoreKeyboardLayout = (ZMIgnoreKeyboardLayout) findViewById(R.id.confViewContentLayout);
        if (zmIgnoreKeyboardLayout != null) {
            zmIgnoreKeyboardLayout.setIgnoreKeyboardOpen(false);
        }
        // The anonymous listener holds a reference to this activity, so onDestroy must remove it
        // from the shared handler.
        SDKConfUIEventHandler.getInstance().addListener(mConfUIListener);
    }

    @Override
    protected int getLayout() {
        return R.layout.zm_conf_main_screen;
    }

    @Override
    public boolean isImmersedModeEnabled() {
        // A subclass returning false from isAlwaysFullScreen turns immersive mode off even when
        // the superclass allows it.
        return isAlwaysFullScreen() && super.isImmersedModeEnabled();
    }

    /**
     * Customize the meeting full screen UI by returning false.
     * @return Full screen meeting if true, otherwise false.
     */
    protected boolean isAlwaysFullScreen() {
        return true;
    }

    @Override
    protected boolean isSensorOrientationEnabled() {
        return super.isSensorOrientationEnabled();
    }

    /**
     * Override this method.
     * Called when my share starts.
     */
    protected void onStartShare() {

    }

    /**
     * Override this method.
     * Called when the share I was sending stops.
     */
    protected void onStopShare() {

    }

    /**
     * Stop sharing locally.
     */
    public void stopShare() {
        ZMConfComponentMgr.getInstance().stopShare();
    }

    /**
     * Dismiss all tip messages.
     */
    public void dismissAllTips() {
        super.dismissTempTips();
    }

    /**
     * Get current audio source device type. See {@link AudioStatusMgr} for more details.
     * @return    The current audio source type.
     */
    public int getCurrentAudioSourceType()  {
        return AudioStatusMgr.getInstance().getAudioSourceType();
    }

    /**
     * Switch audio source if the external audio like Bluetooth is available.
     */
    public void switchAudioSource()  {
        ConfLeaveHelper.switchAudioSource(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDKConfUIEventHandler.getInstance().removeListener(mConfUIListener);
    }
}
