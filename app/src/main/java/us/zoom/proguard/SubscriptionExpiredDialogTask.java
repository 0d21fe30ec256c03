package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.billing.SubscriptionUtil;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Tells the user, on the next screen of the app in front, that the subscription has expired.
 */
public class SubscriptionExpiredDialogTask extends ForegroundTask {
    public SubscriptionExpiredDialogTask(@Nullable String name) {
        super(name);
    }

    @Override
    public void run(@Nullable ZMActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            SubscriptionUtil.buildExpiredDialog(activity).show();
        }
    }
}
