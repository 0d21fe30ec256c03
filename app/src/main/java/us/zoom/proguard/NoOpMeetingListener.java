/*
 * Gives empty bodies to the ActivityEventListener callbacks, so it can be passed wherever a
 * listener is required but no reaction is wanted; navigation always returns false.
 */
package us.zoom.proguard;

import android.app.Activity;

public class NoOpMeetingListener implements ActivityEventListener {

    @Override
    public boolean onNavigationItem(int position, Activity currentActivity) {
        return false;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onAttach(Activity activity) {
        // do nothing
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        // do nothing
    }
}
