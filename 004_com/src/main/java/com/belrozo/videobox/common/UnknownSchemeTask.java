/*
 * Shows a dialog asking the user to update to the latest version, once it runs on an accepted
 * activity. It turns down the launcher, integration, join-by-URL and welcome activities. It
 * reports that it must run in this process and that more than one instance is not allowed.
 */
package com.belrozo.videobox.common;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.fragment.IMSearchMessagesFragment;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class UnknownSchemeTask extends ForegroundTask {
    private static final String TAG = "ZMShowUnknowSchemeDialog";

    public UnknownSchemeTask(String taskString) {
        super(taskString);
    }

    @Override
    public boolean isValidActivity(String activityName) {
        // Names are compared against fully qualified class names. Any other name, including null,
        // makes skip false and so is accepted.
        boolean skip = LauncherActivity.class.getName().equals(activityName)
                || IntegrationActivity.class.getName().equals(activityName)
                || JoinByURLActivity.class.getName().equals(activityName)
                || WelcomeActivity.class.getName().equals(activityName);
        return !skip;
    }

    @Override
    public boolean isOtherProcessSupported() {
        return false;
    }

    @Override
    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    @Override
    public void run(ZMActivity activity) {
        ZMLog.d(TAG, "run");
        // The dialog's title and message are string resources, and it is shown through the
        // activity's support fragment manager.
        IMSearchMessagesFragment.show(activity.getSupportFragmentManager(), R.string.zm_title_update_required_62061, R.string.zm_alert_update_latest_version_156645);
    }
}
