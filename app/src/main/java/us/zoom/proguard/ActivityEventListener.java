/*
 * Callback contract for a component tied to an activity: attach, navigation item selection, reset
 * and visibility changes.
 */
package us.zoom.proguard;

import android.app.Activity;

public interface ActivityEventListener {
    void onAttach(Activity activity);

    boolean onNavigationItem(int itemId, Activity attachedActivity);

    void onReset();

    void onVisibilityChanged(boolean isShown);
}
