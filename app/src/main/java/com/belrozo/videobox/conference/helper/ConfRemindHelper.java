package com.belrozo.videobox.conference.helper;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ToastTipFragment;

/**
 * Reminds a webinar attendee of what is happening to the webinar (it is recorded, streamed live,
 * broadcast): a tip at the top of the meeting screen for the given time.
 */
public final class ConfRemindHelper {

    private ConfRemindHelper() {
    }

    /**
     * Shows the reminder and returns true for a view-only attendee of a webinar; returns false, and
     * shows nothing, in a meeting, to hosts and panelists, in drive mode or without an activity.
     */
    public static boolean showRemindTip(@Nullable ZMActivity activity, boolean inDriveMode,
                                        @StringRes int messageRes, long duration) {
        if (activity == null || inDriveMode) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (confContext == null || !confContext.isWebinar() || myself == null || !myself.isViewOnlyUser()) {
            return false;
        }
        ToastTipFragment.showMessage(activity.getSupportFragmentManager(), activity.getString(messageRes),
                duration, false);
        return true;
    }
}
