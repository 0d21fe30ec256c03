/*
 * A foreground task that, when run on a host activity, shows a dialog telling the user an update
 * is required.
 */
package com.belrozo.videobox.common;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.fragment.ConfFailedUpdateDialog;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class UnknownSchemeTask extends ForegroundTask {
    private static final String TAG = "ZMShowUnknowSchemeDialog";

    public UnknownSchemeTask(String inPackageName) {
        super(inPackageName);
    }

    /**
     * Activities are matched by full class name: the launcher, integration, join-by-URL and
     * welcome activities are refused, and any other name, null included, is accepted.
     */
    @Override
    public boolean isValidActivity(String activityName) {
        return !LauncherActivity.class.getName().equals(activityName)
                && !IntegrationActivity.class.getName().equals(activityName)
                && !JoinByURLActivity.class.getName().equals(activityName)
                && !WelcomeActivity.class.getName().equals(activityName);
    }

    public boolean isOtherProcessSupported() {
        return false;
    }

    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    /**
     * The dialog is added through the host's support fragment manager, using a fixed title
     * resource and a fixed message resource.
     */
    public void run(ZMActivity inHostActivity) {

        ZMLog.d(TAG, "run");
        ConfFailedUpdateDialog.showWithText(inHostActivity.getSupportFragmentManager(), R.string.zm_title_update_required_62061, R.string.zm_alert_update_latest_version_156645);
    }
}
