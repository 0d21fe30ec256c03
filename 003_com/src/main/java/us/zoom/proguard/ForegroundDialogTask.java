/*
 * A foreground task that shows ForegroundTaskDialog on the activity it runs on. It turns away the
 * launcher, integration and join-by-URL activities as hosts, declares no support for other
 * processes and allows a single instance.
 */
package us.zoom.proguard;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LauncherActivity;
import com.belrozo.videobox.dialog.ForegroundTaskDialog;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;

public class ForegroundDialogTask extends ForegroundTask {

    public ForegroundDialogTask(String taskName) {
        super(taskName);
    }

    public boolean isOtherProcessSupported() {
        return false;
    }

    @Override
    public boolean isValidActivity(String activityClassName) {
        // Any other activity name, including null, is accepted, because equals against null is
        // false.
        return !LauncherActivity.class.getName().equals(activityClassName) &&
                !IntegrationActivity.class.getName().equals(activityClassName) &&
                !JoinByURLActivity.class.getName().equals(activityClassName);
    }

    public boolean isMultipleInstancesAllowed() {
        return false;
    }

    public void run(ZMActivity zmActivity) {
        ForegroundTaskDialog.show(zmActivity);
    }
}
